// Stand-in for the UI engine's method call (the engine is not served here).
package s8;

public class j_2 {
    public final String a;
    public final Object b;

    public j_2(final String method, final Object arguments) {
        this.a = method;
        this.b = arguments;
    }
}
