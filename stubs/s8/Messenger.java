// Stand-in for the UI engine's messenger (the engine is not served here): it hands a call sent
// under a channel's name to the handler registered under that name.
package s8;

import java.util.HashMap;
import java.util.Map;

public final class Messenger {
    private final Map<String, k_2.c_2> handlers = new HashMap<>();

    void setHandler(final String channel, final k_2.c_2 handler) {
        handlers.put(channel, handler);
    }

    /** How the UI's side calls in: a channel with no handler answers "not implemented". */
    public void send(final String channel, final j_2 call, final k_2.d_2 result) {
        final k_2.c_2 handler = handlers.get(channel);
        if (handler == null) {
            result.c();
        } else {
            handler.a(call, result);
        }
    }
}
