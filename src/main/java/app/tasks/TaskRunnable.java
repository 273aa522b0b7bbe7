/*
 * Runs one small action picked by taskId: 0 bumps a shared counter, 1 runs an initialization step
 * inside a named trace section, and 2 and above each build a form error with its own code and
 * message and write a log line. The shared defaultTask uses id 0.
 */
package app.tasks;

import android.os.Trace;
import android.util.Log;
import consent.FormException;
import host.TaskHost;

public final class TaskRunnable implements Runnable {
    public static final TaskRunnable defaultTask;
    public final int taskId;

    static {
        defaultTask = new TaskRunnable(0);
    }

    public TaskRunnable(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                com.google.android.gms.internal.measurement.J1_2.i.incrementAndGet();
                break;
            }
            case 1: {
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // The step is skipped when the static field k is null, yet the trace section
                    // still opens and closes.
                    if (androidx.emoji2.text.i.k != null) {
                        androidx.emoji2.text.i.a().c();
                    }
                }
                catch (Throwable localThrowable) {
                    Trace.endSection();
                    throw localThrowable;
                }
                Trace.endSection();
                break;
            }
            case 2: {
                new FormException(1, "No consentInformation.").toError();
                Log.i("kuku", "form error");
                break;
            }
            case 3: {
                new FormException(3, "No valid response received yet.").toError();
                Log.i("kuku", "form error");
                break;
            }
            case 4: {
                new FormException(3, "Privacy options form is not required.").toError();
                Log.i("kuku", "form error");
                break;
            }
            default: {
                // Every id above 4 falls here, including the "being loading" message.
                new FormException(3, "Privacy options form is being loading. Please try again later.").toError();
                Log.i("kuku", "form error");
                break;
            }
        }
    }

    /**
     * The host argument is not stored; only taskId is kept.
     */
    public TaskRunnable(TaskHost host, int taskId) {
        this.taskId = taskId;
    }
}
