/*
 * Implements k3.r_2 with only an empty constructor and no fields or methods of its own.
 */
package app.wearable;

public final class NoOpListener implements k3.r_2 {

    public NoOpListener() {
    }
}
