package com.torrelia.care.viewer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import hmsdk.standin.WebCloud;

/**
 * The start: `mvn -q test -Dtest=RunApp [-Dactivity=class] [-Dshot=png]` starts the manifest's
 * launcher activity, or the one named, runs its looper, allows the permissions it asks for, follows
 * the activities it opens, prints the activity shown and its view tree, and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void start() throws Exception {
        WebCloud.reset();
        String wanted = System.getProperty("activity", "");
        // An empty or unset property picks the launcher path. Any other value is used as a class
        // name in this app's package context, started and then followed through whatever it opens.
        Activity activity = wanted.isEmpty()
                ? AppDriver.launch()
                : AppDriver.follow(AppDriver.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), wanted)));
        System.out.println("SHOWN " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        System.out.print(viewTree(root, ""));
        // The shot property wins outright. Without it the path is the app.outDir property, or
        // target, plus /screenshots/ and the simple name; MainActivity gives
        // target/screenshots/MainActivity.png.
        File png = new File(System.getProperty("shot", System.getProperty("app.outDir", "target")
                + "/screenshots/" + activity.getClass().getSimpleName() + ".png"));
        png.getParentFile().mkdirs();
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured root still gets a
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + png.getAbsolutePath() + " (" + png.length() + " bytes)");
    }

    /** One line a view: class, id, text and bounds, children indented. */
    static String viewTree(View view, String indent) {
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getName());
        // Views without an id print no id field at all.
        if (view.getId() != View.NO_ID) {
            try {
                Resources r = view.getResources();
                out.append(" id=").append(r.getResourcePackageName(view.getId())).append(":id/")
                        .append(r.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            out.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        int[] at = new int[2];
        // These coordinates are relative to the window, not the screen.
        view.getLocationInWindow(at);
        out.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level of depth adds two spaces of indent, so children print directly under
            // their parent's line.
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(viewTree(group.getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }
}
