package com.ralvefen.fsqz;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvefen.fsqz.model.entity.UserInfo;
import com.ralvefen.fsqz.utils.MD5Utils;
import com.ralvefen.fsqz.utils.RealmUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.realm.Realm;
import lender.LenderServer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the server replacement, waiting for its answers, and a logged-in user.
 */
public final class TestSupport {

    public static final String SERVER = "https://api.lender-m.example/v2/";

    private TestSupport() {
    }

    /**
     * Also turns ButterKnife's click debounce back on: its static flag is set again by a task
     * posted to the main looper, which a test that ends right after a click never runs, and the
     * flag would then swallow every click of the later tests in this sandbox.
     */
    public static void startServer() {
        LenderServer.ensureStarted();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, letting real time pass for the server's answers, until done holds.
     */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the view and answers the toast that the tap showed at once, or null; the idle lets
     * ButterKnife's debounce take the next tap.
     */
    public static String tap(View view) {
        ShadowToast.reset();
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The message of the tip dialog that shows, or null.
     */
    public static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Posts a form to the server replacement and answers its JSON.
     */
    public static JsonObject post(String call, String... nameValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        Request request = new Request.Builder().url(SERVER + call).post(form.build()).build();
        return new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), JsonObject.class);
    }

    /**
     * Registers the phone on the server (when it is new), logs in and stores the user as the app
     * does, so that the screens see a logged-in user. Answers the token.
     */
    public static String loggedIn(String phone, String pwd) throws Exception {
        startServer();
        String ss = "s" + phone;
        new OkHttpClient().newCall(new Request.Builder().url(SERVER + "pic?ss=" + ss).build()).execute().close();
        if (post("sendRegVerify", "phone", phone, "verify_img", LenderServer.captcha(ss), "ss", ss)
                .get("code").getAsInt() == 200) {
            post("register", "phone", phone, "password", MD5Utils.md5Hex(pwd), "verify", LenderServer.smsCode(phone));
        }
        UserInfo user = new Gson().fromJson(post("login", "phone", phone, "password", MD5Utils.md5Hex(pwd))
                .get("data"), UserInfo.class);
        Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(user), Throwable::printStackTrace);
        until(() -> user.getToken().equals(RealmUtils.getIntance(null).getToken()));
        return user.getToken();
    }
}
