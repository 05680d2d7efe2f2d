/*
 * Lets the user pick, crop and upload a new profile banner. onCreate reads the account type and
 * user from the intent. It then shows the current banner and name, or starts a background loader
 * for an App.net or unverified user. If no image was passed in and the activity is not being
 * restored, it opens the gallery picker. The picked image is previewed and offered for trimming,
 * cropped to 1200x600, and uploaded by a thread that the Change button chooses according to the
 * Uri scheme. The initialized flag and the crop output Uri survive activity recreation through the
 * saved state.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

/**
 * バナーの変更
 *
 */
public class ChangeBannerActivity extends BaseActivity implements View.OnClickListener {
	ImageView bannerView;
    ImageView bannerPreview;
    Button changeButton;
    TextView nameText;
    User user;
    Handler handler4=new BannerHandler(this);
    LoadingProgressDialog progressDialog;
    String type="";
    String appNetAccessToken=null;
    boolean initialized=false;
    /**
     * -1 means no account was given in the intent; isOwnAccount treats any negative value as the
     * current account.
     */
    int userId=-1;
    Uri imageUri;	
    AppNetUser appNetUser;
	CropImageHelper cropper;
	private Uri cropOutputUri;
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a recreated activity does not launch the image picker a second time.
		outState.putSerializable("init", initialized);
		// cropper is not restored after recreation, so the crop output file is kept as a Uri for
		// onActivityResult to fall back on.
		if (cropper!=null && cropper.cropOutputFile!=null) {
			outState.putParcelable("cropOutput", Uri.fromFile(cropper.cropOutputFile));
		}
	}
	
	twitter4j.Twitter createUpdater() {
		return AppHelper.getInstance2().getTwitter(ChangeBannerActivity.this, userId);
	}
	
	boolean isOwnAccount() {
		// For example, userId -1 gives true, and userId 2 gives true only while the current
		// account number is 2.
		return userId<0 || userId==AppHelper.getCurrentNumber(this);
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_banner);

        Intent intent=getIntent();
        userId=intent.getIntExtra("UserId", -1);
        bannerView=(ImageView)findViewById(R.id.pict);
        bannerPreview=(ImageView)findViewById(R.id.pict2);
        changeButton=(Button)findViewById(R.id.change);
        changeButton.setOnClickListener(this);
        nameText=(TextView)findViewById(R.id.body_text);
        findViewById(R.id.close).setOnClickListener(this);

        progressDialog=new LoadingProgressDialog(this);
        type=intent.getStringExtra("Type");
        // A missing Type is treated as a Twitter account.
        if (type==null) type="Tw";
        if (type.equals("AppNet")) {
        	appNetAccessToken=intent.getStringExtra("AppNetAccessToken");
        	new Thread(new BannerUserLoader(this)).start();
        } else {
	        user=(User)getIntent().getSerializableExtra("User");
	        if (user==null) {
	        	new Thread(new BannerVerifyTask(this)).start();
	        } else {
	        	if (user.getProfileBannerURL()!=null && user.getProfileBannerURL().length()>0) {
	        		ImageLoader.displayImage(this, user.getProfileBannerURL(), bannerView);
	        	}
	        	String desc=user.getName()+"(@"+user.getScreenName()+")";
	        	nameText.setText(desc);
	        }
        }

    	if (savedInstanceState!=null) {
    		cropOutputUri=(Uri)savedInstanceState.getParcelable("cropOutput");
    	}
    	imageUri=(Uri)getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
    	if (imageUri!=null) {
    		try {
				// The preview is loaded with 400 by 400 limits.
				Bitmap bitmap=StringUtils.loadScaledBitmap(this, imageUri, 400, 400);
	    		bannerPreview.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	} else if (savedInstanceState!=null && savedInstanceState.getBoolean("init")) {
			initialized=true;
		} else {
			initialized=true;
            Intent i=new Intent();
            i.setType("image/*");
            i.setAction("android.intent.action.PICK");
            startActivityForResult(i, 0);
		}
    }

    /// ビューのクリック
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change:
			try {
				if (imageUri!=null) {
					twitter4j.Twitter updater=createUpdater();
					// Only file and content Uris start an upload; any other scheme does nothing
					// and no progress dialog is shown.
					if ("file".equals(imageUri.getScheme())) {
						progressDialog.show();
						new Thread(new BannerUploadTask(this, updater)).start();
					} else if ("content".equals(imageUri.getScheme())) {
						progressDialog.show();
						new Thread(new BannerStreamUploadTask(this, updater)).start();
					}
				}
			} catch (Exception e) {
				AppHelper.showNotification(this, "fail updateProfileBanner", Toast.LENGTH_SHORT);
				e.printStackTrace();
				// Dismiss the dialog here so it does not stay open after the upload failed to
				// start.
				StringUtils.dismissSafely(getActivity(), progressDialog);
			}
			break;
		case R.id.close:
			finish();
			break;
		}
	}

    // トリミング処理
    @Override
    public void onImageTrimmed(Uri uri) {
        cropper = new CropImageHelper(this);
        // The crop is a 2:1 aspect ratio with a 1200 by 600 output.
        cropper.outputWidth = 1200;
        cropper.outputHeight = 600;
        cropper.aspectX = 2;
        cropper.aspectY = 1;
        cropper.startCrop(uri);
    }

    // からのアクティビティから復帰処理
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1234 is handled as the crop result and 0 as the gallery pick.
        if (requestCode==1234) {
        	if (resultCode!=RESULT_OK) {
        		return;
        	}
        	try {
	            // トリミング終了
	            imageUri=cropper!=null ? Uri.fromFile(cropper.cropOutputFile) : cropOutputUri;
	            try {
					Bitmap bitmap=StringUtils.loadScaledBitmap(this, imageUri, 400, 400);
		    		bannerPreview.setImageBitmap(bitmap);
				} catch (OutOfMemoryError e) {
					// OutOfMemoryError is an Error, so the general Exception catch below would not
					// catch it.
					try {System.gc();} catch (Throwable t) {}
					e.printStackTrace();
					AppHelper.showNotification(this, "OutOfMemory", Toast.LENGTH_SHORT);
				} catch (Exception e) {
					e.printStackTrace();
				}
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        } else if (requestCode == 0) {
        	try {
	           // 画像選択時
                  if (resultCode == RESULT_OK) {
                    imageUri = data.getData();
                    try {
						Bitmap bitmap=StringUtils.loadScaledBitmap(this, imageUri, 400, 400);
		    		    bannerPreview.setImageBitmap(bitmap);
					} catch (OutOfMemoryError e) {
						try {System.gc();} catch (Throwable t) {}
						e.printStackTrace();
						AppHelper.showNotification(this, "OutOfMemory", Toast.LENGTH_SHORT);
					}  catch (Exception e) {
						e.printStackTrace();
					}
                    // The trim dialog is offered even if the preview failed to load.
                    showTrimDialog(imageUri);
                  } else {
                	  // Cancelling the picker closes the screen, because there is nothing to
                	  // upload.
                	  finish();
                  }
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
        }
    }
}
