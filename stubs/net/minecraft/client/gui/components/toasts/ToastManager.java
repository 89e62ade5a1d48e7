// Stand-in for Minecraft's toast manager, so the compat layer builds and runs here; it is not the game.
package net.minecraft.client.gui.components.toasts;

public class ToastManager {}
