/*
 * Wraps one comment object from the Instagram API's JSON and reads its fields on demand. It also
 * holds a label that the caller can attach, which is not part of the JSON. Each getter catches any
 * parse failure and returns a fallback instead: 0 for the author id, null for strings, an empty
 * string for the text and the current time for the date.
 */
package jp.velvitia.hamoooooon.instagram;

import java.util.Date;

import org.json.JSONObject;

/**
 * Instagram APIのコメントJsonをラップするクラス
 */
public class Comment {

    JSONObject json;
    String label;
    
    public Comment(JSONObject json) {
        super();
        this.json = json;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public String getLabel() {
        return label;
    }
    
    public long getFromId() {
        try {
            // The id arrives as a JSON string and is parsed to a long; a missing or non-numeric id
            // gives 0.
            return Long.parseLong(json.getJSONObject("from").getString("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getFromProfilePicture() {
        try {
            return json.getJSONObject("from").getString("profile_picture");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getFromUsername() {
        try {
            return json.getJSONObject("from").getString("username");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getFromFullName() {
        try {
            return json.getJSONObject("from").getString("full_name");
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

    public String getText() {
        // This is the only getter here that swallows its exception without printing it.
        try {
            return json.getString("text");
        } catch (Exception e) {
        }
        return "";
    }

    public Date getCreatedDate() {
        try {
            long time = Long.parseLong(json.getString("created_time"));
            // created_time is in seconds, so "120" becomes 120000 ms.
            return new Date(time * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Date();
    }
}
