/*
 * Callback that receives a loaded list of twitter4j statuses; TweetSearchTask uses it in place of
 * updating its adapter.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

public interface TweetListCallback {
    public void onTweetsLoaded(List<twitter4j.Status> tweets);
}
