/*
 * Exercises the login screen: a successful login against the server, the order of its client-side
 * checks, its links, and the show/hide icon of the password field. A user is stored first, so the
 * login is seen to replace that user's token. The next started activity and the toasts are read
 * from Robolectric shadows. A wrong password must leave the screen open with nothing started.
 */
package com.ralvefen.fsqz.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.activity.login.ForgetPwdActivity;
import com.ralvefen.fsqz.ui.activity.login.LoginActivity;
import com.ralvefen.fsqz.ui.activity.login.RegisterActivity;
import com.ralvefen.fsqz.ui.weight.ShowOrHideEditText;
import com.ralvefen.fsqz.utils.RealmUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralvefen.fsqz.TestSupport.tap;
import static com.ralvefen.fsqz.login.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logInReplacesTheStoredUserAndOpensMain() throws Exception {
        // loggedIn answers the stored user's token, kept here to see it replaced.
        String old = TestSupport.loggedIn("13700000001", "abc123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_phone, "13700000001", R.id.et_password, "abc123");
        tap(activity.findViewById(R.id.btn_login));
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] next = new Intent[1];
        // Polls until the screen starts its next activity, which happens only after the server
        // answers the login.
        TestSupport.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainCopyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // the same user with the new token of this login
        TestSupport.until(() -> !old.equals(RealmUtils.getIntance(activity).getToken()));
        assertEquals("13700000001", RealmUtils.getIntance(activity).getPhone());
    }

    @Test
    public void checksRunInOrderAndAWrongPasswordStays() throws Exception {
        TestSupport.loggedIn("13700000002", "abc123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds a phone, a password and the expected tip. A phone starting with 2 fails
        // the phone check even though its password is also bad, so the phone is checked first. The
        // later rows fail the empty, form and space checks of the password in turn.
        String[][] cases = {
                {"", "", activity.getString(R.string.toast_phone)},
                {"23700000002", "abc 1234567", activity.getString(R.string.toast_phone)},
                {"13700000002", "", activity.getString(R.string.string_hint_password)},
                {"13700000002", "a b c", activity.getString(R.string.toast_pwd)},
                {"13700000002", "abcde123456", activity.getString(R.string.toast_pwd)},
                {"13700000002", "abc 12", activity.getString(R.string.pwd_has_space)}};
        for (String[] c : cases) {
            type(activity, R.id.et_phone, c[0], R.id.et_password, c[1]);
            // The row's phone/password pair is the failure message.
            assertEquals(c[0] + "/" + c[1], c[2], tap(activity.findViewById(R.id.btn_login)));
        }
        // abc124 passes every client check, so only the server refuses it.
        type(activity, R.id.et_password, "abc124");
        tap(activity.findViewById(R.id.btn_login));
        TestSupport.until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login no activity starts and the screen stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The register link is a clickable span in a text view; tapSpan runs the onClick of its
        // first span.
        Ui.tapSpan(activity, R.id.tv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The forget link is a plain clickable view, so a normal tap opens it.
        tap(activity.findViewById(R.id.tv_forget));
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordIconTogglesMaskedAndPlainText() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShowOrHideEditText pwd = activity.findViewById(R.id.et_password);
        // The field starts masked, with the hide icon as its right drawable, which is index 2 of
        // the compound drawables.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.mipmap.ic_gray_hide, shadowOf(pwd.getCompoundDrawables()[2]).getCreatedFromResId());
        // One pixel inside the right padding edge lands on the icon. A single ACTION_UP there is
        // enough to toggle the mask.
        float x = pwd.getWidth() - pwd.getPaddingRight() - 1;
        pwd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, pwd.getHeight() / 2f, 0));
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(R.mipmap.ic_gray_show, shadowOf(pwd.getCompoundDrawables()[2]).getCreatedFromResId());
        // A second release at the same point masks the text again.
        pwd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, pwd.getHeight() / 2f, 0));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // a tap on the text itself leaves it masked
        pwd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, pwd.getHeight() / 2f, 0));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
