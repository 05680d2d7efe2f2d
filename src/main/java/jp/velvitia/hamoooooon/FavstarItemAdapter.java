/*
 * Binds each item of a list to a reused or newly inflated row view. The row shows the item's text,
 * its fav and RT counts and its creation time reformatted for display. The item's image URL goes
 * to the image loader for the row's picture.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.velvitia.hamoooooon.support.FavstarItem;

public class FavstarItemAdapter extends ArrayAdapter<FavstarItem>{

	private LayoutInflater inflater;
	Activity activity;
	SimpleDateFormat dateFormat;
	SimpleDateFormat  displayDateFormat ;

	public FavstarItemAdapter(Activity context, List<FavstarItem> objects) {
		super(context, 0,  objects);
		activity = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Parses createdAt with English month names whatever the device locale is, so the text
		// parses on any system language.
		dateFormat = new SimpleDateFormat(
				"MMM dd, yyyy HH:mm:ss z",Locale.ENGLISH);
		// Output uses the device's default locale and time zone.
		displayDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favstar_item_item, null);
		}
		try{
			FavstarItem record = getItem(position);
			TextView text = (TextView) convertView.findViewById(R.id.body);
			// Keeps the raw createdAt string when parsing fails, so the row still shows a time.
			String timeLabel = record.createdAt;
			try{
				Date date = dateFormat.parse(record.createdAt);
				timeLabel = displayDateFormat.format(date);
			}catch(Exception e){
				e.printStackTrace();
			}
			String label ="";
			label += record.text + "\n";
			label += "fav:" + record.favCount + " RT:" + record.retweetCount + " " + timeLabel;
			text.setText(label);

			ImageView imageLayout = (ImageView) convertView.findViewById(R.id.pict);

			ImageLoader.displayImage(activity, record.imageUrl, imageLayout);
		}catch ( Exception e ){
			// Any failure while binding is only printed, and the view is still returned, possibly
			// half updated.
			e.printStackTrace();
		}
		return convertView;
	}
}
