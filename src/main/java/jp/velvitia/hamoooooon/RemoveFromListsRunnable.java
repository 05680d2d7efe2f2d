package jp.velvitia.hamoooooon;

import com.e.a.e.d;
import com.e.a.e.h;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Background job that removes the list entries of each selected tweet that belong to the chosen
 * lists.
 */
class RemoveFromListsRunnable implements Runnable {
    final ListUnsubscribeCallback parent;
    final List listIds;

    RemoveFromListsRunnable(ListUnsubscribeCallback parent, List listIds) {
        this.parent = parent;
        this.listIds = listIds;
    }

    @Override
    public void run() {
        try {
            com.e.a.a_2 tumblrClient = HamoooooonApplication.getInstance().getTumblrClient();
            // Without a client nothing is removed.
            if (tumblrClient == null) {
                return;
            }
            h api = tumblrClient.e();
            PostItem tweet;

            for (Iterator i = parent.tweets.iterator(); i.hasNext(); ) {
                tweet = (PostItem) i.next();
                // A set, so an a() value matched by several entries is passed to b() only once.
                Set set = new HashSet();
                Collection resources = tweet.getListEntries();
                if (resources != null) {
                    Iterator i0 = resources.iterator();
                    com.e.a.g.a_2 resource;
                    while (i0.hasNext()) {
                        resource = (com.e.a.g.a_2)i0.next();
                        // Entries whose b() is null or not among listIds are left alone.
                        if (resource.b() != null && listIds.contains(resource.b())) {
                            set.add(resource.a());
                        }
                    }
                }
                // A tweet with no matching entries causes no calls and no updateTweet.
                if (set.size() > 0) {
                    Iterator i1 = set.iterator();
                    while(i1.hasNext()){
                        api.b((String)i1.next());
                    }
                    // A new Tweet is built from the result for the same unique id and then handed
                    // to updateTweet.
                    d finalPost = api.a(tweet.getUniqueId(), (String) null);
                    PostItem finalTweet = new PostItem(finalPost);
                    if (finalTweet != null) {
                        parent.activity.updateTweet(finalTweet);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, and tweets already handled keep their removals.
            e.printStackTrace();
        }
    }
}
