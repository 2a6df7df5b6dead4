// Stand-in for the UI engine's start-up call (the engine is not served here): it only records that
// the engine was started, which an engine needs before it is made.
package io.flutter.view;

import android.content.Context;

public final class p_2 {
    private static Context started;

    private p_2() {
    }

    public static void a(final Context context) {
        started = context.getApplicationContext();
    }

    public static boolean isStarted() {
        return started != null;
    }
}
