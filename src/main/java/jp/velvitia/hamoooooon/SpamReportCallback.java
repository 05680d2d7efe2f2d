/*
 * After a spam action ends, shows the action task's status result in the menu's activity.
 */
package jp.velvitia.hamoooooon;

class SpamReportCallback implements ActionCallback {
    final UserContextMenu owner;

    final UserActionTask task;

    SpamReportCallback(UserContextMenu contextMenu, UserActionTask actionTask)
    {
        owner = contextMenu;
        task = actionTask;
    }

    @Override
    public void onActionResult(String action, long resId)
    {
        try
        {
            // Only a resId of 0 with a non-null result reaches the activity; everything else is
            // dropped.
            if (resId == 0)
            {
                if (task.getResult() != null)
                {
                    owner.activity.onStatusSelected(task.getResult());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
