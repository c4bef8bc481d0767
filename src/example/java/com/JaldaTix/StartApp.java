package com.JaldaTix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.JaldaTix.Quran_English_Translation.QuranSurahListActivity;
import com.JaldaTix.Quran_English_Translation.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: Robolectric plays the device. AppTestBase starts the content server and points the app at
 * it; this launches the manifest's launcher (SplashActivity), runs the main looper as a device would until the app
 * starts its next screen, runs that screen too, and prints and draws (target/screen-*.png) what each screen shows.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    /**
     * Builds the splash with setup() so it has run create, start and resume, and is on screen
     * before it is drawn.
     */
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, "screen-1-splash");
        // next is the intent the splash asked to start; the list screen is built from it, so it
        // gets the same extras a device would hand it.
        Intent next = runUntilStarted(splash);
        // The user allows the storage permission that the surah list asks for.
        grantStorage();
        Activity screen = launch(QuranSurahListActivity.class, next);
        // Drawn only after this wait, so work the list screen posts to the looper in that time
        // shows in the picture.
        idle(500);
        show(screen, "screen-2-QuranSurahListActivity");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        draw(activity.getWindow().getDecorView(), name);
        // getLatestDialog may hand back a dialog from an earlier screen; only one still showing is
        // drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            draw(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void draw(View root, String name) throws Exception {
        int w = root.getResources().getDisplayMetrics().widthPixels;
        int h = root.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out to the full display before texts() and draw(), so both see the
        // sizes a device screen would give.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // Puts two spaces before every non-empty line and leaves empty lines as they are: "A\n\nB"
        // prints as "  A\n\n  B".
        System.out.print(texts(root).replaceAll("(?m)^(?=.)", "  "));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: target/" + name + ".png)");
    }
}
