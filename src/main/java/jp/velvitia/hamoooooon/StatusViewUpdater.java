/*
 * Runnable, run on the UI thread, that fills a holder's quote area with a loaded status once that
 * status has passed filters. It checks that the holder's quoteLayout tag still matches the
 * requested id, then shows the layout, sets name and body with their click listeners, refreshes
 * the post when the status carries media, and starts the avatar load. When the filter result is
 * false, nothing is changed and the tag stays set.
 */
package jp.velvitia.hamoooooon;

import android.view.View;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

import twitter4j.MediaEntity;
import twitter4j.Status;

class StatusViewUpdater implements Runnable {
    final StatusLoadCallback parent;
    final boolean            ok;
    final Status             status;
    final boolean            hasMedia;

    StatusViewUpdater(StatusLoadCallback statusLoadCallback, boolean ok, Status status,
        boolean hasMedia)
    {
        this.parent = statusLoadCallback;
        this.ok = ok;
        this.status = status;
        this.hasMedia = hasMedia;
    }

    @Override
    public void run() {
        try {
            Object tag = this.parent.holder.quoteLayout.getTag();
            // The holder may have been rebound while loading. Unless the tag still equals the
            // requested Long id, the result is dropped and the tag left to the newer load.
            if (tag == null || tag.equals(this.parent.id) == false) {
                return;
            } else if (this.ok) {
                // Clearing the tag marks this request done, so a second run for the same id
                // returns at the tag check.
                this.parent.holder.quoteLayout.setTag(null);
                this.parent.holder.quoteLayout.setVisibility(View.VISIBLE);

                this.parent.holder.quoteName.setOnClickListener(new StatusUserProfileClickListener(this));

                // Display name, a space and "@" screen name, so name "Foo" and screen name "foo"
                // give "Foo @foo".
                this.parent.holder.quoteName.setText(status.getUser().getName() + " @" +
                    status.getUser().getScreenName());

                this.parent.holder.quoteBody.setOnClickListener(new ComposeReplyClickListener(
                    this));

                String body = TextFormatter.formatText(status, status.getText(), true,
                    this.parent.owner.activity, new PostItem(status), false);
                this.parent.holder.quoteBody.setText(body);

                // Only a media flag backed by at least one media entity triggers refreshLocal and
                // onAccountChanged; a null or empty array skips both.
                if (hasMedia) {
                    MediaEntity[] entities = status.getMediaEntities();
                    if (entities != null && entities.length > 0) {
                        this.parent.post.refreshLocal();
                        this.parent.owner.activity.onAccountChanged();
                    }
                }
                // The avatar is loaded into quoteIcon, keyed by the profile image URL.
                ImageKey key = new ImageKey(status.getUser().getProfileImageURL());
                ImageLoader.getInstance().load(this.parent.owner.handler, key,
                    this.parent.holder.quoteIcon, true, null, true, false,
                    status.getUser().getScreenName(), false, true, this.parent.reblogPost);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
