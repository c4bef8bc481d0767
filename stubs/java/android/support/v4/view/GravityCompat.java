// Stand-in for the Android support library's android.support.v4.view.GravityCompat: the START
// constant, which is the framework's Gravity.START.
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {
    public static final int START = Gravity.START;

    private GravityCompat() {
    }
}
