// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// whether it forces debug on.
package j4;

public final class w1_2 {
    private w1_2() {
    }

    public static boolean a(final boolean defaultValue) {
        return false;
    }
}
