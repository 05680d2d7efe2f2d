/*
 * Lists Tumblr blogs as rows with an avatar and a name, and adds the last update time on a second
 * line when it is known. Avatars load through ImageLoader with the adapter's Handler. Each newly
 * inflated row is tagged with a UserViewHolderFactory, which reports the row's pict image view.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.tumblr.TumblrBlogInfo;

public class TumblrUserAdapter extends ArrayAdapter<TumblrBlogInfo> {

	/**
	 * Created along with the adapter, so it posts to the looper of the thread that constructs the
	 * adapter.
	 */
	Handler handler = new Handler();

	private LayoutInflater inflater;

	private Context context;

	public TumblrUserAdapter(Context context, List<TumblrBlogInfo> users) {
		super(context, R.layout.tumblr_user_item, users);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tumblr_user_item, null);

			convertView.setTag(new UserViewHolderFactory(this));

		}
		try {

			TumblrBlogInfo user = getItem(position);

			ImageView pictImageView = (ImageView) convertView.findViewById(R.id.pict);
			

			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			
			String str=user.getName();
			
			long timeInMills2=user.getUpdatedMillis();
			
			// A time of zero or less counts as unknown. Otherwise, for a name "a", the text
			// becomes "a", then a newline, then the Date.toString() of that time.
			if(timeInMills2>0){
				String tFrom = new Date(timeInMills2).toString();  
				str+= "\n" + tFrom;
			}

			nameView.setText(str);

			ImageKey key = new ImageKey(user.getAvatarUrl());

			ImageLoader.getInstance().load(handler,
					key, pictImageView, true, parent,  true, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
