/*
 * A second status-list callback, which TweetSearchTask calls after each delivery when one is set.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

public interface TweetResultListener {
    
	
    public void onTweetsLoaded(List<twitter4j.Status> tweets);
}
