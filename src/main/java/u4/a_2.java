/*
 * Holds what its builder produced, a debug flag and an int copied from the builder. Both are fixed
 * at construction and read through b() and a().
 */
package u4;

import android.content.Context;

import j4.o1_2;
import j4.w1_2;

import java.util.ArrayList;
import java.util.List;

public class a_2
{
    private final boolean a;
    private final int b;
    
    a_2(final boolean debugEnabled, final a_3 builder, final g_2 unused) {
        this.a = debugEnabled;
        this.b = a_3.d(builder);
    }
    
    public int a() {
        return this.b;
    }
    
    public boolean b() {
        return this.a;
    }
    
    public static class a_3
    {
        private final Context b;
        private final List a;
        private int c;
        private boolean d;
        
        public a_3(final Context context) {
            this.a = new ArrayList();
            this.c = 0;
            // Keeps the application context rather than the context passed in.
            this.b = context.getApplicationContext();
        }
        
        static int d(final a_3 builder) {
            return builder.c;
        }
        
        public a_3 a(final String testDeviceId) {
            this.a.add(testDeviceId);
            return this;
        }
        
        public a_2 b() {
            // Short-circuits, so o1_2.a runs only when w1_2.a(true) is false. The flag is also
            // true when that value was added through a(String), or when d is set.
            final boolean debugEnabled = w1_2.a(true) || this.a.contains(o1_2.a(this.b)) || this.d;
            return new a_2(debugEnabled, this, null);
        }
        
        public a_3 c(final int c) {
            this.c = c;
            return this;
        }
    }
}
