/*
 * Runnable that, when run, calls the static MainActivity.runPendingTask with the activity given at
 * construction.
 */
package com.renvenor.renvenor;

public final class MainActivityPendingTaskRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityPendingTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity.runPendingTask(this.activity);
    }
}
