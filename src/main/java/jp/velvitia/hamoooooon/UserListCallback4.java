package jp.velvitia.hamoooooon;

import java.util.List;

/**
 * Receives loaded users on the UI thread, and users may be null.
 */
public interface UserListCallback4 {
    void onUsersLoaded(List<twitter4j.User> users);
}
