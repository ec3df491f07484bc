package com.ralvefen.fsqz.login;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the login-area tests do on a screen: type, tap, tap a link span, read the captcha session.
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

    /** Taps the view and answers the toast that the tap showed at once, or null. */
    static String tap(View view) {
        ShadowToast.reset();
        view.performClick();
        // lets ButterKnife's debounce take the next tap
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the link span of the text view. */
    static void tapSpan(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The message of the tip dialog that shows, or null. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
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
