/*
 * Reaches the hidden android.os.SystemProperties class by reflection. The static initializer looks
 * up its get, getInt, getLong, getBoolean and set methods once, and each wrapper then invokes one
 * statically. If the class or a method is missing, the lookup stops there and the later fields
 * stay null; calls through them then throw inside their try blocks. On failure the string getters
 * return null, the typed getters return the caller's default, and set does nothing.
 */
package com.ralredex.sdk.utils;

import java.lang.reflect.Method;

public class SystemProperties {
    private static Class<?> systemPropertiesClass;

    private static Method getMethod;
    private static Method getWithDefaultMethod;
    private static Method getIntMethod;
    private static Method getLongMethod;
    private static Method getBooleanMethod;
    private static Method setMethod;

    static {
        // Swallowing the failure lets the class still load. Methods found before it stay usable
        // and the rest remain null.
        try {
            initMethods();
        } catch (Exception e) {

        }
    }

    private static void initMethods() throws Exception {
        systemPropertiesClass = Class.forName("android.os.SystemProperties");

        getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
        // setAccessible lets invoke succeed even when the member is not public.
        getMethod.setAccessible(true);

        getWithDefaultMethod = systemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
        getWithDefaultMethod.setAccessible(true);

        getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", String.class, int.class);
        getIntMethod.setAccessible(true);

        getLongMethod = systemPropertiesClass.getDeclaredMethod("getLong", String.class, long.class);
        getLongMethod.setAccessible(true);

        getBooleanMethod = systemPropertiesClass.getDeclaredMethod("getBoolean", String.class, boolean.class);
        getBooleanMethod.setAccessible(true);

        setMethod = systemPropertiesClass.getDeclaredMethod("set", String.class, String.class);
        setMethod.setAccessible(true);
    }

    public static String get(String key) {
        String value = null;
        try {
            // The target is null because these methods are static.
            value = (String) getMethod.invoke(null, key);
        } catch (Exception e) {

        }
        return value;
    }

    public static String get(String key, String def) {
        String value = null;
        try {
            // On failure this returns null, not def.
            value = (String) getWithDefaultMethod.invoke(null, key, def);
        } catch (Exception e) {

        }
        return value;
    }

    public static int getInt(String key, int def) {
        try {
            // Unboxes the Integer result. Any failure, including a null Method field, leaves def
            // unchanged; only this wrapper prints the stack trace.
            def = (Integer) getIntMethod.invoke(null, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static long getLong(String key, long def) {
        try {
            def = (Long) getLongMethod.invoke(null, key, def);
        } catch (Exception e) {

        }
        return def;
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            def = (Boolean) getBooleanMethod.invoke(null, key, def);
        } catch (Exception e) {

        }
        return def;
    }

    public static void set(String key, String val) {
        try {
            // Every failure is swallowed, so callers cannot tell whether the property changed.
            setMethod.invoke(null, key, val);
        } catch (Exception e) {

        }
    }
}
