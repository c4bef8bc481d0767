// Stand-in for the Android support library's android.support.v4.content.LocalBroadcastManager:
// one instance per application context keeping a registry of receivers and their filters
// (nothing in the app sends local broadcasts, so there is no sendBroadcast).
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LocalBroadcastManager {
    private static final Map<Context, LocalBroadcastManager> INSTANCES =
            new WeakHashMap<Context, LocalBroadcastManager>();

    private final Map<BroadcastReceiver, List<IntentFilter>> receivers =
            new HashMap<BroadcastReceiver, List<IntentFilter>>();

    private LocalBroadcastManager() {
    }

    public static LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        synchronized (INSTANCES) {
            LocalBroadcastManager instance = INSTANCES.get(app);
            if (instance == null) {
                instance = new LocalBroadcastManager();
                INSTANCES.put(app, instance);
            }
            return instance;
        }
    }

    /**
     * This only records the receiver and filter. Unlike the library, no receiver is ever called,
     * because nothing delivers broadcasts.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            List<IntentFilter> filters = receivers.get(receiver);
            if (filters == null) {
                filters = new ArrayList<IntentFilter>();
                receivers.put(receiver, filters);
            }
            filters.add(filter);
        }
    }

    /** Removes the receiver from every filter it was registered with. */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }
}
