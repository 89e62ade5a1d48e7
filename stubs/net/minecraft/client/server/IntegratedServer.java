// Stand-in for Minecraft's singleplayer server, so the compat layer builds and runs here; it is not the game.
package net.minecraft.client.server;

import net.minecraft.world.level.GameType;

public class IntegratedServer {
    public GameType gameMode;
    public boolean cheats;
    public int port;

    public boolean publishServer(GameType gameMode, boolean cheats, int port) {
        this.gameMode = gameMode;
        this.cheats = cheats;
        this.port = port;
        return true;
    }
}
