/*
 * Wraps one user object from the Instagram API's JSON and reads profile fields and counts on
 * demand. When a key is missing or has the wrong type, string getters return null and count
 * getters return 0, after printing the stack trace. A 0 count may therefore mean the data was
 * absent. toJson returns the wrapped object's text.
 */
package jp.velvitia.hamoooooon.instagram;

import org.json.JSONObject;

/**
 * Instagram APIのユーザーJsonをラップするクラス
 */
public class User {

    JSONObject json;
    
    public User(JSONObject json) {
        super();
        this.json = json;
    }
    
    /**
     * The id is kept as a string here, unlike Media and Comment, which parse the author id to a
     * long.
     */
    public String getId() {
        try {
            return json.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
 
    public String getUsername() {
        try {
            return json.getString("username");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public String getFullName() {
        try {
            return json.getString("full_name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public String getProfilePicture() {
        try {
            return json.getString("profile_picture");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public String getBio() {
        try {
            return json.getString("bio");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public String getWebsite() {
        try {
            return json.getString("website");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public int getMediaCount() {
        try {
            // The three counts live in a nested counts object, so a missing counts object alone
            // makes all three return 0.
            return json.getJSONObject("counts").getInt("media");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getFollowsCount() {
        try {
            return json.getJSONObject("counts").getInt("follows");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
        
    public int getFollowedByCount() {
        try {
            return json.getJSONObject("counts").getInt("followed_by");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String toJson() {
        return json.toString();
    }

}
