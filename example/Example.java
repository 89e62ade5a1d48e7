/*
 * Uses the compatibility helpers from the command line. It opens a screen titled by the first
 * argument and prints it and the toast manager. Then it publishes a new integrated server and
 * prints what that server recorded.
 */
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.GameType;
import px86.friendmod.compat.MinecraftCompat;

/** Usage: java -cp target/classes example/Example.java TITLE GAME_MODE PORT */
public class Example {
    public static void main(String[] args) {
        Minecraft minecraft = new Minecraft();
        MinecraftCompat.setScreen(minecraft, new Screen(args[0]));
        System.out.println("screen: " + MinecraftCompat.screen(minecraft).title);
        System.out.println("toast manager: " + MinecraftCompat.toastManager(minecraft));
        IntegratedServer server = new IntegratedServer();
        // GameType.valueOf needs an exact constant name such as CREATIVE. A lowercase mode, a
        // non-numeric port or a missing argument throws before anything is published.
        boolean published = MinecraftCompat.publishLan(server, GameType.valueOf(args[1]), Integer.parseInt(args[2]));
        System.out.println("published: " + published + " (game mode " + server.gameMode + ", cheats " +
                server.cheats + ", port " + server.port + ")");
    }
}
