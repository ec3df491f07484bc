/*
 * Walks a first launch from end to end under Robolectric. It checks that the launcher intent names
 * SplashActivity and waits for the splash screen to start the guide. It then jumps to the guide's
 * last page and taps its enter button. Finally it builds the main screen from the intent that tap
 * started and counts its tabs. Each screen is built from the intent the one before it started, so
 * the steps must run in this order.
 */
package com.ralvefen.fsqz;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.ralvefen.fsqz.ui.activity.GuideActivity;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunGoesFromSplashThroughGuideToMainWithTwoTabs() {
        // Starts the server replacement and turns ButterKnife's click flag back on, so the enter
        // button's click further down is not swallowed by an earlier test's debounce.
        TestSupport.startServer();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        // The next screen is not started at once, so the looper runs until a started intent shows
        // up. The one-slot array lets the lambda keep the intent it found for the assertion below.
        TestSupport.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next[0]).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        // The enter button is looked for only on the last page. Jumping there without smooth
        // scrolling lets the adapter's fragment for that position be used straight away.
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false);
        ((FragmentPagerAdapter) pager.getAdapter()).getItem(last).getView().findViewById(R.id.btn_enter).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainCopyActivity.class.getName(), main.getComponent().getClassName());

        MainCopyActivity activity = Robolectric.buildActivity(MainCopyActivity.class, main).setup().get();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        // The tab segment's child count is taken as its number of tabs.
        assertEquals(2, tabs.getChildCount());
    }
}
