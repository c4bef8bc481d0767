package com.JaldaTix.AppManager;

import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

/**
 * Loads typefaces from font files and keeps each one, so a list that draws many rows with the
 * same font file reads that file once.
 */
public class MTextFont {
    private static final String TAG = "MTextFont";
    /**
     * Shared by every caller for the life of the process. Entries are never removed. Keys are the
     * path text, so two spellings of one file load it twice.
     */
    private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    /**
     * Returns the typeface of the font file at path, or null when the file is missing, unreadable
     * or not a font. A failure is not remembered, so a file downloaded later is still found.
     */
    public static Typeface get(String path) {
        if (path == null) {
            return null;
        }
        // HashMap is not thread-safe. The lock is also held while the file loads, so concurrent
        // calls for one path load it once.
        synchronized (cache) {
            Typeface typeface = cache.get(path);
            if (typeface != null) {
                return typeface;
            }
            File file = new File(path);
            // A missing file ends here without an entry, so a later call checks again.
            if (!file.isFile() || !file.canRead()) {
                Log.w(TAG, "Font file not readable: " + path);
                return null;
            }
            try {
                typeface = Typeface.createFromFile(file);
            } catch (RuntimeException e) {
                Log.w(TAG, "Font file could not be loaded: " + path, e);
                return null;
            }
            // A null result is not kept.
            if (typeface != null) {
                cache.put(path, typeface);
            }
            return typeface;
        }
    }
}
