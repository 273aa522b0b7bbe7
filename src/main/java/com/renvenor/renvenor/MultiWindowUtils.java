/*
 * Wraps MainActivity.isInMultiWindowMode in a static call taking the activity.
 */
package com.renvenor.renvenor;

public abstract class MultiWindowUtils {
    public static boolean isInMultiWindowMode(MainActivity activity) {
        return activity.isInMultiWindowMode();
    }
}
