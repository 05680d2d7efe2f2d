/*
 * Lists setting-related files in one of three modes, chosen by the intent extras "AllSetting" and
 * "BookmarkZip", and asks for confirmation before a tapped file is loaded. onCreate builds the
 * list once: all-setting files become LocalFileEntry items, bookmark zips become FileSystemEntry
 * items, and otherwise each setting file goes through ParsedSettingFile.parse, with null results
 * dropped. The items are sorted with FileEntryAgeComparator and shown through SettingFileAdapter.
 * onItemClick checks the same extras in the same order, so the action on a tap matches how the
 * list was built.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

public class SettingFileListActivity extends BaseActivity
		implements
			OnClickListener,
			OnItemClickListener {

	ListView listView = null;
	SettingFileAdapter adapter = null;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		switch (item.getItemId()) {
		}
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> listview, View v, int pos, long id) {
		try {
			// "AllSetting" is tested before "BookmarkZip" here and in onCreate, so if both extras
			// are true, both methods take the all-setting branch.
			if (isAllSettingIntent()) {
				final SettingFileEntry item = (SettingFileEntry) listview.getItemAtPosition(pos);
				confirmLoadAllSettings(item);
			} else if (isBookmarkZipIntent()) {
				final SettingFileEntry item = (SettingFileEntry) listview.getItemAtPosition(pos);
				confirmLoadBookmark(item);
			} else {
				final SettingFileEntry item = (SettingFileEntry) listview.getItemAtPosition(pos);
				ShareExporter exporter = new ShareExporter(item);
				showLoadSettingDialog(exporter);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppHelper.showNotification(this, e.toString(), Toast.LENGTH_SHORT);
		}
	}

	public void confirmLoadBookmark(final SettingFileEntry file) throws IOException {
		// A file that StringUtils.isBookmarkFile rejects gets a toast and no dialog, so
		// FileLoadClickListener is only ever built for accepted files.
		if (!StringUtils.isBookmarkFile(new File(file.getPath()))) {
			AppHelper.showNotification(this,"Not Hamoooooon Bookmark file",Toast.LENGTH_SHORT);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm_load_bookmark_title);
		String message = getString(R.string.confirm_load_bookmark_message);
		// The path is placed on its own line above the message so the user sees which file the
		// answer applies to.
		builder.setMessage(file.getPath() + "\n" + message);
		builder.setPositiveButton(R.string.dialogyes, new FileLoadClickListener(this,file));
		builder.setNegativeButton(R.string.dialogno, new FileListCancelListener(this));
		builder.show();
	}

	public void confirmLoadAllSettings(final SettingFileEntry item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.confirm_load_allsetting_title);
		String message = getString(R.string.confirm_load_allsetting_message);
		builder.setMessage(item.getPath() + "\n" + message);
		builder.setPositiveButton(R.string.dialogyes, new FileImportClickListener(this,item));
		// Unlike the bookmark dialog, "no" here uses FileListNoOpListener rather than
		// FileListCancelListener.
		builder.setNegativeButton(R.string.dialogno, new FileListNoOpListener(this));
		builder.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// The caller selects which kind of file is listed through these extras.
	boolean isAllSettingIntent() {
		return getIntent().getBooleanExtra("AllSetting",false);
	}
	boolean isBookmarkZipIntent() {
		return getIntent().getBooleanExtra("BookmarkZip",false);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the soft keyboard when the list screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.settingfile_list);
		try {
			listView = (ListView) findViewById(R.id.timeline_tl);
			registerForContextMenu(listView);
			listView.setOnItemClickListener(this);

			Button closeButton = (Button) findViewById(R.id.close);
			closeButton.setOnClickListener(this);

			// When no files are found, the list stays empty and an empty adapter is still set.
			List<SettingFileEntry> items = new ArrayList<SettingFileEntry>();
			if (isAllSettingIntent()) {
				for (File f : StringUtils.listAllSettingFiles(this)) {
					LocalFileEntry entry = new LocalFileEntry(f);
					if (entry != null) {
						items.add(entry);
					}
				}
			} else if (isBookmarkZipIntent()) {
				for (File f : StringUtils.listBookmarkZipFiles(this)) {
					FileSystemEntry entry = new FileSystemEntry(f);
					if (entry != null) {
						items.add(entry);
					}
				}
			} else {
				for (File f : StringUtils.listSettingFiles((Context) this)) {
					SettingFileEntry item = ParsedSettingFile.parse(f);
					if (item != null) {
						items.add(item);
					}
				}
			}

			// Sorting happens before the adapter is created, so the on-screen order is the
			// comparator's order.
			Collections.sort(items, new FileEntryAgeComparator(this));

			adapter = new SettingFileAdapter(this, this, items);
			listView.setAdapter(adapter);
		} catch (Exception e){
			e.printStackTrace();
			Log.d("aaaaaa"," "+e.toString());
			AppHelper.showNotification(this, e.toString(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close button only finishes this activity and loads nothing.
		case R.id.close:
			finish();
			break;
		default:
			break;
		}
	}
}
