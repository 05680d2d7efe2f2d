/*
 * Cancel handler for a Twitter reauthorization dialog. The click does nothing, and the stored
 * activity is unused here.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

class TwitterReauthCancelListener  implements DialogInterface.OnClickListener
{
    final TwitterPostBaseActivity activity;

    TwitterReauthCancelListener(TwitterPostBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // no op
    }
}
