/*
 * Dialog click handler that opens InputPinActivity and passes the current account number under the
 * extra UserId. A failure to start it is only logged.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;

class InputPinClickListener implements  DialogInterface.OnClickListener
{
    final TwitterPostBaseActivity activity;

    InputPinClickListener(TwitterPostBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.InputPinActivity");
            // The number is read when the click happens, not when the listener is built.
            intent.putExtra("UserId", AppHelper.getCurrentNumber(activity.getActivity()));
            activity.getActivity().startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
