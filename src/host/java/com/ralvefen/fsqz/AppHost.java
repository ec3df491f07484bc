/*
 * Drives the app under Robolectric the way a person would, screen by screen. It starts
 * LenderServer and launches the launcher activity, then keeps advancing the main looper for up to
 * 30 seconds, building each activity the current one starts. Every screen goes through show, which
 * prints its visible texts and saves a numbered 480x800 PNG; mShots keeps that numbering across
 * screens. On GuideActivity it pages through the pager and clicks the enter button. Reaching
 * MainCopyActivity ends the test, and running out of time fails it.
 */
package com.ralvefen.fsqz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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

import lender.LenderServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host: starts the server replacement, launches the manifest's launcher activity under
 * Robolectric, follows each activity that the app starts, prints what each screen shows and saves
 * a PNG of it under target/screens, and stops once the main screen shows.
 * Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Capture counter that show pre-increments, so the first file is named 01-<ActivityName>.png.
     */
    private int mShots;

    @Test
    public void start() throws Exception {
        // The server is started before any activity is built, so requests sent during setup can be
        // answered.
        LenderServer.ensureStarted();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launch intent names the manifest's launcher activity; its class is loaded by name,
        // and setup() takes it through create, start and resume.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        show(activity);
        // Each pass runs 100 ms of looper time, then sleeps 20 ms of real time so background work
        // can post back; the 30 s deadline is wall-clock time.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            // Takes the next intent this activity started, so each one is followed once; null
            // means nothing new yet.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Twenty rounds give 2 s of looper time and at least 1 s of real time.
            for (int i = 0; i < 20; i++) {
                // Lets the screen's first server answers arrive before it is shown.
                shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            }
            show(activity);
            if (activity.getClass().getSimpleName().equals("MainCopyActivity")) {
                return;
            }
            if (activity.getClass().getSimpleName().equals("GuideActivity")) {
                // A person pages through the guide and taps the last page's enter button.
                ViewPager guide = find(activity.getWindow().getDecorView(), ViewPager.class);
                // Starts at page 1 because page 0 was captured by show above; idle lets each new
                // page's fragment view exist before its capture, and the loop ends on the last
                // page, whose fragment holds btn_enter.
                for (int i = 1; i < guide.getAdapter().getCount(); i++) {
                    guide.setCurrentItem(i, false);
                    shadowOf(getMainLooper()).idle();
                    show(activity);
                }
                ((FragmentPagerAdapter) guide.getAdapter()).getItem(guide.getCurrentItem()).getView()
                        .findViewById(R.id.btn_enter).performClick();
            }
        }
        // Reached when 30 s pass without MainCopyActivity, including when the app stops starting
        // activities.
        throw new AssertionError("the main screen never showed");
    }

    /**
     * Texts are collected before measuring; the decor view is then laid out at exactly 480x800
     * pixels and drawn into a bitmap of that size, so every screenshot has one size.
     */
    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The screens folder is a sibling of the stubs.dir directory; the property must be set, or
        // new File(null) throws.
        File dir = new File(new File(System.getProperty("stubs.dir")).getParentFile(), "screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++mShots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    /**
     * Depth-first search that checks the view itself before its children; returns the first match
     * or null.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Skipping a view that isn't VISIBLE also skips its whole subtree; buttons and edit fields are
     * TextViews, so their texts are included too.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
