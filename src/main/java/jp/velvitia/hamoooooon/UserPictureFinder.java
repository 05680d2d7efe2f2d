/*
 * Finds the icon view of a row that TwitterUserAdapter.getView tags with an instance of this
 * class.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

class UserPictureFinder implements ImageViewSource
{
	final TwitterUserAdapter adapter;
	UserPictureFinder(TwitterUserAdapter adapter)
	{
		this.adapter = adapter;
	}


	@Override
	/**
	 * アイコンを表示するImageViewのリストを取得します
	 */
	public List<ImageView> getIconViews(View view)
	{
		List<ImageView> l = new ArrayList<ImageView>();
		
		try
		{
			// If the row lacks this id, null is added. If the view is not an ImageView, the cast
			// throws, the exception is caught and the list stays empty.
			ImageView tmp = (ImageView) view.findViewById(R.id.pict);
			l.add(tmp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return l;
	}
}
