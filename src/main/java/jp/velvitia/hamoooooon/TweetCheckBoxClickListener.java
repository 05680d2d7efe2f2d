/*
 * Toggles one row's item in the binder's selection when the checkbox with id check_user is
 * clicked, matching items by getId3. The checkbox state is set from the match result rather than
 * from the click itself. The row background is then redrawn for the new state.
 */
package jp.velvitia.hamoooooon;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;

class TweetCheckBoxClickListener implements View.OnClickListener {
    private final MessageListAdapter adapter;
    private final PostItem item;
    private final TweetViewHolder holder;

    TweetCheckBoxClickListener(MessageListAdapter messageListAdapter, PostItem item, TweetViewHolder holder) {
        this.adapter = messageListAdapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        try {
            // Clicks from any other view id are ignored.
            switch (v.getId()) {
                case R.id.check_user:
                    CheckBox checkBox = (CheckBox) v;
                    ArrayList<PostItem> selectedList = adapter.helper.getSelectedTweets();
                    PostItem matchedItem = null;
                    // Matching is by getId3, so a different PostItem instance with the same id
                    // counts as already selected.
                    for (PostItem subItem : selectedList) {
                        if (subItem.getId3() == item.getId3()) {
                            matchedItem = subItem;
                            break;
                        }
                    }
                    boolean add = false;
                    if (matchedItem != null) {
                        // already exists
                        checkBox.setChecked(false);
                        // The stored instance is removed, which may be a different object from
                        // this row's item.
                        selectedList.remove(matchedItem);
                    } else {
                        checkBox.setChecked(true);
                        selectedList.add(item);
                        add = true;
                    }
                    // add is true only when the item was just selected, so the background shows
                    // the state after the toggle.
                    adapter.helper.updateBackground(holder, add, item, item, -1L);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
