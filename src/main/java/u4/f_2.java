/*
 * Static entry points that each look up the j4.a_2 instance for the given context and delegate to
 * it.
 */
package u4;

import android.app.Activity;
import android.content.Context;

import j4.n0_2;
import j4.p0_2;
import j4.u1_2;

public abstract class f_2
{
    public static c_2 a(final Context context) {
        return j4.a_2.a(context).b();
    }
    
    public static void b(final Activity activity, final u4.b_2.a_2 callback) {
        // When e() on the object from b() is true, the callback fires at once with null and
        // nothing is loaded. Otherwise the loader from c() is asked for a form.
        if (j4.a_2.a(activity).b().e()) {
            callback.a(null);
        }
        else {
            final p0_2 formLoader = j4.a_2.a(activity).c();
            u1_2.a();
            formLoader.b(new n0_2(activity, callback), callback::a);
        }
    }
    
    public static void c(final Context context, final b_2 consentInfoUpdateListener, final a_2 formAlreadyAvailableListener) {
        j4.a_2.a(context).c().b(consentInfoUpdateListener, formAlreadyAvailableListener);
    }
    
    public static void d(final Activity activity, final u4.b_2.a_2 callback) {
        j4.a_2.a(activity).c().e(activity, callback);
    }
    
    public interface a_2
    {
        void b(final e_2 p0);
    }
    
    public interface b_2
    {
        void a(final u4.b_2 p0);
    }
}
