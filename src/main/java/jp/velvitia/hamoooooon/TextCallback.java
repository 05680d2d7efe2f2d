/*
 * Completion callback that calls the activity's removeBySource with the stored text. Exceptions
 * are logged and not rethrown.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.CompletionListener;

class TextCallback implements CompletionListener
{
    final TwitterPostBaseActivity activity;
    final String text;

    TextCallback(TwitterPostBaseActivity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onComplete()
    {
        try
        {
            activity.removeBySource(text);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
