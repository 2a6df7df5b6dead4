// Stand-in for the UI engine (the engine is not served here): it renders nothing and only carries
// the messenger over which the UI's side calls the native channels.
package io.flutter.embedding.engine;

import s8.Messenger;

public class a_2 {
    private final Executor executor = new Executor();

    public a_2() {
        if (!io.flutter.view.p_2.isStarted()) {
            throw new IllegalStateException("The engine was not started");
        }
    }

    public Executor k() {
        return executor;
    }

    public static final class Executor {
        private final Messenger messenger = new Messenger();

        public Messenger j() {
            return messenger;
        }
    }
}
