/*
 * Array adapter of Twitter statuses that also acts as a selectable ItemList. Selection state and
 * row binding are delegated to a TweetItemBinder made for each adapter. Each row is inflated from
 * the configured tweet layout, given a view holder and bound through the binder as a PostItem.
 * addTweet appends a status only when the display filter accepts it and the status is either older
 * than the current last item or not yet in the list.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.listmenu.ItemList;
import jp.velvitia.hamoooooon.support.StringUtils;

public class TweetAdapter extends ArrayAdapter<twitter4j.Status> implements ItemList{
	private LayoutInflater inflater;

	private final int ignoredViewType = -2;
	Handler handler = new Handler();

	TweetItemBinder helper;
	@Override
	public ArrayList<PostItem> getItems() {
		return helper.getSelectedTweets();
	}

	@Override
	public void refresh() {
		helper.clearSelectedTweets();
		try {
			int count = this.getCount();
			for (int i = 0; i < count; i++) {
				twitter4j.Status st = getItem(i);
				PostItem item = new PostItem(st);
				if (item != null) {
					helper.addSelectedTweet(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void clearSelection() {
		helper.clearSelectedTweets();
	}
	@Override
	public void addSelected(PostItem item){
		helper.addSelectedTweet(item);
	}
	@Override
	public void setCheckMode(boolean checkMode) {
		helper.setCheckboxVisible(checkMode);
	}
	public TweetItemBinder getHelper() {
		return helper;
	}

	int layoutRes;
	TwitterPostBaseActivity activity;
	boolean filterEnabled = false;
	public TweetAdapter(TwitterPostBaseActivity activity1,
			int textViewResourceId, List<twitter4j.Status> objects,boolean filterEnabled) {
		super(activity1, textViewResourceId, objects);
		inflater = (LayoutInflater) activity1
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is read once at construction, so a changed layout setting applies only to
		// adapters created after the change.
		layoutRes = HamoooooonApplication.getInstance().getDataManager().tweetItemLayout;
		helper = new TweetItemBinder(activity1);
		activity = activity1;
		this.filterEnabled = filterEnabled;
	}

	/**
	 * Returns true only when the status was appended. Suppose the last item was created at 10:05
	 * and the status at 10:00: the status is appended after the filter check, without a duplicate
	 * scan. If the times tie or the status is newer, a smaller id still takes the same fast path;
	 * otherwise the status is appended only if it is not already present.
	 */
	public boolean addTweet(twitter4j.Status status) {
		boolean added = true;
		int count = getCount();
		if (count > 0) {
			twitter4j.Status latest = getItem(count - 1);
			// Checking creation time first, then id, lets an older status skip getPosition, which
			// searches the whole list.
			if (latest.getCreatedAt().getTime() > status.getCreatedAt()
					.getTime()) {
				if (StringUtils.shouldDisplay(
						getContext(), new PostItem(status), true, true, true, false, false, this.filterEnabled)){
					add(status);
				}else{
					added = false;
				}
				return added;
			} else if (latest.getId() > status.getId()) {
				
				if (StringUtils.shouldDisplay(
						getContext(), new PostItem(status), true, true, true, false, false, this.filterEnabled)){
					add(status);
				}else{
					added = false;
				}
				return added;
			}
		}
		// getPosition matches by equals, so a status already in the list gets a non-negative index
		// and is not added a second time.
		int index = getPosition(status);
		if (index < 0
				&& StringUtils.shouldDisplay(getContext(),
						new PostItem(status), true, true, true, false, false, this.filterEnabled)) {
			add(status);
		} else {
			added = false;
		}
		return added;
	}

	

	/**
	 * A new row gets its holder from createHolder, and a recycled row reuses the holder stored in
	 * its tag and calls assignId on it. If holder setup throws, the view is returned without any
	 * binding.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		View v = view;
		TweetViewHolder viewHolder = null;
		try {
			// ビューを受け取る
			if (v == null) {
				v = inflater.inflate(layoutRes, null);
				viewHolder = TweetItemBinder.createHolder(v,activity);
			} else {
				viewHolder = (TweetViewHolder) v.getTag();
				viewHolder.assignId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return v;
		}
		try {
			// positionの値をもとに、表示すべきデータを設定する
			twitter4j.Status tweet = getItem(position);

			// Wraps the status in a new PostItem on every bind. A binding error is logged and the
			// partly bound row is still returned.
			helper.bindView(v,new PostItem(tweet),viewHolder,parent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}


}
