/*
 * Shows one Facebook page or user whose id arrives in the "FacebookId" extra. onCreate stores the
 * id, wires three buttons and starts a LoadFbObjectRunnable thread, so the handlers check the user
 * field before they use it. The command button opens showFbPageMenu for that user.
 * onContextItemSelected then acts on the chosen entry: feed, album list, web page, like, JSON copy
 * or bookmark. The feed and album entries start MessageWrapperListActivity with a "Type" extra
 * that names the list, and onActivityResult puts an image returned by another activity into the
 * picture view.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;

import jp.velvitia.hamoooooon.support.StringUtils;

public class FbUserActivity extends TwitterPostBaseActivity implements View.OnClickListener {
	ImageView picture;
	FbPageInfo user;
	TextView body;
	Handler handler7;

	/**
	 * On this screen the post-base hooks for an edit text, a timeline list and a tweet all return
	 * null.
	 */
	@Override
	public EditText getPostEditText() {
		return null;
	}

	@Override
	public ListView getTimelineListView() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled. Request code 1 reads a content Uri from the "URI"
		// extra and decodes it with MediaStore; read errors are printed and leave the image
		// unchanged.
		if(resultCode == RESULT_OK){ //正常終了
			switch(requestCode) {
			case 1:
				if(data != null) {
					try {
						Uri uri = data.getParcelableExtra( "URI" ) ;
						Bitmap bmp = null;
						try {
							bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
							((ImageView)findViewById(R.id.pict)).setImageBitmap(bmp);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			default:
					break;
			}
		}
	}

	protected AdapterView.AdapterContextMenuInfo contextMenuInfo2 = null;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Intentionally empty: suppresses the base class context menu
	}

	/**
	 * Entries are matched by item id, which equals the string resource used as their label. Any
	 * exception is printed, and the method still returns true, marking the item as handled.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		try {
			if (item.getItemId() == R.string.fbuser_menu_fb_feed) {
				if (user != null) {
					Intent i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
					i.putExtra("Type", "user_feed");
					i.putExtra("UserId", user.getId());
					i.putExtra("Title", user.getName());
					startActivity(i);
				}
			} else if (item.getItemId() == R.string.fbuser_menu_open_the_webpage) {
				if (user != null) {
					StringUtils.openUrl(this, user.getString("link"));
				}
			} else if (item.getItemId() == R.string.fbuser_menu_fb_album_list){
				if (user != null) {
					Intent i = new Intent();
					i.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
					i.putExtra("Type", "fb_albumlist");
					// The album list gets the id as a string under "fbid", while the feed entry
					// passes it unchanged under "UserId".
					i.putExtra("fbid", ""+user.getId());
					startActivity(i);
				}
			} else if (item.getItemId() == R.string.fb_likes_post) {
				// Liking runs on a background LikeRunnable thread that is built on this activity.
				new Thread(new LikeRunnable(this)).start();
			} else if(item.getItemId() == R.string.fbuser_menu_copy_to_json) {
				if (user != null) {
					// The whole page object is serialized to JSON and put on the clipboard, then a
					// notification confirms the copy.
					String json = user.toJsonString();
		            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		            clipboardManager.setText(json);
		            AppHelper.showNotification(this, getString(R.string.copy_text), 0);
				}
	        } else if (item.getItemId() == R.string.context_add_bookmark) {
	        	if (user != null) {
		            // The bookmark stores the id, the name and the AppHelper.getCurrentNumber
		            // value with a null fourth field, and FavoriteManager.saveItem persists it.
		            FavoriteFbUserItem user2 = new FavoriteFbUserItem(
		            		user.getId(),
		            		user.getName(), 
		            		AppHelper.getCurrentNumber(this), 
		            		null);
		            FavoriteManager.saveItem(user2, this);
		            AppHelper.showNotification(this, getString(R.string.toast_do_bookmark), 0);
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is created on the main thread, so anything posted to it runs on the UI
		// thread.
		handler7 = new Handler();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.fb_user);

		try {
			picture = (ImageView)findViewById(R.id.pict);
			body = (TextView)findViewById(R.id.edit_body);

			((Button)findViewById(R.id.edit_cancel)).setOnClickListener(this);
			((Button)findViewById(R.id.command_btn)).setOnClickListener(this);
			((Button)findViewById(R.id.fb_open_user_page)).setOnClickListener(this);

			// The id is stored before the loader thread starts, and that runnable is handed only
			// this activity to read from.
			facebookId = getIntent().getStringExtra("FacebookId");
			Thread th = new Thread(new LoadFbObjectRunnable(this));
			th.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(final View v) {
		try {
			switch(v.getId()) {
			case R.id.edit_cancel:
				finish();
				break;
			case R.id.command_btn:
				if (user != null) {
					showFbPageMenu(user.getId(), user.getName(), false, user);
				}
				break;
			case R.id.fb_open_user_page:
				String url = user.getString("link");
				if(url != null) {
					StringUtils.openUrl(this, url);
				}
				break;
			default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	String facebookId;

	@Override
	public PostItem getTweet(AdapterView.AdapterContextMenuInfo menuInfo) {
		return null;
	}
}
