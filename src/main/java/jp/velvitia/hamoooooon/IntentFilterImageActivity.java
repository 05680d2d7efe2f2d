package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/**
 * Receives a picture shared from another app (EXTRA_STREAM or the intent data) and asks what to
 * do with it: post it through PhotoSend2Activity, or make it the icon of a Twitter account through
 * ChangeIconActivity. The incoming intent, extras included, is handed on. Without a picture, or
 * when the choice is cancelled, the screen closes.
 */
public class IntentFilterImageActivity extends BaseActivity implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri image = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (image == null) {
            image = getIntent().getData();
        }
        if (image == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.filter_image_title)
                .setPositiveButton(R.string.filter_image_post, new PhotoSendClickListener(this, getIntent()))
                .setNeutralButton(R.string.filter_image_change_icon, this)
                .setNegativeButton(R.string.cancel, this)
                .setOnCancelListener(this)
                .show();
    }

    /**
     * Lists the Twitter accounts; the chosen one gets the picture as its icon. With no account
     * yet, offers to look again.
     */
    void chooseTwitterUser() {
        List<Account> accounts = AppHelper.getAccounts(this, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setOnCancelListener(this);
        if (accounts == null || accounts.isEmpty()) {
            builder.setMessage(R.string.filter_image_no_account)
                    .setPositiveButton(R.string.filter_image_retry, new FilterRetryClickListener(this))
                    .setNegativeButton(R.string.cancel, this);
        } else {
            String[] names = new String[accounts.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = "@" + accounts.get(i).getScreenName();
            }
            builder.setTitle(R.string.filter_image_change_icon)
                    .setItems(names, new ChangeIconClickListener(this, accounts));
        }
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            chooseTwitterUser();
        } else {
            finish();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }
}
