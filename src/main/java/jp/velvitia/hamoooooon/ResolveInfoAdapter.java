/*
 * ArrayAdapter for ResolveInfo entries that shows each entry's icon and label. It hands out a
 * lazily built ResolveInfoFilter, which shares the lock, items and allItems fields with it to
 * narrow the list by label.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ResolveInfoAdapter extends ArrayAdapter<ResolveInfo> {
	private LayoutInflater inflater;

	public ResolveInfoAdapter(Context context, int layout,
			List<ResolveInfo> objects) {
		super(context, layout, objects);
		// items starts as the same list given to the superclass, which is the list ArrayAdapter's
		// clear and add change.
		items = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		packageManager = context.getPackageManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.resolveinfo_item, null);
		}
		ResolveInfo item = getItem(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.body);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.pict);

		imageView.setImageDrawable(item.loadIcon(packageManager));
		// The text is cleared before the label is appended, because a recycled row would otherwise
		// keep its old text.
		nameView.setText("");
		nameView.append(item.loadLabel(packageManager));
		return convertView;
	}

	/**
	 * Guards the filter's copying of items into allItems and of allItems into a result.
	 */
	final Object lock = new Object();
	/**
	 * Unfiltered snapshot taken by the filter on its first pass; null until then.
	 */
	ArrayList<ResolveInfo> allItems;
	List<ResolveInfo> items;
	ResolveInfoFilter filter;
	PackageManager packageManager;

	/**
	 * Built once and reused, so every call returns the same filter bound to this adapter.
	 */
	public Filter getFilter() {
		if (filter == null) {
			filter = new ResolveInfoFilter(this);
		}
		return filter;
	}
}
