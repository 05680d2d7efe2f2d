/*
 * Receives the users a UserLoadTask loaded, or null when loading failed.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

public interface TwitterUsersLoadedCallback {
    void onUsersLoaded(List<twitter4j.User> users);
}
