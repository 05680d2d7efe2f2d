/*
 * Handles a click in a Facebook user's option dialog. The clicked position indexes items, and that
 * entry is cast to FacebookViewType to pick a case. Each case does one of these: starts an in-app
 * activity through an explicit Intent whose extras name this user, opens a browser, saves a
 * bookmark, or asks the activity to show likes. The user id, name and coordinates are fixed at
 * construction and shared by all cases.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.support.StringUtils;

class FbUserOptionListener implements DialogInterface.OnClickListener {
    final Double latitude, longitude;
    final String userId;
    /**
     * Must hold FacebookViewType values in the same order as the dialog rows, because the clicked
     * position is used directly as an index.
     */
    final ArrayList items;
    final String userName;
    final TwitterPostBaseActivity activity;

    FbUserOptionListener(TwitterPostBaseActivity activity, ArrayList items, Double latitude, Double longitude, String userId, String userName) {
        super();
        this.activity = activity;
        this.items = items;
        this.latitude = latitude;
        this.longitude = longitude;
        this.userId = userId;
        this.userName = userName;
    }

    public void onClick(DialogInterface dialog, int position) {
        try {
            // A position past the end, or an element of another type, throws here, and the catch
            // at the bottom only prints it.
            FacebookViewType viewType = (FacebookViewType) items.get(position);
            switch (viewType) {
                case LOCATION:
                    // Concatenating with "" turns each Double into text, e.g. 35.5 becomes "35.5",
                    // and a null coordinate becomes "null".
                    Intent intent = StringUtils.createMapIntent("" + latitude, "" + longitude);
                    activity.startActivity(intent);
                    break;
                case WEB:
                    String url = "https://www.facebook.com/" + userId;
                    StringUtils.openBrowser(HamoooooonApplication.getInstance(), url);
                    break;
                case DETAIL:
                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserActivity");
                    intent.putExtra("FacebookId", userId);
                    activity.startActivity(intent);
                    break;
                case FRIENDS:
                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FbUserListActivity");
                    // Only the list type is passed, so this case does not depend on userId.
                    intent.putExtra("Type", "MeFriend");
                    activity.startActivity(intent);
                    break;
                case FEED:
                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent.putExtra("Type", "user_feed");
                    intent.putExtra("UserId", userId);
                    intent.putExtra("Title", userName);
                    activity.startActivity(intent);
                    break;
                // Same list type and user id as FEED. It differs only by its title suffix and the
                // VideosUploaded flag.
                case UPLOADEDVIDEOS:
                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent.putExtra("Type", "user_feed");
                    intent.putExtra("UserId", userId);
                    intent.putExtra("Title", userName + " uploaded videos");
                    intent.putExtra("VideosUploaded", true);
                    activity.startActivity(intent);
                    break;
                case UPLOADEDPHOTOS:
                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent.putExtra("Type", "fb_photos");
                    // Uploaded photos are requested by passing the user id as the AlbumId extra,
                    // with the Uploaded flag set.
                    intent.putExtra("AlbumId", userId);
                    intent.putExtra("Uploaded", true);
                    intent.putExtra("Title", userName + " uploaded photos");
                    activity.startActivity(intent);
                    break;
                case ALBUM:
                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent.putExtra("Type", "fb_albumlist");
                    intent.putExtra("fbid", userId);
                    activity.startActivity(intent);
                    break;
                case ALLACTIVITY:
                    // Points at the logged-in account's page ("me"), not at userId.
                    Uri url2 = Uri.parse("https://www.facebook.com/me/allactivity");

                    // Opened with this fixed desktop browser user-agent string instead of the
                    // default one.
                    StringUtils.openBrowserWithUserAgent(activity.getActivity(), url2,
                            "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.2; WOW64; Trident/6.0; .NET4.0E; .NET4.0C; .NET CLR 3.5.30729; .NET CLR 2.0.50727; .NET CLR 3.0.30729)");
                    break;
                case NOTIFICATION_LIST:
                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.FacebookNotificationListActivity");
                    activity.startActivity(intent);
                    break;
                case ADDBOOKMARK:
                    // The bookmark stores id, name and the current account number from AppHelper,
                    // with null as the last argument. A short confirmation toast follows.
                    FavoriteManager.saveItem(new FavoriteFbUserItem(userId, userName, AppHelper.getCurrentNumber(activity.getActivity()), null), activity.getActivity());
                    AppHelper.showNotification(activity.getActivity(), activity.getString(R.string.toast_do_bookmark), Toast.LENGTH_SHORT);
                    break;
                case LIKES:
                    activity.showFacebookLikesUsers(userId);
                    break;
                // Any other view type does nothing.
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
