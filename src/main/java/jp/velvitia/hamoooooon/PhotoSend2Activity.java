/*
 * Composes a post with an attached picture and sends it to the accounts checked in a list.
 * onCreate fills the list with the accounts from AppHelper, plus a Facebook feed, Tumblr blogs,
 * and linked and external accounts. It fills the comment from TEXT or from shared text. It takes
 * the picture from EXTRA_STREAM or the intent data, or, when ACTION_GET_CONTENT is set, from a
 * media picker. The change button shows only while attachments exist; it opens a progress dialog
 * and passes the text to sendToAccount from the base class, and onThreadEvent closes the dialog
 * and the activity.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.StringUtils;

public class PhotoSend2Activity extends TwitterPostBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ImageView pictureView;
	Uri pictureUri;
	EditText commentEdit;
	Button changeButton;
	ListView userListView;
	TextView fromToView;

	LoadingProgressDialog uploadDialog;

	AccountAdapter userAdapter = null;

	@Override
	public EditText getEditText() {

		return commentEdit;
	}

	/**
	 * This screen has no timeline, so these base-class hooks get null.
	 */
	@Override
	public ListView getTimelineListView() {
		return null;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info) {
		return null;
	}

	boolean pictureRequested = false;

	@Override
	public void onResume() {
		super.onResume();

		// Checked on every resume, so a picture added by the picker shows the button when the
		// activity returns.
		if (!hasAttachments()) {
			changeButton.setVisibility(View.GONE);
		} else {
			changeButton.setVisibility(View.VISIBLE);
		}

		onPostPopdown();
	}

	@Override
	public void onPostPopdown() {
		TextView tmpPictureTextView = (TextView) findViewById(R.id.tmp_picture_textview);
		boolean showTmpTextView = false;
		// With hideTitle the label offers to send a picture; otherwise it shows the attachment
		// count through the format string, and it is hidden when nothing is attached.
		if (hideTitle) {
			tmpPictureTextView.setText(R.string.btn_send_picture);
			showTmpTextView = true;
		} else {
			if (hasAttachments()) {
				tmpPictureTextView.setText(String.format(
						getString(R.string.btn_temp_picture),
						getAttachments().size()));
				showTmpTextView = true;
			}

		}

		if (showTmpTextView) {
			tmpPictureTextView.setVisibility(View.VISIBLE);
		} else {
			tmpPictureTextView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Dismissed here so the dialog's window does not outlive the activity; any error is
			// only logged.
			if (uploadDialog != null) {
				uploadDialog.dismiss();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate as initP so a recreated activity does not start the picker again.
		outState.putSerializable("initP", pictureRequested);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.photo_send);

		String replyText = null;

		{

			Intent intent = getIntent();

			intent.getStringExtra("URL");

			String tweetText = intent.getStringExtra("TEXT");

			replyText = tweetText;

			// Only a positive id calls selectInsertDate; the default -1 skips it.
			long replyId = intent.getLongExtra("REPLYID", -1);
			if (replyId > 0) {
				selectInsertDate(replyId);
			}

		}

		userListView = (ListView) findViewById(R.id.timeline_tl);

		userListView.setOnItemClickListener(this);

		List<Account> userList = AppHelper.getAccounts(this, false);

		List<Account> users = new ArrayList<Account>();
		users.addAll(userList);
		// The Facebook feed is listed only when FacebookUtil.openSession returns a session.
		if (FacebookUtil.openSession(this, false) != null) {
			users.add(FeedTypes.getFacebookFeed());
		}
		if (HamoooooonApplication.getInstance().hasTumblrAccount()) {
			users.addAll(FeedTypes.getTumblrBlogs());
		}

		final TextView textView = (TextView) findViewById(R.id.tmp_picture_textview);
		TextView tmpPictureTextView = (TextView) findViewById(R.id.tmp_picture_textview);
		tmpPictureTextView.setOnClickListener(this);

		registerForContextMenu(tmpPictureTextView);

		users.addAll(StringUtils.getLinkedAccounts(this));
		users.addAll(StringUtils.getExternalAccounts(this));
		
		if(userAdapter == null){
			userAdapter = new AccountAdapter(this, R.layout.hamtter_user_item,
				users);
		// Check mode lets rows be checked; getPostAccounts later reads the checked ones.
		userAdapter.setCheckMode(true);

		List<Integer> defaultSelectUserIdList = this.getIntent()
				.getIntegerArrayListExtra("DefaultSelectUserIdList");
		
		userListView.setAdapter(userAdapter);
		}


		pictureView = (ImageView) findViewById(R.id.pict);
		changeButton = (Button) findViewById(R.id.change);

		changeButton.setOnClickListener(this);

		// Hidden until onResume finds an attachment.
		changeButton.setVisibility(View.GONE);

		commentEdit = (EditText) findViewById(R.id.comment);
		// TEXT wins over shared text; either way the cursor is placed after the last character.
		if (replyText != null) {
			commentEdit.setText(replyText);
			commentEdit.setSelection(replyText.length());
		} else {
			String v = StringUtils.getSharedText(this.getIntent());
			if (v.length() > 0) {
				commentEdit.setText(v);
				commentEdit.setSelection(v.length());
			}
		}

		fromToView = (TextView) findViewById(R.id.from_to);
		// The header reads "@" with the user name, then " To:" and the name of the configured
		// upload provider.
		String userName = "@" + AppHelper.getUserName(this);
		userName += " To:"
				+ PreferenceKey.IMAGE_UPLOAD_PROVIDER
						.getMediaProvider(this).name();
		fromToView.setText(userName);

		uploadDialog = new LoadingProgressDialog(this,
				getString(R.string.Uploading));

		boolean isActionGetContent = this.getIntent().getBooleanExtra(
				"ACTION_GET_CONTENT", false);

		pictureUri = (Uri) this.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		Uri actionViewUri = this.getIntent().getData();

		// Picture sources are tried in order: EXTRA_STREAM, then the intent data, then a picker; a
		// failure to attach is only logged.
		if (pictureUri != null) {
			try {
				this.addAttachment(pictureUri);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (actionViewUri != null) {

			pictureUri = actionViewUri;
			try {
				this.addAttachment(pictureUri);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (isActionGetContent) {

			if (savedInstanceState == null
					|| savedInstanceState.getBoolean("initP") == false) {
				// Set before the picker starts so that onSaveInstanceState records it.
				pictureRequested = true;

				// Types 1 to 4 are passed to startMediaPicker, and any other value requests nothing.
				// The type defaults to 1.
				int type = this.getIntent().getIntExtra("ACTION_GET_TYPE", 1);

				if (type == 1) {
					startMediaPicker(1);
				} else if (type == 3) {
					startMediaPicker(3);
				} else if (type == 2) {
					startMediaPicker(2);
				} else if (type == 4) {
					startMediaPicker(4);
				}
			} else {
				// The picture was already requested before the activity was recreated.
				pictureRequested = true;
			}
		}
	}

	@Override
	public List<PostAccount> getPostAccounts() {
		// Each checked account becomes a PostAccount in list order; the result is empty when none
		// is checked.
		List<Account> usersList = userAdapter.getSelectedAccounts();
		List<PostAccount> res = new ArrayList<PostAccount>();

		for (Account user : usersList) {
			PostAccount account = user.getPostAccount();
			res.add(account);
		}

		return res;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		final ListView l = (ListView) arg0;
		try {

			// A tap anywhere on the row toggles its checkbox, as if the box itself had been
			// clicked.
			CheckBox box = (CheckBox) arg1.findViewById(R.id.check_user);
			if (box != null)
				box.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Stored on the base class before either branch builds the menu.
		this.contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (v.getId() == R.id.tmp_picture_textview) {
			addMediaMenuItems(menu);
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.close:
			finish();
			break;
		case R.id.change:
			try {

				if (this.hasAttachments()) {

					CharSequence text = getEditText().getText();

					// The editable text is turned into a plain String before sending.
					String str = ((SpannableStringBuilder) text).toString();

					List<PostAccount> accounts = getPostAccounts();
					if (accounts.size() > 0) {
						// Dialog 701 stays open until onThreadEvent removes it. Nothing is sent
						// when no account is checked.
						showDialog(701);
						this.sendToAccount(str, true, false);
					}
				}
			} catch (Exception ex) {
				AppHelper.showNotification(this, "fail updateProfileImage", Toast.LENGTH_SHORT);
				ex.printStackTrace();
			}
			break;

		// A tap on the attachment label opens the same media menu as a long press.
		case R.id.tmp_picture_textview: {
			this.openContextMenu(v);
			break;
		}
		}
	}

	@Override
	public void onThreadEvent(int code, Object user) {
		try {
			// Errors from removing the dialog are ignored so that finish always runs.
			removeDialog(701);
		} catch (Exception e) {

		}
		finish();
	}

}
