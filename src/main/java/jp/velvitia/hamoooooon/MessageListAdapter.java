/*
 * Adapts a list of PostItems for a list or a grid, choosing one of three binding paths in getView:
 * grid cells, expanded rows, or default rows bound by TweetItemBinder. The binder created from the
 * host activity holds the check-selection state. The ItemList methods read and change that
 * selection, and the row and grid binders consult it to draw checkboxes and color bars. mergeItems
 * updates the backing list in bulk with change notification paused. Click listeners created per
 * row refer back to this adapter and its host activity.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.listmenu.ItemList;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.ImageSource;

public class MessageListAdapter extends ArrayAdapter<PostItem> implements ItemList {
	public MessageListAdapter(TwitterPostBaseActivity m, int resId,
                              List<PostItem> objects) {
		super(m, resId, objects);
		inflater = (LayoutInflater) m
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		hostActivity = m;
        layoutResId = resId;
		imageSettings = HamoooooonApplication.getInstance().getDataManager();

		messages = objects;
		helper = new TweetItemBinder(m);

		// This overwrites the resId assigned above, so the passed layout reaches only the
		// ArrayAdapter superclass, while default rows inflate the data manager's tweetItemLayout.
		layoutResId = HamoooooonApplication.getInstance().getDataManager().tweetItemLayout;

	}

	/**
	 * Exceptions from unregistering, such as an observer that was never registered, are logged
	 * instead of propagating to the caller.
	 */
	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer) {
		try {
			super.unregisterDataSetObserver(observer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ArrayList<PostItem> getItems() {
		return helper.getSelectedTweets();
	}

	@Override
	public void refresh() {
		try {
			helper.clearSelectedTweets();
			int count = getCount();
			for (int i = 0; i < count; i++) {
				PostItem item = getItem(i);
				helper.addSelectedTweet(item);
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
	public void addSelected(PostItem tweet) {
		helper.addSelectedTweet(tweet);
	}

	@Override
	public void setCheckMode(boolean checkMode) {
		helper.setCheckboxVisible(checkMode);
	}

	private final int resourceId = -2;
	public boolean selectable = false;
	public boolean checkable = false;

	/**
	 * Only sets the binder's unread-highlight flag.
	 */
	public void setSelectable(boolean sel) {
		helper.setUnreadHighlight(sel);
	}

	private LayoutInflater inflater;
	private ArrayList<PostItem> items = new ArrayList<PostItem>();
	TwitterPostBaseActivity hostActivity;
	int layoutResId;
	AppConfig imageSettings;
	boolean hidden = false;
	String filterText = "";
	List<PostItem> messages;
	boolean busy = false;
	boolean collapsed = false;
	boolean reversed = false;
	boolean showingMore = false;
    public long lastUpdateId = -1;
	Handler handler = new Handler();
	TweetItemBinder helper;
	public boolean gridMode = false;
	/**
	 * gridWidth and gridCount size a grid cell only when its view is first inflated, so later
	 * changes do not resize recycled cells.
	 */
	public int gridWidth = 0;
	public boolean hideThumbnails = false;
	public int gridCount = 3;
	boolean expanded = false;

	public TweetItemBinder getHelper() {
		return helper;
	}

	/**
	 * Adds items not yet present, found by getPosition and so by PostItem.equals, and replaces
	 * present ones at the same index. It returns only the number of new items. Notification is
	 * switched off during the loop so the view refreshes once at the end, and the date sort runs
	 * only when something was added. Example: merging [A, B] where A already sits at index 3
	 * removes A, reinserts it at 3, appends B, sorts newest first and returns 1.
	 */
	public int mergeItems(List<PostItem> items) {
		int addCount = 0;
		boolean needSort = false;
		this.setNotifyOnChange(false);
		for (PostItem tweet : items) {
			int idx = getPosition(tweet);
			if (idx < 0) {
				add(tweet);
				addCount += 1;
				needSort = true;
			} else {
				remove(tweet);
				insert(tweet, idx);
			}
		}
		if (needSort)
			this.sort(new DateComparator());
		this.setNotifyOnChange(true);
		notifyDataSetChanged();
		return addCount;
	}

	/**
	 * Builds a GridViewHolder from a grid cell view and stores it as the view's tag, so
	 * getGridView can reuse it. With width 1080 and 3 columns each plate is 360 px square and the
	 * color bar is 360 by 10. A width smaller than the column count gives 0, which leaves the
	 * layout's own sizes in place.
	 */
	public static GridViewHolder createGridHolder(View v, int width, int columns) {
		GridViewHolder holder = new GridViewHolder();
		holder.pictureView = ((ImageView) v.findViewById(R.id.pict));

		holder.bodyView = ((TextView) v.findViewById(R.id.body));
		holder.nameView = ((TextView) v.findViewById(R.id.name));
		holder.nameLayout = (LinearLayout) v.findViewById(R.id.namelayout);
		holder.iconView = ((ImageView) v.findViewById(R.id.icon));
		holder.footView = ((TextView) v.findViewById(R.id.footText));
		holder.colorBarLayout = (LinearLayout) v
				.findViewById(R.id.color_bar_layout);
		// square cells sized to the column width

		int dimension = width;
		int grid3col = columns;
		int plateWidth = dimension / grid3col;
		if (plateWidth > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(plateWidth,
					plateWidth);
			holder.pictureView.setLayoutParams(params);
			holder.bodyView.setLayoutParams(new LinearLayout.LayoutParams(plateWidth,
					plateWidth));
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(plateWidth,
					10);
			holder.colorBarLayout.setLayoutParams(params2);
		}

		v.setTag(holder);

		return holder;
	}

	/**
	 * Only GONE and VISIBLE are applied, and INVISIBLE or any other value is ignored.
	 * setVisibility is called only when the state actually changes.
	 */
	void applyVisibility(View view, int newVisibility) {
		if (newVisibility == View.GONE) {
			if (view.getVisibility() != View.GONE)
				view.setVisibility(newVisibility);
		} else if (newVisibility == View.VISIBLE) {
			if (view.getVisibility() != View.VISIBLE)
				view.setVisibility(newVisibility);
		}
	}

	View.OnClickListener loadMoreListener;

	public View.OnClickListener getLoadMoreListener() {
		return loadMoreListener;
	}

	public void setLoadMoreListener(View.OnClickListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setExpanded(boolean b) {
		expanded=b;
	}

	boolean isExpanded() {
		return expanded;
	}

	/**
	 * Incremented each time a recycled row holder is rebound, giving that holder a fresh id. It is
	 * never reset.
	 */
	int positionCounter=1;

	/**
	 * Binds an expanded row from the fixed tweet_item_icon_big_right layout, showing Evernote tag
	 * state instead of post text. Any exception is logged, and the partly bound view is returned,
	 * or null if inflation failed.
	 */
	View getRowView(int position, View convertView, ViewGroup parent) {
        View retval = null;
		try {
			TweetViewHolder holder = null;
			if (convertView == null) {
				retval = inflater.inflate(
						R.layout.tweet_item_icon_big_right, null);

				holder = TweetItemBinder.createHolder(retval, hostActivity, true);
			} else {
				retval = convertView;
				holder = (TweetViewHolder) convertView.getTag();
				holder.id = positionCounter++;
			}

			PostItem item = getItem(position);
			holder.setRootView(retval);
			holder.setTweet(item);

			TweetCheckBoxClickListener checkListener = new TweetCheckBoxClickListener(this, item, holder);

			boolean selected = false;

			boolean bRead = false;
			boolean isRated = false;
			
			// Tag ids are resolved to names through the binder for the note's account. A tag named
			// UnRead sets bRead, and one named AfterReadingStar marks the row as rated.
			final List<String> tags = item.getEvernoteTags();
			if(tags!=null && tags.size()>0){
				final String account=item.getNoteAccount();
				for(String tagId:tags){
					final String name = helper.getTagName(account, tagId);
					if("UnRead".equals(name)){
						bRead=true;
					}else if("AfterReadingStar".equals(name)){
						isRated=true;
					}
				}
			}
			
			// The name line is the star label when rated, followed by the note's source attribute
			// when it is present and non-empty.
			StringBuilder nameBuilder = new StringBuilder();
			if (isRated) {
				nameBuilder.append(getContext().getString(R.string.staruser));
			}

			if (item.getEvernoteNote() != null) {
				if (item.getEvernoteNote().getAttributes() != null) {
					final String avatarUrl = item.getEvernoteNote().getAttributes().getSource();
					if (avatarUrl != null && avatarUrl.length() > 0)
						nameBuilder.append(avatarUrl);
				}
			}
			holder.nameText.setMaxLines(1);
			holder.nameText.setText(nameBuilder.toString());

			StringBuilder textBuilder = new StringBuilder();
			// The later-reading label is added only when no tag named UnRead was found.
			if (!bRead)
				textBuilder.append(getContext().getString(R.string.later_reading_label));
			textBuilder.append(item.getEvernoteTagString(getContext()));
			holder.body.setText(textBuilder.toString());
			
			// With checkboxes shown, an item counts as selected when any selected item has the
			// same getId3. The scan is linear over the selection for each bound row.
			if (helper.isCheckboxVisible()) {
				holder.checkBox.setVisibility(View.VISIBLE);
				for (PostItem subItem : helper.getSelectedTweets()) {
					if (subItem.getId3() == item.getId3()) {
						selected = true;
						break;
					}
				}
				if (selected)
					holder.checkBox.setChecked(true);
				else
					holder.checkBox.setChecked(false);
				holder.checkBox.setOnClickListener(checkListener);
			} else {
				if (holder.checkBox.getVisibility() != View.GONE)
					holder.checkBox.setVisibility(View.GONE);
			}
			
			helper.updateBackground(holder, selected, item, item, -1L);

			// Parts of a recycled holder that this layout does not use are hidden on every bind,
			// because a reused view may have shown them.
			holder.inlineView.setVisibility(View.GONE);

			holder.retweetIcon.setVisibility(View.GONE);
			holder.via.setVisibility(View.GONE);
			holder.underButtonLayout.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);

			// link to original
			holder.icon.setImageResource(R.drawable.brauza);
			// The icon slot shows a fixed drawable and opens the item's link through
			// CopyLinkClickListener instead of showing an avatar.
			holder.icon.setOnClickListener(new CopyLinkClickListener(this, item));
			item.getRawText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;

	}

	/**
	 * Binds one grid cell. It shows the first attachment's media if there is one and text
	 * otherwise, then the author name and icon unless thumbnails are hidden, then a selection
	 * color bar. Exceptions are logged, and the partly bound view is returned.
	 */
	View getGridView(int position, View convertView, ViewGroup parent) {
        View retval = null;
		try {
			GridViewHolder holder = null;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.message_grid_item, null);
				retval = convertView;

				holder = createGridHolder(retval, gridWidth, gridCount);
			} else {
				retval = convertView;
				holder = (GridViewHolder) convertView.getTag();
				holder.assignNewId();
			}

			// Only the last position gets the load-more footer, e.g. position 29 of 30 items.
			// Every other cell clears the listener so a recycled footer does not stay clickable.
			if (loadMoreListener != null && getCount() - 1 == position) {
				applyVisibility(holder.footView, View.VISIBLE);
				holder.footView.setOnClickListener(loadMoreListener);
			} else {
				applyVisibility(holder.footView, View.GONE);
				holder.footView.setOnClickListener(null);
			}
			PostItem rawItem = getItem(position);
			PostItem item = null;
			// For a repost, content comes from the reposted item, while the holder, selection
			// check and image loads use the wrapping item.
			if (rawItem.isRetweet()) {
				item = rawItem.getRepostedItem();
			} else
				item = rawItem;
			holder.setItem(rawItem);
			List<InlineViewParam> attachments = item.getAttachmentParams(
					hostActivity, true);
			// When the item has no attachment params, inline media is collected from its status
			// and raw text instead.
			if ((attachments == null || attachments.size() == 0)
					&& item.getStatusItem() != null) {
				attachments = LinkSpan.collectInlineParams(
						item.getStatusItem(),
						item.getRawText(),
						true);
			}
			if (attachments != null && attachments.size() > 0) {
				final InlineViewParam mediaItem = attachments.get(0);
				final ImageSource mediaSource = mediaItem.getMedia();
				ImageLoader.getInstance().load(
						null,
						mediaSource, holder.pictureView, false, parent, true,
								false, null, true, true,rawItem);
				applyVisibility(holder.pictureView, View.VISIBLE);
				applyVisibility(holder.bodyView, View.GONE);

			} else {
				// reset image
				holder.pictureView.setImageBitmap(null);
				holder.pictureView.setTag(R.string.id_thumbnail_url, null);
				applyVisibility(holder.pictureView, View.GONE);
				applyVisibility(holder.bodyView, View.VISIBLE);
				// A Tumblr reblog is shown as HTML with paragraph and blockquote tags flattened,
				// e.g. "<blockquote><p>hi</p></blockquote>" becomes "  hi <br>" before
				// Html.fromHtml.
				if(item.isTumblrReblogged()){

					String text = item.getContentText();
					text=text.replace("<p>", " ");
					text=text.replace("</p>", " ");
					text=text.replace("<blockquote>", " ");
					text=text.replace("</blockquote>", "<br>");
					Spanned html = Html.fromHtml(text);
					holder.bodyView.setText(html);
				}else{
					final String shortText = item.getShortDescription(handler,
						hostActivity.getBaseAdapter());
					// Attachment note text, when non-empty, is appended directly after the short
					// description without a separator.
					String evernoteText = item.getAttachmentNote();
					String text = shortText;
					if(evernoteText!=null && evernoteText.length()>0){
						text = shortText+ evernoteText;
					}
				holder.bodyView.setText(text);
				}
			}

			// hideThumbnails hides the name row and skips loading the author icon entirely.
			if (hideThumbnails) {
				applyVisibility(holder.nameView, View.GONE);
				applyVisibility(holder.nameLayout, View.GONE);
			} else {
				applyVisibility(holder.nameView, View.VISIBLE);
				applyVisibility(holder.nameLayout, View.VISIBLE);
				holder.nameView.setText(item.getDisplayName2());
				try {
					// An icon configured in imageSettings for the author id is set straight from
					// its stored URI. Otherwise the avatar source, or a key built from the resized
					// avatar URL, is loaded through ImageLoader.
					if (this.imageSettings.hasChangeIcon(item
							.getAuthorId())) {
						final String index = imageSettings
								.getChangeIcon(item.getAuthorId());
						ImageLoader.setViewUrl(holder.iconView, index);
						Uri uri = Uri.parse(index);
						holder.iconView.setImageURI(uri);
						holder.iconView.setTag(R.string.id_thumbnail_url, null);
					} else {
						ImageSource thumbSource = item
								.getAvatarSource();
						if (thumbSource == null)
							thumbSource = new ImageKey(
									item.getResizedAvatarUrl());
						ImageLoader.getInstance().load(handler, thumbSource,
								holder.iconView, true, parent, true, false,
								item.getScreenName2(), false, true,rawItem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The color bar appears only in check mode and only for selected items, using the
			// fixed ARGB int passed below.
			if (helper.isCheckboxVisible()) {
				if (helper.isSelected(rawItem)) {
					applyVisibility(holder.colorBarLayout,
							View.VISIBLE);
					Integer color = new Integer(-8896448);
					holder.colorBarLayout.setBackgroundColor(color);
				} else {
					applyVisibility(holder.colorBarLayout,
							View.GONE);
				}
			} else {
				applyVisibility(holder.colorBarLayout,
						View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// gridMode takes precedence over expanded, so a grid never uses the expanded row layout.
		if (gridMode) {
			view = getGridView(position, convertView, parent);
		} else {
			if (isExpanded()) {
				view = getRowView(position, convertView, parent);
			} else
			do {
				try {
					TweetViewHolder holder = null;
					if (convertView == null) {
						view = inflater.inflate(layoutResId, null);
						holder = TweetItemBinder.createHolder(view, hostActivity);
					} else {
						view = convertView;
						// Reuse relies on the recycled view carrying a TweetViewHolder tag set by
						// createHolder.
						holder = (TweetViewHolder) view.getTag();
						holder.id = positionCounter++;
					}

					PostItem item = getItem(position);
					helper.bindView(view, item, holder, parent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} while (false);

		}

		return view;
	}
}
