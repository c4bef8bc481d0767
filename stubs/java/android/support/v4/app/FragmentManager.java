// Stand-in for the Android support library's android.support.v4.app.FragmentManager: a thin
// wrapper over the framework android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment with that id (all the app's fragments are support Fragments), or null. */
    public Fragment findFragmentById(int id) {
        // A plain framework fragment throws ClassCastException here, while the library simply
        // returns it.
        return (Fragment) manager.findFragmentById(id);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
