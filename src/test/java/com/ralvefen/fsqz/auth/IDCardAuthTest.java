/*
 * Runs the ID-card capture screen under Robolectric. Tapping a side starts the scanner for a
 * result; once both sides are taken the next button becomes enabled, and next uploads them and
 * starts the confirm screen with the parsed card. open() builds the screen, waits out the refused
 * licence tip and then calls onAuthStateSuccess so that its content shows. scan() and answer() tap
 * a side and pass the scanner's result back. The second test checks the toasts for a missing front
 * side and for a token the server does not know.
 */
package com.ralvefen.fsqz.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.megvii.idcardlib.IDCardScanActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10 behind the licence check: scan both sides, upload them to ocr, open the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IDCardAuthTest {

    @Test
    public void scannedSidesUploadAndOpenConfirm() throws Exception {
        String token = TestSupport.loggedIn("13400000002", "abc123");
        IDCardAuthActivity auth = open(token);
        View next = auth.findViewById(R.id.btn_next);
        // Camera access is denied first, so tapping the front asks for the permission instead of
        // starting the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        TestSupport.tap(auth.findViewById(R.id.iv_front));
        ShadowActivity.PermissionsRequest ask = shadowOf(auth).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // a refusal closes the loading tip
        auth.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(auth.getString(R.string.camera_permission_deny), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.tip());
        // A second tap asks again. This time the grant is returned, and the scan for side 0
        // starts.
        TestSupport.tap(auth.findViewById(R.id.iv_front));
        ask = shadowOf(auth).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        auth.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // answer() is used rather than scan() because the tap already happened before the grant.
        answer(auth, R.id.iv_front, 0);
        // Next stays disabled until both sides have been taken.
        assertFalse(next.isEnabled());
        scan(auth, R.id.iv_back, 1);
        assertTrue(next.isEnabled());

        // The upload runs against the server. After the success tip, one second of looper time
        // passes before the confirm screen can be seen as started.
        TestSupport.tap(next);
        TestSupport.until(() -> auth.getString(R.string.upload_success).equals(TestSupport.tip()));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent confirm = shadowOf(auth).getNextStartedActivity();
        assertEquals(IDCardConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(token, confirm.getStringExtra("token"));
        // The parsed card arrives as a Serializable under IDCard_Data, holding the values from the
        // server's ocr answer.
        IDCardResponse card = (IDCardResponse) confirm.getSerializableExtra("IDCard_Data");
        assertEquals("110101199001011234", card.front.info.getId_card());
        assertEquals("北京市公安局东城分局", card.back.info.getIssued_by());
    }

    @Test
    public void missingSidesAndUnknownTokenShowToasts() throws Exception {
        TestSupport.startServer();
        // The token is only checked by the server during the upload, so the screen itself opens
        // normally.
        IDCardAuthActivity auth = open("no-such-token");
        // With no side taken, the front's message is the one that shows.
        TestSupport.tap(auth.findViewById(R.id.btn_next));
        assertEquals(auth.getString(R.string.please_take_a_front_picture), ShadowToast.getTextOfLatestToast());
        // The back is taken before the front here, so the order of taking does not matter for the
        // upload.
        scan(auth, R.id.iv_back, 1);
        scan(auth, R.id.iv_front, 0);
        TestSupport.tap(auth.findViewById(R.id.btn_next));
        // The server's refusal arrives asynchronously and shows as a toast.
        TestSupport.until(() -> "token无效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen after the licence check passed: its content shows. */
    static IDCardAuthActivity open(String token) {
        // Camera access is granted up front, so taps go straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IDCardAuthActivity auth = Robolectric.buildActivity(IDCardAuthActivity.class,
                new Intent().putExtra("token", token)).setup().get();
        // the refusal arrives first; its tip closes after 1.5 s
        TestSupport.until(() -> auth.getString(R.string.network_fail_to_check_network).equals(TestSupport.tip()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Calls the success callback directly, since the licence check above ended in the
        // network-failure tip.
        auth.onAuthStateSuccess();
        return auth;
    }

    /** Taps the side's picture and hands the screen the scan stand-in's answer. */
    private static void scan(IDCardAuthActivity auth, int id, int side) {
        TestSupport.tap(auth.findViewById(id));
        answer(auth, id, side);
    }

    /** The scan stand-in opened for the side answers; its picture shows and the loading tip closes. */
    private static void answer(IDCardAuthActivity auth, int id, int side) {
        // The start tip must be showing when the scanner request is looked up, because the tap put
        // it there.
        assertEquals(auth.getString(R.string.start_service), TestSupport.tip());
        Intent request = shadowOf(auth).getNextStartedActivityForResult().intent;
        // Side 0 is used for iv_front and side 1 for iv_back by every caller here.
        assertEquals(side, request.getIntExtra("side", -1));
        // create() is enough, because the scanner activity has already set its result by then.
        Activity scanner = Robolectric.buildActivity(IDCardScanActivity.class, request).create().get();
        shadowOf(auth).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        ImageView preview = auth.findViewById(id);
        // The preview must hold the scanner's returned bitmap, which is 428 px wide.
        assertEquals(428, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
        assertNull(TestSupport.tip());
    }
}
