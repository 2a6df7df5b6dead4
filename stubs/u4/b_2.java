// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// a consent form.
package u4;

import android.app.Activity;

public interface b_2 {
    /** Shows the form on the activity; the listener hears when it is dismissed. */
    void a(Activity activity, a_2 listener);

    interface a_2 {
        void a(e_2 error);
    }
}
