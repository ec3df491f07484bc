/*
 * Tests the register screen against the lender server. It covers the captcha refresh, the SMS
 * countdown and voice code, a full registration, and then the order of the input checks and the
 * agreement and login links. The captcha answer comes from LenderServer for the screen's current
 * session, which Ui.session reads by reflection. The countdown runs on the main looper, so its
 * seconds are advanced rather than waited out.
 */
package com.ralvefen.fsqz.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.app.ApiConstant;
import com.ralvefen.fsqz.ui.activity.AppWebViewActivity;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.activity.login.LoginActivity;
import com.ralvefen.fsqz.ui.activity.login.RegisterActivity;
import com.ralvefen.fsqz.ui.weight.VerifyCodeButton;
import com.ralvefen.fsqz.utils.RealmUtils;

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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * The phone that the first test registers.
     */
    private static final String PHONE = "13700000011";

    @Test
    public void registerWithCaptchaAndCodesStoresUserAndOpensMain() throws Exception {
        // another user is stored; registering replaces it
        TestSupport.loggedIn("13700000013", "abc123");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ImageView pic = activity.findViewById(R.id.iv_ver);
        TestSupport.until(() -> pic.getDrawable() != null);
        // Tapping the picture asks for a new captcha, and the new captcha must come with a new
        // session.
        String first = session(activity);
        Drawable shown = pic.getDrawable();
        tap(pic);
        // Compares by identity: a new drawable object means the picture has reloaded.
        TestSupport.until(() -> pic.getDrawable() != shown);
        assertNotEquals(first, session(activity));

        VerifyCodeButton button = activity.findViewById(R.id.btn_verify);
        TextView voice = activity.findViewById(R.id.tv_receive_voice);
        type(activity, R.id.et_phone, PHONE, R.id.et_pic_ver, LenderServer.captcha(session(activity)));
        tap(button);
        TestSupport.until(() -> !button.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The countdown starts at 60 s and hides the voice link while it runs.
        assertEquals("60秒后重新发送", button.getText().toString());
        assertEquals(View.INVISIBLE, voice.getVisibility());
        // After 1 s of looper time the label reads 59. After 60 more seconds the countdown has
        // ended, the button is enabled again and the voice link shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", button.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(View.VISIBLE, voice.getVisibility());

        // The voice link is tapped once the countdown has made it visible.
        Ui.tapSpan(activity, R.id.tv_receive_voice);
        TestSupport.until(() -> "语音验证码已发送，请注意接听".equals(ShadowToast.getTextOfLatestToast()));
        // a second SMS code under the new picture; its countdown starts again from 60
        TestSupport.until(() -> LenderServer.captcha(session(activity)) != null);
        // Types the answer to the picture shown now, not the one used for the first code.
        type(activity, R.id.et_pic_ver, LenderServer.captcha(session(activity)));
        tap(button);
        TestSupport.until(() -> !button.isEnabled());
        assertEquals("60秒后重新发送", button.getText().toString());

        // Registration uses the SMS code the server issued for this phone.
        type(activity, R.id.et_verify, LenderServer.smsCode(PHONE), R.id.et_password, "abc123");
        tap(activity.findViewById(R.id.btn_register));
        TestSupport.until(() -> "注册成功".equals(TestSupport.tip()));
        // The main screen starts 1.5 s after the success tip.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainCopyActivity.class.getName(), main.getComponent().getClassName());
        // The stored phone becomes the new one, replacing the user logged in at the start.
        TestSupport.until(() -> PHONE.equals(RealmUtils.getIntance(activity).getPhone()));
    }

    @Test
    public void checksRunInOrderAndWrongCodesShowTheServersError() {
        // The server is started here because this test does not use loggedIn, so it is running by
        // the time the screen is opened offline and its picture is loaded.
        TestSupport.startServer();
        RegisterActivity activity = Ui.openOffline(RegisterActivity.class);
        String phone = "13700000012";
        // Rows hold the phone, password, picture code, SMS code and expected tip. On this screen
        // the password checks come before the code checks, the reverse of the forgotten-password
        // screen. A 10-digit phone fails the phone check.
        String[][] cases = {
                {"1370000001", "", "", "", activity.getString(R.string.toast_phone)},
                {phone, "", "", "", activity.getString(R.string.string_hint_password)},
                {phone, "a b c", "", "", activity.getString(R.string.toast_pwd)},
                {phone, "abcde123456", "", "", activity.getString(R.string.toast_pwd)},
                {phone, "abc 12", "", "", activity.getString(R.string.pwd_has_space)},
                {phone, "abc123", "", "", activity.getString(R.string.string_hint_ver_code)},
                {phone, "abc123", "AB", "", activity.getString(R.string.hint_input_sms_ver_code)}};
        for (String[] c : cases) {
            type(activity, R.id.et_phone, c[0], R.id.et_password, c[1], R.id.et_pic_ver, c[2], R.id.et_verify, c[3]);
            // The joined row is the failure message.
            assertEquals(String.join("/", c), c[4], tap(activity.findViewById(R.id.btn_register)));
        }
        type(activity, R.id.et_pic_ver, "");
        // The code button runs its own picture-code check and shows the same tip when the field is
        // empty.
        assertEquals(activity.getString(R.string.string_hint_ver_code), tap(activity.findViewById(R.id.btn_verify)));
        // picture codes hold no 0
        type(activity, R.id.et_pic_ver, "0000");
        tap(activity.findViewById(R.id.btn_verify));
        TestSupport.until(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The picture field still holds 0000, yet the register request reaches the server, which
        // refuses the SMS code.
        type(activity, R.id.et_verify, "000000");
        tap(activity.findViewById(R.id.btn_register));
        TestSupport.until(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The agreement link opens the web screen with the agreement page as its url extra.
        Ui.tapSpan(activity, R.id.tv_agreement);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiConstant.H5_REGISTER_AGREEMENT, web.getStringExtra("url"));
        // The login link opens the login screen and closes this one.
        Ui.tapSpan(activity, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
