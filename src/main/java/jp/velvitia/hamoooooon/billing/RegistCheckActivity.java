/*
 * Screen that sets up billing. onCreate builds a BillingService by hand, attaches this activity as
 * its context and checks at once whether billing is supported. If it is not, the screen closes and
 * sets the initial-purchase preference. A PurchaseObserver on a Handler for the creating thread is
 * registered with BillingManager in onCreate and onStart and unregistered in onStop. Selecting an
 * item fills selectedSku and selectedTitle from the static PRODUCTS table, and onDestroy releases
 * the helper and unbinds the service.
 */
package jp.velvitia.hamoooooon.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.hamoooooon.android.pending.billing.BillingHelper;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.PreferenceKey;
import jp.velvitia.hamoooooon.R;

public class RegistCheckActivity extends Activity
  implements View.OnClickListener, AdapterView.OnItemSelectedListener
{
  /**
   * Indexed directly by the selected item position in onItemSelected, so the list shown to the
   * user must follow this order of six entries.
   */
  private static final Product[] PRODUCTS;
  BillingHelper billingHelper;
  private Handler handler;
  private String pendingSku = null;
  private PurchaseObserver purchaseObserver;
  private BillingService service;
  private String selectedSku;
  private String selectedTitle;
  private Set<String> ownedSkus = new HashSet();

  static
  {
    Product[] arrayOfProduct = new Product[6];
    arrayOfProduct[0] = new Product("sword_001", R.string.two_handed_sword, ProductType.MANAGED);
    arrayOfProduct[1] = new Product("hamoooooon_user_infinity", R.string.hamoooooon_infinity_title, ProductType.MANAGED);
    arrayOfProduct[2] = new Product("android.test.purchased", R.string.android_test_purchased, ProductType.UNMANAGED);
    arrayOfProduct[3] = new Product("android.test.canceled", R.string.android_test_canceled, ProductType.UNMANAGED);
    arrayOfProduct[4] = new Product("android.test.refunded", R.string.android_test_refunded, ProductType.UNMANAGED);
    arrayOfProduct[5] = new Product("android.test.item_unavailable", R.string.android_test_item_unavailable, ProductType.UNMANAGED);
    PRODUCTS = arrayOfProduct;
  }

  /**
   * Builds a non-cancelable warning dialog. OK only dismisses it, while the negative button opens
   * the help URL with its locale placeholders filled in.
   */
  private Dialog createInfoDialog(int paramInt1, int paramInt2)
  {
    Uri localUri = Uri.parse(expandLocalePlaceholders(getString(R.string.help_url)));
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    localBuilder.setTitle(paramInt1).setIcon(android.R.drawable.stat_sys_warning).setMessage(paramInt2).setCancelable(false).setPositiveButton(android.R.string.ok, null).setNegativeButton(R.string.learn_more, new LearnMoreListener(this, localUri));
    return localBuilder.create();
  }

  /**
   * Replaces %lang% and %region% with the default locale's lowercase language and country. For
   * example, with a Japanese-Japan locale, help/%lang%-%region% becomes help/ja-jp. A string with
   * neither placeholder is returned unchanged.
   */
  private String expandLocalePlaceholders(String paramString)
  {
    if ((paramString.contains("%lang%")) || (paramString.contains("%region%")))
    {
      Locale localLocale = Locale.getDefault();
      paramString = paramString.replace("%lang%", localLocale.getLanguage().toLowerCase()).replace("%region%", localLocale.getCountry().toLowerCase());
    }
    return paramString;
  }

  boolean isSupported()
  {
    return false;
  }

  public void onClick(View paramView)
  {
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.regist_play_main);
    this.handler = new Handler();
    this.purchaseObserver = new PurchaseObserver(this, this.handler);
    // Constructed directly rather than started by the system, so attachContext must follow before
    // any call that needs a Context, such as binding.
    this.service = new BillingService();
    this.service.attachContext(this);
    this.billingHelper = new BillingHelper(this);
    BillingManager.register(this.purchaseObserver);
    // A false result from the synchronous check request ends the screen immediately, after setting
    // InitPurchase to true.
    if (!this.service.checkBillingSupported())
    {
      AppHelper.showNotification(this, "Market not supported", 1);
      PreferenceKey.InitPurchase.setBooleanValue(true);
      finish();
    }
  }

  /**
   * ID 2 shows the billing-not-supported message, and ID 1 falls through to the cannot-connect
   * message. Any other ID returns null, so no dialog is shown.
   */
  protected Dialog onCreateDialog(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return null;
    case 2:
      return createInfoDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
    case 1:
    }
    return createInfoDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // disconnect tolerates the service never having been bound.
    this.billingHelper.release();
    this.service.disconnect();
  }

  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    super.onRestoreInstanceState(paramBundle);
  }

  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
  }

  protected void onStart()
  {
    super.onStart();
    BillingManager.register(this.purchaseObserver);
  }

  protected void onStop()
  {
    super.onStop();
    // After the screen stops, the observer gets no purchase updates until onStart registers it
    // again.
    BillingManager.unregister(this.purchaseObserver);
  }

  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes PRODUCTS directly, so a position of 6 or more throws
    // ArrayIndexOutOfBoundsException.
    this.selectedTitle = getString(PRODUCTS[paramInt].titleId);
    this.selectedSku = PRODUCTS[paramInt].sku;
  }

  public void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }

  /**
   * isSupported always returns false, so this always sends a restore request.
   */
  final void restorePurchases()
  {
    if (!isSupported())
      this.service.restoreTransactions();
  }
}
