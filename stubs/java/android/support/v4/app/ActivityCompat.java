// Stand-in for the Android support library's android.support.v4.app.ActivityCompat: the two
// runtime-permission helpers, delegating to the framework (API 23+).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {

    private ActivityCompat() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
