/*
 * Implements k3.a_2 with only an empty constructor and no fields or methods of its own.
 */
package app.wearable;

public final class NoOpCallbackImpl implements k3.a_2 {

    public NoOpCallbackImpl() {
    }
}
