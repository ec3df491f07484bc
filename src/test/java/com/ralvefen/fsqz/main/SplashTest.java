/*
 * Checks where the splash screen leads and what its version check stores. It uses the local
 * server, whose data file can be replaced through the lender.data property. after3s advances the
 * main looper to show that nothing has started at 2 s and that the next screen has started by 3 s.
 * The three tests cover a matching version with the guide already shown, a differing version with
 * its download dialog, and an offline or failing check that still goes on to the guide.
 */
package com.ralvefen.fsqz.main;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.ui.activity.GuideActivity;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.activity.SplashActivity;
import com.ralvefen.fsqz.utils.PreUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.ralvefen.fsqz.TestSupport.until;
import static com.ralvefen.fsqz.main.MainTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Clears the data override so that later tests run with the server's default data.
     */
    @After
    public void defaultData() {
        System.clearProperty("lender.data");
    }

    /**
     * The server is started before the splash is built, so the check finds it running.
     */
    private static SplashActivity splash() {
        TestSupport.startServer();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The screen that the splash opened after STAY_TIME (3 s, less the check's own time). */
    private static String after3s(Activity splash) {
        // At 2 s nothing has started; by 3 s the splash has started its next screen and finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sameVersionStoresTheScoresAndOpensMainOnceTheGuideWasShown() {
        // With the guide flag set, the splash goes to the main screen instead of the guide.
        PreUtils.putBoolean("isGuidePageShowed", true);
        SplashActivity splash = splash();
        // Waits for the stored scores, which the check saves from the server's config.
        until(() -> PreUtils.getString("MAX_ZHIMA_SORC", null) != null);
        // The minimum and maximum scores are joined as 350-950.
        assertEquals("350-950", PreUtils.getString("MIN_ZHIMA_SORC", null) + "-" + PreUtils.getString("MAX_ZHIMA_SORC", null));
        assertEquals(MainCopyActivity.class.getName(), after3s(splash));
    }

    @Test
    public void otherVersionShowsAFixedDialogWhoseButtonOpensTheDownload() throws Exception {
        Path data = Files.createTempFile("lender", ".json");
        // A data file whose version differs from the app's makes the check show the update dialog.
        Files.write(data, "{\"config\":{\"APP_VERSION\":\"1.0.1\",\"APP_DOWNLOAD_URL\":\"https://d.example/a.apk\"}}".getBytes());
        System.setProperty("lender.data", data.toString());
        SplashActivity splash = splash();
        until(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back does not dismiss the dialog, and no screen starts even after 5 s.
        dialog.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = started(splash);
        // The positive button opens a view intent for the download URL and closes the splash.
        assertEquals(Intent.ACTION_VIEW + " https://d.example/a.apk", download.getAction() + " " + download.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void noNetworkOrAFailedCheckStillGoesOn() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the splash still opens the guide after the wait.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(GuideActivity.class.getName(), after3s(splash()));

        // Restores the network the environment had before.
        shadowOf(manager).setActiveNetworkInfo(network);
        // without its data file the server fails every call
        System.setProperty("lender.data", "no-such-file.json");
        SplashActivity failed = splash();
        // peekNextStartedActivity leaves the intent in place, so started() can still read it
        // afterwards.
        until(() -> shadowOf(failed).peekNextStartedActivity() != null);
        assertEquals(GuideActivity.class.getName(), started(failed).getComponent().getClassName());
        // No score is stored, since the config call failed.
        assertNull(PreUtils.getString("MIN_ZHIMA_SORC", null));
    }
}
