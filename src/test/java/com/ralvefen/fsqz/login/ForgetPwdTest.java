/*
 * Checks the forgotten-password screen against the local lender server in two ways: a full reset
 * with a real captcha and SMS code, and the order of the screen's input checks. The first test
 * reads the captcha answer for the screen's session and the phone's SMS code from the server. It
 * then resets the password, waits for the delayed close and tries logging in with both the new and
 * the old password. The second test opens the screen offline, so its picture loads on a tap. It
 * then walks a table of inputs in which each row fails only the next check.
 */
package com.ralvefen.fsqz.login;

import android.widget.TextView;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.ui.activity.login.ForgetPwdActivity;
import com.ralvefen.fsqz.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lender.LenderServer;

import static android.os.Looper.getMainLooper;
import static com.ralvefen.fsqz.login.Ui.session;
import static com.ralvefen.fsqz.TestSupport.tap;
import static com.ralvefen.fsqz.login.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Test
    public void resetWithCaptchaAndCodesChangesThePasswordAndCloses() throws Exception {
        String phone = "13700000021";
        // The phone must already be registered for the reset to apply. Its old password is later
        // checked to be refused.
        TestSupport.loggedIn(phone, "abc123");
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // Waits for the captcha picture, whose request sets the session read on the next lines.
        TestSupport.until(() -> ((android.widget.ImageView) activity.findViewById(R.id.iv_ver)).getDrawable() != null);
        TextView button = activity.findViewById(R.id.btn_verify);
        type(activity, R.id.et_phone, phone, R.id.et_pic_ver, LenderServer.captcha(session(activity)));
        tap(button);
        // The code button turns disabled once the server accepts the request.
        TestSupport.until(() -> !button.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // the voice code goes to a registered phone (type 2)
        Ui.tapSpan(activity, R.id.tv_receive_voice);
        TestSupport.until(() -> "语音验证码已发送，请注意接听".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.et_verify, LenderServer.smsCode(phone), R.id.et_password, "new123");
        tap(activity.findViewById(R.id.btn_register));
        TestSupport.until(() -> "密码重置成功".equals(TestSupport.tip()));
        // The success tip shows while the screen is still open; it closes only after a delay.
        assertFalse(activity.isFinishing());
        // Advancing the main looper by 1.5 s runs the delayed finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
        // Login answers code 200 for the MD5 of the new password and 400 for the old one.
        assertEquals(200, TestSupport.post("login", "phone", phone, "password", MD5Utils.md5Hex("new123")).get("code").getAsInt());
        assertEquals(400, TestSupport.post("login", "phone", phone, "password", MD5Utils.md5Hex("abc123")).get("code").getAsInt());
    }

    @Test
    public void checksRunInOrderAndWrongCodesShowTheServersError() throws Exception {
        String phone = "13700000022";
        TestSupport.loggedIn(phone, "abc123");
        ForgetPwdActivity activity = Ui.openOffline(ForgetPwdActivity.class);
        // Each row holds the phone, picture code, SMS code, password and expected tip, with one
        // more field filled than the row before. Together they show the order of the checks:
        // phone, picture code, SMS code, empty password, password form, then spaces. "a b c" and
        // the 11-character "abcde123456" fail the form check, while "abc 12" passes it and fails
        // only for its space.
        String[][] cases = {
                {"", "", "", "", activity.getString(R.string.toast_phone)},
                {phone, "", "", "", activity.getString(R.string.string_hint_ver_code)},
                {phone, "AB", "", "", activity.getString(R.string.hint_input_sms_ver_code)},
                {phone, "AB", "000000", "", activity.getString(R.string.string_hint_password)},
                {phone, "AB", "000000", "a b c", activity.getString(R.string.toast_pwd)},
                {phone, "AB", "000000", "abcde123456", activity.getString(R.string.toast_pwd)},
                {phone, "AB", "000000", "abc 12", activity.getString(R.string.pwd_has_space)}};
        for (String[] c : cases) {
            type(activity, R.id.et_phone, c[0], R.id.et_pic_ver, c[1], R.id.et_verify, c[2], R.id.et_password, c[3]);
            // tap answers the tip its click shows, so each row is checked without waiting. The
            // joined row is the failure message.
            assertEquals(String.join("/", c), c[4], tap(activity.findViewById(R.id.btn_register)));
        }
        // With every client check passed, the made-up SMS code reaches the server, which answers
        // with its wrong-code error.
        type(activity, R.id.et_password, "new123");
        tap(activity.findViewById(R.id.btn_register));
        TestSupport.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // picture codes hold no 0
        type(activity, R.id.et_pic_ver, "0000");
        tap(activity.findViewById(R.id.btn_verify));
        TestSupport.until(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused picture code leaves the code button enabled for another try.
        assertTrue(activity.findViewById(R.id.btn_verify).isEnabled());
        // A phone that is not registered makes the voice request fail with the server's
        // not-registered toast.
        type(activity, R.id.et_phone, "13700000023");
        Ui.tapSpan(activity, R.id.tv_receive_voice);
        TestSupport.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
