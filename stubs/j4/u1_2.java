// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// its main-thread check.
package j4;

import android.os.Looper;

public final class u1_2 {
    private u1_2() {
    }

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
