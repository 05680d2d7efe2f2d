/*
 * Passes each non-empty batch of received users to its UserLoadTask as a progress step equal to
 * the batch size; null or empty batches are ignored.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

final class ProgressForwarder implements UserListCallback {
    final UserLoadTask owner;
    ProgressForwarder(UserLoadTask outer) { owner = outer; }
    public void onUsersReceived(List<twitter4j.User> firstUsers) {
        if (firstUsers != null && firstUsers.size() > 0) {
            Integer cnt = firstUsers.size();
            owner.reportProgress(cnt);
        }
    }
}
