/*
 * Gson-mapped interaction whose users and objects stay as raw JSON trees until a getter maps them
 * into AppNetUser or AppNetPost lists. event_date is parsed into epoch milliseconds on first use
 * and cached in eventDateLong, which setEventDateLong can also fill directly.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AppNetInteraction {
    public String action;
    public String event_date;
    public JsonElement users;
    public JsonElement objects;
    Long eventDateLong = null;


    public long getEventDateLong() {
        if (eventDateLong == null) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Uses the same UTC pattern as post timestamps; the result is milliseconds since
                // the epoch.
                eventDateLong = sdf.parse(event_date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                // On failure the current time is returned without caching, so a later call retries
                // the parse.
                return new Date().getTime();
            }
        }
        return eventDateLong;
    }

    /**
     * Once the cache is preset, getEventDateLong no longer parses event_date.
     */
    public void setEventDateLong(long date) {
        eventDateLong = date;
    }


    /**
     * Builds a new list on every call. It is empty when users.isJsonArray() is false.
     */
    public List<AppNetUser> getUsersUserList() {
        Gson gson = new Gson();
        List<AppNetUser> result = new ArrayList<>();
        if (users.isJsonArray()) {
            for (JsonElement i : users.getAsJsonArray()) {
                AppNetUser user = gson.fromJson(i, AppNetUser.class);
                result.add(user);
            }
        }
        return result;
    }

    public List<AppNetPost> getObjectsPostList() {
        Gson gson = new Gson();
        List<AppNetPost> result = new ArrayList<>();
        // An objects value that is not an array gives an empty list.
        if (objects.isJsonArray()) {
            for (JsonElement i : objects.getAsJsonArray()) {
                AppNetPost post = gson.fromJson(i, AppNetPost.class);
                result.add(post);
            }
        }
        return result;
    }

    public String getPostId() {
        // Maps the whole objects array only to read the first post's id; gives null when there are
        // no posts.
        List<AppNetPost> list = getObjectsPostList();
        if (list.size() > 0) {
            return list.get(0).id;
        }
        return null;
    }

    public String getAction() {
        return action;
    }

    public String getJson() {
        Gson gson = new Gson();
        // Gson also writes the non-transient eventDateLong field, so a cached or preset date shows
        // up in the JSON.
        String json = gson.toJson(this);
        return json;
    }
}
