/*
 * Runs the ID card auth and confirm screens while the licence check is refused, and checks the
 * state each one settles in. The loading and retry views of the auth screen are read as children 1
 * and 2 of the parent of its content root, so the test depends on that layout order. Both screens
 * are started with the same token, taken from a user who is logged in first.
 */
package com.ralvefen.fsqz.auth;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvefen.fsqz.R;
import com.ralvefen.fsqz.TestSupport;
import com.ralvefen.fsqz.ui.activity.auth.IDCardAuthActivity;
import com.ralvefen.fsqz.ui.activity.auth.IDCardConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The Megvii licence stand-in always refuses: each ID card screen stays in its refused state.
 */
@RunWith(RobolectricTestRunner.class)
public class IDCardLicenceTest {

    @Test
    public void refusedLicenceLeavesAuthOnRetryAndConfirmOnItsToast() throws Exception {
        String token = TestSupport.loggedIn("13400000001", "abc123");
        IDCardAuthActivity auth = Robolectric.buildActivity(IDCardAuthActivity.class,
                new Intent().putExtra("token", token)).create().get();
        // The state views are siblings of the content root, not inside it, so they are reached
        // through its parent.
        ViewGroup state = (ViewGroup) auth.findViewById(R.id.root_view).getParent();
        View loading = state.getChildAt(1), retry = state.getChildAt(2);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // until polls for this condition, which lets the refused check finish and turn the screen
        // to retry.
        TestSupport.until(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, auth.findViewById(R.id.root_view).getVisibility());
        assertEquals(auth.getString(R.string.network_fail_to_check_network), TestSupport.tip());
        // A retry tap must bring the loading view back before the refusal shows retry again.
        retry.performClick();
        assertEquals(View.VISIBLE, loading.getVisibility());
        TestSupport.until(() -> retry.getVisibility() == View.VISIBLE);

        // The card data comes from the confirm test's helper. setup() runs the whole lifecycle, so
        // the confirm button can be tapped at once.
        IDCardConfirmActivity confirm = Robolectric.buildActivity(IDCardConfirmActivity.class,
                new Intent().putExtra("IDCard_Data", IDCardConfirmTest.card(token, null)).putExtra("token", token))
                .setup().get();
        TestSupport.tap(confirm.findViewById(R.id.btn_confirm));
        assertEquals(confirm.getString(R.string.start_service), TestSupport.tip());
        TestSupport.until(() -> confirm.getString(R.string.network_fail_to_check_network)
                .equals(ShadowToast.getTextOfLatestToast()));
    }
}
