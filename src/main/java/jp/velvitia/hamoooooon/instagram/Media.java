/*
 * Wraps one media object from the Instagram API's JSON and reads counts, likers, image URLs,
 * author, location, caption, tags and dates from it on demand. Every getter catches its own
 * exceptions and returns a fallback (0, false, null, an empty list or string, or the current
 * time). Callers never see a parse failure, but they must handle these defaults. getDescription
 * builds on getCaption and getLocationName, and the four location getters all read the same nested
 * location object.
 */
package jp.velvitia.hamoooooon.instagram;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instagram APIのメディアJsonをラップするクラス
 */
public class Media {

    JSONObject json;
    
    public Media(JSONObject json) {
        super();
        this.json = json;
    }
    
    
    public int getCommentCount() {
        try {
            // Absent comments give 0 without logging; a present comments object that lacks count
            // is logged and also gives 0.
            if (json.has("comments")) {
                return json.getJSONObject("comments").getInt("count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    /**
     * The size check runs after each add, so for a max of 1 or more at most max names are
     * returned: max 2 with five likers yields the first two usernames. A failure partway through
     * the array keeps the names read so far.
     */
    public List<String> getLikerNames(int max) {
        List<String> me = new ArrayList<String>();
        try {
            if (json.has("likes")) {
                JSONArray jsonArray = json.getJSONObject("likes").getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    me.add(jsonArray.getJSONObject(i).getString("username"));
                    if (me.size() >= max) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return me;
    }
    
    public int getLikeCount() {
        try {
            if (json.has("likes")) {
                return json.getJSONObject("likes").getInt("count");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public String getStandardImageUrl() {
        try {
            return json.getJSONObject("images").getJSONObject("standard_resolution").getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getLowImageUrl() {
        try {
            return json.getJSONObject("images").getJSONObject("low_resolution").getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getUserId() {
        try {
            // The user id is a JSON string parsed to a long; a missing or non-numeric id gives 0.
            return Long.parseLong(json.getJSONObject("user").getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getUserProfilePicture() {
        try {
            return json.getJSONObject("user").getString("profile_picture");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUserName() {
        try {
            return json.getJSONObject("user").getString("username");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getUserFullName() {
        try {
            return json.getJSONObject("user").getString("full_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String toJson() {
        return json.toString();
    }

    public String getId() {
        try {
            return json.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getLink() {
        try {
            // The raw link is passed through StringUtils.normalizeUrl before it is returned; any
            // failure, including one from that call, gives null.
            return StringUtils.normalizeUrl(json.getString("link"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasLocation() {
        try {
            // A missing location, or one that is not an object, throws here and gives false; true
            // also needs a latitude key.
            JSONObject j = json.getJSONObject("location");
            if (j != null && j.has("latitude")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public double getLatitude() {
        try {
            JSONObject j = json.getJSONObject("location");
            if (j != null) {
                // 0 is returned on failure and cannot be told apart from a real coordinate, so
                // call hasLocation first.
                return j.getDouble("latitude");
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public double getLongitude() {
        try {
            JSONObject j = json.getJSONObject("location");
            if (j != null) {
                return j.getDouble("longitude");
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public String getLocationName() {
        try {
            JSONObject j = json.getJSONObject("location");
            if (j != null) {
                return j.getString("name");
            }
        } catch (Exception e) {
        }
        return null;
    }

    public String getCaption() {
        try {
            if (json.has("caption")) {
                // A present caption that is not an object, or that lacks text, gives null just
                // like an absent one.
                return json.getJSONObject("caption").getString("text");
            }
        } catch (Exception e) {
        }
        return null;
    }
    
    public boolean hasUserLiked() {
        try {
            if (json.has("user_has_liked")) {
                return json.getBoolean("user_has_liked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public String getDescription() {
        // Caption "Sunset" and place "Beach" give "Sunset", a newline, then " (Place:Beach)". With
        // neither, the result is an empty string.
        StringBuilder sb = new StringBuilder(100);
        try {
            String c = getCaption();
            if (c != null) {
                sb.append(c);
                sb.append("\n");
            }
            String l = getLocationName();
            if (l != null) {
                sb.append(" (Place:");
                sb.append(l);
                sb.append(")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public Date getCreatedDate() {
        try {
            // created_time holds seconds, so "120" becomes 120000 ms. An absent or unparsable
            // value gives the current time.
            long time = Long.parseLong(json.getString("created_time"));
            return new Date(time * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * すべてのtagsをリストで返す。
     * 
     * @return
     */
    public List<String> getTags() {
        List<String> tags = new ArrayList<String>();
        try {
            if (json.has("tags")) {
                // Each element is read as a string; a failure keeps the tags read so far.
                JSONArray jTags = json.getJSONArray("tags");
                for (int i = 0; i < jTags.length(); i++) {
                    tags.add(jTags.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tags;
    }
}
