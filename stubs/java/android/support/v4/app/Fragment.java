// Stand-in for the Android support library's android.support.v4.app.Fragment: the framework
// fragment itself, so <fragment> tags and the framework fragment lifecycle run for real.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
