/*
 * Covers the guide, the main screen with its two tabs, the web screen and the book search, and
 * holds static helpers that other test classes import. main() starts the server before building
 * the main screen. started() idles the main looper before reading the next started activity, so
 * starts posted by a click are seen. The class itself implements BookView, so the book presenter
 * reports into mBooks. Each successful list adds its titles followed by a "|" marker, and each
 * failure adds "error".
 */
package com.ralvefen.fsqz.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.api.BookService;
import com.ralvefen.fsqz.model.entity.UserInfo;
import com.ralvefen.fsqz.ui.activity.AppWebViewActivity;
import com.ralvefen.fsqz.ui.activity.GuideActivity;
import com.ralvefen.fsqz.ui.activity.MainCopyActivity;
import com.ralvefen.fsqz.ui.presenter.BookPresenter;
import com.ralvefen.fsqz.ui.view.BookView;
import com.ralvefen.fsqz.utils.PreUtils;
import com.ralvefen.fsqz.utils.RealmUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static com.ralvefen.fsqz.TestSupport.until;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The guide, the main screen, the web page and the book search; the helpers that the tests share. */
@RunWith(RobolectricTestRunner.class)
public class MainTest implements BookView {

    /**
     * Log of what the presenter hands to this view, in call order. The search test waits on its
     * size and checks its full text.
     */
    private final List<Object> mBooks = new ArrayList<>();

    static MainCopyActivity main() {
        TestSupport.startServer();
        return Robolectric.buildActivity(MainCopyActivity.class).setup().get();
    }

    /**
     * Answers the adapter's item at the position. The tests read its view only after the pager has
     * shown that page.
     */
    static Fragment fragment(MainCopyActivity main, int position) {
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getItem(position);
    }

    /** Drops the stored user, then logs the phone in; answers its token. */
    static String loginAs(String phone) throws Exception {
        // The delete runs asynchronously, so the next line polls until the stored token is gone
        // before logging in again.
        Realm.getDefaultInstance().executeTransactionAsync(realm -> realm.delete(UserInfo.class), Throwable::printStackTrace);
        until(() -> RealmUtils.getIntance(null).getToken() == null);
        return TestSupport.loggedIn(phone, "abc123");
    }

    /** Reloads the page and waits for its answer: the content shows again once loading ends. */
    static void reload(Runnable reload, View page) {
        reload.run();
        until(() -> page.findViewById(R.id.root_view).getVisibility() == View.VISIBLE);
    }

