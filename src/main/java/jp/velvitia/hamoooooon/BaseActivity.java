/*
 * Base activity that the app's screens extend, sharing lifecycle handling, numbered dialogs,
 * background-task launching and image helpers. onCreate builds the Handler used by focusEditText
 * and registers a local receiver for the APP_FINISH action, which sendAppFinishBroadcast fires and
 * onDestroy unregisters. onStart applies the orientation and list-padding preferences. onResume
 * and onPause cancel or schedule the application's shutdown. Progress dialogs are shown by id
 * through showDialog before worker threads start, and getExifOrientation yields the orientation
 * value that getRotationMatrix turns into a rotation.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.exif.ExifIFD0Directory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.billing.exception.BillingException;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyEntry;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.ImageFileInfo;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * The empty public and protected hooks (onPreload, onImageTrimmed, onDataChanged, onRefresh,
 * onUpdate, onTaskResult) do nothing here and exist for subclasses to override.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Created in onCreate, so calling focusEditText before onCreate has run would throw a
	 * NullPointerException.
	 */
	private Handler handler;
	/**
	 * The same instance must be passed to unregisterReceiver in onDestroy, so it is kept in a
	 * field rather than a local.
	 */
	BroadcastReceiver receiver;
	/**
	 * Ids for showDialog that onCreateDialog resolves; 700 has no case there and goes to the
	 * superclass, while 703 to 707 are matched as bare literals.
	 */
	protected final int DIALOG_LOAD_PROGRESS = 700;
    protected final int DIALOG_PROGRESS = 701;
    protected final int DIALOG_WAIT = 702;

	public void onPreload() {
	}

	public BaseActivity() {
		super();
	}
	
    /**
     * EXIF orientation tag values; getExifOrientation maps media-store degrees 90, 180 and 270
     * onto 6, 3 and 8.
     */
    public final int ORIENTATION_ROTATE_90 = 6;
    public final int ORIENTATION_ROTATE_180 = 3;
    public final int ORIENTATION_ROTATE_270 = 8;
    public final int ORIENTATION_FLIP_HORIZONTAL = 2;
    public final int ORIENTATION_FLIP_VERTICAL = 4;
    public final int ORIENTATION_TRANSVERSE = 7;
    public final int ORIENTATION_TRANSPOSE = 5;

    /**
     * Only the values 3, 6 and 8 add a rotation (180, 90 and -90 degrees); every other value,
     * including -1 from a failed read, returns the identity matrix. For example, 6 gives a matrix
     * rotated by 90.
     */
    public Matrix getRotationMatrix(int orientation) {
        Matrix matrix = new Matrix();

        switch (orientation) {
            case 1:
                break;
            case 2: 
                break;// left right reversed mirror

            case 3:
                matrix.postRotate(180);
                break;
            case 6:
                matrix.postRotate(90);
                break;
            case 8:
                matrix.postRotate(-90);
                break;
            case 5:
                break;
            case 4: 
                break;//upside down mirror
            case 7:
                break;// flipped about top-right <--bottom-left mirror
        }

       return matrix;
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exceptions thrown by the superclass are logged and the key is reported as not handled by
        // returning false.
        try {
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Labels and values are parallel lists, so the item at index i of the dialog maps to value i
     * ("NOTRIM" or "TRIMIMAGE"), which the listener reads together with the uri.
     */
    public void showTrimDialog(Uri uri) {
      //メニューを表示
        ArrayList<String> labelList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();
        
        labelList.add(getString(R.string.no_trim_image));
        valueList.add("NOTRIM");
        labelList.add(getString(R.string.triming_image));
        valueList.add("TRIMIMAGE");
        if (labelList.size() > 0) {
            String[] items = labelList.toArray(new String[0]);
            new AlertDialog.Builder(this)
            .setItems(items, new ImageMenuListener(this,
            		valueList, uri)).show();
        }
    }
    
    public void onImageTrimmed(Uri uri) {
    }
    
    public void showTextInputDialog() {
        // Opens the template dialog with empty text, then focuses its field and shows the keyboard
        // after 300 ms without setting a selection.
        EditText editText = AppHelper.showPostTemplateDialog(this, "", new PostTemplateSaveListener(this));
        focusEditText(editText, 300, false, null);

    }
    

    /**
     * Focus is requested at once, but the keyboard task is posted to the handler and runs on the
     * thread that created it (the one running onCreate) after delay milliseconds.
     */
    public void focusEditText(EditText editText, long delay, boolean setSelection, Integer selectionStart) {
        editText.requestFocus();
        handler.postDelayed(new ShowKeyboardTask(this, editText, selectionStart, setSelection), delay);
    }
    
    public ListView getTimelineListView() {
    	// Returns null on screens whose layout has no timeline_tl view; onStart checks for this
    	// before applying padding.
    	return (ListView)findViewById(R.id.timeline_tl);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        try {
	        // "PORTRAIT" or "LANDSCAPE" locks the orientation. Any other value, including null,
	        // resets to unspecified only if this instance locked it before, so an orientation set
	        // by other means is not cleared.
	        String mode = HamoooooonApplication.getInstance().getPrefString(PreferenceKey.SetRequestedOrientation);
	        if ("PORTRAIT".equals(mode)) {
	        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        	orientationLocked = true;
	        } else if ("LANDSCAPE".equals(mode)) {
	        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        	orientationLocked = true;
	        } else {
	        	if (orientationLocked) {
	        		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	        	}
	        	orientationLocked = false;
	        }
	        ListView list = getTimelineListView();
	        if (list != null) {
	        	AppConfig dm = HamoooooonApplication.getInstance().getDataManager();
	        	if (dm != null) {
	    	        // Both values are parsed as integers, so a null or non-numeric preference
	    	        // throws and the outer catch skips the padding step. For example, "8" and "8"
	    	        // on a list with padding 0 calls setPadding(8, 0, 8, 0); top and bottom
	    	        // padding are set to 0, and a negative value on either side leaves the list
	    	        // untouched.
	    	        String lpad = dm.getPrefString(PreferenceKey.LIST_PADDING_LEFT);
	    	        String rpad = dm.getPrefString(PreferenceKey.LIST_PADDING_RIGHT);
	        	    int lleft = Integer.parseInt(lpad);
	        	    int rright = Integer.parseInt(rpad);
	        	    if (lleft >= 0 && rright >= 0) {
		        	    int left = list.getPaddingLeft();
		        	    int right = list.getPaddingRight();
	        	    	if (left != lleft || rright != right) {
	        	    		list.setPadding(lleft, 0, rright, 0);
	        	    	}
	        	    }
	        	}
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Cancels the shutdown that onPause asked the application to schedule, so moving
            // between screens does not end the app.
            HamoooooonApplication.getInstance().cancelShutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        try {
            HamoooooonApplication.getInstance().scheduleShutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    public Activity getActivity() {
        return this;
    }
    
	/**
	 * Falls back to AppHelper.getCurrentNumber both when there is no intent and when the intent
	 * lacks an int "UserId" extra.
	 */
	public int getUserIdFromIntent() {
	    Intent intent = getIntent();
	    if (intent != null) {
		    return intent.getIntExtra("UserId", AppHelper.getCurrentNumber(this));
	    }
	    return AppHelper.getCurrentNumber(this);
	
	}
	
	public void openInstagramUserFeed(String userId, String name) {
        // Targets the list activity by explicit class name; "Type" tells it which feed to show,
        // and the user id is passed as a String.
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
        intent.putExtra("Type", "instagram_user_recent");
        intent.putExtra("UserId", userId);
        intent.putExtra("UserName", name);
		startActivity(intent);
	}
	
	protected void onDataChanged(Object arg) {
		
	}

	protected void onRefresh() {}

	/**
	 * Used by onCreateDialog for id 706. Managed dialogs are built once per id and reused by later
	 * showDialog calls.
	 */
	Dialog createMovePocketDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
	    builder.setTitle(R.string.move_pocket_title);
	    builder.setMessage(R.string.move_pocket_message);
	    builder.setPositiveButton(
	            R.string.move_pocket_positive, new MovePocketClickListener(this));
	    builder.setNegativeButton(
	            R.string.move_pocket_negative, new MovePocketCancelListener(this));
	
	    return builder.create();
	}

	/**
	 * Built by onCreateDialog for id 704.
	 */
	Dialog createMoveTofuBusterDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
	    builder.setTitle(R.string.move_tofu_buster_title);
	    builder.setMessage(R.string.move_tofu_buster_message);
	    builder.setPositiveButton(
	            R.string.move_tofu_buster_positive, new TofuBusterClickListener(this));
	    builder.setNegativeButton(
	            R.string.move_tofu_buster_negative, new CloseClickListener(this));
	
	    return builder.create();
	}

	/**
	 * Built by onCreateDialog for id 705.
	 */
	Dialog createMoveTranslateDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	
	    builder.setTitle(R.string.move_translate_title);
	    builder.setMessage(R.string.move_translate_message);
	    builder.setPositiveButton(
	            R.string.move_translate_positive, new TranslateClickListener(this));
	    builder.setNegativeButton(
	            R.string.move_translate_negative, new OkClickListener(this));
	
	    return builder.create();
	}

	/**
	 * The first id supplies the starting colour, so an empty list throws. If that user is not in
	 * cachedUsers the picker starts at colour 0, and the listener receives all the ids and names.
	 */
	public void showFolderPicker(List<Long> ids, List<String> screenNames) {
	    long userId = ids.get(0);
	    int color = 0;
	    if (HamoooooonApplication.getInstance().getDataManager().cachedUsers.get(userId) != null) {
	        color = HamoooooonApplication.getInstance().getDataManager().cachedUsers.get(userId).colorId;
	    }
	    ColorPickerDialog dialog = new ColorPickerDialog(this, new UserColorChangeListener(this, ids, screenNames), color);
	    dialog.show();
	}

	public void onUpdate() {}

	/**
	 * Redraws after account data or user colours change; screens with such data override it.
	 */
	public void onAccountChanged() {}
	
    protected void runTaskWithDialog(final twitter4j.UserList task) {
        // The progress dialog is shown on the calling thread before the worker thread starts, so
        // it is already up however quickly the task finishes.
        showDialog(DIALOG_PROGRESS);
        
        new Thread(new UnsubscribeRunnable(this, task)).start();
    }

    protected void runLoadTaskWithDialog(final twitter4j.UserList task) {
        // Same pattern as runTaskWithDialog, but with the subscribe runnable.
        showDialog(DIALOG_PROGRESS);
        
        new Thread(new SubscribeRunnable(this, task)).start();
    }
    
    public void onTaskResult(twitter4j.UserList arg) {
    }

	/**
	 * Built by onCreateDialog for id 703; it has only a positive button.
	 */
	Dialog createPurchaseDialog() {
        final BaseActivity context = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.hamoooooon_purchase_dialog_title);
        builder.setMessage(R.string.hamoooooon_purchase_dialog_message);
        builder.setPositiveButton(R.string.hamoooooon_purchase_dialog_positive, new ShowDialogClickListener4(context));

        return builder.create();
	}
    
    /**
     * The url is handed to the positive-button listener, and the dialog is shown directly rather
     * than through an id.
     */
    public void showReauthDialog(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.en_reauth_title);
        builder.setMessage(getString(R.string.en_reauth_message));
        builder.setPositiveButton(R.string.en_reauth_yes, new StringActionListener(this, url));
        builder.setNegativeButton(R.string.en_reauth_no, new EvernoteReauthCancelListener(this));

        Dialog dialog = builder.create();
        dialog.show();
    
    }

	public void saveImage(String src, String imageUrl) {
		// Delegates with no image source info.
		saveImageToStorage(src, imageUrl, null);
    }

	public void saveImageToStorage(String src, String imageUrl, ImageSource info) {
        // The handler receives the chosen name from the dialog and keeps the source and image url
        // for the save.
        PhotoSaveHandler handler = new PhotoSaveHandler(this, src, imageUrl);
        try {
            Uri uri = Uri.parse(src);
            // The name is the last path segment of src. If a file of that name already exists
            // under hamoooooon/photo, a unique prefix is added, e.g. "a.jpg" becomes
            // "<unique>.a.jpg", and the dialog lets the user edit it.
            String fileName = uri.getLastPathSegment();
            String saveFilePath = Environment.getExternalStorageDirectory() + 
                    "/hamoooooon/photo/" + fileName;
            File saveFile = new File(saveFilePath);
            if (saveFile.exists()) {
                fileName = StringUtils.createUniqueName() + "." + uri.getLastPathSegment();
            }
            AppHelper.showSearchDialog(handler, this, "Save Image", fileName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * With CLEAR_TOP and SINGLE_TOP, an existing instance of the list activity in the task has the
	 * activities above it cleared and receives the intent through onNewIntent instead of being
	 * recreated.
	 */
	public Intent createUserListIntent(int userId, boolean isNotNewIntentFinish) {
        Intent intent = new Intent();
        intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HamtterUserListActivity");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("UserId", userId);
        intent.putExtra("IsNotNewIntentFinish", isNotNewIntentFinish);
        
        return intent;
	}

    public void showLoadBookmarkDialog(final ShareExporter exporter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_load_bookmark_title);
        builder.setMessage(getString(R.string.confirm_load_bookmark_message));
        // Yes hands the exporter to the export listener; No uses a separate cancel listener.
        builder.setPositiveButton(R.string.dialogyes, new ExportDialogListener(this, exporter));
        builder.setNegativeButton(R.string.dialogno, new LoadBookmarkCancelListener(this));
        builder.show();
    }

    public void showLoadSettingDialog(final ShareExporter exporter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Load Setting");

        // ダイアログにセットするビューを作成する
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_load_setting,null);
        CheckBox is_personal = (CheckBox)view.findViewById(R.id.is_personal_setting);
        CheckBox is_commandline = (CheckBox)view.findViewById(R.id.is_commandline);
        CheckBox is_whole = (CheckBox)view.findViewById(R.id.is_whole_setting);
        CheckBox is_ngword = (CheckBox)view.findViewById(R.id.is_ngword_setting);
        CheckBox is_muteuser = (CheckBox)view.findViewById(R.id.is_muteuser_setting);
        // All five options start checked. The listener is given the CheckBox views themselves, so
        // it reads their state only when OK is pressed.
        is_personal.setChecked(true);
        is_commandline.setChecked(true);
        is_whole.setChecked(true);
        is_muteuser.setChecked(true);
        is_ngword.setChecked(true);
        builder.setView(view);

        builder.setPositiveButton("OK",
            new ExportOptionsDialogListener(this, is_personal, is_commandline, is_whole, is_muteuser, is_ngword, exporter));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void sendAppFinishBroadcast() {
        // Every BaseActivity registers for this action in onCreate, so one local broadcast reaches
        // each live screen of this app process.
        Intent intent = new Intent();
        intent.setAction("jp.velvitia.hamoooooon.APP_FINISH");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.sendBroadcast(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else can call focusEditText.
        handler = new Handler();
		IntentFilter intentFilter = new IntentFilter ();
		intentFilter.addAction("jp.velvitia.hamoooooon.APP_FINISH");
    	receiver = new FinishActivityReceiver(this);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped in a try block so that a failure here cannot skip
        // super.onDestroy.
        try {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
            localBroadcastManager.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        // 701 and 702 give progress dialogs, 703 to 707 the builder dialogs above, and any other
        // id, including 700, returns the superclass result.
        case DIALOG_PROGRESS:
        	dialog = new LoadingProgressDialog(this);
        	break;
        case DIALOG_WAIT:
            dialog = StringUtils.createProgressDialog(this, -1);
            break;
        case 703:
            dialog = createPurchaseDialog();
            break;
        
        case 704:
            dialog = createMoveTofuBusterDialog();
            break;
        
        case 705:
            dialog = createMoveTranslateDialog();
            break;
        
        case 706:
            dialog = createMovePocketDialog();
            break;
        case 707:
        	dialog = StringUtils.createDefaultDialog(this);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }
        return dialog;
    }
    
    public void startBackgroundLoad(String url, String method, String params) {
  	  //load dialog
  	  showDialog(DIALOG_PROGRESS);
  	  new Thread(new ApiCallTask(this, url, method, params)).start();
    }
    
	public FeedlyEntry getFeedlyEntry() {
		// Returns null when the extra is missing; an extra of another type throws
		// ClassCastException.
		return (FeedlyEntry) getIntent().getSerializableExtra("FeedlyEntry");
	}
	
	public FeedlyAccount getFeedlyAccount() {
		return (FeedlyAccount) getIntent().getSerializableExtra("FeedlyAccount");
	}
	
	public String getStreamId() {
		return getIntent().getStringExtra("StreamId");
	}
	
	public FeedlyAccount resolveFeedlyAccount() {
		// Prefers the account passed in the intent and otherwise takes the first stored account,
		// which must be a FeedlyAccountItem or the cast throws. With no stored accounts it returns
		// null.
		FeedlyAccount account = this.getFeedlyAccount();
		if (account == null) {
			List<Account> accounts = StringUtils.loadAccounts(this);
			if (accounts.size() > 0) {
				account = ((FeedlyAccountItem) accounts.get(0)).toFeedlyAccount();
			}
		}
		return account;
	}

	/**
	 * Records whether onStart forced an orientation, so it is reset to unspecified only after this
	 * instance locked it.
	 */
	boolean orientationLocked = false;

	void shareImage(String imageUrl, String subject, String text) throws IOException, BillingException {
		String tmpFileName = "";
		if (imageUrl.startsWith("data:image/")) {
			tmpFileName = AppHelper.getTmpDirPath() + "image";
		} else {
            java.net.URL url = new URL(imageUrl);
			String[] parts = url.getPath().split("/");
			tmpFileName = parts[parts.length - 1];
			tmpFileName = AppHelper.getTmpDirPath() + tmpFileName;
		}

		File f_ = new File(tmpFileName);
		// mkdir creates only the final directory, so the temp directory's parent must already
		// exist.
		f_.getParentFile().mkdir();
		BitmapLoader.saveImage(imageUrl, f_);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/*");
		// The image is passed to the receiving app as a file URI; subject and text are added only
		// when they are non-null.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f_));
		if (subject != null) {
			intent.putExtra(Intent.EXTRA_TITLE, subject);
		}
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		startActivity(intent);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An OutOfMemoryError during touch dispatch asks for garbage collection, logs the error,
		// finishes this activity and reports the event as unhandled.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (OutOfMemoryError oom) {
			try {
				System.gc();
			} catch (Throwable t) {}
			oom.printStackTrace();
			finish();
			return false;
		}
	}
	
	public int getExifOrientation(Uri uri) {
        int orientation = -1;
        try {
            ImageFileInfo info = new ImageFileInfo();
            info.load(this, uri);
            // A file path, when ImageFileInfo finds one, is read directly; otherwise the EXIF data
            // is read from the content stream.
            if (info.getPath() != null) {
                orientation = StringUtils.readOrientationFromPath(info.getPath());
            } else {
                orientation = readExifOrientation(uri);
            }
            // When no usable EXIF value was found (0 or less) but the media info has degrees, 90,
            // 180 and 270 map to 6, 3 and 8. For example, a stream without EXIF gives -1, and info
            // degrees of 90 turn it into 6; 0 or other degrees leave the value as it is.
            if ((orientation <= 0) && info.getOrientation() >= 0) {
                switch (info.getOrientation()) {
                    case 0:
                        break;
                    case 90:
                        orientation = ORIENTATION_ROTATE_90;
                        break;
                    case 180:
                        orientation = ORIENTATION_ROTATE_180;
                        break;
                    case 270:
                        orientation = ORIENTATION_ROTATE_270;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns -1 if any step threw before a value was set.
        return orientation;
	}

	public int readExifOrientation(Uri uri) {
	    InputStream is = null;
	    // A missing IFD0 directory or orientation tag raises an exception that the catch turns
	    // into -1, and the finally block closes the stream on both the success and failure paths.
	    try {
	        is = getContentResolver().openInputStream(uri);
	        // 274 (0x0112) is the EXIF orientation tag
	        int orientation = ImageMetadataReader.readMetadata(is).getFirstDirectoryOfType(ExifIFD0Directory.class).getInt(274);
	        
	        return orientation;

	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        if (is != null) {
	            try {
	                is.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return -1;
	}

}
