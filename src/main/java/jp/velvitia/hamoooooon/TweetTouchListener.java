/*
 * Forwards a row's clicks and long clicks to the TweetItemBinder with the post; clicks also pass
 * the view holder. The binder's long-click result decides whether that event is consumed.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

class TweetTouchListener implements View.OnClickListener, View.OnLongClickListener {

    final TweetItemBinder owner;
    PostItem tweet;
    TweetViewHolder holder;

    public TweetTouchListener(TweetItemBinder owner, PostItem tweet, TweetViewHolder holder) {
        this.owner = owner;
        this.tweet = tweet;
        this.holder = holder;
    }

@Override
public void onClick(View view) {
	owner.onClick(tweet, view, holder);
}

@Override
public boolean onLongClick(View view) {
	return owner.onLongClick(tweet, view);
}

}
