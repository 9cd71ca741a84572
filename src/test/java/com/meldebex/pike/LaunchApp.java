/*
 * Starts MainActivity as a first or later launch and lets it run on simulated time. It then prints
 * and draws the decor view and any dialog still showing, before tearing the activity down and
 * stopping the backend.
 */
package com.meldebex.pike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldebex.pike.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendStandIn;

/**
 * Not a test (surefire's default includes don't match the name): starts the app under Robolectric with the
 * backend stand-in, prints the visible view tree with its texts and writes a PNG of the screen. Run by RunApp.
 * -Dstart=first: a first start (no stored consent); otherwise a later start (consent and version code stored).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        BackendStandIn backend = Backend.start();
        // Any value other than exactly "first", or no value, means a later start.
        boolean first = "first".equals(System.getProperty("start"));
        if (!first) {
            // commit writes synchronously, so the stored consent and code 23 are in place before
            // the activity is created.
            RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putBoolean("is_First", false).putBoolean("isBaseAPP", false).putBoolean("privacy_status", true)
                    .putInt("code", 23).commit();
        }
        // setup drives the activity through create, start and resume, so it is on screen before
        // the clock is run.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // the splash counts down and the answers arrive: run the clock on for a few seconds
        for (int i = 0; i < 60; i++) {
            // 60 rounds give 3 s of real time for answers to arrive and 15 s of main-looper time
            // (60 × 250 ms).
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName() + " (" + (first ? "first" : "later") + " start)");
        dump(root, "");
        File png = screenshot(root, first ? "start_first" : "start_later");
        System.out.println("screenshot: " + png.getAbsolutePath());
        // The latest dialog may already be dismissed, so only one still showing is dumped and
        // drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("Dialog on top:");
            dump(dialogRoot, "");
            System.out.println("screenshot: " + screenshot(dialogRoot, (first ? "start_first" : "start_later") + "_dialog").getAbsolutePath());
        }
        // Tear down in lifecycle order before the backend goes, so the activity does not outlive
        // its server.
        controller.pause().stop().destroy();
        Backend.stop(backend);
    }

    static File screenshot(View root, String name) throws Exception {
        // Sized to the view's current layout, and createBitmap rejects a zero width or height, so
        // the view must be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Folder comes from the screenshot.dir property, with target/screenshots as the default,
        // and a file with the same name is overwritten.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private static void dump(View v, String indent) {
        // Views that are not visible or have no width are skipped together with their whole
        // subtree.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) {
            return;
        }
        // Ids of zero or less mean none was set; the numeric form is the fallback if no resource
        // name is found.
        String id = v.getId() <= 0 ? "" : " #" + v.getId();
        try {
            // getResourceEntryName throws for an id that is not in the resources, which leaves the
            // number from the line above.
            id = v.getId() <= 0 ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException idSetInCode) {
            // an id the code set by number: shown as the number
        }
        // Only TextView and its subclasses carry a text, printed in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level of children is indented two more spaces.
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
