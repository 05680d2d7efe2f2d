/*
 * Passes Instagram authorization results to the activity. Success opens the Instagram home view,
 * and an error shows its message in a short toast.
 */
package jp.velvitia.hamoooooon;

import android.widget.Toast;

import jp.velvitia.hamoooooon.instagram.AuthListener;

class InstagramCallbackAdapter implements AuthListener
{
    final TwitterPostBaseActivity activity;

    InstagramCallbackAdapter(TwitterPostBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess()
    {
        activity.openInstagramHome();
    }

    @Override
    public void onError(String message)
    {
        Toast.makeText(activity.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
