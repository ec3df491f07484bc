/*
 * Runs the basic-info screen under Robolectric against the local server replacement, with the
 * device geocoder shadowed so that any location fix resolves to one province and city. The first
 * test fills every field, locates, picks a pay day and two pictures, and submits. It then reads
 * the record back through myinfo and reopens the screen to see it prefilled. The second test
 * covers GPS switched off, leaving the page early and refused location permissions. The third
 * steps through the submit checks, fixing each failing field before it tries the next one.
 */
package com.ralvefen.fsqz.auth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.ui.activity.auth.BasicInfoActivity;
import com.ralvefen.fsqz.ui.weight.LeftTxtEditView;
import com.ralvefen.fsqz.utils.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static com.ralvefen.fsqz.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs CityGeocoder for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BasicInfoActivityTest.CityGeocoder.class)
public class BasicInfoActivityTest {

    /** The device's geocoder: every fix lies in 广东省深圳市. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Ignores the coordinates and the limit, so locate() can wait for the same province plus
         * city text whatever fix it sends.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void prefillLocatePayDayPicturesSubmitAndMyinfoReturnsWhatWasSent() throws Exception {
        // Each test uses its own phone number so that the stored records stay apart. loggedIn
        // registers only when sendRegVerify answers code 200, and it logs in either way.
        String token = TestSupport.loggedIn("13500000001", "abc123456");
        BasicInfoActivity a = start(token, true);
        // The screen opens with a loading dialog while it fetches the saved info. The test waits
        // for that dialog to close before it feeds a fix or touches any field.
        assertEquals("加载中", message(ShadowDialog.getLatestDialog()).toString());
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        locate(a, LocationManager.GPS_PROVIDER);

        TestSupport.tap(a.findViewById(R.id.layout_fxr));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView days = sheet.findViewById(android.R.id.list);
        // The pay-day sheet offers 30 entries, with the last one reading "30". Clicking position
        // 14 must therefore put "15" into tv_fxr.
        assertEquals(30, days.getAdapter().getCount());
        assertEquals("30", days.getAdapter().getItem(29));
        shadowOf(days).performItemClick(14);
        assertEquals("15", ((TextView) a.findViewById(R.id.tv_fxr)).getText().toString());
        // Choosing a day also closes the sheet.
        assertFalse(sheet.isShowing());

        // The two picks use different colours, so the two uploaded PNGs differ and each can be
        // matched byte for byte against what the server later serves.
        byte[] zmfPicture = pick(a, R.id.iv_zmf, 0xff0000ff);
        byte[] fmPicture = pick(a, R.id.iv_fm_camera, 0xff00ff00);
        until(() -> ((ImageView) a.findViewById(R.id.iv_zmf)).getDrawable() != null);
        // fields and ids are parallel arrays. fields[i][1] is typed into ids[i], and fields[i][0]
        // is the myinfo key under which the same value must come back.
        String[][] fields = {{"address", "深圳市南山区科技园1号"}, {"wechat_id", "wx_zhang"}, {"name", "张三"},
                {"age", "30"}, {"company", "深圳科技有限公司"}, {"job", "工程师"}, {"zmf", "700"}, {"mon_income", "8000"}};
        int[] ids = {R.id.layout_address, R.id.layout_wx, R.id.layout_name, R.id.layout_age, R.id.layout_company,
                R.id.layout_position, R.id.layout_zmf, R.id.layout_ysr};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], fields[i][1]);
        }
        TestSupport.tap(a.findViewById(R.id.btn_confirm));
        // The submit result shows as a dialog message. After the success text appears, 1.5 s of
        // looper time pass, and by then the screen must be finishing.
        until(() -> a.getString(R.string.auth_success).contentEquals(message(ShadowDialog.getLatestDialog())));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(a.isFinishing());

        // The check reads the stored record from the server rather than from app state, so it
        // proves what was actually sent.
        JsonObject info = TestSupport.post("myinfo", "token", token).getAsJsonObject("data");
        // The city is the geocoder's admin area followed by its locality, with nothing in between.
        assertEquals("广东省深圳市", info.get("city").getAsString());
        assertEquals("15", info.get("payday").getAsString());
        // The stored picture URLs must serve exactly the PNG bytes that the picker returned.
        assertArrayEquals(zmfPicture, new URL(info.get("zhima").getAsString()).openStream().readAllBytes());
        assertArrayEquals(fmPicture, new URL(info.get("negative_img").getAsString()).openStream().readAllBytes());

        // Reopening with the same token must prefill every typed field, the pay day and both
        // pictures from the server.
        BasicInfoActivity again = start(token, true);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(fields[i][1], text(again, ids[i]));
            assertEquals(fields[i][1], info.get(fields[i][0]).getAsString());
        }
        assertEquals("15", ((TextView) again.findViewById(R.id.tv_fxr)).getText().toString());
        // Once the info has been saved, the name field comes back disabled.
        assertFalse(((LeftTxtEditView) again.findViewById(R.id.layout_name)).getTvRight().isEnabled());
        // The saved pictures load asynchronously into iv_zmf and iv_fm, so the test polls until
        // both have drawables.
        until(() -> ((ImageView) again.findViewById(R.id.iv_zmf)).getDrawable() != null
                && ((ImageView) again.findViewById(R.id.iv_fm)).getDrawable() != null);
    }

    @Test
    public void gpsOffOffersTheSettingsAndDeniedAsksNothingMore() {
        TestSupport.startServer();
        // With GPS disabled, the screen's first dialog asks for GPS to be turned on. Its positive
        // button then starts the system location settings.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BasicInfoActivity a = start(null, true);
        AlertDialog gps = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("为了获取定位服务，请先打开GPS", message(gps).toString());
        gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // A network-provider fix still fills in the city while GPS is off.
        locate(a, LocationManager.NETWORK_PROVIDER);
        // a page left before it has a city unregisters its listener
        int before = shadowOf(locationManager()).getRequestLocationUpdateListeners().size();
        // setup() runs create through resume, and destroy() follows at once, so this page never
        // receives a fix before it is left.
        Robolectric.buildActivity(BasicInfoActivity.class).setup().destroy();
        assertEquals(before, shadowOf(locationManager()).getRequestLocationUpdateListeners().size());

        // The revocation lasts for the rest of the test; start(null, false) does not grant the
        // permissions again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int listeners = shadowOf(locationManager()).getRequestLocationUpdateListeners().size();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The screen asks for permissions when it opens. The test answers that request itself with
        // two denials.
        BasicInfoActivity denied = start(null, false);
        ShadowActivity.PermissionsRequest asked = shadowOf(denied).getLastRequestedPermission();
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After the refusal, no new location listener is registered and exactly one more dialog is
        // shown.
        assertEquals(listeners, shadowOf(locationManager()).getRequestLocationUpdateListeners().size());
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void submitShowsTheFirstFailingCheck() throws Exception {
        String token = TestSupport.loggedIn("13500000002", "abc123456");
        // The zhima score bounds are read from these preferences. With 600 and 700, the values 599
        // and 701 fail while 600 and 700 pass.
        PreUtils.putString("MIN_ZHIMA_SORC", "600");
        PreUtils.putString("MAX_ZHIMA_SORC", "700");
        BasicInfoActivity a = start(token, true);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        int[] ids = {R.id.layout_address, R.id.layout_wx, R.id.layout_name, R.id.layout_age, R.id.layout_company,
                R.id.layout_position, R.id.layout_zmf, R.id.layout_ysr};
        // These values pass every field check, so each later check fails only on the field it
        // changes.
        String[] good = {"北京市朝阳区1号", "wx1", "张三", "18", "公司", "职员", "600", "100"};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], good[i]);
        }
        ((TextView) a.findViewById(R.id.tv_fxr)).setText("1");
        // Every field is valid but no fix has come yet, so the location check is the first to
        // fail.
        check(a, 0, null, "定位失败！请检测定位权限是否开启或等待定位成功");
        locate(a, LocationManager.NETWORK_PROVIDER);
        // Latin letters and a name with a space both fail the Chinese-name check.
        check(a, R.id.layout_name, "Zhang", "请输入中文姓名");
        check(a, R.id.layout_name, "张 三", "请输入中文姓名");
        // A dot between the characters passes, because the next failing check is about age.
        type(a, R.id.layout_name, "张.三");
        // Ages 17 and 101 are out of range, while 18 (from the good values) and 100 (typed further
        // down) pass. A unit suffix fails as a format error instead.
        check(a, R.id.layout_age, "17", "年龄暂时不符合我们的申请标准");
        check(a, R.id.layout_age, "101", "年龄暂时不符合我们的申请标准");
        check(a, R.id.layout_age, "18岁", "请输入正确的年龄格式");
        type(a, R.id.layout_age, "18");
        check(a, R.id.layout_zmf, "599", "芝麻分小于600!");
        check(a, R.id.layout_zmf, "701", "芝麻分最大700!");
        type(a, R.id.layout_zmf, "600");
        // The pay day is required, and 31 is rejected while 30 passes.
        check(a, R.id.tv_fxr, "", "请输入发薪日");
        check(a, R.id.tv_fxr, "31", "请输入正确的发薪日期");
        ((TextView) a.findViewById(R.id.tv_fxr)).setText("30");
        // A monthly income of 99 is too low, and a decimal value fails as a format error.
        check(a, R.id.layout_ysr, "99", "请输入正确的月收入");
        check(a, R.id.layout_ysr, "5000.5", "请输入正确的月收入格式");
        type(a, R.id.layout_ysr, "100");
        // Moves age and score to their upper bounds, so the picture checks run with these edge
        // values already accepted.
        type(a, R.id.layout_age, "100");
        type(a, R.id.layout_zmf, "700");
        // With all text valid, the zhima screenshot is checked before the negative screenshot.
        check(a, 0, null, "请上传芝麻分截图");
        // Picking through iv_zmf_camera supplies the zhima picture, so the next failing check is
        // the missing negative screenshot.
        pick(a, R.id.iv_zmf_camera, 0xffff0000);
        check(a, 0, null, "请上传支付宝负面截图");
    }

    /**
     * When allowed, this grants location, storage and camera permissions on the application. The
     * grants persist for later starts within the same test.
     */
    private static BasicInfoActivity start(String token, boolean allowed) {
        if (allowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
        // The token travels as the "token" extra; the second test passes null here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasicInfoActivity.class).putExtra("token", token);
        return Robolectric.buildActivity(BasicInfoActivity.class, intent).setup().get();
    }

    private static LocationManager locationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    /** A fix from the provider; layout_location then shows province + city. */
    private static void locate(Activity a, String provider) {
        // The coordinates do not matter, because CityGeocoder answers the same address for any
        // fix.
        Location fix = new Location(provider);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager()).simulateLocation(fix);
        // The fix is handled asynchronously, so the test polls until layout_location shows the
        // geocoded text.
        until(() -> "广东省深圳市".equals(text(a, R.id.layout_location)));
    }

