package com.JaldaTix.ConnectionUtils;

import android.content.Context;

import com.JaldaTix.Quran_English_Translation.R;

/**
 * The server endpoints, kept in the string-array resource server_urls: 0 surah list, 1 ayahs,
 * 3 Arabic audio base, 4 translation audio base, 5 qari list, 6 font base.
 */
public class UrlSetting {

    public static String getUrl(Context context, int index) {
        // The array is loaded again on every call. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.server_urls)[index];
    }
}
