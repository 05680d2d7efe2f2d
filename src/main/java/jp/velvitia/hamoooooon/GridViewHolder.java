/*
 * Holds the views of one grid cell and the PostItem bound to it. It supplies the picture view as
 * the cell's only icon view. Equality and hashing use the item's post id, falling back to getId3
 * when the post id is negative.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class GridViewHolder implements ImageViewSource {
	TextView nameView;
	TextView bodyView;
	ImageView pictureView;
	ImageView iconView;
	TextView footView;
	LinearLayout nameLayout;
	LinearLayout colorBarLayout;
	PostItem item;

	public void setItem(PostItem item) {
		this.item = item;
	}

	public PostItem getItem() {
		return item;
	}

	/**
	 * The counter is incremented before it is read, so the first holder gets id 2.
	 */
	private static int nextId = 1;
	int uniqueId;

	public GridViewHolder() {
		assignNewId();
	}

	/**
	 * Also called when a recycled cell is rebound, so a holder gets a new uniqueId each time it is
	 * reused.
	 */
	public void assignNewId() {
		nextId++;
		uniqueId = nextId;
	}

	@Override
	public List<ImageView> getIconViews(View v) {
		final List<ImageView> icons = new ArrayList<ImageView>();
		icons.add(pictureView);
		return icons;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;

		if (this == o)
			return true;

		// A holder without an item equals only itself, through the identity check above.
		if (o instanceof GridViewHolder && item != null) {
			try {
				GridViewHolder other = (GridViewHolder) o;
				PostItem otherItem = other.getItem();
				long id1 = item.getPostId();
				long id2 = otherItem.getPostId();
				// When both post ids are negative, comparison falls back to PostItem.equals.
				if (id1 < 0 && id2 < 0) {
					return item.equals(otherItem);
				}
				if (id1 < 0)
					id1 = item.getId3();
				if (id2 < 0)
					id2 = otherItem.getId3();
				if (id1 != id2)
					return false;
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		if (item == null)
			return super.hashCode();
		long id = item.getPostId();
		if (id < 0)
			id = item.getId3();
		// Folds the 64-bit id into an int the same way Long.hashCode does, e.g. id 5 gives 5.
		return (int) (id ^ (id >>> 32));
	}
}
