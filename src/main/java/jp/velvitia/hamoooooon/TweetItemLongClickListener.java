/*
 * Long-press handler for items in a tweet list. It gives up first if the view carries a click-lock
 * tag or a menu is open. Next it tries the column's custom long-click command. Otherwise it acts
 * on the LONGCLICK_LIST_ITEM preference: context menu, multi-select, open detail, share or
 * favorite. The return value tells the list whether the press was consumed; false lets the list's
 * default long-press handling, such as the context menu, take over.
 */
package jp.velvitia.hamoooooon;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.gsonmodel.TweetDbItem;
import twitter4j.Status;
import twitter4j.Twitter;

class TweetItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final TwitterPostBaseActivity activity;

    TweetItemLongClickListener(TwitterPostBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> l, final View v,
            final int position, final long id) {
        try {
            // A non-null on_item_click tag means the view is locked; the tag is cleared and this
            // press ignored, so the next long press goes through.
            Boolean comLock = (Boolean) v.getTag(R.string.on_item_click);
            if (comLock != null) {
                // タッチした時点でロック中
                // 操作を無視する
                v.setTag(R.string.on_item_click, null);
                return false;
            }
            if (activity.getMenuOpen()) {
                return false;
            }

            try {
                // The custom command runs only when actions are allowed for the item, the column's
                // command is neither empty nor NOTHING, and a draft store exists; for a retweet
                // the reposted item is passed along with the original.
                PostItem tw = PostItem.fromObject(l.getItemAtPosition(position));
                if (activity.canShowActions(tw)) {
                    int columnIndex = activity.getColumnIndex();
                    String custCom = activity.getLongClickCommand(columnIndex);
                    if (tw != null && custCom != null && custCom.length() > 0
                            && !custCom.equals("NOTHING")) {
                        TweetItemBinder tib = activity.getDraftStore();
                        if (tib != null) {
                            PostItem item = tw.isRetweet() ? tw.getRepostedItem() : tw;
                            tib.runCommand(custCom, v, item, tw);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in the custom-command path is printed and falls through to the
                // preference-based handling below.
                e.printStackTrace();
            }

            String type = activity.settings.getPrefString(PreferenceKey.LONGCLICK_LIST_ITEM);
            // CONTEXTMENU returns false so the list's own long-press handling shows the context
            // menu.
            if (type.equals("CONTEXTMENU")) {
                return false;
            } else if (type.equals("MULTISELECT")) {
                // Multi-select is entered only if it is not already active and a custom adapter
                // exists, with this item passed to setSelectionMode.
                if (activity.isMultiSelectMode()) {
                    return false;
                }
                if (activity.getCustomAdapter() == null) {
                    return false;
                }
                PostItem tw = PostItem.fromObject(l.getItemAtPosition(position));
                activity.setSelectionMode(true, 1, tw);
                return true;
            } else if (type.equals("DETAIL")) {
                // DETAIL handles a Status, or a Cursor row only inside TweetDbItemListActivity;
                // any other item type falls through to return false.
                Object o = l.getItemAtPosition(position);
                if (o instanceof Status) {
                    activity.openTweet(new PostItem((Status) o));
                    return true;
                } else if (o instanceof Cursor) {
                    if (activity instanceof TweetDbItemListActivity) {
                        TweetDbItem tw = TweetDbHelper.fromCursor((Cursor) o);
                        activity.openTweet(PostItem.fromDbItem(tw));
                        return true;
                    }
                }
            } else if (type.equals("SHARE")) {
                PostItem tw = PostItem.fromObject(l.getItemAtPosition(position));
                if (tw != null) {
                    activity.shareToApp(tw, null, null);
                    return true;
                }
            } else if (type.equals("FAVORITE")) {
                // FAVORITE sends an already favorited Status to dispatchTweetAction and any other
                // Status to routeTweetAction; a Cursor row in TweetDbItemListActivity goes to
                // routeTweetAction without checking its favorited state.
                Twitter twitter = AppHelper.getInstance2().getTwitter(activity);
                Object o = l.getItemAtPosition(position);
                if (o instanceof Status) {
                    Status status = (Status) o;
                    if (status.isFavorited()) {
                        activity.dispatchTweetAction(twitter, new PostItem(status));
                    } else {
                        activity.routeTweetAction(twitter, new PostItem(status), true, true, true);
                    }
                    return true;
                } else if (o instanceof Cursor) {
                    if (activity instanceof TweetDbItemListActivity) {
                        TweetDbItem tw = TweetDbHelper.fromCursor((Cursor) o);
                        activity.routeTweetAction(twitter, PostItem.fromDbItem(tw), true, true, true);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unknown preference values, unhandled item types and exceptions all end here with false.
        return false;
    }

}
