/*
 * Edits the stored highlight rules: the list shows rows from a database cursor, a tap opens an
 * edit dialog for that rule, and a long press offers deletion. The add button opens the same
 * dialog for a new rule directly, or first shows a context menu while any of the four special
 * keyword rules (__MENTION__, __HASHTAG__, __URL__, __UNREAD__) is still missing, so each special
 * rule is offered only until it exists. highlightStore is opened in onCreate, used by onResume and
 * the menu code, and closed in onDestroy. The save, delete and color listeners receive this
 * activity and the rule being edited.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;
import jp.velvitia.hamoooooon.database.HighlightRule;

public class HighlightTweetCursorActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ListView timelineList = null;
	HighlightTweetCursorAdapter adapter = null;
	/**
	 * Opened in onCreate and closed in onDestroy; every rule query in this class goes through it.
	 */
	HamoooooonDbHelper highlightStore;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		try {
			// Both the add button and the list are registered for context menus, so the view id
			// decides which menu is built.
			if (v.getId() == R.id.add_highlight_word) {
				HighlightMenuListener listener = new HighlightMenuListener(this);
				menu.add(
						0,
						2000,
						0,
						getString(R.string.add_highlight_word_condition))
						.setOnMenuItemClickListener(listener);
				// A special keyword item is offered only while no rule with that word exists.
				if (this.highlightStore.queryHighlightTweetByWord("__MENTION__") == null) {
					menu.add(
							0,
							2001,
							0,
							getString(R.string.add_highlight_mention_condition))
							.setOnMenuItemClickListener(listener);
				}
				if (this.highlightStore.queryHighlightTweetByWord("__HASHTAG__") == null) {
					menu.add(
							0,
							2002,
							0,
							getString(R.string.add_highlight_hashtag_condition))
							.setOnMenuItemClickListener(listener);
				}
				if (this.highlightStore.queryHighlightTweetByWord("__URL__") == null) {
					menu.add(0, 2003, 0,
							getString(R.string.add_highlight_url_condition))
							.setOnMenuItemClickListener(listener);
				}
				if (this.highlightStore.queryHighlightTweetByWord("__UNREAD__") == null) {
					menu.add(0, 2004, 0,
							getString(R.string.add_highlight_unread_condition))
							.setOnMenuItemClickListener(listener);
				}
			} else {
				// List rows are cursor rows: the rule under the long-pressed position is read from
				// the cursor, and only a delete item is offered, titled with the rule's word.
				AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
				ListView lv = (ListView) v;
				Cursor cursor = (Cursor) lv.getItemAtPosition(info.position);
				HighlightRule post = HamoooooonDbHelper
						.readHighlightTweet(cursor);
				HighlightDeleteListener listener = new HighlightDeleteListener(this,
						post);
				menu.setHeaderTitle(post.word);
				menu.add(0, 1000, 0,
						getString(R.string.delete_label))
						.setOnMenuItemClickListener(listener);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos,
			final long l) {
		try {
			ListView lv = (ListView) parent;
			Cursor item = (Cursor) lv.getItemAtPosition(pos);
			// Tapping a row opens the edit dialog filled from that row's rule.
			HighlightRule post = HamoooooonDbHelper.readHighlightTweet(item);
			showHighlightDialog(post);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void reloadCursor() {

		try {

			try {
				Cursor cursor = highlightStore.cursorHighlightTweets();

				// changeCursor moves the adapter onto a fresh query and closes the old cursor, so
				// the list shows the saved changes.
				adapter.changeCursor(cursor);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
		}
	}

	@Override
	protected void onDestroy() {
		// The helper is closed only if onCreate managed to open it.
		if (highlightStore != null) {
			highlightStore.close();
		}

		HamoooooonApplication.getInstance().getDataManager().clearFolders();

		super.onDestroy();
	}

	@Override
	public void onResume() {

		super.onResume();
		try {
			try {
				HamoooooonApplication.getInstance().broadcastClearCache(true);

				// A new adapter is made on every resume. The previous one gets a null cursor only
				// after the list has switched, which closes its old cursor once nothing displays
				// it.
				Cursor cursor = highlightStore.cursorHighlightTweets();

				HighlightTweetCursorAdapter previous = adapter;
				adapter = new HighlightTweetCursorAdapter(this, this, cursor);
				timelineList.setAdapter(adapter);
				if (previous != null) {
					previous.changeCursor(null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView, so the views inflated below
		// use it.
		setTheme(AppHelper.getThemeResId(this));

		super.onCreate(savedInstanceState);
		getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.highlight_tweet_list);
		try {
			highlightStore = HamoooooonDbHelper.openDefault(this);
			timelineList = (ListView) findViewById(R.id.timeline_tl);
			// ListViewにクリックイベントを適用させる
			registerForContextMenu(timelineList);
			timelineList.setOnItemClickListener(this);
			timelineList.setScrollingCacheEnabled(false);
			((Button) findViewById(R.id.close))
					.setOnClickListener(HighlightTweetCursorActivity.this);

			Button addHighlightWord = (Button) findViewById(R.id.add_highlight_word);
			addHighlightWord
					.setOnClickListener(HighlightTweetCursorActivity.this);
			registerForContextMenu(addHighlightWord);

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}

	}

	void showHighlightDialog(HighlightRule highlightTweet) {
		// A null rule means a new one: id -1, an empty word, no flags, and both colors 0, which
		// the code below treats as unset.
		if (highlightTweet == null) {
			highlightTweet = new HighlightRule();
			highlightTweet.id = -1;
			highlightTweet.word = "";
			highlightTweet.backgroundColor = 0;
			highlightTweet.flags = 0;
			highlightTweet.foregroundColor = 0;
		}
		final HighlightRule tw = highlightTweet;

		LayoutInflater factory = LayoutInflater.from(this);
		View dialogBackView = factory.inflate(R.layout.highlight_input_dialog,
				null);
		// ダイアログのIDを取得とセット
		final EditText wordEditText = (EditText) dialogBackView
				.findViewById(R.id.HighlightWord);
		wordEditText.setText(tw.word);

		// The four special keyword rules are identified by their marker word, so that word cannot
		// be edited in the dialog.
		if (tw.word.equals("__MENTION__") ||
				tw.word.equals("__HASHTAG__") ||
				tw.word.equals("__URL__")||
				tw.word.equals("__UNREAD__")
				) {
			wordEditText.setEnabled(false);
		}

		final CheckBox checkBold = (CheckBox) dialogBackView
				.findViewById(R.id.check_bold);
		final CheckBox checkUnderline = (CheckBox) dialogBackView
				.findViewById(R.id.check_underline);
		final CheckBox checkBigger = (CheckBox) dialogBackView
				.findViewById(R.id.check_bigger);
		final CheckBox checkIgnored = (CheckBox) dialogBackView
				.findViewById(R.id.check_ignored);
		final CheckBox checkThrough = (CheckBox) dialogBackView
				.findViewById(R.id.check_through);
		final CheckBox checkItalic = (CheckBox) dialogBackView
				.findViewById(R.id.check_italic);

		final CheckBox checkRegex = (CheckBox) dialogBackView
				.findViewById(R.id.check_regex);

		final CheckBox checkBlur = (CheckBox) dialogBackView
				.findViewById(R.id.check_blur);

		final CheckBox checkEmboss= (CheckBox) dialogBackView
				.findViewById(R.id.check_emboss);

		// flags is a bit mask with one bit per option: 1 bold, 2 underline, 4 bigger, 8 ignored,
		// 0x10 through, 0x20 italic, 0x40 regex, 0x80 blur, 0x100 emboss. For example, flags 0x41
		// checks only bold and regex.
		if ((tw.flags & 1L) > 0L) {
			checkBold.setChecked(true);
		}
		if ((tw.flags & 2L) > 0L) {
			checkUnderline.setChecked(true);
		}
		if ((tw.flags & 4L) > 0L) {
			checkBigger.setChecked(true);
		}
		if ((tw.flags & 8L) > 0L) {
			checkIgnored.setChecked(true);
		}
		if ((tw.flags & 0x10L) > 0L) {
			checkThrough.setChecked(true);
		}

		if ((tw.flags & 0x20L) > 0L) {
			checkItalic.setChecked(true);
		}

		if ((tw.flags & 0x80L) > 0L) {
			checkBlur.setChecked(true);
		}
		if ((tw.flags & 0x100L) > 0L) {
			checkEmboss.setChecked(true);
		}
		if ((tw.flags & 0x40L) > 0L) {
			checkRegex.setChecked(true);
		}

		final TextView colorText = (TextView) dialogBackView
				.findViewById(R.id.colorText);
		final Button btnColor = (Button) dialogBackView
				.findViewById(R.id.btn_color);
		// A color of 0 means none is set: the swatch then shows the default background color and
		// the button offers to set one. Otherwise the stored color is shown and the button offers
		// the default.
		if (tw.backgroundColor != 0) {
			colorText.setBackgroundColor(tw.backgroundColor);
			btnColor.setText(getString(R.string.highlight_default_color));
		} else {
			btnColor.setText(getString(R.string.highlight_set_color));
			colorText.setBackgroundColor(
					HamoooooonApplication.getInstance().getDataManager().defaultBackgroundColor
			);
		}

		btnColor.setOnClickListener(new HighlightColorClickListener(this, tw,
				btnColor, colorText));

		final TextView textColor = (TextView) dialogBackView
				.findViewById(R.id.textColorText);
		final Button btnTextColor = (Button) dialogBackView
				.findViewById(R.id.btn_textColor);

		// The text color follows the same rule as the background, with 0 falling back to the
		// default text color.
		if (tw.foregroundColor != 0) {
			textColor.setBackgroundColor(tw.foregroundColor);
			btnTextColor.setText(getString(R.string.highlight_default_color));
		} else {
			btnTextColor.setText(getString(R.string.highlight_set_textcolor));
			textColor.setBackgroundColor(HamoooooonApplication.getInstance()
					.getDataManager().defaultTextColor);
		}

		final EditText headerTextEdit = (EditText) dialogBackView
				.findViewById(R.id.headerTextEdit);

		headerTextEdit.setText(tw.headerText);

		btnTextColor.setOnClickListener(new HighlightTextColorClickListener(
				this, tw, btnTextColor, textColor));

		// The save listener receives the rule and the widgets themselves, rather than their
		// current values.
		DialogInterface.OnClickListener listener = new HighlightSaveListener(
				this, tw, wordEditText, checkBold, checkUnderline, checkBigger,
				checkIgnored, checkThrough, checkItalic, checkRegex,
				checkBlur, checkEmboss,
				headerTextEdit);

		// The dialog is built on a context wrapped with the app theme, so it follows the same
		// theme as the activity.
		final AlertDialog.Builder inputDialog = new AlertDialog.Builder(
			new android.view.ContextThemeWrapper(this,
						AppHelper.getThemeResId(this)));
		inputDialog.setView(dialogBackView);
		inputDialog.setPositiveButton("OK", listener);
		inputDialog.setNegativeButton("Cancel",
				new HighlightCancelListener(this));
		inputDialog.create().show();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.close: {
			this.finish();
		}
			break;
		case R.id.add_highlight_word:
				// When all four special rules already exist, the context menu would hold only the
				// plain word item, so the dialog for a new rule opens directly.
				if (this.highlightStore.queryHighlightTweetByWord("__MENTION__") != null
						&& this.highlightStore.queryHighlightTweetByWord("__HASHTAG__") != null
						&& this.highlightStore.queryHighlightTweetByWord("__UNREAD__") != null
						&& this.highlightStore.queryHighlightTweetByWord("__URL__") != null
						) {
					showHighlightDialog(null);
				} else {
					this.openContextMenu(arg0);
				}
		}

	}

}
