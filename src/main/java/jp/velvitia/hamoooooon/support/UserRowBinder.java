package jp.velvitia.hamoooooon.support;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.ImageLoader;
import jp.velvitia.hamoooooon.R;
import twitter4j.Status;
import twitter4j.User;

/**
 * Fills one twitter_user_item row with a user: "@screen_name" with its marks (and, in a ranking,
 * the user's count and unit, such as "12 tweet"), the name with friends/followers/statuses/
 * favourites, the latest status, the icon when images are shown, and the selection box in
 * selection mode.
 */
public class UserRowBinder {
	final Handler handler = new Handler();

	public UserRowBinder(Context context) {
	}

	/**
	 * idCounts and selectedIds may be null; the box then toggles nothing.
	 */
	public void bindUserRow(Context context, User user, View view, boolean showImages, ViewGroup parent,
			Map<Long, Integer> idCounts, String unit, final List<Long> selectedIds, boolean selectionMode) {
		TextView nameView = (TextView) view.findViewById(R.id.name);
		TextView name2View = (TextView) view.findViewById(R.id.name2);
		TextView statusView = (TextView) view.findViewById(R.id.status);
		ImageView pict = (ImageView) view.findViewById(R.id.pict);
		CheckBox check = (CheckBox) view.findViewById(R.id.check_user);
		final long userId = user.getId();

		StringBuilder name = new StringBuilder(100);
		if (idCounts != null && idCounts.get(userId) != null) {
			name.append(idCounts.get(userId)).append(" ").append(unit).append(" ");
		}
		name.append("@").append(user.getScreenName());
		if (user.isVerified()) {
			name.append(context.getString(R.string.verify_user));
		}
		if (user.isProtected()) {
			name.append(context.getString(R.string.lockuser));
		}
		nameView.setText(name.toString());
		name2View.setText(user.getName() + " " + user.getFriendsCount() + "/" + user.getFollowersCount() + "/"
				+ user.getStatusesCount() + "/" + user.getFavouritesCount());

		Status status = user.getStatus();
		if (status != null) {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(status.getText());
		} else {
			statusView.setVisibility(View.GONE);
		}

		if (showImages) {
			pict.setVisibility(View.VISIBLE);
			ImageLoader.loadImage(handler, StringUtils.normalizeImageUrl(user.getProfileImageURL()), pict, true,
					parent, true);
		} else {
			pict.setVisibility(View.GONE);
		}

		// The listener is set on every bind because a recycled row may show another user.
		if (selectionMode) {
			check.setVisibility(View.VISIBLE);
			check.setChecked(selectedIds != null && selectedIds.contains(userId));
			check.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (selectedIds == null) {
						return;
					}
					if (((CheckBox) v).isChecked()) {
						if (!selectedIds.contains(userId)) {
							selectedIds.add(userId);
						}
					} else {
						selectedIds.remove(userId);
					}
				}
			});
		} else {
			check.setVisibility(View.GONE);
		}
	}
}
