/*
 * Implements k3.o_2 with only an empty constructor and no fields or methods of its own.
 */
package app.wearable;

public final class NoOpCallback implements k3.o_2 {

    public NoOpCallback() {
    }
}
