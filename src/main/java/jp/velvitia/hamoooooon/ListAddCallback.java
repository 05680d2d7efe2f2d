/*
 * Handles the choice dialog's result for one post: a null result opens the folder dialog for that
 * post instead, true passes the chosen names to addTagsToPost, and false does nothing. Exceptions
 * are only logged.
 */
package jp.velvitia.hamoooooon;

import java.util.List;

class ListAddCallback implements ChoiceResultListener {
    final TwitterPostBaseActivity activity;
    final PostItem tweet;

    ListAddCallback(TwitterPostBaseActivity activity, PostItem tweet){
        this.activity = activity;
        this.tweet = tweet;
    }

    @Override
    public void onResult(Boolean result, List<String> names) {
        try{
            if(result == null){
                activity.showFolderDialogForPost(tweet);
            }
            else if(result.booleanValue()){
                activity.addTagsToPost(tweet, names, true);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
}
