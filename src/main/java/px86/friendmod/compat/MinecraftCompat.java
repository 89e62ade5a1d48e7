/*
 * Reaches the client's current screen, screen setter, toast manager and LAN publishing through
 * reflection instead of member names. Screen reads and writes both go through screenHost, which
 * picks Minecraft itself or the first non-null field value exposing a screen getter, setter or
 * field. toastManager does a similar one-level search through objectFields. read and invoke wrap
 * reflective failures in IllegalStateException, which each public method also throws when nothing
 * matches; every call repeats the scan, so no setup or call order is needed.
 */
package px86.friendmod.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.GameType;

/**
 * Locates Minecraft members by type and signature rather than by name, so each lookup takes the
 * first member whose shape matches; the screen setter lookup prefers a method named setScreen.
 */
public final class MinecraftCompat {
    private MinecraftCompat() {}

    public static Screen screen(Minecraft minecrift) {
        Object guiHost = screenHost(minecrift);
        // The Screen field is tried before any getter, and a null field value is returned as null
        // rather than falling through to the getters; getDeclaredFields sees only the runtime
        // class's own fields, not inherited ones.
        for (Field field : guiHost.getClass().getDeclaredFields())
            if (field.getType() == Screen.class)
                return (Screen) read(field, guiHost);
        for (Method method : guiHost.getClass().getMethods())
            if (method.getParameterCount() == 0 && method.getReturnType() == Screen.class)
                return (Screen) invoke(method, guiHost);
        throw new IllegalStateException("Unable to find the current Minecraft screen");
    }

    public static void setScreen(Minecraft minecrift, Screen screen) {
        Object guiHost = screenHost(minecrift);
        // Takes the first public void method with a single Screen parameter, trying one named
        // setScreen first, since other methods such as disconnect share that shape.
        Method[] methods = guiHost.getClass().getMethods();
        // Arrays.sort on objects is stable and false orders before true, so methods named
        // setScreen move to the front while the rest keep their getMethods order, e.g.
        // [disconnect, setScreen] becomes [setScreen, disconnect].
        Arrays.sort(methods, Comparator.comparing(method -> !method.getName().equals("setScreen")));
        for (Method method : methods)
            if (method.getReturnType() == void.class && method.getParameterCount() == 1 &&
                    method.getParameterTypes()[0] == Screen.class) {
                invoke(method, guiHost, screen);
                return;
            }
        throw new IllegalStateException("Unable to find Minecraft's screen setter");
    }

    public static ToastManager toastManager(Minecraft minecrift) {
        // A ToastManager field declared directly on Minecraft's class wins over any getter on a
        // child object.
        for (Field field : minecrift.getClass().getDeclaredFields())
            if (field.getType() == ToastManager.class)
                return (ToastManager) read(field, minecrift);
        // Newer versions keep the toast manager behind another object, reachable through a getter
        for (Object child : objectFields(minecrift))
            for (Method method : child.getClass().getMethods())
                if (method.getParameterCount() == 0 && method.getReturnType() == ToastManager.class)
                    return (ToastManager) invoke(method, child);
        throw new IllegalStateException("Unable to find Minecraft's toast manager");
    }

    /**
     * Returns the matched method's own boolean result; in both variants the boolean parameter is
     * passed as false.
     */
    public static boolean publishLan(IntegratedServer server, GameType gameMode, int port) {
        for (Method method : server.getClass().getMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            // Filtering on the boolean return first means neither parameter shape can match a
            // method returning anything else.
            if (method.getReturnType() != boolean.class) continue;
            if (parameters.length == 3 && parameters[0] == GameType.class &&
                    parameters[1] == boolean.class && parameters[2] == int.class)
                return (Boolean) invoke(method, server, gameMode, false, port);
            // Variant with a leading enum selecting the publish kind
            if (parameters.length == 4 && parameters[0].isEnum() &&
                    parameters[1] == GameType.class && parameters[2] == boolean.class &&
                    parameters[3] == int.class)
                return (Boolean) invoke(method, server, enumConstant(parameters[0], "LAN"), gameMode, false, port);
        }
        throw new IllegalStateException("Unable to find Minecraft's LAN publishing method");
    }

    // Finds the object owning the screen API: Minecraft itself or one of its field values
    private static Object screenHost(Minecraft minecrift) {
        // Minecraft's own class is checked first, so field values are consulted only when it lacks
        // any screen getter, setter or field.
        if (hasScreenApi(minecrift.getClass())) return minecrift;
        for (Object child : objectFields(minecrift))
            if (hasScreenApi(child.getClass())) return child;
        throw new IllegalStateException("Unable to find Minecraft's GUI");
    }

    /**
     * A class qualifies through a public getter or setter, including inherited ones, or a Screen
     * field it declares itself; && binds tighter than ||, so the two method shapes are separate
     * alternatives.
     */
    private static boolean hasScreenApi(Class<?> type) {
        for (Method method : type.getMethods())
            if (method.getReturnType() == Screen.class && method.getParameterCount() == 0 ||
                    method.getReturnType() == void.class && method.getParameterCount() == 1 &&
                    method.getParameterTypes()[0] == Screen.class)
                return true;
        for (Field field : type.getDeclaredFields())
            if (field.getType() == Screen.class) return true;
        return false;
    }

    /**
     * Primitive fields are skipped and null values dropped, so callers can call getClass on every
     * element.
     */
    private static Object[] objectFields(Object host) {
        return Arrays.stream(host.getClass().getDeclaredFields())
                .filter(field -> !field.getType().isPrimitive())
                .map(field -> read(field, host))
                .filter(Objects::nonNull)
                .toArray();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException when the enum has no constant of that name, and
     * this is not wrapped in IllegalStateException.
     */
    private static Object enumConstant(Class<?> type, String name) {
        return Enum.valueOf(type.asSubclass(Enum.class), name);
    }

    private static Object read(Field field, Object object) {
        // setAccessible is needed because getDeclaredFields also returns private fields, which get
        // would otherwise reject.
        try { field.setAccessible(true); return field.get(object); }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to read Minecraft compatibility field", e);
        }
    }

    private static Object invoke(Method method, Object object, Object... arguments) {
        // An exception thrown by the target method arrives as InvocationTargetException, a
        // ReflectiveOperationException, so it is wrapped here too.
        try { return method.invoke(object, arguments); }
        catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to invoke Minecraft compatibility method", e);
        }
    }
}
