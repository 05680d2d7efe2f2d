/*
 * Clickable span that opens a map intent at the post's coordinates, read from getLatitude3 and
 * getLongitude3.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.view.View;

import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.StyledClickableSpan;

class MapLocationClickAction extends StyledClickableSpan {
    final TweetItemBinder owner;
    final PostItem           post;

    MapLocationClickAction(TweetItemBinder tweetItemBinder, boolean b, boolean b2, PostItem post) {
        super(b, b2);
        this.owner = tweetItemBinder;
        this.post = post;
    }

    @Override
	public void onClick(View view) {
        try {
            double dLat = post.getLatitude3();
            double dLon = post.getLongitude3();
            // Each double becomes a string through concatenation, so 35.68 and 139.76 are passed
            // as "35.68" and "139.76".
            Intent intent = StringUtils.createMapIntent(dLat + "", dLon + "");
            owner.activity.startActivity(intent);
        } catch (Exception ex) {
            // Failures are printed and the click has no effect.
            ex.printStackTrace();
        }
    }
}