    /** Taps the view, picks a one-colour PNG in the system picker and hands the picker's result back. */
    private static byte[] pick(Activity a, int viewId, int colour) {
        // The tap starts the picture selector for a result. The selector in turn starts an
        // ACTION_GET_CONTENT request, which the test answers with a registered PNG. The selector's
        // own result is then forwarded back to the screen.
        TestSupport.tap(a.findViewById(viewId));
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, open.intent).setup().get();
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ask.getAction());
        // An 8x8 single-colour PNG; the colour also goes into the content URI, so different picks
        // get different URIs.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + colour);
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(a).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A loading dialog shows while the picked picture is handled, and this waits until it
        // closes.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Returns the exact PNG bytes so that callers can compare them with what the server
        // serves.
        return png.toByteArray();
    }

    /** Puts the value into the field (id 0: none), taps submit and expects the toast. */
    private static void check(Activity a, int id, String value, String toast) {
        // tv_fxr is a plain TextView rather than a LeftTxtEditView, so its text is set directly.
        // An id of 0 leaves every field unchanged.
        if (id == R.id.tv_fxr) {
            ((TextView) a.findViewById(id)).setText(value);
        } else if (id != 0) {
            type(a, id, value);
        }
        // tap clears earlier toasts first, so the assertion sees only the toast raised by this
        // submit, or null if none was raised.
        TestSupport.tap(a.findViewById(R.id.btn_confirm));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void type(Activity a, int id, String value) {
        ((LeftTxtEditView) a.findViewById(id)).getTvRight().setText(value);
    }

    private static String text(Activity a, int id) {
        return ((LeftTxtEditView) a.findViewById(id)).getRightTxt();
    }

    /**
     * Reads the standard message view, which both the loading dialog and the result dialog use.
     */
    private static CharSequence message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }
}
