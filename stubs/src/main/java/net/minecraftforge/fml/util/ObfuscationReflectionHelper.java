// Stand-in for Forge's ObfuscationReflectionHelper: finds a method by its SRG name, made accessible.
package net.minecraftforge.fml.util;

import java.lang.reflect.Method;

public final class ObfuscationReflectionHelper {
    private ObfuscationReflectionHelper() {
    }

    public static Method findMethod(Class<?> type, String name, Class<?>... parameters) {
        try {
            // The name is looked up exactly as given, without the remapping Forge does.
            Method method = type.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException exception) {
            throw new IllegalStateException("No method " + name + " in " + type.getName(), exception);
        }
    }
}
