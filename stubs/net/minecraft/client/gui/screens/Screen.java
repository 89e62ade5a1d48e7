// Stand-in for Minecraft's screen class, so the compat layer builds and runs here; it is not the game.
package net.minecraft.client.gui.screens;

public class Screen {
    public final String title;

    public Screen(String title) {
        this.title = title;
    }
}
