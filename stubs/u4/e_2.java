// Stand-in for the ad-consent SDK (not served here; ad services are not rebuilt):
// a consent form error.
package u4;

public final class e_2 {
    private final String message;

    public e_2(final String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
