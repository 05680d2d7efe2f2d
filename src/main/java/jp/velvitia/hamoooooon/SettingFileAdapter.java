/*
 * List adapter that shows each setting file entry as one text item: the path on the first line and
 * the time, formatted by Date.toString, on the second. It reuses a recycled view when given one
 * and otherwise inflates settingfile_item.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

class SettingFileAdapter extends ArrayAdapter<SettingFileEntry> {
	final SettingFileListActivity activity;

	private LayoutInflater inflater;

	public SettingFileAdapter(SettingFileListActivity activity,
			Context context, List list) {
		super(context, 0, list);
		this.activity = activity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = inflater.inflate(R.layout.settingfile_item, null);
		} else {
			view = convertView;
		}

		SettingFileEntry f = getItem(position);
		TextView body = (TextView) view.findViewById(R.id.body);
		// For a ParsedSettingFile, the time shown is the number taken from its file name.
		body.setText(f.getPath() + "\n" + new Date(f.getLastModified()));

		return view;
	}
}
