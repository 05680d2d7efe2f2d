/*
 * Works as a short-lived entry point that performs one action chosen from its intent. onCreate
 * checks, in a fixed order, the intent action, then the alias component class the activity was
 * launched through, then an int Type extra, and the first match wins. Many branches finish at
 * once. Dialog branches leave finishing to dismiss or click listeners, for example
 * NotificationDismissListener on the mention dialog. The list and post hooks return null because
 * this activity has no list or editor.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;

import jp.velvitia.hamoooooon.support.StringUtils;

import java.util.regex.Matcher;

public class NotificationActivity extends TwitterPostBaseActivity {
	
	/**
	 * Read only in the final branch of onCreate. It is -1 when absent, which reaches the default
	 * case and finishes.
	 */
	int type = -1;

	@Override
	public boolean canShowMenu() {
		try
		{
			// Each alias check compares the component class name with one fixed alias. Any
			// exception, such as a missing component, is printed and the check returns false.
			String classname = getIntent().getComponent().getClassName();
			if (classname != null && classname.equals("alias.MashroomTemplateInput"))
			{
				return true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
		
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public boolean useThemeOnCreate() {
		return false;
	}
	
	@Override
	public boolean isEvernoteEnabled()
	{
		try
		{
			String classname = getIntent().getComponent().getClassName();
			
			if (classname != null && classname.equals("alias.MashroomGoogleIf")) { 
				return true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}
	
	public boolean isOpenUrlAlias() {
		try {
			String classname = getIntent().getComponent().getClassName();
			if (classname != null && classname.equals("alias.OpenUrlBrowser"))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isBetweenAlias() {
		try {
			String classname = getIntent().getComponent().getClassName();
			if (classname != null
					&& classname.equals("alias.MashroomBetween"))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean isLeftUntilAlias() {
		try {
			String classname = getIntent().getComponent().getClassName();
			if (classname != null && classname.equals("alias.MashroomLeftUntil"))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean isNPasteAlias() {
		try {
			String classname = getIntent().getComponent().getClassName();
			if (classname != null && classname.equals("alias.MashroomNPaste"))
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void openSharedUrl(final Intent intent) {
		// Opens only the first URL that URL_PATTERN finds in the shared text. With no match
		// nothing opens, and null text throws inside the try and is caught. The activity finishes
		// in every case.
		final String str = intent.getStringExtra(Intent.EXTRA_TEXT);
		try {
			final Matcher matcher = AppHelper.URL_PATTERN.matcher(str);
			if (matcher.find()) {
				String url = matcher.group();
				Uri uri = Uri.parse(url);
				// On API 23 and later the view intent comes from StringUtils.createViewIntent.
				// Earlier versions use a system chooser titled with the URL's host.
				if (Build.VERSION.SDK_INT >= 23) {
					startActivity(StringUtils.createViewIntent(this, uri, uri.getHost()));
				} else {
					Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), uri.getHost());
					startActivity(chooser);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
			String action = getIntent().getAction();

			if (action != null && action.equals("jp.velvitia.hamoooooon.ReloadUser"))
			{
				Intent startIntent = new Intent();
				startIntent.setClassName("jp.velvitia.hamoooooon","jp.velvitia.hamoooooon.HamtterUserListActivity");
				// CLEAR_TOP with SINGLE_TOP reuses an existing user list activity instead of
				// stacking a new one. The UserId extra is forwarded, defaulting to -1.
				startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				int userId = getIntent().getIntExtra("UserId", -1);
				startIntent.putExtra("UserId", userId);
				startActivity(startIntent);
				this.finish();
			} else if (action != null && action.equals("jp.velvitia.hamoooooon.ShortCut.CommandLineLauncherActivity"))
			{
				try {
					String json = getIntent().getStringExtra("Json");
					LauncherItem item = new Gson().fromJson(json, LauncherItem.class);
					// Finishes when launchItemWithFlag returns true and also when parsing or
					// launching throws. A false result leaves the activity open.
					if (LauncherHelper.launchItemWithFlag(this, item, true)) {
						this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
					this.finish();
				}
			} else if(action != null && action.equals("jp.velvitia.hamoooooon.ExpandStatusBar")) {
				StringUtils.expandStatusBar(this);
				this.finish();
			} else if (canShowMenu()) {
				String str = getIntent().getStringExtra("replace_key");
				showTemplateDialog(true, str);
			} else if (isOpenUrlAlias()) {
				openSharedUrl(getIntent());
			} else if (isBetweenAlias()) {
				final String str = getIntent().getStringExtra("replace_key");
				createBetweenWordsDialog(true, str);
			} else if (isLeftUntilAlias()) {
				final AfterDaysDialog dialog = new AfterDaysDialog(this);
				dialog.show(true);
			} else if (isNPasteAlias()) {
				final String str = getIntent().getStringExtra("replace_key");
				createPasteDialog(true, str);
			} else if (isEvernoteEnabled()) { 
				String path = getIntent().getStringExtra("replace_key");
				// A non-empty replace_key is passed as both text arguments of postOrShowDialog. A
				// null or empty value goes to sendPost.
				if (path != null && path.length() > 0) { 
					postOrShowDialog(false, path, path);
				} else {
					sendPost(true, path);
				}
			} else { 
				type = getIntent().getIntExtra("Type", -1);
				switch (type)
				{
				case 1:
				{
					final int mentionId = getIntent().getIntExtra("UserId", -1);
					final int mentionNum = getIntent().getIntExtra("mentionNum", -1);
					// Builds the dialog text from the account's screen name and the mention count,
					// then appends messageStr after a newline.
					final String mentionName = AppHelper.getAccount(
									NotificationActivity.this, mentionId).getScreenName();

					String message = getString(R.string.mention_check_dialog_message_format);
					message = String.format(message, mentionName, mentionNum);

					String messageStr = getIntent().getStringExtra("messageStr");
					message = message + "\n" + messageStr;

					Dialog dialog = createMentionDialog(mentionId, message);
					dialog.show();
				}
				break;
				case 2:
				{
					String prefName = getIntent().getStringExtra(
							"PreferenceName");
					showReauthDialog(prefName);
				}
				break;
				case 3:
					showUpdateInfo(true);
					break;
				case 4:
					openHomeTimeline(true);
					break;
				// Case 5 has no break, so after toggling rotation and the notification bar it
				// falls through to finish.
				case 5:
					toggleAutoRotation();
					StringUtils.setNotificationBar(this, false);
				default:
					this.finish();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the update information; with finishOnClose the activity ends when it closes.
	 */
	void showUpdateInfo(boolean finishOnClose) {
		// Only the finishOnClose path ends the activity; otherwise the dialog is shown with no
		// dismiss listener.
		Dialog dialog = UpdateHistoryListener.createDialog(this);
		if (finishOnClose) {
			dialog.setOnDismissListener(new NotificationDismissListener(this));
		}
		dialog.show();
	}

	/**
	 * Opens the current account's home timeline; with finish this activity ends first.
	 */
	void openHomeTimeline(boolean finish) {
		// finish is called before startActivity, and the home timeline is still launched because
		// finish only marks the activity to close. NEW_TASK is added to the intent.
		if (finish) {
			finish();
		}
		Intent intent = new Intent();
		intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.HelloSample");
		intent.putExtra("UserId", AppHelper.getCurrentNumber(this));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	Dialog createMentionDialog(int mentionId, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.mention_check_dialog_title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.mention_check_dialog_positive, new NotificationUserClickListener(this, mentionId));
		builder.setNegativeButton(R.string.mention_check_dialog_negative, new NotificationNoopClickListener(this));
		Dialog dlg = builder.create();
		// The dismiss listener is set on the dialog itself, so dismissal by either button or by
		// back runs NotificationDismissListener.
		dlg.setOnDismissListener(new NotificationDismissListener(this));

		return dlg;
	}

	@Override
	public ListView getTimelineListView() {
		return null;
	}

	@Override
	public EditText getPostEditText() {
		return null;
	}

	@Override
	public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info) {
		return null;
	}
}
