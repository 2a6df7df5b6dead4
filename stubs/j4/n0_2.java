// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// the listener of a loaded form, which shows it on the activity.
package j4;

import android.app.Activity;

import u4.b_2;
import u4.f_2;

public final class n0_2 implements f_2.b_2 {
    private final Activity activity;
    private final b_2.a_2 listener;

    public n0_2(final Activity activity, final b_2.a_2 listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void a(final b_2 form) {
        form.a(activity, listener);
    }
}
