/*
 * Deletes a stored direct message, first from the local database and then through the Twitter API.
 * A local failure is only logged and does not stop the remote delete. Success shows a notice and
 * finishes the activity; a failure shows a failure notice and leaves it open.
 */
package jp.velvitia.hamoooooon;

class DeleteDmRunnable implements Runnable {
    final StoreDirectMessageActivity activity;
    DeleteDmRunnable(StoreDirectMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DirectMessageDbHelper dbHelper = null;
        try
        {
            dbHelper = DirectMessageDbHelper.open(activity);
            dbHelper.deleteById(activity.directMessage.getAccountId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closed in finally so the database is released even when the delete throws.
            if (dbHelper != null)
            {
                dbHelper.close();
            }
        }

        try
        {
            AppHelper.getInstance2().getTwitter(activity).destroyDirectMessage(activity.directMessage.getAccountId());
            AppHelper.showNotification(activity, "Delete Dm ", 0);
            activity.finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            AppHelper.showNotification(activity, "Fail Dm ", 0);
        }
    }
}
