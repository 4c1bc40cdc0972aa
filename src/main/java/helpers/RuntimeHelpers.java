/*
 * Static pass-throughs to Kotlin's null-check intrinsics, which throw NullPointerException naming
 * the expression or parameter. Also gives access to the config client singleton. settings builds a
 * fresh Settings, lets the given function fill it, and returns it, so one function shape serves
 * each fetch setup.
 */
package helpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import remoteconfig.ConfigClient;

public final class RuntimeHelpers {
    private RuntimeHelpers() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void throwUninitialized(String name) {
        // Always throws UninitializedPropertyAccessException naming the property; it never returns
        // normally.
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static ConfigClient remoteConfig() {
        return ConfigClient.getInstance();
    }

    public static ConfigClient.Settings settings(Function1<ConfigClient.Settings, Unit> init) {
        ConfigClient.Settings settings = new ConfigClient.Settings();
        // The function fills the object in place; its Unit result is ignored.
        init.invoke(settings);
        return settings;
    }
}
