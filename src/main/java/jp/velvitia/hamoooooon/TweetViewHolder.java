/*
 * Holds the views of one timeline row, the post it currently shows and its owner binder, and
 * routes touches through an optional gesture detector. Equality compares the shown posts by post
 * id, falling back to getId3 when an id is negative. assignId numbers each holder from the
 * binder's shared static counter. getIconViews collects the row's icon, retweet icon and inline
 * images.
 */
package jp.velvitia.hamoooooon;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TweetViewHolder implements View.OnTouchListener, ImageViewSource {
	/**
	 * Until a detector is set, onTouch always returns false and the view handles touches itself.
	 */
	public final void setGestureDetector(GestureDetector d) {
		gestureDetector = d;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		try {
			if (gestureDetector != null) {
				if (gestureDetector.onTouchEvent(event)) {
					// cancel the view's own touch handling once the gesture was consumed
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					// obtain makes a copy, so the event being dispatched keeps its own action
					// while the copy becomes ACTION_CANCEL.
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					view.onTouchEvent(cancelEvent);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	TextView pocketText;
    TextView viaText;
    TextView bodyText;
    TextView statusText;
    LinearLayout mediaLayout;
    TextView dateText;
    ImageView mediaImage;
    TextView nameText;
    TextView userLabelText;
    TextView clientText;
    TextView screenNameText;
    TextView retweetedByText;
    TextView timeText;
    TextView placeText;
    ImageView retweetIcon;
    TextView retweetCountText;
    TextView replyCountText;
    TextView repliesText;
    TextView hintText;
    CheckBox selectBox;
    TextView favoriteCountText;
    TextView favoritesText;
    TextView quoteText;
    LinearLayout actionLayout;
    TextView linkText;
    TextView mediaCountText;
    TextView userNameText;
    TextView protectedText;
    TextView lockedText;
    ImageView icon;
    LinearLayout inlineView;
    LinearLayout contentLayout;
	/**
	 * Null until setGestureDetector is called.
	 */
	GestureDetector gestureDetector;
	// The row's views as TweetItemBinder.createHolder finds them, and its under-tweet buttons.
	TextView body;
	TextView retweetText;
	LinearLayout inlineWebView;
	CheckBox checkBox;
	TextView via;
	ViewGroup underButtonLayout;
	LinearLayout colorBar;
	TextView messageHeader;
	LinearLayout quoteLayout;
	TextView quoteName;
	TextView quoteBody;
	ImageView quoteIcon;
	boolean hasIcon;
	int viewId;
	UnderButtonTextView favoriteButton;
	UnderButtonTextView replyButton;
	UnderButtonTextView retweetButton;
	UnderButtonTextView beforeAfterButton;
	UnderButtonTextView analyzeButton;
	UnderButtonTextView evernoteButton;
	UnderButtonTextView recentButton;
	UnderButtonTextView deleteButton;
	UnderButtonTextView shareButton;
	UnderButtonTextView profileButton;
	UnderButtonTextView pocketButton;
	UnderButtonTextView shareSlotButton;
	UnderButtonTextView rtAndFavButton;
	UnderButtonTextView conversionButton;
	UnderButtonTextView quoteButton;
	UnderButtonTextView tofuButton;
	UnderButtonTextView webButton;
    ViewGroup rootGroup;
    View rootView;
    PostItem tweet;
	boolean selected = false;
	/**
	 * Set by assignId; it stays 0 until assignId is called.
	 */
	int id;


    /**
     * Null until setOwner is called.
     */
    TweetItemBinder owner = null;

	public final void setRootView(View root) {
		rootView = root;
	}

	public final void setTweet(PostItem tw) {
		tweet = tw;
	}

	public final PostItem getTweet() {
		return tweet;
	}

	public final void setOwner(TweetItemBinder o) {
		owner = o;
	}
	
	@Override
	public final boolean equals(Object o) {
		boolean result = false;
		if (o == null) return result;
		else if (this == o) return true;
		else if (o instanceof TweetViewHolder && tweet != null) {
			try {
				TweetViewHolder holder = (TweetViewHolder) o;
				PostItem otherTweet = holder.getTweet();
				long postId = tweet.getPostId();
				long postId2 = otherTweet.getPostId();
				if (postId < 0 && postId2 < 0) {
					return tweet.equals(otherTweet);
				} else {
					if (postId < 0) postId = tweet.getId3();
					if (postId2 < 0) postId2 = otherTweet.getId3();
					return postId == postId2;
				}
			} catch (Exception e) {
				// Any exception here, such as the other holder having no post, leaves the result
				// false.
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Each call increments the static counter shared by all holders and takes its new value, so
	 * successive calls on any holders get increasing ids.
	 */
	public final void assignId() {
		TweetItemBinder.viewCounter++;
		id = TweetItemBinder.viewCounter;
	}

	@Override
	public final List<ImageView> getIconViews(View rootView) {
		List<ImageView> views = new ArrayList<ImageView>();
		views.add(icon);
		views.add(retweetIcon);
		
		// Only direct ImageView children of inlineView are added, in child order; images nested
		// deeper are not collected.
		int count = inlineView.getChildCount();
		for (int i = 0; i < count; i ++) {
			View v = inlineView.getChildAt(i);
			if (v instanceof ImageView) {
				views.add((ImageView) v);
			}
		}
		return views;
	}
	
}
