/*
 * Runs one of three deferred measurement jobs chosen by kind, treating target as a different type
 * for each job. Kind 0 refreshes a scheduled task with the current elapsed time and stamps the
 * controller's throttle timer. Kind 1 starts an upload through the controller's upload manager.
 * Any other kind sends one queued trigger broadcast and reschedules the dispatcher. The type of
 * target must match kind, or execute fails with a ClassCastException.
 */
package app.tasks;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import compat.BroadcastCompat;

public final class MeasurementTask extends BaseTask {
    public final int kind;
    public final Object target;

    public MeasurementTask(Object target, TaskCallback done, int kind) {
        super(done);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                ScheduledTask task = (ScheduledTask) this.target;
                ServiceHolder holder = (ServiceHolder) task.holder;
                holder.checkState();
                MeasurementController measurementController = (MeasurementController) holder.controller;
                // Calling getClass only forces a NullPointerException if the clock is absent; the
                // time itself comes from SystemClock.
                measurementController.clock.getClass();
                task.update(SystemClock.elapsedRealtime(), false, false);
                final ThrottleTimer timer = measurementController.timer;
                MeasurementController.verifyReady(timer);
                measurementController.clock.getClass();
                // This is read after the update, so the timer records a time no earlier than the
                // one passed to update.
                timer.record(SystemClock.elapsedRealtime());
                break;
            }
            case 1:
                UploadTask task = (UploadTask) this.target;
                task.ensureState();
                UploadManager uploadManager = ((MeasurementController) task.controller).uploadManager;
                MeasurementController.verifyActive(uploadManager);
                uploadManager.channel.log("Starting upload from DelayedRunnable");
                task.uploader.startUpload();
                break;
            default: {
                TriggerDispatcher triggerDispatcher = (TriggerDispatcher) this.target;
                triggerDispatcher.scheduler().checkOnThread();
                // Takes one package per run; an empty queue yields null and no broadcast is sent.
                final String packageName = (String) triggerDispatcher.pendingPackages.pollFirst();
                if (packageName != null) {
                    triggerDispatcher.clock().getClass();
                    triggerDispatcher.lastTriggerTime = SystemClock.elapsedRealtime();
                    triggerDispatcher.logger().channel.logWithValue(packageName, "Sending trigger URI notification to app");
                    Intent intent = new Intent();
                    intent.setAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                    intent.setPackage(packageName);
                    Context context = triggerDispatcher.host.context;
                    // From API 34 the broadcast goes out with an options bundle; older releases
                    // use the plain call.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        context.sendBroadcast(intent);
                    } else {
                        BroadcastCompat.sendBroadcast(context, intent, BroadcastCompat.configure(BroadcastOptions.makeBasic()).toBundle());
                    }
                }
                // Runs even when the queue was empty, so dispatching keeps getting rescheduled.
                triggerDispatcher.scheduleNext();
                break;
            }
        }
    }
}
