/*
 * Context-menu handler bound to one highlight rule. Item 1000 deletes that rule by id from the
 * activity's store, then reloads the cursor so the list no longer shows it.
 */
package jp.velvitia.hamoooooon;

import android.view.MenuItem;

import jp.velvitia.hamoooooon.database.HighlightRule;

class HighlightDeleteListener implements MenuItem.OnMenuItemClickListener {
    final HighlightTweetCursorActivity activity;
    final HighlightRule highlight;

    HighlightDeleteListener(HighlightTweetCursorActivity highlightTweetCursorActivity, HighlightRule highlightRule) {
        this.activity = highlightTweetCursorActivity;
        this.highlight = highlightRule;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        try {
            switch (menuItem.getItemId()) {
                case 1000:
                    this.activity.highlightStore.deleteHighlightTweet(this.highlight.id);
                    this.activity.reloadCursor();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True is returned for every item, even unknown ids or a failed delete.
        return true;
    }
}
