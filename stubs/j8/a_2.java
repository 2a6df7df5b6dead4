// Stand-in for the UI engine's Application base class (the engine is not served here).
package j8;

import android.app.Application;

public class a_2 extends Application {
}
