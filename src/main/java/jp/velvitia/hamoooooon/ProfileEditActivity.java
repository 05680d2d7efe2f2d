/*
 * Shows an editable form for a Twitter account's profile (name, URL, location, description, icon
 * and banner) and sends each change to another screen or a background task. onCreate wires the
 * buttons and inputs. It then fills them through bindUser from a User passed in the intent or from
 * the current user. When no User is available, it shows dialog 701 and starts a
 * VerifyCredentialsTask thread. userId comes from the "UserId" extra, defaults to -1, and is
 * passed to the icon and banner screens and to getUserInfo. Icon results return with request code
 * 1 and banner results with 2.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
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

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

public class ProfileEditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * -1 means no account number was passed; isOwnProfile treats any negative value as the current
	 * account.
	 */
	int userId = -1;
	User user;
	
	boolean isOwnProfile(){
		// True when no account number was given or when it equals the number AppHelper reports as
		// current.
		return userId < 0 || userId == AppHelper.getCurrentNumber(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the screen opens, even though the form is made of
		// text fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.edit_profile);
		try {
			setTitle(R.string.sub_edit_profile);
			Button b = (Button) findViewById(R.id.edit_update);
			b.setOnClickListener(this);
			b = (Button) findViewById(R.id.edit_cancel);
			b.setOnClickListener(this);
			b = (Button) findViewById(R.id.button_change_icon);
			b.setOnClickListener(this);
			b = (Button) findViewById(R.id.button_change_banner);
			b.setOnClickListener(this);
			b = (Button) findViewById(R.id.button_remove_banner);
			b.setOnClickListener(this);
			// bannerView must be assigned before bindUser runs, because bindUser either loads or
			// clears its background.
			bannerView = (TextView)findViewById(R.id.banner_pict);

			nameInput = (EditText) findViewById(R.id.edit_name);
			urlInput = (EditText) findViewById(R.id.edit_url);
			locationInput = (EditText) findViewById(R.id.edit_location);
			descriptionInput = (EditText) findViewById(R.id.edit_description);
			Intent i = getIntent();
            userId = i.getIntExtra("UserId", -1);
            // This local shadows the user field; the field itself is set only inside bindUser.
            User user = null;
            // A User extra or the current user is looked up only when no account number was
            // passed; with a number, user stays null and the credentials task runs instead.
            if (userId < 0) {
                Object userObject = i.getSerializableExtra("User");
                if (userObject != null) {
                	user = (User) userObject;
                }
                else {
                    user = AppHelper.getInstance2().getCurrentUser();
                }
            }
            if (user != null) {
            	bindUser(user);
    		}
    		else{
    			// Shows dialog 701 while the credentials are fetched on a separate thread.
    			showDialog(701);
    			Thread t = new Thread(new VerifyCredentialsTask(this));
    			t.start();
    		}
		} catch (Exception e) {
			// Any failure during setup, such as a missing view, is only logged and leaves the
			// screen partly wired.
			e.printStackTrace();
		}
	}
	
	twitter4j.Twitter getUserInfo(){
		// Returns the Twitter client AppHelper holds for userId, which may still be -1.
		return AppHelper.getInstance2().getTwitter(this, userId);
		
	}

	EditText nameInput;
	EditText urlInput;
	EditText locationInput;
	EditText descriptionInput;
	TextView bannerView;
	
	/**
	 * Stores the user and copies its fields into the inputs, using an empty string for each null
	 * field so setText never receives null.
	 */
	void bindUser(User user){
		this.user = user;
		String name = "";
		if (user.getName() != null) {
			name = user.getName();
		}
                
		// A banner URL starts a LoadBitmapTask thread for it; without one, the banner background
		// is cleared.
		if(user.getProfileBannerURL() != null){
			String banner = user.getProfileBannerURL();
			Thread t = new Thread(new LoadBitmapTask(this, banner));
			t.start();
		}
		else{
			bannerView.setBackgroundDrawable(null);
		}
	
		String url = "";
		if (user.getURL() != null) {
			url = user.getURL().toString();
		}
		String location = "";
		if (user.getLocation() != null) {
			location = user.getLocation();
		}
		String description = "";
		if (user.getDescription() != null) {
			description = user.getDescription();
		}
		nameInput.setText(name);
		urlInput.setText(url);
		locationInput.setText(location);
		descriptionInput.setText(description);
		ImageView pict = (ImageView) findViewById(R.id.pict);
		// The icon image is clickable and leads to the same screen as the change-icon button.
		pict.setOnClickListener(this);

		// The profile image URL is passed through StringUtils.convertImageUrl before display.
		ImageLoader.displayImage(this, StringUtils.convertImageUrl(user.getProfileImageURL()),
				pict);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The button and the icon image fall through to the same code.
		case R.id.button_change_icon:
		case R.id.pict:
			Intent i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ChangeIconActivity");
			i.putExtra("UserId", userId);
			// Request code 1 identifies the icon result in onActivityResult.
			startActivityForResult(i, 1);
			break;
		case R.id.button_change_banner:
                        {
                        Intent bannerIntent = new Intent();
			bannerIntent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ChangeBannerActivity");
			// Passes the bound User, which is null if bindUser has not run yet, together with
			// userId, under request code 2.
			bannerIntent.putExtra("User", user);
			bannerIntent.putExtra("UserId", userId);
			startActivityForResult(bannerIntent, 2);
                        }
			break;
		case R.id.edit_update:
			// Shows dialog 701 and runs UpdateProfileTask on its own thread.
			showDialog(701);
			Thread t = new Thread(new UpdateProfileTask(this));
			t.start();

			break;

		case R.id.edit_cancel:
			finish();
			break;
		case R.id.button_remove_banner:
			showDeleteBannerDialog();
			break;
		}
	}

    /**
     * Asks for confirmation; OK goes to RemoveBannerDialogListener and NG to CancelDialogListener.
     */
    public void showDeleteBannerDialog(){
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(R.string.delete_banner_dialog_title);
        ad.setMessage(R.string.delete_banner_dialog_message);
        ad.setPositiveButton("OK", new RemoveBannerDialogListener(this));
        ad.setNegativeButton("NG", new CancelDialogListener(this));
        ad.create().show();
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
                try{
                    // A successful banner result (code 2) is accepted, but no action is taken
                    // here.
                    if(resultCode == RESULT_OK && requestCode == 2){
                    }
                    else if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
                            // The icon result carries the chosen image as a Uri under "URI"; it is
                            // decoded into a full Bitmap and shown in the pict view.
                            Uri u = data.getParcelableExtra("URI");
                            try {
                                    Bitmap b = MediaStore.Images.Media.getBitmap(getContentResolver(), u);
                                    ImageView pict = (ImageView) findViewById(R.id.pict);
                                    pict.setImageBitmap(b);
                            } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                            } catch (IOException e) {
                                    e.printStackTrace();
                            }
                            catch (OutOfMemoryError e) {
                                 // On running out of memory, it requests a garbage collection and
                                 // ignores anything that throws, then shows a notification and
                                 // closes the screen.
                                 try {
                                    System.gc();
                                 }
                                 catch (Throwable e2) {
                                   
                                 }  
                                 e.printStackTrace();
                                 AppHelper.showNotification(this, "OutOfMemoryError", 0);
                                 finish();
                            }
                        }
                }
                catch(Exception e){
                    // Any other exception here is only logged.
                    e.printStackTrace();
                }
	}

	
}
