// Stand-in for the UI engine's named method channel (the engine is not served here).
package s8;

public class k_2 {
    private final Messenger messenger;
    private final String name;

    public k_2(final Messenger messenger, final String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler of the calls sent on this channel. */
    public void e(final c_2 handler) {
        messenger.setHandler(name, handler);
    }

    /** Handles one call; it answers through the result. */
    public interface c_2 {
        void a(j_2 call, d_2 result);
    }

    /** The reply to one call. */
    public interface d_2 {
        void a(Object value);

        void b(String code, String message, Object details);

        void c();
    }
}
