/*
 * Robolectric tests drive the main activity's two tabs, taking fragment 0 as home and fragment 1
 * as mine. They check what each tab shows for a logged-out user and for test phones with different
 * statuses, and which page or prompt each tap leads to. The static helpers from MainTest and
 * TestSupport start the activity, log in, reload a fragment, poll a condition with until and check
 * the result of a click.
 */
package com.ralvefen.fsqz.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.activity.login.LoginActivity;
import com.ralvefen.fsqz.ui.fragment.HomeFragment;
import com.ralvefen.fsqz.ui.fragment.MineFragment;
import com.ralvefen.fsqz.utils.MD5Utils;
import com.ralvefen.fsqz.utils.RealmUtils;
import com.ralvefen.fsqz.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.ralvefen.fsqz.app.ApiConstant.*;
import static com.ralvefen.fsqz.TestSupport.until;
import static com.ralvefen.fsqz.main.MainTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void homeShowsBannersAndDeviceLinesAndLoggedOutTapsAskForLogin() {
        MainCopyActivity main = main();
        View home = fragment(main, 0).getView();
        // The banner view's first child holds the banner pages, which arrive asynchronously, so
        // the next line polls until at least one is there.
        ViewGroup banners = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        until(() -> banners.getChildCount() > 0);
        // getLunbo answers the banners by sort; the first is the home page's
        opens(main, banners.getChildAt(0), H5_BASE_URL + "#/home");
        assertEquals("型号: " + Build.MODEL, ((TextView) home.findViewById(R.id.tv_model)).getText().toString());
        // The memory size comes from the host's total memory, so only the pattern of the four
        // possible sizes is checked, not one value.
        assertTrue(((TextView) home.findViewById(R.id.tv_memory)).getText().toString().matches("内存: (16|32|64|128)G"));
        View mine = fragment(main, 1).getView();
        // With no one logged in, each of these four views must ask for login with a confirmation
        // and then start LoginActivity.
        for (View view : new View[]{home.findViewById(R.id.btn_assess), mine.findViewById(R.id.layout_user),
                mine.findViewById(R.id.view_investment), mine.findViewById(R.id.iv_right)}) {
            view.performClick();
            confirm("请先登录");
            assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void homePanelAndItsButtonsFollowTheStatusAndAnInvalidTokenLogsOut() throws Exception {
        MainCopyActivity main = main();
        HomeFragment fragment = (HomeFragment) fragment(main, 0);
        View home = fragment.getView();
        View cancel = home.findViewById(R.id.btn_cancel);
        // phone (its first_status), the assess button's page (none: no buttons), the countdown
        String[][] cases = {{"13600000101", H5_VAL, null}, // 0, no days left
                {"13900000002", H5_WANT_XZ, "3天"}, {"13900000005", null, "5天"}, // 2; 0 counting down
                {"13900000001", H5_ORDER_PROGRESS, null}, {"13900000003", H5_WANT_MAIL, "7天"}, // 1; 3
                {"13900000004", H5_GOODS, null}, {"13900000009", H5_VAL, null}, {"13900000006", H5_VAL, null}}; // 4; 9; other
        for (String[] c : cases) {
            String token = loginAs(c[0]);
            reload(fragment::reloadData, home);
            if (c[2] != null) {
                assertEquals(c[2], ((TextView) home.findViewById(R.id.tv_day)).getText().toString());
            }
            // The goods text appears only in the H5_GOODS case; the == comparison works because
            // c[1] holds the same constant object.
            assertEquals(c[1] == H5_GOODS, ((TextView) home.findViewById(R.id.tv_max_recovery)).getText().toString().equals("您有代购商品"));
            assertEquals(c[1] == null ? View.GONE : View.VISIBLE, home.findViewById(R.id.layout_btn).getVisibility());
            if (c[1] != null) {
                opens(main, home.findViewById(R.id.btn_assess), String.format(c[1], token));
                // The cancel button shows only in the cases that have a countdown.
                assertEquals(c[2] == null ? View.GONE : View.VISIBLE, cancel.getVisibility());
            }
            if (c[1] != null && c[2] != null) {
                opens(main, cancel, String.format(H5_WANT_CANCEL, token));
            }
            // The bottom image opens the investment page with the token in every case, whatever
            // the status.
            opens(main, home.findViewById(R.id.iv_bottom), String.format(H5_MY_ATTRACT_INVESTMENT, token));
        }
        // a login elsewhere gives the user a new token, so the stored one is no longer valid
        TestSupport.post("login", "phone", cases[7][0], "password", MD5Utils.md5Hex("abc123"));
        fragment.reloadData();
        // The reload with the stale token must end with the stored token cleared, which is what
        // logging out means here.
        until(() -> RealmUtils.getIntance(null).getToken() == null);
    }

    @Test
    public void usedMemoryShareClimbsThroughTheSizes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The first line of /proc/meminfo is the total in kB; stripping every non-digit leaves
        // only that number.
        long totalKb = Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D+", ""));
        // used share (the half keeps the float sum off the edge), the size shown
        int[][] cases = {{15, 16}, {16, 16}, {17, 32}, {32, 32}, {33, 64}, {64, 64}, {65, 128}};
        for (int[] c : cases) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // availMem is in bytes, so the used share is c[0] + 0.5 percent of the total; for
            // example, 17 leaves 82.5% available, 17.5% used, and the expected size is 32G, while
            // 16 gives 16.5% used and 16G.
            info.availMem = (long) (totalKb * (99.5 - c[0]) / 100) * 1024;
            shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
            // The message c[0] + "%" names the failing case.
            assertEquals(c[0] + "%", c[1] + "G", StringUtils.getPercent(app));
        }
    }

    @Test
    public void mineShowsMaskedPhoneAndIntegrityAndItsRowsOpenTheirPages() throws Exception {
        String token = TestSupport.loggedIn("13600000201", "abc123");
        TestSupport.post("setUserInfo", "token", token, "name", "王五", "city", "北京");
        MainCopyActivity main = main();
        View mine = fragment(main, 1).getView();
        // The masked name keeps the first three and last four digits; waiting for it means the
        // profile has loaded before the progress bar is read.
        until(() -> ((TextView) mine.findViewById(R.id.tv_name)).getText().toString().equals("136****0201"));
        // two of the 22 fields that myinfo counts
        assertEquals(9, ((ProgressBar) mine.findViewById(R.id.tv_progress)).getProgress());
        int[] rows = {R.id.view_order, R.id.view_bank_card, R.id.view_platform_shop, R.id.view_help, R.id.iv_right};
        String[] pages = {H5_MY_ORDER, H5_MY_BANK, H5_MY_ATTRACT_INVESTMENT, H5_MY_HELP, H5_MY_SETTING};
        for (int i = 0; i < rows.length; i++) {
            opens(main, mine.findViewById(rows[i]), String.format(pages[i], token));
        }
        // While logged in, the investment row only shows a "coming soon" confirmation and starts
        // no activity.
        mine.findViewById(R.id.view_investment).performClick();
        confirm("敬请期待");
        assertNull(started(main));
    }

    @Test
    public void mineRowsFollowTheStatus() throws Exception {
        MainCopyActivity main = main();
        MineFragment fragment = (MineFragment) fragment(main, 1);
        View mine = fragment.getView();
        int[][] rows = {{R.id.view_dg, R.id.line_dg}, {R.id.view_rent, R.id.view_revoke, R.id.line_revoke},
                {R.id.view_order, R.id.view_bank_card, R.id.view_platform_shop, R.id.view_investment, R.id.view_help}};
        // phone (first_status, is_send), whether the dg row shows, whether the rent and revoke rows show
        String[] cases = {"13900000002 11", "13900000007 01", "13900000006 00", // 2, "1"; 4, "0"; other
                "13900000009 01", "13900000004 11", "13900000003 01"}; // 9; 4, "1"; 3
        for (String c : cases) {
            String token = loginAs(c.substring(0, 11));
            reload(fragment::reloadData, mine);
            // The third group of rows shows in every case.
            boolean[] shown = {c.charAt(12) == '1', c.charAt(13) == '1', true};
            for (int i = 0; i < rows.length; i++) {
                for (int id : rows[i]) {
                    assertEquals(shown[i] ? View.VISIBLE : View.GONE, mine.findViewById(id).getVisibility());
                }
            }
            // The three links are checked only where the dg row shows; in this table those are
            // also the cases where the rent and revoke rows show.
            if (shown[0]) {
                opens(main, mine.findViewById(R.id.view_dg), String.format(H5_GOODS, token));
                opens(main, mine.findViewById(R.id.view_rent), String.format(H5_WANT_XZ, token));
                opens(main, mine.findViewById(R.id.view_revoke), String.format(H5_WANT_CANCEL, token));
            }
        }
    }
}
