/*
 * Resolves the launcher activity from the package manager and loads it by class name, so nothing
 * here names a screen. It runs the splash through setup and advances the main looper one second.
 * It then builds whatever activity the splash started from that same intent. The view tree is
 * walked for visible text, laid out at a fixed 720 by 1280 size, and drawn into a bitmap. Native
 * graphics mode makes that drawing produce real pixels.
 */
package com.norvania.ticket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app on its host, Robolectric, as the launcher would: the Application, then the
 * launcher activity; after the splash's second it prints the screen in front and saves it as
 * target/start-screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Long enough for the splash's one-second delay to post the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Null if the splash started nothing, and then the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity front = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("In front: " + front.getClass().getSimpleName());
        View root = front.getWindow().getDecorView();
        print(root);
        // Exact measure specs force the same 720 by 1280 size as the bitmap, whatever size the
        // window reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped together with all its
     * children, and empty texts are not printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
