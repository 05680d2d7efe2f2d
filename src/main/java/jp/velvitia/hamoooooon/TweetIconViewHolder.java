/*
 * Icon view for one post. createView inflates the big tweet icon layout once and builds its view
 * holder. bind then fills the view through TweetItemBinder and hooks the name text to
 * TweetIconClickListener. createView must run before bind, because bind uses the view and holder
 * that createView sets.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

public class TweetIconViewHolder implements IconViewHolder {
	PostItem listener;
	TwitterPostBaseActivity activity;
	Handler handler;
	TweetViewHolder binder;
	View view;

	public TweetIconViewHolder(TwitterPostBaseActivity activity, PostItem listener, Handler handler){
		this.activity = activity;
		this.listener = listener;
		this.handler = handler;
	}

	public View createView(Context context) {
		if(view == null){
			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.tweet_item_icon_big, null);
			binder = TweetItemBinder.createHolder(view, activity);
			binder.setRootView(view);
		}
		return view;
	}

	public void bind() {
		TweetItemBinder b = new TweetItemBinder(activity);
		b.bindView(view , listener , binder, null);
		// Each bind sets a new listener, replacing the previous one.
		binder.nameText.setOnClickListener(new TweetIconClickListener(this));
	}

	public void unbind() {
	}

}
