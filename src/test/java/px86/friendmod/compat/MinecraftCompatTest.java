/*
 * Checks MinecraftCompat against small client subclasses of different shapes. A screen set through
 * it reads back, and the toast manager is found either in a field or through gui.toasts(). LAN
 * publishing forwards the game mode and port and passes back the server's own answer. Lookups on a
 * class with neither member throw IllegalStateException.
 */
package px86.friendmod.compat;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class MinecraftCompatTest {
    static class Gui {
        final ToastManager toasts = new ToastManager();

        /**
         * The test compares by identity against the toasts field, so this accessor must return
         * that same instance on each call.
         */
        public ToastManager toasts() { return toasts; }
    }

    // Declares no ToastManager field of its own, so the manager is only reachable through Gui
    static class NewerMinecraft extends Minecraft {
        final Gui gui = new Gui();
    }

    static class EmptyMinecraft extends Minecraft {}

    // A second public void method taking a Screen, which the setter lookup must pass over
    static class DisconnectingMinecraft extends Minecraft {
        boolean disconnected;

        public void disconnect(Screen screen) { disconnected = true; }
    }

    @Test
    void opensAScreenAndReadsItBack() {
        Minecraft minecraft = new Minecraft();
        // A fresh client has no screen open, so this read must return null rather than throw.
        assertNull(MinecraftCompat.screen(minecraft));
        Screen screen = new Screen("Pause");
        MinecraftCompat.setScreen(minecraft, screen);
        assertSame(screen, MinecraftCompat.screen(minecraft));
        DisconnectingMinecraft disconnecting = new DisconnectingMinecraft();
        MinecraftCompat.setScreen(disconnecting, screen);
        // The one-argument screen setter was called: disconnect was never invoked, yet the screen
        // field now holds the screen.
        assertFalse(disconnecting.disconnected);
        assertSame(screen, disconnecting.screen);
    }

    @Test
    void findsTheToastManagerInAFieldOrBehindAGetter() {
        Minecraft minecraft = new Minecraft();
        assertSame(minecraft.toastManager, MinecraftCompat.toastManager(minecraft));
        NewerMinecraft newer = new NewerMinecraft();
        assertSame(newer.gui.toasts, MinecraftCompat.toastManager(newer));
    }

    @Test
    void publishesToLanAndPassesBackTheServersAnswer() {
        IntegratedServer server = new IntegratedServer();
        // The server records its arguments and returns true, and the asserts below expect cheats
        // to be passed as false.
        assertTrue(MinecraftCompat.publishLan(server, GameType.CREATIVE, 25565));
        assertEquals(GameType.CREATIVE, server.gameMode);
        assertEquals(25565, server.port);
        assertFalse(server.cheats);
        IntegratedServer refusing = new IntegratedServer() {
            @Override
            public boolean publishServer(GameType gameMode, boolean cheats, int port) { return false; }
        };
        assertFalse(MinecraftCompat.publishLan(refusing, GameType.SURVIVAL, 25565));
    }

    @Test
    void throwsWhenNothingMatches() {
        EmptyMinecraft minecraft = new EmptyMinecraft();
        assertThrows(IllegalStateException.class, () -> MinecraftCompat.screen(minecraft));
        assertThrows(IllegalStateException.class, () -> MinecraftCompat.toastManager(minecraft));
    }
}
