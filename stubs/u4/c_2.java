// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// the consent information.
package u4;

public final class c_2 {
    /** Whether ads may be requested: no consent has been gathered here. */
    public boolean e() {
        return false;
    }
}
