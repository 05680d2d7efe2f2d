package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import jp.velvitia.hamoooooon.database.TwitterUserDbHelper;
import jp.velvitia.hamoooooon.dialog.TwitterUserReplyDialogFragment;
import jp.velvitia.hamoooooon.popupmenu.ActionPopupWindow;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyAccount;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.gsonmodel.MessageBody;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.media.MediaProvider;

public abstract class TwitterPostBaseActivity extends BaseActivity implements
		LocationListener, Handler.Callback, TextWatcher, View.OnClickListener, ActionHandler,
		DialogClickListener2 {
	protected AppConfig settings;
	ContextMenuPopupController accountHelper;
	protected boolean autoPostEnabled = false;
	String pendingText = null;
	PendingPost pendingPost = null;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new PostGestureListener(this);
	protected Handler handler2 = null;
	List<Uri> attachments = new ArrayList<Uri>();
	Map<String, List<String>> extraParams = new HashMap<String, List<String>>();
	ProgressDialog progressDialog = null;

	void showReplyDialog(char startWith) {
		TwitterUserReplyDialogFragment dialog = TwitterUserReplyDialogFragment.newInstance(TwitterUserDbHelper.schemaVersion, String.valueOf(startWith));
		dialog.show(getSupportFragmentManager(), "replyDialog");
	}

	void openReplyUserList() {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.UserListActivity");
		intent.putExtra("Type", "StoreUserList");
		intent.putExtra("InsertDate", TwitterUserDbHelper.schemaVersion);
		intent.putExtra("ReplyUser", true);
		// The request code must match the one checked where the activity result is handled.
		startActivityForResult(intent, 8901);
	}

    public void createDirectory(twitter4j.bc user, String targetDir,
								int type) {
        SearchConfirmDialog dialog = AppHelper.showSearchDialog(new SaveFavoriteDirDialogListener(this,
                        type, user, targetDir), this,
                getString(R.string.make_directory), null, null, null);
        showDialogDelayed(dialog, 400L, false);
	}

	/**
	 * Each async method starts its own unpooled thread, so tasks started one after another have no
	 * guaranteed order.
	 */
	void updatePostAsync(PostItem info, boolean makeFav, boolean isMine) {
		Runnable runnable = new LikeFacebookTask(this, info, isMine, makeFav);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	private PostItem selectedMessage = null;

	public void copyPostAsync(PostItem info) {
		Runnable runnable = new UnlikeFacebookTask(this, info);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	GestureDetector gestureDetector;
	ActionPopupWindow actionPopup;
	PopupWindow popupWindow;

	void favoriteAppAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new FavoriteAppTask(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void favoriteTwitterAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new FavoriteTwitterTask(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void favoriteInstagramAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new FavoriteTask2(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void deletePostAsync(PostItem info, boolean force) {
		// Direct messages are removed from the local store first. The background delete task below
		// runs for every item, DM or not.
		if (info.isDm()) {
            DirectMessageDbHelper storeHelper = null;
			try {
                // The helper is closed in finally even when opening or deleting fails. The failure
                // is only logged, and the remote delete still starts.
                storeHelper = DirectMessageDbHelper.openForUser(this, getUserIdFromIntent());
                storeHelper.deleteById((info).getId3());
				onAccountChanged();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != storeHelper) {
					storeHelper.close();
				}
			}
		}

		Runnable runnable = new DeleteDirectMessageTask(this, info, force);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void loadUserAsync(String userId) {
		Runnable runnable = new FollowUserTask2(this, userId);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void openUserTimeline(PostItem info) {
		if (((info).isInstagramFeed())
				|| ((info).isInstagram())) {
			openInstagramUserFeed("" + info.getAuthorId(),
					info.getDisplayName2());
		} else if (((info).isAppNet())) {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.MessageWrapperListActivity");
			intent.putExtra("Type", "AppNet.PostList");
			intent.putExtra("SubType", "AppNet.UserPosts");
			intent.putExtra("AppNetAccessToken", getAccessToken());
			intent.putExtra("AppNetUserId", "" + info.getAuthorId());
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.TweetListActivity");
			intent.putExtra("UserId", info.getScreenName2());
			startActivity(intent);
		}
	}

	void fetchStringAsync(String userName) {
		Runnable runnable = new UnfollowUserTask(this, userName);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void reportPostAsync(PostItem info, boolean makeFav, boolean off) {
		Runnable runnable = new FavoriteRestTask(this, info, makeFav, off);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void openProfile(PostItem info) {
		if (info != null) {
			if ((info).isAppNet()) {
				startActivity(AppNetUserActivity.createIntectWithUser(
						getAccessToken(), info.getAppNetPost().user));
			} else if ((info).isInstagram()) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.InstagramUserActivity");
				intent.putExtra("UserId", "" + info.getAuthorId());
				startActivity(intent);
			} else if ((info).isInstagramFeed()) {
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon",
						"jp.velvitia.hamoooooon.InstagramUserActivity");
				intent.putExtra("UserId", "" + info.getAuthorId());
				startActivity(intent);
			} else {
				String userId = (info).getScreenName2();
				// A Twitter post without a screen name opens nothing, and a null info is ignored
				// altogether.
				if (userId != null) {
					Intent intent = new Intent();
					intent.setClassName("jp.velvitia.hamoooooon",
							"jp.velvitia.hamoooooon.ProfileActivity");
					intent.putExtra("UserId", userId);
					if (info.getTwitterUser() != null) {
						intent.putExtra("UserData", info.getTwitterUser());
					}
					startActivity(intent);
				}
			}
		}
	}

	void fetchUserAsync(String message) {
		Runnable runnable = new OpenInstagramUserTask(this, message);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void fetchPairAsync(String message, String id) {
		Runnable runnable = new LikeInstagramMediaTask(this, message, id);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	void fetchTagAsync(String message) {
		Runnable runnable = new LikeInstagramPostTask(this, message);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void processPostAsync(PostItem info) {
		Runnable runnable = new FavoriteUndoTask(this, info);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public void sharePostAsync(PostItem info) {
		Runnable runnable = new UnfavoriteRestTask(this, info);
		Thread thread = new Thread(runnable);
		thread.start();
	}

    public void startAsync(String message, String dirId, int id) {
        Runnable runnable = new ShowBookmarkUserTask(this, message, dirId, id);
		Thread thread = new Thread(runnable);
		thread.start();
	}

    public void bookmarkUser(twitter4j.bc user, String dirId, int flag) {
		try {
			FavoriteUserItem2 item = new FavoriteUserItem2(user, flag, null);
			// Without a directory id the item keeps the parent set by its constructor.
			if (dirId != null) {
				item.setParentDir(dirId);
			}
			FavoriteManager.saveItem(item, this);
			AppHelper.showNotification(this,
					getString(R.string.toast_do_bookmark),
                    0);
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(this, "Fail bookmark",
                    0);
		}
	}

	public void openReplyList(String pairId) {
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.MessageWrapperListActivity");
		intent.putExtra("Type", "AppNet.ReplyList");
		intent.putExtra("AppNetAccessToken", getAccessToken());
		intent.putExtra("ParentPostId", pairId);
		startActivity(intent);
	}

	public void openPostReplies(PostItem info) {
		if ((info).isAppNet()) {
			openReplyList("" + info.getId3());
		} else {
			Intent intent2 = MessageWrapperListActivity.createReplyIntent(info.getTweet(), info.getId3());
			startActivity(intent2);
		}
	}

    protected List<Uri> getAttachments() {
        return attachments;
    }

    /**
     * A null list is ignored. Otherwise the caller's list itself is kept, so later clear, add and
     * remove calls change that list.
     */
    protected void setAttachments(List<Uri> uris) {
        if(uris!=null) {
            attachments = uris;
            // Every change to the attachment list, including clearing it, calls
            // setRetweetFlag(true).
            setRetweetFlag(true);
        }
    }

    protected void addAttachment(Uri uri) {
        attachments.add(uri);
        setRetweetFlag(true);
    }
    protected boolean hasAttachments() {
        return attachments.size()>0;
    }

	protected void onSetup() {
		//Do Nothing
	}

	public void onTtsChanged() {
		//Do Nothing
	}

	public void toggleTtsReading() {
		if (settings.getPrefBool(PreferenceKey.TTS_STREAM_TWEET_READING)) {
			settings.setPrefBool(PreferenceKey.TTS_STREAM_TWEET_READING, false);
		} else {
			settings.setPrefBool(PreferenceKey.TTS_STREAM_TWEET_READING, true);
		}
		onTtsChanged();

	}

	public void syncWhenEnabled() {
		// Below Gingerbread this method does nothing.
		if (HamoooooonApplication.isGingerbreadOrLater()) {
			Runnable runnable = new StreamToggleTask(this);
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}

    protected InputStream openImageStream(MediaInfo attachment, boolean supportTwitter) {
        attachment.loadMetadata();
        Uri uri = attachment.getUri();
        ProgressInputStream stream = null;

        String imageQuolity;

        if(supportTwitter) {
            imageQuolity= HamoooooonApplication.getInstance().getPrefString(
                    PreferenceKey.PostImageQuolityTwitter);

        } else {
            imageQuolity= HamoooooonApplication.getInstance().getPrefString(
                    PreferenceKey.PostImageQuolity2);
        }

        // COMPRESS1 re-encodes every non-video attachment whatever its size. Otherwise only
        // Twitter uploads of non-video files over 3 MiB are shrunk. Videos are always sent as-is.
        if (imageQuolity.equals("COMPRESS1") && !attachment.isVideo()) {
            stream = compressImage(attachment);
        } else if (supportTwitter && !attachment.isVideo()
                && (attachment.getSize() > 3 * 1024 * 1024)) {

            // Integer division sets the scale before the square root. 10 MiB gives 10485760 /
            // 3145728 = 3, sqrt(3) floors to 1, plus 1 is 2. 13 MiB gives 4, then 2, then 3. Any
            // file just over 3 MiB already gets 2, so this branch never passes a scale below 2.
            int scale = (int) Math.floor(Math.sqrt(attachment.getSize()
                    / (3 * 1024 * 1024))) + 1;

            stream = resizeImage(attachment, new Integer(scale));

        } else {
            InputStream tmpStream;
            try {
                tmpStream = getContentResolver().openInputStream(uri);
                stream = new ProgressInputStream(tmpStream, attachment.getSize(), attachment.getDisplayName());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Null if the URI could not be opened or resizing failed.
        return stream;
    }

    private File createTempImageFile(Uri uri) throws IOException
    {
        // The millisecond prefix keeps names unique across calls and satisfies createTempFile's
        // three-character minimum prefix. A null suffix makes the file end in ".tmp".
        File tmpFile = File.createTempFile(
                System.currentTimeMillis() + uri.getLastPathSegment(), // file name
                null, // extension
                getCacheDir()); // directory

        return tmpFile;
    }

    protected ProgressInputStream compressImage(MediaInfo attachment) {
        return resizeImage(attachment, null);
    }

    protected ProgressInputStream resizeImage(MediaInfo attachment, Integer size) {

        Uri uri = attachment.getUri();
        InputStream stream = null;
        FileOutputStream tmpFos = null;
        InputStream tmpStream = null;
        ProgressInputStream resultStream = null;

        try {
            BitmapFactory.Options bmpOptions = null;
            try {
                stream = getContentResolver().openInputStream(uri);
                // imageサイズの取得
                bmpOptions = new BitmapFactory.Options();
                // Only bounds and MIME type are read here, and no pixel memory is allocated. The
                // decode consumes the stream, so it is closed in the finally block and the URI is
                // opened again before the real decode.
                bmpOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, bmpOptions);
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }

            String mimeType = bmpOptions.outMimeType;

            attachment.loadMetadata();
            long fileSize = attachment.getSize();
            int scale = 1;

            // A caller-supplied scale above 1 wins. A null or 1 (as from compressImage) falls back
            // to the pixel-count rule, then to the 3 MiB file-size rule. If neither applies, scale
            // stays 1.
            if (size != null && size > 1) {
                scale = size;
            } else if (bmpOptions.outWidth * bmpOptions.outHeight > 1440000) {
                // Picks the smallest scale that brings the pixel count to 1,440,000 or less. A
                // 4000x3000 image has 12,000,000 pixels: scale 2 leaves 3,000,000 and scale 3
                // leaves 1,333,333, so the loop stops at 3.
                while (bmpOptions.outWidth * bmpOptions.outHeight / (scale * scale) > 1440000) {
                    scale++;
                }
            } else if(fileSize > 3 * 1024 * 1024) {
                scale = (int) Math.floor(Math.sqrt(fileSize / (3 * 1024 * 1024))) + 1;
            }

            // No shrinking is needed, so the original content is streamed unchanged with its own
            // size. The finally block below only touches tmpFos, which is still null here.
            if (scale <= 1) {
                tmpStream = getContentResolver().openInputStream(uri);
                resultStream = new ProgressInputStream(tmpStream, attachment.getSize(), attachment.getDisplayName());
                return resultStream;
            }

            //Oreinataion
            int orientation = getExifOrientation(uri);

            // 再度InputStreamの取得
            tmpStream = getContentResolver().openInputStream(uri);
            // 縮小した画像を作成
            BitmapFactory.Options bmpOptions2 = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two. A scale of 3 therefore
            // decodes at half size, so the output can still be larger than the limit used to pick
            // the scale.
            bmpOptions2.inSampleSize = scale;
            Bitmap resized = BitmapFactory.decodeStream(tmpStream, null,
                    bmpOptions2);

            tmpStream.close();


            File tmpFile = createTempImageFile(uri);
            tmpFos = new FileOutputStream(tmpFile);

            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;

            // PNG is the default, so only sources reported as JPEG are re-encoded as JPEG. PNG is
            // lossless, so the quality value of 90 affects only the JPEG case.
            if(mimeType!=null && mimeType.contains("jpeg")) {
                format = Bitmap.CompressFormat.JPEG;
            }
            resized.compress(format,
                    90, tmpFos);

            tmpFos.close();

            // The orientation was read from the original before decoding. The re-encoded file
            // carries no EXIF, so any value above 1 (EXIF 1 is upright) is applied by rotating the
            // written file.
            if(orientation>1) {
                StringUtils.rotateImageFile(tmpFile.getAbsolutePath(),orientation);
            }

            tmpStream = new FileInputStream(tmpFile);
            // The progress length is the size of the re-encoded temp file, not the original
            // attachment size.
            resultStream = new ProgressInputStream(tmpStream, tmpFile.length(), attachment.getDisplayName());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (tmpFos != null) {
                    tmpFos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any failure while reading, decoding or writing is logged and leaves this null, so
        // callers must handle a null stream.
        return resultStream;
    }

	public void openUserSelector() {
		Intent intent = new Intent();
		intent.putExtra("DefaultSelectPostAccountList",
				PreferenceKey.MULTI_TIMELINE_ID_STR.getString(this));
		intent.putExtra("UserFB", true);
		intent.putExtra("UserDashTB", true);
		intent.putExtra("UserInstagram", true);
		intent.putExtra("ShortCut", true);
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectActivity");
		intent.putExtra("ButtonTitle", getString(R.string.selection_user));
		startActivityForResult(intent, 172);
	}

	public void openFollowSelector(long position) {
		Intent intent = new Intent();
		intent.putExtra("UserFB", false);
		intent.setClassName("jp.velvitia.hamoooooon",
				"jp.velvitia.hamoooooon.HamtterUserSelectActivity");
		intent.putExtra("ButtonTitle", "Follow");
		intent.putExtra("FollowUserId", position);
		startActivityForResult(intent, 1054);
	}

	protected void clearAttachments() {
        attachments.clear();
        setRetweetFlag(true);
	}

	protected void removeAttachment(Uri uri) {
        attachments.remove(uri);
        setRetweetFlag(true);
    }

	private final BroadcastReceiver broadcastReceiver;

	@Override
	protected void onDestroy() {
		// Each teardown step has its own try so one failure cannot skip the rest.
		// unregisterReceiver throws if the receiver was never registered.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			TweetItemBinder binder = this.getDraftStore();
			if (binder != null) {
				binder.clearWebViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (accountHelper != null) {
				accountHelper.dismissPopup();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (actionPopup != null) {
				actionPopup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		clearAttachments();

		stopLocationUpdates();

        // The base class is destroyed only after this activity's popups, dialogs, attachments and
        // location updates are released.
        super.onDestroy();
	}

	private long replyId = -1;

	public void selectPost(PostItem pair) {
		if(pair != null) {
			try {
				IconCache.removeEntry(this,(int)pair.getId3());
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		// A replyId of -1 means no reply target. For a non-null post, its cached entry is removed
		// before the id is stored.
		if (pair == null) {
			replyId = -1;
		} else {
			replyId = pair.getId3();
		}
	}

	public void selectInsertDate(long date) {
		// Negative values skip the cache removal but are still stored, so any negative value also
		// clears the target.
		if(date >=0) {
			IconCache.removeEntry(this,(int)date);
		}
		this.replyId = date;
	}

	private void showMakeFolderDialog() {
		SearchConfirmDialog dialog = AppHelper.showSearchDialog(new SearchConfirmListener(this), this,
                getString(R.string.new_make_folder), null, null, null);
		showDialogDelayed(dialog, 400L, false);
	}

	private void showMakeFolderDialogFor(PostItem mInfo) {
		SearchConfirmDialog dialog = AppHelper.showSearchDialog(new CreateFolderListener(this, mInfo), this,
				getString(R.string.new_make_folder), null, null, null);
		showDialogDelayed(dialog, 400L, false);
	}

	public void changeTagLabel(FeedlyAccount info, FeedlyTag tag1) {

		SearchConfirmDialog dialog = AppHelper.showSearchDialog(new ChangeTagLabelListener(this, info, tag1), this,
				"Change Label", null, null, null);

		showDialogDelayed(dialog, 400L, false);
	}

	public void changeCategoryLabel(FeedlyAccount info, FeedlyCategory tag1) {
		SearchConfirmDialog dialog = AppHelper.showSearchDialog(new ChangeCategoryLabelListener(this, info, tag1), this,
				"Change Label", null, null, null);

		showDialogDelayed(dialog, 400L, false);

	}

	public void confirmRemoveTag(FeedlyAccount info, FeedlyTag tag1) {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(R.string.remove_feedly_tag_title);
		alert.setMessage(R.string.remove_feedly_tag_message);

		alert.setPositiveButton("Yes",new RemoveTagListener(this, info, tag1));

		alert.setNegativeButton("No", new EmptyClickListener2(this));
		alert.create().show();

	}


	public void confirmRemoveCategory(FeedlyAccount info, FeedlyCategory tag1) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(R.string.remove_feedly_category_title);
		alert.setMessage(R.string.remove_feedly_category_message);

		alert.setPositiveButton("Yes",new RemoveCategoryListener(this, info, tag1));

		alert.setNegativeButton("No", new DismissClickListener2(this));
		alert.create().show();
	}

	private void showNewFolderDialog() {
		SearchConfirmDialog dialog = AppHelper.showSearchDialog(new AddSearchListener(this), this,
				getString(R.string.new_make_folder), null, null, null);
		showDialogDelayed(dialog, 400L, false);
	}

	protected void onNewText(String text) {
		//Do nothing
	}


	public void sendMessage() {
        EditText editText = getPostEditText();
		// The cast relies on the EditText's Editable being a SpannableStringBuilder; any other
		// Editable throws ClassCastException.
		String text = ((SpannableStringBuilder) editText.getText()).toString();
        List<PostAccount> accounts = getPostAccounts();
		int number = 0;
		// A local-feed first account keeps its own number. With no accounts or a non-local one,
		// the current account number is used.
		if (accounts == null || accounts.size() == 0) {
			number = AppHelper.getCurrentNumber(this);
		} else {
			PostAccount info2 = accounts.get(0);
			if (FeedTypes.isLocalFeed(info2.getUserNum())) {
				number = info2.getUserNum();
			} else {
				number = AppHelper.getCurrentNumber(this);
			}
		}
        List<Uri> uris = getAttachments();
		// With attachments, the text and picture URIs are encoded together and stored with the
		// current account number. The attachments are then cleared and the post popup closed.
		if(uris!=null && uris.size()>0) {
			List<String> pictures = new ArrayList<String>();
			for(Uri uri : uris) {
				pictures.add(uri.toString());
			}
			MessageBody msgBody = new MessageBody();
			msgBody.messageBody = text;
			msgBody.pictureUriList = pictures;
			com.d.b.k gson = new com.d.b.k();
			String encoded = gson.b(msgBody);
			IconCache.saveEntryWithPictures(AppHelper.getCurrentNumber(this.getActivity()),encoded,replyId);
			clearAttachments();
			onPostPopdown();
		} else {
			IconCache.saveEntry(number, text, replyId);
		}
		if (editText != null) {
			editText.setText("", TextView.BufferType.NORMAL);
		}
	}

	public void setReplyTargets(String postUrl, List<String> names) {
		extraParams.put(postUrl, names);
	}

	public void clearReplyTargets(String postUrl) {
		// A null URL drops the targets of every post; otherwise only that post's entry goes.
		if (postUrl == null) {
			extraParams.clear();
		} else {
			extraParams.remove(postUrl);
		}
	}

	public void replyToUser(String screenName, boolean fromNotification2) {
		List<String> names = new ArrayList<String>();
		names.add(screenName);
		postText(names, fromNotification2);
	}

	public void postText(List<String> names, boolean fromNotification2) {
		postTextWithFlags(names, fromNotification2, false);
	}

	public void toggleAutoRotation() {
		try {
			// A mode of 0 means rotation is locked. Writing system settings can throw without the
			// needed permission, and that is only logged, as is a missing setting.
			int mode = Settings.System.getInt(HamoooooonApplication
					.getInstance().getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
			// SystemSettings for screen orientation
			if (mode == 0) {
				// Auto rotation mode is off. Turn on it.
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 1);
				AppHelper.showNotification(this,
						getString(R.string.auto_rotation_on_toast),
                        0);
			} else {
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION, 0);
				AppHelper.showNotification(this,
						getString(R.string.auto_rotation_off_toast),
                        0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void postTextWithFlags(List<String> names,
			boolean fromNotification2, boolean fromNotification) {
		int type = AppHelper.getCurrentNumber(this);
		postTextWithAccount(names, fromNotification2, fromNotification, type);
	}

	public void postTextWithAccount(List<String> names,
			boolean fromNotification2, boolean fromNotification, int type) {

		postTextWithAccounts(names, fromNotification2, fromNotification, type, null);
	}

	public void postTextWithAccounts(List<String> names,
			boolean fromNotification2, boolean fromNotification, int type,
			List<Long> accountIds) {

        EditText text = getPostEditText();
		if (text == null) {
			return;
		}

		// names must be non-null; an empty list sends nothing. Only the first name becomes the
		// send target, but the full list is passed on.
		if (names.size() == 0) {
			return;
		}

		// Same SpannableStringBuilder cast as in sendMessage. An empty text sends nothing and
		// keeps the field and keyboard as they are.
		String txt = ((SpannableStringBuilder) text.getText()).toString();
		if (txt.length() == 0)
			return;

		// The field is cleared and the keyboard hidden before the send starts, so the text now
		// lives only in txt and the task.
		text.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(text.getWindowToken(), 0);

		String sendTo = names.get(0);

		if (fromNotification2) {
			// Any earlier dialog is dismissed first so that only one spinner is left showing.
			// onDestroy dismisses the current one.
			if (null != progressDialog) {
				progressDialog.dismiss();
			}

			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getText(R.string.loading));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		Runnable runnable = new SendDirectMessageTask(this, type, accountIds, txt, names, fromNotification,
				sendTo);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	private String uploadImage(int accountType, InputStream stream,
			String info, MediaProvider provider) throws Exception {
		return uploadImage(accountType, stream, info, provider,
				"imageUpdate");
	}
}
