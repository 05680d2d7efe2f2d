/*
 * Checks how store ownership of two products sets the account limit and the purchase flags, and
 * how the settings screen acts on them. Ownership is forced through BillingHelper.setOwnedForTest.
 * The first test restarts the launcher after every change, because the limit follows what the
 * store reports at each start. The @After method clears both products, so no test sees ownership
 * left over from another.
 */
package jp.velvitia.hamoooooon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import com.hamoooooon.android.pending.VendingActivity;
import com.hamoooooon.android.pending.billing.BillingHelper;
import jp.velvitia.hamoooooon.support.StringUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Purchases and the account limit: the launcher's purchase check, the limit on adding accounts, the purchase dialog. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    static { TestHost.startStandIns(); }

    /**
     * Product keys. The first test shows that owning THREE allows 3 accounts and owning INFINITY
     * allows Integer.MAX_VALUE.
     */
    private static final String THREE = "hamoooooon_account_three";
    private static final String INFINITY = "hamoooooon_user_infinity";

    @After
    public void unpaid() {
        BillingHelper.setOwnedForTest(THREE, false);
        BillingHelper.setOwnedForTest(INFINITY, false);
    }

    private static void startLauncher() {
        Robolectric.buildActivity(HamtterUserListActivity.class).setup();
        // Drains the main looper, so work the launcher queued while starting is done before the
        // caller reads the limit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAccountLimitFollowsWhatTheStoreReportsAtEachStart() {
        startLauncher();
        // With nothing owned, the limit is one account and nothing counts as purchased.
        assertEquals(1, StringUtils.getMaxAccountCount());
        assertFalse(StringUtils.isPurchased());

        BillingHelper.setOwnedForTest(THREE, true);
        startLauncher();
        assertEquals(3, StringUtils.getMaxAccountCount());
        assertTrue(StringUtils.isPurchased());
        // THREE counts as purchased but not as premium. In this test, premium appears only with
        // INFINITY.
        assertFalse(StringUtils.isPremium());

        BillingHelper.setOwnedForTest(THREE, false);
        BillingHelper.setOwnedForTest(INFINITY, true);
        startLauncher();
        assertEquals(Integer.MAX_VALUE, StringUtils.getMaxAccountCount());
        assertTrue(StringUtils.isPremium());

        // Dropping ownership and restarting brings the limit back to one, so the limit is
        // recomputed at each start rather than only ever raised.
        BillingHelper.setOwnedForTest(INFINITY, false);
        startLauncher();
        assertEquals(1, StringUtils.getMaxAccountCount());
    }

    @Test
    public void addingAnAccountPastTheLimitIsRefusedWithTheMessage() throws Exception {
        startLauncher();
        // With the limit at one, this signed-in account already fills it, so the add-account click
        // below must be refused.
        StartJobsTest.signIn("alice");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference regist = settings.findPreference("account_regist");
        regist.getOnPreferenceClickListener().onPreferenceClick(regist);
        shadowOf(Looper.getMainLooper()).idle();

        // A refusal means no activity was started, the account list still holds one entry, and a
        // dialog is showing.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(1, AppHelper.getAccounts(settings, true).size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePurchaseDialogLeadsToTheStore() {
        startLauncher();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference purchase = settings.findPreference("hamoooooon_purchase");
        purchase.getOnPreferenceClickListener().onPreferenceClick(purchase);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.hamoooooon_purchase_dialog_title), shadowOf(offer).getTitle().toString());
        // Accepting the offer opens a second dialog that lists the products. Item 0 is THREE, as
        // the KEY extra on the store intent shows.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog products = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(products).clickOnItem(0);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(VendingActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(THREE, store.getStringExtra("KEY"));
        // Opening the store activity alone does not mark anything as purchased.
        assertFalse(StringUtils.isPurchased());
    }
}
