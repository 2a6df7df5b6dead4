// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// its form loader. There is no consent service here, so no form
// loads and each request reports a form error.
package j4;

import android.app.Activity;

import u4.e_2;
import u4.f_2;

public final class p0_2 {
    static final String NO_SERVICE = "No consent service is available";

    public void b(final f_2.b_2 onLoaded, final f_2.a_2 onFailed) {
        onFailed.b(new e_2(NO_SERVICE));
    }

    /** Shows the privacy options form. */
    public void e(final Activity activity, final u4.b_2.a_2 listener) {
        listener.a(new e_2(NO_SERVICE));
    }
}
