/*
 * Adapter for Twitter lists that renders rows in one of two layouts and marks lists found in a
 * membership map. setItems fills userMap by list id, and getView adds a group member line and a
 * star to matching rows. updateItems merges new lists, replacing ones already present and
 * appending the rest.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.UserList;

public class UserListAdapter extends ArrayAdapter<UserList> {

	/**
	 * Keyed by list id; any list present here is shown as a group member.
	 */
	Map<Long, UserList> userMap = new HashMap<Long, UserList>();

	/**
	 * Created on the thread that builds the adapter and handed to ImageLoader for icon loading.
	 */
	Handler handler = new Handler();

	public void updateItems(List<UserList> lItems) {
		for (UserList tmpItem : lItems) {
			// getPosition relies on equals. A matching list is swapped in place by removing it and
			// inserting the new one at the same index, which keeps the order.
			int index = getPosition(tmpItem);
			if (index < 0) {
				add(tmpItem);
			} else {
				remove((UserList) getItem(index));
				insert(tmpItem, index);
			}
		}
		notifyDataSetChanged();
	}

	public UserListAdapter(Context context, int _TextViewResId,
			List<UserList> objects) {

		super(context, _TextViewResId, objects);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;

		layoutResId = _TextViewResId;
	}

	/**
	 * Replaces the map rather than merging and does not call notifyDataSetChanged, so rows change
	 * only on the next redraw.
	 */
	public void setItems(List<UserList> objects) {
		userMap = new HashMap<Long, UserList>();
		for (UserList tmpEntry : objects) {
			userMap.put(tmpEntry.getId(), tmpEntry);
		}
	}

	private int layoutResId;

	private LayoutInflater inflater;

	Context context;

	public View getView(int index, View convertValue, ViewGroup vGroup) {
		View result = convertValue;
		if (result == null) {
			result = inflater.inflate(layoutResId, null);
			// The ItemImageFinder tag is set only when a row is inflated; recycled rows keep the
			// tag they already have.
			result.setTag(new ItemImageFinder(this));
		}
		try {

			UserList _User = getItem(index);
			if (layoutResId == R.layout.userlist_item) {
				String imageUrl = StringUtils._GetProfileImageUrl(_User
						.getUser().getProfileImageURL());
				ImageView imageView = (ImageView) result
						.findViewById(R.id.pict);
				TextView bText = (TextView) result.findViewById(R.id.text1);
				// Example: a public list News that is followed, owned by abc, with 12 members and
				// 40 subscribers, reads News[Follow], then @abc Member:12 Follower:40 on the next
				// line.
				StringBuilder bTextBuff = new StringBuilder(100);
				bTextBuff.append(_User.getName());
				if (!_User.isPublic()) {
					bTextBuff.append(" ");
					bTextBuff.append(getContext().getString(R.string.not_public));
				}
				if(_User.isFollowing()){
					bTextBuff.append("[Follow]");
				}
				bTextBuff.append("\n");
				bTextBuff.append("@");
				bTextBuff.append(_User.getUser().getScreenName());
				bTextBuff.append(" Member:");
				bTextBuff.append(_User.getMemberCount());
				bTextBuff.append(" Follower:");
				bTextBuff.append(_User.getSubscriberCount());
				if (userMap.get(_User.getId()) != null) {
					bTextBuff.append("\n");
					bTextBuff.append("group member");
				}
				bText.setText(bTextBuff.toString());
				ImageView bMark = (ImageView) result
						.findViewById(R.id.big_star_pict);
				// Checked on every bind, so a recycled row never keeps a star that belongs to
				// another list.
				if (userMap.get(_User.getId()) != null) {
					bMark.setVisibility(ImageView.VISIBLE);
				} else {
					bMark.setVisibility(ImageView.GONE);
				}
				TextView subText = (TextView) result.findViewById(R.id.text2);
				String descriptionText = _User.getDescription();
				// Both branches set visibility because recycled rows keep the previous row's
				// state. A null description is treated as empty.
				if (descriptionText == null || descriptionText.equals("")) {
					subText.setVisibility(TextView.GONE);
				} else {
					subText.setVisibility(TextView.VISIBLE);
					subText.setText(descriptionText);
				}
				imageView.setOnClickListener(new ListOwnerProfileClickListener(
						this, _User));
				ImageLoader.loadImage(handler, imageUrl, imageView, true, vGroup, true);
			} else if (layoutResId == R.layout.userlist_item_min) {
				TextView bText = (TextView) result.findViewById(R.id.name);

				bText.setText(_User.getName() + "(" + _User.getMemberCount()
						+ ")");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
