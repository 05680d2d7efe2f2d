/*
 * List adapter that shows each SavedItem as one row: text with the author, title and formatted
 * date, plus an icon looked up by the item's id.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SavedItemAdapter extends ArrayAdapter<SavedItem> {
	private LayoutInflater inflater;

	public SavedItemAdapter(Context context, int textViewResourceId, 
			List<SavedItem> objects) {
			super(context, textViewResourceId, objects);
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
	}
	
	/**
	 * Reuses a recycled row when one is passed in and otherwise inflates the saved-icon layout.
	 * The child views are looked up again on every call instead of being cached in a holder.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// ビューを受け取る
		View v = view;

		// 受け取ったビューがnullなら新しくビューを生成
		if (v == null) {
			v = inflater.inflate(R.layout.saveicon_item, null);
		}

		// positionの値をもとに、表示すべきデータを設定する
		SavedItem item = getItem(position);
		
		TextView titleText = (TextView)v.findViewById(R.id.body);
		// The text is the author, a colon, the title, a newline and the full date, giving
		// "author:title" on one line and the date on the next.
		titleText.setText(item.getAuthor()+":"+item.getTitle()+"\n"+AppHelper.formatFullDate(item.getDate()));
		ImageView avatarImage = (ImageView) v.findViewById(R.id.pict);
		// The icon is loaded by the item's id on every bind, so a recycled row always gets the
		// bitmap for its current item.
		Bitmap avatarImageBmp = ImageUtils.getSavedIcon(getContext(), item.getId());
		avatarImage.setImageBitmap(avatarImageBmp);
		
		return v;
	}
}
