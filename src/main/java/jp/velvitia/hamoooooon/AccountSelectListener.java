/*
 * Dialog click handler that turns the chosen entry of an account list back into a stored account
 * and asks the activity to show that account's user lists. Entries without the expected prefix are
 * ignored.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.ArrayList;

class AccountSelectListener implements DialogInterface.OnClickListener
{
    final TwitterPostBaseActivity activity;
    final ArrayList items;

    AccountSelectListener(TwitterPostBaseActivity activity, ArrayList items)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            String data = (String) items.get(which);
            // Only entries that start with "Twitter:" are acted on. For example, "Twitter:3"
            // parses to account number 3. A non-numeric suffix or an index outside the list ends
            // in the catch below, where it is only logged.
            if (data.indexOf("Twitter:") == 0)
            {
                int accountNumber = Integer.parseInt(data.substring("Twitter:".length()));
                Account account = AppHelper.getAccount(activity.getActivity(), accountNumber);
                activity.showUserLists(account.getName());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
