/*
 * Runnable that, when run, calls the static MainActivity.runQueuedTask with the activity given at
 * construction.
 */
package com.renvenor.renvenor;

public final class MainActivityQueuedTaskRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityQueuedTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.runQueuedTask(this.activity);
    }
}
