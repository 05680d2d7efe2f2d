/*
 * Choice-dialog callback that sends photos for the stored post with the chosen strings, only when
 * the result is true and at least one choice was made.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class TagSelectionCallback implements ChoiceResultListener {
    final PostItem status;
    final TwitterPostBaseActivity activity;

    TagSelectionCallback(TwitterPostBaseActivity activity, PostItem status) {
        super();
        this.activity = activity;
        this.status = status;

    }

    @Override
    public void onResult(Boolean result, List<String> choices) {
        try {

            // A null result would throw when unboxed here; the catch below only prints it.
            if (!result) {
                return;
            }
            if (choices.size() > 0) {
                activity.sendPhotos(status, choices);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
