/*
 * Runs the confirm screen, which shows an ocr-parsed card and then the liveness check. card()
 * sends a blank JPEG to the server's ocr and can rename the front's holder. open() starts the
 * screen with that card and a token. live() calls the licence success, builds LivenessActivity
 * from the screen's request and returns its result, optionally overriding it. The tests cover the
 * shown fields and the remake taps, a passed liveness that verifies the face and closes both
 * screens, and three failures that end in an error tip.
 */
package com.ralvefen.fsqz.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.megvii.livenesslib.LivenessActivity;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.model.IDCardResponse;
import com.ralvefen.fsqz.ui.activity.auth.IDCardAuthActivity;
import com.ralvefen.fsqz.ui.activity.auth.IDCardConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11 behind the liveness licence check: the card shown, the liveness answer, v2verify and face.
 */
@RunWith(RobolectricTestRunner.class)
public class IDCardConfirmTest {

    @Test
    public void showsTheCardAndARemakePictureCloses() throws Exception {
        String token = TestSupport.loggedIn("13400000004", "abc123");
        // Each test logs in with its own phone number, so their stored records stay apart.
        IDCardConfirmActivity confirm = open(token, card(token, null));
        assertEquals("张三", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("110101199001011234", ((TextView) confirm.findViewById(R.id.tv_card)).getText().toString());
        assertEquals("北京市公安局东城分局", ((TextView) confirm.findViewById(R.id.tv_issued)).getText().toString());
        // The validity period shows as a from-to range with dots in the dates.
        assertEquals("2015.01.01-2035.01.01", ((TextView) confirm.findViewById(R.id.tv_valid_date)).getText().toString());
        ImageView front = confirm.findViewById(R.id.iv_front_remake);
        ImageView back = confirm.findViewById(R.id.iv_back_remake);
        // Both remake pictures must finish loading through Glide before the test taps them.
        TestSupport.until(() -> loaded(front) && loaded(back));
        // Tapping either remake picture finishes the screen, so a fresh screen is opened to try
        // the back picture.
        TestSupport.tap(front);
        assertTrue(confirm.isFinishing());
        confirm = open(token, card(token, null));
        TestSupport.tap(confirm.findViewById(R.id.iv_back_remake));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void passedLivenessVerifiesTheFaceAndClosesBothScreens() throws Exception {
        String token = TestSupport.loggedIn("13400000005", "abc123");
        // The capture screen is opened as well, so the test can see that a passed verify finishes
        // it too.
        IDCardAuthActivity auth = IDCardAuthTest.open(token);
        IDCardConfirmActivity confirm = open(token, card(token, null));
        // Every media source reports 500 ms of length and no preparation delay, so the screen's
        // player can reach STARTED under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        live(confirm, null);
        // The player is read through reflection; a STARTED state shows that a sound plays once
        // liveness passes.
        MediaPlayer player = ReflectionHelpers.getField(confirm, "mMediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // After the verify-success tip, one second of looper time passes, and by then both screens
        // must be finishing.
        TestSupport.until(() -> confirm.getString(R.string.verify_success).equals(TestSupport.tip()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(auth.isFinishing());
        assertTrue(confirm.isFinishing());
        // The server record now holds the card number and a living-photo URL under the server's
        // img path.
        JsonObject info = TestSupport.post("myinfo", "token", token).getAsJsonObject("data");
        assertEquals("110101199001011234", info.get("id_card").getAsString());
        assertTrue(info.get("living_photo_url").getAsString().startsWith(TestSupport.SERVER + "img/"));
    }

    @Test
    public void failedLivenessUnknownCardAndRefusedFaceShowTheErrorDialog() throws Exception {
        String token = TestSupport.loggedIn("13400000006", "abc123");
        IDCardConfirmActivity confirm = open(token, card(token, null));
        // The failing answer sets resultcode to the liveness_detection_failed resource id, and the
        // screen shows its result text as the tip.
        live(confirm, "{\"resultcode\":" + R.string.liveness_detection_failed + ",\"result\":\"活体检测失败\"}");
        assertEquals("活体检测失败", TestSupport.tip());

        // A card whose front name has been changed ends in the check-fail tip.
        IDCardConfirmActivity stranger = open(token, card(token, "王五"));
        live(stranger, null);
        TestSupport.until(() -> stranger.getString(R.string.check_fail_to_retry).equals(TestSupport.tip()));

        // The card is fetched with the valid token, but the screen gets an unknown one, so only
        // the verify call is refused.
        IDCardConfirmActivity loggedOut = open("no-such-token", card(token, null));
        live(loggedOut, null);
        TestSupport.until(() -> "token无效，请重新登录".equals(TestSupport.tip()));
    }

    /** Glide fades from the placeholder to the loaded picture. */
    private static boolean loaded(ImageView view) {
        // Layer 1 is the transition's target. A GlideBitmapDrawable there means a decoded picture
        // has replaced the placeholder.
        return view.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) view.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable;
    }

    /** The card fields as the server's ocr answers them, the front's name replaced when given. */
    static IDCardResponse card(String token, String name) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 428x270 JPEG, sent as a base64 data URI for both sides of the card.
        Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        String img = "data:image/jpeg;base64," + Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
        JsonObject data = TestSupport.post("ocr", "img_front", img, "img_back", img, "token", token).getAsJsonObject("data");
        if (name != null) {
            // Only the front info's name is replaced, and this happens before Gson builds the
            // IDCardResponse.
            data.getAsJsonObject("front").getAsJsonObject("info").addProperty("name", name);
        }
        return new Gson().fromJson(data, IDCardResponse.class);
    }

    private static IDCardConfirmActivity open(String token, IDCardResponse card) {
        return Robolectric.buildActivity(IDCardConfirmActivity.class,
                new Intent().putExtra("IDCard_Data", card).putExtra("token", token)).setup().get();
    }

    /** The liveness licence passed: the screen opens the liveness stand-in and gets its answer. */
    private static void live(IDCardConfirmActivity confirm, String result) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // After this callback the screen is expected to start LivenessActivity for a result.
        confirm.onAuthStateSuccess();
        Intent request = shadowOf(confirm).getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), request.getComponent().getClassName());
        Activity liveness = Robolectric.buildActivity(LivenessActivity.class, request).create().get();
        // The created LivenessActivity's own result intent is reused. A non-null result overrides
        // its result extra.
        Intent answer = shadowOf(liveness).getResultIntent();
        if (result != null) {
            answer.putExtra("result", result);
        }
        shadowOf(confirm).receiveResult(request, shadowOf(liveness).getResultCode(), answer);
    }
}
