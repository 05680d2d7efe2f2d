/*
 * Lets the user edit the name and description of an App.net profile and start icon or banner
 * changes. onCreate binds the views, reads the access token, shows dialog 701 and runs
 * AppNetProfileLoader on a background thread. showProfile stores a user, fills the fields from it
 * and starts loading the banner. The update button shows the same dialog and runs
 * AppNetProfileSaver on another thread. Icon and banner changes open separate activities for
 * result, and only a returned icon is previewed here.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.support.StringUtils;

public class AppNetProfileEditActivity extends BaseActivity implements View.OnClickListener {

    EditText nameEdit;
    EditText descriptionEdit;
    TextView bannerView;

    /**
     * Read once from the AppNetAccessToken extra in onCreate and forwarded to the icon and banner
     * activities.
     */
    String  accessToken;
    /**
     * Last user passed to showProfile; null until then.
     */
    AppNetUser user;

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The keyboard stays hidden when the screen opens, even though the screen holds two edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.appnet_edit_profile);
        try {
            setTitle(R.string.sub_edit_profile);
            Button updateButton = (Button)findViewById(R.id.edit_update);
            updateButton.setOnClickListener(this);

            Button cancelButton = (Button)findViewById(R.id.edit_cancel);
            cancelButton.setOnClickListener(this);

            Button changeIcon = (Button)findViewById(R.id.button_change_icon);
            changeIcon.setOnClickListener(this);

            Button changeBanner = (Button)findViewById(R.id.button_change_banner);
            changeBanner.setOnClickListener(this);

            // showProfile writes to bannerView, nameEdit and descriptionEdit, so these must be
            // bound before it is called.
            bannerView =  (TextView)findViewById(R.id.banner_pict);

            nameEdit = (EditText)findViewById(R.id.edit_name);
            descriptionEdit = (EditText)findViewById(R.id.edit_description);

            // 引数を読み取り
            accessToken = getIntent().getStringExtra("AppNetAccessToken");
            // Dialog 701 is shown on the UI thread before AppNetProfileLoader starts with this
            // activity on its own thread.
            showDialog(701);
            final Runnable runnable = new AppNetProfileLoader(this);
            final Thread thread = new Thread(runnable);
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showProfile(AppNetUser user) {

        this.user = user;
        String name = "";
        // A missing name or description becomes an empty string; the description needs two checks
        // because both the object and its text may be null.
        if (user.name != null) {
            name = user.name;
        }
        // With a banner URL, LoadBitmapRunnable fetches the bitmap on its own thread; without one,
        // any earlier banner background is removed.
        if (user.getProfileBannerURL() != null) {
            String url = user.getProfileBannerURL();
            final Runnable runnable = new LoadBitmapRunnable(this, url);
            final Thread thread = new Thread(runnable);
            thread.start();
        } else {
            bannerView.setBackgroundDrawable(null);
        }
        String description = "";
        if (user.description != null && user.description.text != null) {
            description = user.description.text;
        }
        nameEdit.setText(name);
        descriptionEdit.setText(description);

        final ImageView img = (ImageView)findViewById(R.id.pict);
        img.setOnClickListener(this);

        // The avatar URL goes through StringUtils.convertUrl before loading; tapping the avatar
        // opens the same icon screen as the change button.
        ImageLoader.displayImage(this, StringUtils.convertUrl(user.getAvatarUrl()), img);
    }

    @Override
    public void onClick(View v) {

        final Intent intent;
        switch (v.getId()) {
            case R.id.pict:
            case R.id.button_change_icon:
                intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ChangeIconActivity");
                intent.putExtra("Type", "AppNet");
                intent.putExtra("AppNetAccessToken", accessToken);
                // Request code 1 is the icon and 2 the banner; onActivityResult reads only 1, so a
                // banner result is not previewed.
                startActivityForResult(intent, 1);
                break;
            case R.id.button_change_banner:
                intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ChangeBannerActivity");
                intent.putExtra("Type", "AppNet");
                intent.putExtra("AppNetAccessToken", accessToken);
                startActivityForResult(intent, 2);
                break;
            case R.id.edit_update:
                // Same dialog as while loading; AppNetProfileSaver gets this activity and runs on
                // its own thread.
                showDialog(701);
                final Runnable runnable = new AppNetProfileSaver(this);
                final Thread thread = new Thread(runnable);
                thread.start();
                break;

            case R.id.edit_cancel:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return;

        // only the icon result is shown here
        if (requestCode == 1) {
            if (data != null) {

                try {
                    // The icon activity returns the chosen image as a Uri in the URI extra. The
                    // bitmap decoded from it replaces the avatar in place, with no profile reload,
                    // and a missing or unreadable file is only printed.
                    final Uri uri = (Uri) data.getParcelableExtra("URI");
                    try {
                        final Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        ImageView img = (ImageView) findViewById(R.id.pict);
                        img.setImageBitmap(image);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