    static Intent started(Activity activity) {
        // Idles the looper first so that a start posted by a click is recorded.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the view and checks that the web page of the URL opened. */
    static void opens(Activity activity, View view, String url) {
        view.performClick();
        Intent intent = started(activity);
        // Class name and url are joined so that a single assert reports both when it fails.
        assertEquals(AppWebViewActivity.class.getName() + url, intent.getComponent().getClassName() + intent.getStringExtra("url"));
    }

    static void confirm(String message) {
        // Checks the message of the latest dialog, then confirms it with its positive button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Builds a web screen for the url. It is used either as a second live activity or to check
     * what the screen loads.
     */
    private static AppWebViewActivity web(String url) {
        return Robolectric.buildActivity(AppWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    @Test
    public void tabsAndPagesFollowEachOtherAndASelectedPageReloads() throws Exception {
        MainCopyActivity main = main();
        ViewPager pager = main.findViewById(R.id.pager);
        TextView home = (TextView) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        TextView mine = (TextView) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1);
        // The tab row holds the home tab first and the mine tab second.
        assertEquals("首页|我的", home.getText() + "|" + mine.getText());
        // logged in after both pages first loaded: only a reload shows the user
        TestSupport.loggedIn("13600000301", "abc123");
        // A tab click moves the pager to that page and gives the tab its pressed icon.
        mine.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.icon_user_press, shadowOf(mine.getCompoundDrawables()[1]).getCreatedFromResId());
        TextView name = fragment(main, 1).getView().findViewById(R.id.tv_name);
        // The name shows with its middle digits masked, as in 136****0301. It appears only once
        // the selected page has reloaded.
        until(() -> name.getText().toString().equals("136****0301"));
        pager.setCurrentItem(0);
        assertEquals(R.mipmap.icon_home_press, shadowOf(home.getCompoundDrawables()[1]).getCreatedFromResId());
        TextView assess = fragment(main, 0).getView().findViewById(R.id.btn_assess);
        // Selecting home reloads that page too, and its assess button then gets its loaded text.
        until(() -> assess.getText().toString().equals("评估拿钱"));
    }

    @Test
    public void aSecondBackWithinTwoSecondsClosesEveryActivity() throws Exception {
        // A second activity is opened so the test can see that the exit closes every activity.
        AppWebViewActivity other = web("https://www.lender-m.example/");
        MainCopyActivity main = main();
        main.onBackPressed();
        assertEquals("再按一次，退出应用", ShadowToast.getTextOfLatestToast());
        // Waits 2.1 s of real time, so the next press falls outside the two-second window and only
        // shows the toast again.
        Thread.sleep(2100);
        main.onBackPressed();
        // Two toasts in total: the late press has started a new window.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A press within two seconds of the last one finishes both the main screen and the other
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing() && other.isFinishing());
    }

    @Test
    public void webPageShowsItsUrlAndTheBackArrowCloses() {
        AppWebViewActivity web = web("https://www.lender-m.example/h5_app_mm/#/my-order?token=t1");
        WebView view = web.findViewById(R.id.web_view);
        // The shadow records the last loaded URL, which is the url extra as given.
        assertEquals("https://www.lender-m.example/h5_app_mm/#/my-order?token=t1", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        web.findViewById(R.id.iv_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void guidePagesShowTheirImagesAndOnlyTheLastEntersMarkingTheGuideShown() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        // The expected background of each guide page, in page order.
        int[] images = {R.mipmap.img_guide1, R.mipmap.img_guide2, R.mipmap.img_guide3};
        assertEquals(3, pager.getAdapter().getCount());
        View page = null;
        for (int i = 0; i < 3; i++) {
            // Moves without animation and idles, so the page's fragment has a view to read.
            pager.setCurrentItem(i, false);
            shadowOf(getMainLooper()).idle();
            page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertEquals(images[i], shadowOf(page.getBackground()).getCreatedFromResId());
            // Only the last page shows the enter button.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, page.findViewById(R.id.btn_enter).getVisibility());
        }
        page.findViewById(R.id.btn_enter).performClick();
        // Entering stores the shown flag in preferences and closes the guide.
        assertTrue(PreUtils.getBoolean("isGuidePageShowed", false) && guide.isFinishing());
    }

    @Override
    public void onGetBookListSuccess(List<Map<String, Object>> books) {
        // Records each book's title, then a "|" marker that ends this list.
        books.forEach(book -> mBooks.add(book.get("title")));
        mBooks.add("|");
    }

    @Override
    public void onError() {
        // A failed request is recorded as "error".
        mBooks.add("error");
    }

    @Test
    public void bookSearchHandsTheServersListOrAnErrorToTheView() {
        TestSupport.startServer();
        new BookPresenter(this).getSearchBookList("Java", null, 0, 10);
        // Waits for the marker of the first list.
        until(() -> mBooks.contains("|"));
        new BookPresenter(this).getSearchBookList(null, "小说", 1, 5);
        // Two titles and a marker, then one title and a marker, make 5 entries.
        until(() -> mBooks.size() == 5);
        // the same presenter against an address where no server listens
        new BookPresenter(this) {
            {
                // The instance initializer swaps the presenter's service field before the search
                // runs, so the presenter's own request path meets a failing connection.
                mBookService = new Retrofit.Builder().baseUrl("https://127.0.0.1:1/").addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(BookService.class);
            }
        }.getSearchBookList("Java", null, 0, 10);
        // The error is the sixth entry.
        until(() -> mBooks.size() == 6);
        // The full log checks the order: both lists in request order, then the error.
        assertEquals("[Java编程思想, 深入理解Java虚拟机, |, 三体, |, error]", mBooks.toString());
    }
}
