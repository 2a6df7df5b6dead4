/*
 * Runnable that, when run, cancels a future still in progress, passes a tag and message to
 * zze.zzl, then runs the optional onTimeout action.
 */
package d2;

import java.util.concurrent.Future;

public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public TimeoutTask(Future future, Runnable runnable) {
        this.future = future;
        this.onTimeout = runnable;
    }

    @Override
    public final void run() {

        // A completed or cancelled future is left alone and onTimeout does not run.
        if (future.isDone() || future.isCancelled()) {
            return;
        }

        // Passing true allows the thread running the task to be interrupted.
        future.cancel(true);
        com.google.android.gms.internal.play_billing.zze.zzl("BillingClient", "Async task is taking too long, cancel it!");

        if (onTimeout != null) {
            onTimeout.run();
        }
    }
}
