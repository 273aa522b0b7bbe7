/*
 * Adapts a task and its argument to CallbackToFutureAdapter's resolver interface, handing each
 * received completer, together with both stored values, to TaskFutures.attach and returning its
 * result.
 */
package app.future.resolver;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.task.Task;

public final class FutureResolver implements CallbackToFutureAdapter.Resolver {
    public final Task task;
    public final Object argument;

    public FutureResolver(Task task, Object argument) {
        this.task = task;
        this.argument = argument;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return TaskFutures.attach(task, argument, completer);
    }
}
