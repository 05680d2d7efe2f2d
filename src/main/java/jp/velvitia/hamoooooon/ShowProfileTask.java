/*
 * UI-thread step that passes a fetched user to the activity's onStatusSelected and only prints any
 * exception that call throws.
 */
package jp.velvitia.hamoooooon;

class ShowProfileTask implements Runnable {
    final LoadProfileTask parent;
    final twitter4j.User user;

    ShowProfileTask(LoadProfileTask parent, twitter4j.User user) {
        this.parent = parent;
        this.user = user;
    }

    public void run() {
        try {
            parent.activity.onStatusSelected(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
