/*
 * UI-thread step that shows the user record InstagramUserTask stored on the activity after
 * fetching it.
 */
package jp.velvitia.hamoooooon;

class InstagramUserDisplayTask implements Runnable {
  final InstagramUserTask fetchTask;

  InstagramUserDisplayTask(final InstagramUserTask fetchTask) {
    this.fetchTask = fetchTask;
  }

  @Override
  public void run() {
    try {
      fetchTask.activity.showUser(fetchTask.activity.user);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
