package com.JaldaTix.BroadCastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;

/**
 * Holds the receiver of the app's download broadcast (QuranSurahListActivity.BROADCAST), sent
 * when a download ends. It turns the screen on for a few seconds so that the notification posted
 * next is seen. Needs the WAKE_LOCK permission.
 */
public class BroadCastReciever {
    private static final String TAG = "BroadCastReciever";
    /**
     * The screen stays on for 5 seconds. ON_AFTER_RELEASE then lets it follow the usual screen
     * timeout instead of going dark at once.
     */
    private static final long WAKE_TIME_MS = 5000;
    private Context mContext;

    public BroadCastReciever(Context context) {
        this.mContext = context;
    }

    /**
     * Public so the owner can pass this exact object to both registerReceiver and
     * unregisterReceiver.
     */
    public BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, so the receiver may share a filter with other broadcasts.
            if (intent == null || !QuranSurahListActivity.BROADCAST.equals(intent.getAction())) {
                return;
            }
            // Prefers the constructor's context and falls back to the one passed with the
            // broadcast.
            wakeScreen(mContext != null ? mContext : context);
        }
    };

    /**
     * Silences the warning for the deprecated SCREEN_BRIGHT_WAKE_LOCK flag.
     */
    @SuppressWarnings("deprecation")
    private void wakeScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        try {
            // A screen lock is needed: ACQUIRE_CAUSES_WAKEUP has no effect on a partial lock.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, "JaldaTix:DownloadDone");
            // Each broadcast gets its own lock. Without counting, a single timed release always
            // frees it.
            wakeLock.setReferenceCounted(false);
            // Released by itself after WAKE_TIME_MS.
            wakeLock.acquire(WAKE_TIME_MS);
        } catch (SecurityException e) {
            // Without the WAKE_LOCK permission the broadcast is still handled; only the wake-up is
            // lost.
            Log.w(TAG, "Cannot wake the screen", e);
        }
    }
}
