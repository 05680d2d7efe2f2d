/*
 * Turns the search dialog's keyword and option checkboxes into either an immediate search or a
 * saved home slot, chosen by slotType. Type 0 builds PostSettings and hands it to startSearch;
 * type 1 builds a search HomeSlot and adds it through StringUtils.addHomeSlot. Any other slotType
 * does neither, yet the host can still be finished.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;
import jp.velvitia.hamoooooon.support.StringUtils;

class SearchSubmitClickListener implements DialogViewClickListener {

    final int slotType;

    final TwitterPostBaseActivity activity;

    final boolean finishAfter;

    SearchSubmitClickListener(TwitterPostBaseActivity activity, int slot, boolean finish) {
        this.activity = activity;
        slotType = slot;
        finishAfter = finish;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, View v) {
        // All eight widgets must exist in the dialog layout; none of the lookups is null-checked.
        EditText text = v.findViewById(R.id.EditSearchText);
        CheckBox retweet = v.findViewById(R.id.check_box);
        CheckBox jp = v.findViewById(R.id.japanese_only_box);
        CheckBox eliminateLink = v.findViewById(R.id.eliminate_link_tweet);
        CheckBox eliminateTag = v.findViewById(R.id.eliminate_tag_tweet);
        CheckBox popular = v.findViewById(R.id.result_popular);
        CheckBox image = v.findViewById(R.id.image_only_search);
        CheckBox eliminateUser = v.findViewById(R.id.eliminate_user_id);
        String keyword = ((SpannableStringBuilder) text.getText()).toString();
        // When the box with id check_box is ticked, " -RT " is appended to the keyword, so "cats"
        // becomes "cats -RT ".
        if (retweet.isChecked()) {
            keyword += " -RT ";
        }
        switch (slotType) {
            case 0:
                // PostSettings only gets setters for ticked boxes, so unticked options keep
                // whatever PostSettings starts with.
                PostSettings ps = new PostSettings(keyword);
                if (jp.isChecked()) {
                    ps.setJpOnly(jp.isChecked());
                }
                if (popular.isChecked()) {
                    ps.setResultPopular(popular.isChecked());
                }
                if (eliminateTag.isChecked()) {
                    ps.setEliminateTagTweet(eliminateTag.isChecked());
                }
                if (eliminateLink.isChecked()) {
                    ps.setEliminateLinkTweet(eliminateLink.isChecked());
                }
                if (image.isChecked()) {
                    ps.setImageOnlySearch(image.isChecked());
                }
                if (eliminateUser.isChecked()) {
                    ps.setEliminateUserId(eliminateUser.isChecked());
                }
                activity.startSearch(ps);
                break;
            case 1:
                // Every option is set explicitly to true or false here, so the slot matches the
                // dialog exactly; the result count is fixed at 20.
                HomeSlot slot = new HomeSlot(HomeSlot.TYPE_SEARCH);
                slot.setSearchWord(keyword);
                if (jp.isChecked()) {
                    slot.setJpOnly(true);
                } else {
                    slot.setJpOnly(false);
                }
                if (eliminateLink.isChecked()) {
                    slot.setEliminateLinkTweet(true);
                } else {
                    slot.setEliminateLinkTweet(false);
                }
                if (image.isChecked()) {
                    slot.setImageOnlySearch(true);
                } else {
                    slot.setImageOnlySearch(false);
                }
                if (eliminateTag.isChecked()) {
                    slot.setEliminateTagTweet(true);
                } else {
                    slot.setEliminateTagTweet(false);
                }
                if (popular.isChecked()) {
                    slot.setResultPopular(true);
                } else {
                    slot.setResultPopular(false);
                }
                boolean eliUser = eliminateUser.isChecked();
                slot.setEliminateUserId(eliUser);
                slot.setCount(20);
                StringUtils.addHomeSlot(activity, slot);
                break;
        }
        // Finishing happens after either branch, and also when slotType matched neither.
        if (finishAfter) {
            activity.finish();
        }
    }
}
