/*
 * Lets the user pick, crop and upload a new profile icon, following the same flow as the banner
 * screen but with a square 200x200 crop. onCreate resolves the account, shows the current user's
 * icon and name directly or through a background loader, and opens the gallery picker when no
 * image came with the intent. Picked and cropped images are previewed at full size. The Change
 * button starts an upload thread chosen by the Uri scheme. updateAccount stores a returned user
 * into the cache, the preferences and a config broadcast, and saveBitmapToCache writes a PNG to a
 * temporary path for intents.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.User;

/**
 * アイコン変更のアクティビティ
 *
 */
public class ChangeIconActivity extends BaseActivity implements View.OnClickListener {
	ImageView iconView;
    ImageView iconPreview;
    Button changeButton;
    TextView nameText;
    User user;
    /**
     * IconHandler is constructed with this activity.
     */
    Handler handler5 = new IconHandler(this);
    LoadingProgressDialog progressDialog;
    String type;
    boolean initialized=false;
    int userId = -1;
    Uri imageUri;
    AppNetUser appNetUser;
	CropImageHelper cropper;
	String accessToken;
	private Uri cropOutputUri;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("init", initialized);
		if (cropper!=null && cropper.cropOutputFile!=null) {
			outState.putParcelable("cropOutput", Uri.fromFile(cropper.cropOutputFile));
		}
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_icon);

        Intent intent=getIntent();

        type=intent.getStringExtra("Type");
        if (type==null) type="Tw";

        userId=intent.getIntExtra("UserId", -1);
        // A negative id is replaced by the current account number, so the updater and
        // updateAccount always get an explicit account.
        if (userId<0) {
    		userId=AppHelper.getCurrentNumber(this);
        }

        accessToken=intent.getStringExtra("AppNetAccessToken");

        iconView=(ImageView)findViewById(R.id.pict);
        iconPreview=(ImageView)findViewById(R.id.pict2);
        changeButton=(Button)findViewById(R.id.change);
        changeButton.setOnClickListener(this);
        nameText=(TextView)findViewById(R.id.body_text);
        findViewById(R.id.close).setOnClickListener(this);

        progressDialog=new LoadingProgressDialog(this);
        if (type.equals("AppNet")) {
        	new Thread(new IconUserLoader(this)).start();
        } else {
	        // The original extra is checked here, because userId was already overwritten above;
	        // the cached current user is shown directly only when no account was given.
	        if (getIntent().getIntExtra("UserId", -1)<0 && AppHelper.getInstance2().getCurrentUser()!=null) {
	        	user=AppHelper.getInstance2().getCurrentUser();
				ImageLoader.displayImage(this, StringUtils.normalizeUrl(user.getProfileImageURL()), iconView);
				String desc=user.getName() + "(@" + user.getScreenName() + ")";
				nameText.setText(desc);
	        } else {
	        	new Thread(new UserInfoLoader(this)).start();
	        }
        }

        if (savedInstanceState!=null) {
        	cropOutputUri=(Uri)savedInstanceState.getParcelable("cropOutput");
        }
        imageUri=(Uri)getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri==null) {
        	// When there is no EXTRA_STREAM, an image Uri passed as the intent data is accepted
        	// too.
        	imageUri=getIntent().getData();
        }
        if (imageUri!=null) {
        	try {
				// Unlike the banner screen, the preview is decoded at full size without scaling.
				Bitmap bitmap=MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
				iconPreview.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        } else if (savedInstanceState!=null && savedInstanceState.getBoolean("init")) {
			// On recreation after the picker has already been launched, wait for its result
			// instead of opening it again.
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
					twitter4j.Twitter updater=AppHelper.getInstance2().getTwitter(this, userId);
					// Only file and content Uris start an upload; any other scheme is silently
					// ignored.
					if ("file".equals(imageUri.getScheme())) {
						progressDialog.show();
						new Thread(new ProfileImageUploader(this, updater)).start();
					} else if ("content".equals(imageUri.getScheme())) {
						progressDialog.show();
						new Thread(new ProfileImageUploadTask(this, updater)).start();
					}
				}
			} catch (Exception e) {
				AppHelper.showNotification(this, "fail updateProfileImage", Toast.LENGTH_SHORT);
				e.printStackTrace();
				// Dismiss the progress dialog so it does not stay open when the upload could not
				// be started.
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
        // Only the output size is set, 200 by 200; no aspect ratio is given here.
        cropper.outputWidth = 200;
        cropper.outputHeight = 200;
        cropper.startCrop(uri);
    }

    /**
     * アカウント更新
     */
    void updateAccount(User user, int userId) {
		// A null user is ignored. Otherwise the user is cached, made current, and its screen name,
		// icon URL, display name and Twitter id are saved under the userId slot before other parts
		// are told through the broadcast.
		if (user!=null) {
			String imageUrl=StringUtils.normalizeUrl(user.getProfileImageURL());
            AppHelper.getInstance2().cacheUser(user);
            AppHelper.getInstance2().setCurrentUser(user);

            AppHelper.saveUserName(this, user.getScreenName(), userId);
            AppHelper.saveUserImage(this, imageUrl, userId);
            AppHelper.saveUserDisplayName(this, user.getName(), userId);
            AppHelper.saveTwitterId(this, user.getId(), userId);
            HamoooooonApplication.getInstance().broadcastConfigChange(false, false, false, false, true);
		}
    }

    /**
     * ビットマップをIntent用のキャッシュファイルに保存する.
     */
    File saveBitmapToCache(Bitmap bitmap) {
        // mkdir creates only the last folder level; if the parent folder is missing, opening the
        // stream fails and null is returned.
        String path = AppHelper.getTmpImagePath2();
        File fp = new File(path);
        fp.getParentFile().mkdir();
        FileOutputStream outputStream = null;
        try {
        	outputStream = new FileOutputStream(path);
        	bitmap.compress(CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
        	e.printStackTrace();
        	AppHelper.showNotification(this, getString(R.string.fail_send_image), Toast.LENGTH_SHORT);
        	// A null return tells the caller that writing failed; the finally block still closes
        	// the stream.
        	fp=null;
        } finally {
        	try {
        		if (outputStream != null) {
        			outputStream.flush();
        		}
        		if (outputStream != null) {
        			outputStream.close();
        		}
        	} catch (Exception e) {
        	}
        }
        return fp;
    }

    // からのアクティビティから復帰処理
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1234) {
            // トリミング終了
        	if (resultCode == RESULT_OK && (cropper!=null || cropOutputUri!=null)) {
                imageUri = cropper!=null ? Uri.fromFile(cropper.cropOutputFile) : cropOutputUri;
                try {
					Bitmap bitmap=MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
					iconPreview.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        } else if (requestCode == 0) {
            // 画像選択時
            if (resultCode == RESULT_OK) {
            	try {
                    imageUri = data.getData();
                    try {
						Bitmap bitmap=MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
						iconPreview.setImageBitmap(bitmap);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
                    showTrimDialog(imageUri);
            	} catch (Exception e) {
            		e.printStackTrace();
            	} catch (OutOfMemoryError e) {
            		try {System.gc();} catch (Throwable t) {}
            		e.printStackTrace();
            		finish();	
				}
            } else {
            	// Cancelling the picker closes the screen, because no image was chosen.
            	finish();
            }
        }
    }
}
