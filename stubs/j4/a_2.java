// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// its one instance for the app.
package j4;

import android.content.Context;

import u4.c_2;

public final class a_2 {
    private static a_2 instance;

    private final c_2 consentInformation = new c_2();
    private final p0_2 formLoader = new p0_2();

    private a_2() {
    }

    public static synchronized a_2 a(final Context context) {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public c_2 b() {
        return consentInformation;
    }

    public p0_2 c() {
        return formLoader;
    }
}
