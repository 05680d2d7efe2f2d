/*
 * GridView that also acts as a StatusPredicate: it accepts a post only when one of its views
 * carries a tag equal to a GridViewHolder built around that post.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class PictureGridView extends GridView implements StatusPredicate {

	private void init(Context context) {

	}

	public PictureGridView(Context context) {
		super(context);
		init(context);
	}

	public PictureGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PictureGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public boolean accept(PostItem tweet) {
		try {
			// findViewWithTag compares tags with equals, so a match depends on GridViewHolder
			// treating holders with the same item as equal.
			GridViewHolder holder = new GridViewHolder();
			holder.setItem(tweet);

			View v = this.findViewWithTag(holder);
			return v == null ? false : true;

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only after an exception, which counts as accepting the post.
		return true;
	}

}
