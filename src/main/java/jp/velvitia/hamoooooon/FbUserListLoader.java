/*
 * Fetches one batch of Facebook results of the kind named by activity.type and hands it to
 * activity.onItemsLoaded. Searches read their text from the intent's "Query" extra, and the likes
 * list pages through a cursor kept on the activity. The activity's loading flag is cleared when
 * run ends, whether the fetch succeeded, threw or matched no type.
 */
package jp.velvitia.hamoooooon;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.facebook.FacebookLikes;
import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.gsonmodel.FbPlace;

class FbUserListLoader implements Runnable {
    private final FbUserListActivity activity;
    private final Integer limit;

    FbUserListLoader(FbUserListActivity activity, Integer limit) {
        this.activity = activity;
        this.limit = limit;
    }

    @Override
    public void run() {
        try {
            // Type strings are compared exactly; a type matching none of the branches loads
            // nothing.
            if (activity.type.equals("SearchPlace")) {
                String query = activity.getIntent().getStringExtra("Query");
                // Places arrive as FbPlace and are wrapped one by one in FbObjectItem, so every
                // branch hands over the same item type.
                List<FbPlace> places = FacebookUtil.searchPlaces(activity.getActivity(), query, limit);
                List<FbObjectItem> items = new ArrayList<FbObjectItem>();
                for (FbPlace fbPlace : places) {
                    items.add(new FbObjectItem(fbPlace));
                }
                activity.onItemsLoaded(items);
            } else if (activity.type.equals("SearchPage")) {
                String query = activity.getIntent().getStringExtra("Query");
                List<FbObjectItem> items = FacebookUtil.search(activity.getActivity(), query, "page", limit);
                activity.onItemsLoaded(items);
            } else if (activity.type.equals("SearchUser")) {
                String query = activity.getIntent().getStringExtra("Query");
                List<FbObjectItem> items = FacebookUtil.search(activity.getActivity(), query, "user", limit);
                activity.onItemsLoaded(items);
            } else if (activity.type.equals("MeFriend")) {
                List<FbObjectItem> items = FacebookUtil.getFriends(activity.getActivity(), limit);
                activity.onItemsLoaded(items);
            } else if (activity.type.equals("MeLikes")) {
                List<FbObjectItem> items = FacebookUtil.getLikedPages(activity.getActivity(), limit);
                activity.onItemsLoaded(items);
            } else if (activity.type.equals("LikesPostUser")) {
                String messageId = activity.getIntent().getStringExtra("MessageId");

                FacebookLikes facebookLikes = new FacebookLikes(activity.getActivity());
                // The saved cursor is passed in and replaced with the after-cursor before the
                // items are delivered, so the next run continues where this page ended; lastId
                // then takes the total count for refreshFooter.
                List<FbObjectItem> items = facebookLikes.fetchLikes(messageId, activity.cursor);
                activity.cursor = facebookLikes.getAfterCursor();
                activity.onItemsLoaded(items);
                activity.lastId = facebookLikes.getTotalCount();
                activity.refreshFooter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Reset in finally, so the flag is cleared even when a fetch throws.
            activity.loading = false;
        }
    }
}
