/*
 * Holds one Facebook notification in public snake_case fields, with getters that turn missing
 * numeric fields into fixed defaults. getNotificationLong parses the string id, and getUrlList
 * gathers the distinct links matched by AppHelper.URL_PATTERN across all text fields.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import android.text.Html;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.support.StringUtils;

public class FbNotification {
    public Long app_id;
    public String body_html;
    public String body_text;
    public Long created_time;
    public String href;
    public String icon_url;
    public int is_hidden;
    public int is_unread;
    public String notification_id;
    public String object_id;
    public String object_type;
    public Long recipient_id;
    public Long sender_id;
    public String sender_name;
    public String title_html;
    public String title_text;
    public Long updated_time;

    /**
     * A missing app id or creation time reads as 0, whereas the recipient, sender and updated-time
     * getters below fall back to -1.
     */
    public Long getAppId() {
        return (app_id == null)? new Long(0) : app_id;
    }

    public String getBodyHtml() {
        return body_html;
    }

    public String getBodyText() {
        return body_text;
    }

    public Long getCreatedTime() {
        return (created_time == null)? new Long(0) : created_time;
    }

    public String getHref() {
        return href;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public int isHidden() {
        return is_hidden;
    }

    public int isUnread() {
        return is_unread;
    }

    public String getNotificationId() {
        return notification_id;
    }

    /**
     * Parses notification_id as a decimal number; a null or non-numeric id throws inside the try,
     * which prints the stack trace and returns -1. For example, "123" gives 123 but "abc_1" gives
     * -1.
     */
    public Long getNotificationLong() {
        Long ret = null;
        try {
            ret = Long.parseLong(notification_id);
        } catch (Exception e) {
            e.printStackTrace();
            ret = new Long(-1);
        }
        return ret;
    }

    public String getObjectId() {
        return object_id;
    }

    public String getObjectType() {
        return object_type;
    }

    public Long getRecipientId() {
        return (recipient_id == null)? new Long(-1) : recipient_id;
    }

    public Long getSenderId() {
        return (sender_id == null)? new Long(-1) : sender_id;
    }

    public String getTitleHtml() {
        return title_html;
    }

    public String getTitleText() {
        return title_text;
    }

    public Long getUpdatedTime() {
        return (updated_time == null)? new Long(-1) : updated_time;
    }

    public void setSenderName(String senderName) {
        this.sender_name = senderName;
    }

    public String getSenderName() {
        return sender_name;
    }

    /**
     * Starts empty and nothing in this class assigns it, so it keeps whatever a caller stores in
     * the public field.
     */
    public String json = "";
    public String getJson() {
        return json;
    }

    /**
     * With no sender id the string passed on is "-1", because getSenderId substitutes -1 before
     * the concatenation.
     */
    public String getSenderThumbnailUrl() {
        return StringUtils.getUserThumbnailUrl("" + getSenderId());
    }

    /**
     * Joins plain title, HTML title and body rendered to text, plain body and href into one
     * newline-separated block, then collects every URL_PATTERN match.
     */
    public List<String> getUrlList() {
        Set<String> set = new HashSet<String>();

        StringBuilder sb = new StringBuilder();
        sb.append(title_text).append("\n");
        // Html.fromHtml is given an empty string in place of null, but the plain-text fields and
        // href are appended as they are, so a null one adds the text "null".
        sb.append(Html.fromHtml(title_html == null ? "" : title_html)).append("\n");
        sb.append(Html.fromHtml(body_html == null ? "" : body_html)).append("\n");
        sb.append(body_text).append("\n");
        sb.append(href).append("\n");

        Matcher m = AppHelper.URL_PATTERN.matcher(sb.toString());
        while (m.find()) {
            set.add(m.group());
        }
        // The HashSet drops duplicates, so a link found in both body_html and href is listed once,
        // and the list follows set order rather than text order.
        return new ArrayList<String>(set);
    }

}
