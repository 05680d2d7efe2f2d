/*
 * Click handler that opens a new MessageWrapperListActivity listing the user's liked Instagram
 * posts, with list type instagram_my_liked; without an Instagram account the click does nothing.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

class InstagramLikedClickListener implements View.OnClickListener {
    InstagramLikedClickListener(MessageWrapperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(HamoooooonApplication.getInstance().getInstagramAccount() != null) {
            Intent intent = new Intent();
            intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
            intent.putExtra("Type", "instagram_my_liked");
            activity.getActivity().startActivity(intent);
        }
    }

    final MessageWrapperListActivity activity;
}
