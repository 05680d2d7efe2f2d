/*
 * List adapter that shows users as tweet rows: each user is wrapped in a PostItem and drawn by a
 * TweetItemBinder using the row layout taken from the app configuration. ItemList selection and
 * checkbox mode are passed on to that same binder, so the selected items it reports are post
 * items, not users.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.AppConfig;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.listmenu.ItemList;
import twitter4j.User;

public class UserStatusAdapter extends ArrayAdapter<User> implements ItemList {
    private LayoutInflater inflater;
    int layoutResId;

    TwitterPostBaseActivity activity;
    TweetItemBinder presenter;
    Handler handler = new Handler();

    @Override
    public ArrayList<PostItem> getItems() {
        // Selection lives in the binder, so this adapter keeps no selection state of its own.
        return presenter.getSelectedTweets();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void clearSelection() {
        presenter.clearSelectedTweets();
    }

    @Override
    public void addSelected(PostItem item) {
        presenter.addSelectedTweet(item);
    }

    @Override
    public void setCheckMode(boolean checkMode){
        presenter.setCheckboxVisible(checkMode);
    }


    public UserStatusAdapter(TwitterPostBaseActivity activity, List<User> textArray) {
        super(activity, 0,textArray);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();
        // The layout id is read once here, and every row this adapter inflates uses that value.
        layoutResId = dataManager.tweetItemLayout;
        presenter = new TweetItemBinder(activity);
        this.activity = activity;
    }

    private final int emptyId = -2;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        TweetViewHolder holder;
        try {
            // New rows get a holder from createHolder, while recycled rows take the holder stored
            // in the view's tag and call assignId on it.
            if (v == null) {
                v = inflater.inflate(layoutResId, null);
                holder = TweetItemBinder.createHolder(v, activity);
            } else {
                holder = (TweetViewHolder) v.getTag();
                holder.assignId();
            }


            final User item = getItem(position);
            // A fresh PostItem is built from the user on every bind.
            PostItem tweet = new PostItem(item);


            // Any failure while binding is printed, and the view is returned as it stands.
            presenter.bindView(v, tweet, holder, parent);
        } catch (Exception er) {er.printStackTrace();}

        return v;
    }
}
