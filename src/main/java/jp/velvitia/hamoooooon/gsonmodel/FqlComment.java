/*
 * Facebook comment implementing FacebookPostInfo, filled from JSON field names or built by
 * fromComment. Its getters turn null fields into defaults: zero likes, user id "-1", false flags,
 * and the current moment when time is missing. userName stays null until setUserName is called, so
 * getFromName returns null before that.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;

import java.util.Date;

import jp.velvitia.hamoooooon.facebook.FacebookPostInfo;

public class FqlComment implements FacebookPostInfo {

    String id;
    Long fromid;
    String text;
    Long time;
    Integer likes;
    Boolean user_likes;
    String parent_id;
    String post_id;
    String post_id_cursor;
    Integer comment_count;
    Boolean can_like;
    Boolean can_comment;
    Boolean can_remove;

    String userName;

    /**
     * A comment that the social API client returns, read as a Graph comment on its post.
     */
    public static FqlComment fromComment(com.social.api.model.Comment comment) {
        // Only id, text and post_id are copied, so every other field stays null and reads through
        // the getters' defaults.
        FqlComment result = new FqlComment();
        result.id = comment.getId();
        result.text = comment.getMessage();
        result.post_id = comment.getObjectId();
        return result;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getJson() {
        // A fresh Gson serializes this object's fields, including userName once it is set.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int getLikesNum() {
        return (likes != null)? likes : 0;
    }

    @Override
    public String getUserId() {
        // fromid is rendered as decimal text, so 42 gives "42". A missing fromid gives "-1",
        // matching the -1 returned by getUserIdLong.
        return (fromid != null)? ("" + fromid) : "-1";
    }

    @Override
    public String getFromName() {
        return userName;
    }

    @Override
    public long getUserIdLong() {
        return (fromid != null)? fromid : -1;
    }

    @Override
    public String getMessage() {
        return text;
    }

    @Override
    public Date getCreatedTime() {
        // time is in seconds and is multiplied by 1000 for Date, so 60 becomes 60000 ms after the
        // epoch. Without a time, the current moment is returned.
        return (time != null)? new Date(time*1000) : new Date();
    }

    @Override
    public boolean isUserLikes() {
        return (user_likes != null)? user_likes : false;
    }

    public boolean canRemoved() {
        return (can_remove != null)? can_remove : false;
    }

    @Override
    public long getLongId() {
        // Requires a non-null id. The value is the 32-bit String hash widened to long, so it can
        // be negative and can repeat across ids.
        return getId().hashCode();
    }

    @Override
    public String getId() {
        return id;
    }

    public String getParentId() {
        return parent_id;
    }

    @Override
    public boolean canComment() {
        return (can_comment != null)? can_comment : false;
    }

    @Override
    public String getPostIdCursor() {
        return post_id_cursor;
    }
}
