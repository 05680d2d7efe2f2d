/*
 * Cursor-backed list adapter that turns each database row into a PostItem and draws it with one
 * shared TweetItemBinder. That binder also keeps the checked-tweet selection that the ItemList
 * methods read and change. newView inflates the configured item layout and attaches a view holder,
 * and bindView reads that holder back from the view's tag.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.TweetDbItem;
import jp.velvitia.hamoooooon.listmenu.ItemList;

public class TweetDbItemCursorAdapter extends CursorAdapter implements ItemList {
    int itemLayout;
    LayoutInflater inflater;
    Context context;

    TweetItemBinder renderer;
    ViewGroup parent;

    final TweetDbItemListActivity activity;

    public TweetDbItemCursorAdapter(TweetDbItemListActivity activity,
                                    Context context,
                                    Cursor cursor) {
        // The third argument turns on auto-requery, so the cursor is requeried when its content
        // changes.
        super(context, cursor, true);
        this.activity = activity;
        this.itemLayout = HamoooooonApplication.getInstance().getDataManager().tweetItemLayout;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        renderer = new TweetItemBinder(activity);
        // A userId of 0 or more turns on the account tag for every row.
        if (activity.userId >= 0) {
            renderer.setShowAccountTag(true);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // parent is only recorded here, and it is handed to the binder in bindView.
        this.parent = parent;
        View view = this.inflater.inflate(this.itemLayout, null);
        TweetItemBinder.createHolder(view, activity);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            TweetDbItem tweetDbItem = TweetDbHelper.fromCursor(cursor);
            TweetViewHolder vh = (TweetViewHolder) view.getTag();
            vh.assignId();
            PostItem tweet = PostItem.fromDbItem(tweetDbItem);
            renderer.bindView(view, tweet, vh, this.parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public ArrayList<PostItem> getItems() {
        return renderer.getSelectedTweets();
    }


    @Override
    public void refresh() {

    }


    @Override
    public void clearSelection() {
        renderer.clearSelectedTweets();
    }


    @Override
    public void addSelected(PostItem tweet) {
        renderer.addSelectedTweet(tweet);
    }


    @Override
    public void setCheckMode(boolean checkMode) {
        renderer.setCheckboxVisible(checkMode);
    }
}
