// Stand-in for Minecraft's game modes, so the compat layer builds and runs here; it is not the game.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
