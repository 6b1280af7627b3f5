/*
 * Invokes a static method by name. It builds the parameter types from the arguments' runtime
 * classes, checks that a declared or public method with that signature exists, then invokes it,
 * returning its result or null when the lookup or the call fails.
 */
package app.core;

import java.lang.reflect.Method;

public abstract class ReflectUtils {
    public static Object invokeStaticMethod(Class<?> clazz, String methodName, Object... args) {
        Object result = null;

        Class<?>[] paramTypes;
        try {
            // Each type is the argument's exact runtime class, so a method declared with an int or
            // a supertype parameter is not matched when an Integer or a subclass is passed. A null
            // argument throws here and leaves paramTypes null, which the lookups treat as no
            // parameters.
            paramTypes = new Class<?>[args.length];
            for (int i = 0; i < paramTypes.length; i++) {
                paramTypes[i] = args[i].getClass();
            }
        } catch (Throwable ignored) {
            paramTypes = null;
        }

        // Falls back to a public lookup only when no declared method is found
        try {
            if (clazz.getDeclaredMethod(methodName, paramTypes) == null) {
                return null;
            }
        } catch (Throwable ignored) {
            try {
                if (clazz.getMethod(methodName, paramTypes) == null) {
                    return null;
                }
            } catch (Throwable notFound) {
                return null;
            }
        }

        try {
            Method method = null;
            try {
                method = clazz.getDeclaredMethod(methodName, paramTypes);
                if (method != null) {
                    method.setAccessible(true);
                }
            } catch (Exception ignored) {
                // Inherited public methods are only found by the public lookup.
                method = clazz.getMethod(methodName, paramTypes);
            }
            if (method != null) {
                // The receiver is null, which suits only static methods; an instance method makes
                // invoke throw, and the swallowed exception leaves result null.
                result = method.invoke(null, args);
            }
        } catch (Throwable ignored) {
        }

        return result;
    }
}
