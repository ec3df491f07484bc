package com.ralvefen.fsqz.login;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * What the login-area tests do on a screen: type, tap a link span, read the captcha session.
 */
final class Ui {

    private Ui() {
    }

    /** Types each (id, text) pair into its field. */
    static void type(Activity activity, Object... idTexts) {
        for (int i = 0; i < idTexts.length; i += 2) {
            ((TextView) activity.findViewById((Integer) idTexts[i])).setText((String) idTexts[i + 1]);
        }
    }

    /** Taps the link span of the text view. */
    static void tapSpan(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** Opens the screen while the server is offline: its picture fails once with a net error, and a tap on it loads it. */
    static <T extends Activity> T openOffline(Class<T> screen) {
        System.setProperty("lender.offline", "true");
        T activity;
        try {
            activity = Robolectric.buildActivity(screen).setup().get();
            TestSupport.until(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.clearProperty("lender.offline");
        }
        ImageView pic = activity.findViewById(R.id.iv_ver);
        TestSupport.tap(pic);
        TestSupport.until(() -> pic.getDrawable() != null);
        return activity;
    }

    /** The captcha session of the screen's last picture request. */
    static String session(Activity activity) {
        try {
            java.lang.reflect.Field field = activity.getClass().getDeclaredField("mSession");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
