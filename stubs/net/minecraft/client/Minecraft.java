// Stand-in for Minecraft's client class, so the compat layer builds and runs here; it is not the game.
package net.minecraft.client;

import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    public Screen screen;
    public final ToastManager toastManager = new ToastManager();

    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
