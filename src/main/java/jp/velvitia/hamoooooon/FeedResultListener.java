/*
 * Callback that receives the list of posts produced by a feed load.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

public interface FeedResultListener {
    void onResult(List<PostItem> list);
}
