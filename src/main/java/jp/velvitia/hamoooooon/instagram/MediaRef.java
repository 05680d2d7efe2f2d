/*
 * Wraps a JSON object holding a media id and an author id and returns each as a string, or null
 * after printing the stack trace if the key is missing.
 */
package jp.velvitia.hamoooooon.instagram;

import org.json.JSONObject;

public class MediaRef {

    JSONObject json;
    
    public MediaRef(JSONObject json) {
        super();
        this.json = json;
    }
    
    public String getMediaId() {
        try {
            return json.getString("media_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public String getAuthorId() {
        try {
            return json.getString("author_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
