/*
 * List adapter for SendMessageItem rows: each row shows the message text, an icon chosen by the
 * item's type, and a formatted date, with a picture count added when images are attached.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SendMessageAdapter extends ArrayAdapter<SendMessageItem> {
	private LayoutInflater	inflater;
	private Context			context;

	public SendMessageAdapter(Context context, int r, List<SendMessageItem> objects) {
		super(context, r, objects);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view handed back by the list is reused; a new sendmessage_item row is inflated only
		// when none is given.
		if (null == convertView) {
			convertView = this.inflater.inflate(R.layout.sendmessage_item, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.pict);
		SendMessageItem item = getItem(position);
		TextView txt1 = (TextView) convertView.findViewById(R.id.msg);
		txt1.setText(item.getMessage());
		// The type is matched against five IconCache constants; a type matching none of them sets
		// no image, so the icon keeps whatever the view already showed.
		if (item.getType() == IconCache.TYPE_TWEET) {
			ImageLoader.showResourceImage(icon, R.drawable.tweet);
		} else if (item.getType() == IconCache.TYPE_DIRECT_MESSAGE) {
			ImageLoader.showResourceImage(icon, R.drawable.directmessage);
		} else if (item.getType() == IconCache.TYPE_RETWEET) {
			ImageLoader.showResourceImage(icon, R.drawable.retweet_mark);
		} else if (item.getType() == IconCache.TYPE_FAVORITE) {
			ImageLoader.showResourceImage(icon, R.drawable.btn_star_big_on);
		} else if (item.getType() == IconCache.TYPE_FOLLOW) {
			ImageLoader.showResourceImage(icon, R.drawable.btn_follow);
		}

		TextView txt2 = (TextView) convertView.findViewById(R.id.date);
		// AppHelper.formatTime turns the item's Date into the text shown in the date field.
		String datetext = AppHelper.formatTime(item.getDate());
		// With three pictures the date line is the formatted time followed by "[Image:3]"; with
		// none, only the time.
		txt2.setText((item.getPictureCount() > 0) ? datetext + "[Image:" + item.getPictureCount() + "]" : datetext);
		return convertView;
	}
}
