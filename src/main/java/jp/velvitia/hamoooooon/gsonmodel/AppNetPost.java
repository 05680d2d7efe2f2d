/*
 * Gson-mapped post that resolves reposts. When repost_of is present, the getters for user, id,
 * reposted and starred flags read from the original post. getOrgRepost parses that original from
 * repost_of once and caches it in reposted. Entity lists come from the entities map by key, and
 * coordinates come from the first geolocation annotation. Java serialization stores the parsed
 * original instead of the JSON tree and rebuilds the tree when reading.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AppNetPost implements Serializable, AppNetContext {
    public Map<String, String> source;
    public List<AppNetAnnotation> annotations;
    public String id;
    public Boolean machine_only;
    public Boolean you_reposted;
    public Boolean you_starred;
    public String created_at;
    Date createdDate = null;
    public String thread_id;
    public String text;
    public String html;
    public String reply_to;
    public Integer num_reposts;
    public Integer num_stars;
    public String canonical_url;
    public AppNetUser user;
    public JsonElement repost_of;
    public Integer num_replies;
    public Map<String, List<AppNetEntity>> entities;
    AppNetPost reposted = null;

    @Override
    public String getText() {
        return text;
    }

    @Override
    public List<AppNetEntity> getLinksEntityList() {

        // Returns the map's own list, so changes to it show in the post; a missing key gets a
        // fresh empty list on each call.
        if (entities != null && entities.containsKey("links")) {
            return entities.get("links");
        }
        return new ArrayList<>();
    }

    @Override
    public List<AppNetEntity> getMentionsEntityList() {
        if (entities != null && entities.containsKey("mentions")) {
            return entities.get("mentions");
        }
        return new ArrayList<>();
    }

    @Override
    public List<AppNetEntity> getHashTagsEntityList() {
        if (entities != null && entities.containsKey("hashtags")) {
            return entities.get("hashtags");
        }
        return new ArrayList<>();
    }

    public AppNetUser getOrgUser() {
        if (isRepost()) {
            // For a repost, the user returned is the original post's author, not the reposter.
            return getOrgRepost().user;
        }
        return user;
    }

    public boolean isRepost() {
        // Only the presence of repost_of marks a repost; its content is not inspected here.
        if (repost_of != null) {
            return true;
        }
        return false;
    }

    public AppNetPost getOrgRepost() {

        // The cache is checked first, so repost_of is parsed at most once for each instance.
        if (reposted != null) {
            return reposted;
        } else if (isRepost()) {
            Gson gson = new Gson();
            reposted = gson.fromJson(repost_of, AppNetPost.class);
            return reposted;
        }

        // A post that is not a repost gives null, so callers that dereference the result check
        // isRepost first, as the getters here do.
        return null;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Fills the reposted cache before repost_of is dropped, so the original post is what gets
        // written.
        getOrgRepost();
        JsonElement repost = repost_of;
        // repost_of is cleared only while defaultWriteObject runs and is put back in finally, so
        // the live object is unchanged even if writing fails.
        repost_of = null;
        try {
            out.defaultWriteObject();
        } finally {
            repost_of = repost;
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (reposted != null) {
            // Rebuilding repost_of keeps isRepost true after reading, because it tests repost_of
            // and not reposted.
            repost_of = new Gson().toJsonTree(reposted);
        }
    }

    public String getOrgPostId() {
        if (isRepost()) {
            return getOrgRepost().id;
        }
        return id;
    }

    public boolean isYouReposted() {
        Boolean youReposted = you_reposted;
        // A repost reports the original's flag, and a null flag counts as false.
        if (isRepost()) {
            youReposted = getOrgRepost().you_reposted;
        }
        if (youReposted == null) {
            return false;
        }
        return youReposted.booleanValue();
    }

    public boolean isYouStarred() {
        Boolean youStarred = you_starred;
        if (isRepost()) {
            youStarred = getOrgRepost().you_starred;
        }
        if (youStarred == null) {
            return false;
        }
        return youStarred.booleanValue();
    }

    public Date getCreatedDate() {
        // Parsed once from created_at as UTC and cached; a parse failure returns the current time
        // without caching it.
        if (createdDate == null) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            try {
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                createdDate = sdf.parse(created_at);
            } catch (ParseException e) {
                e.printStackTrace();
                return new Date();
            }
        }
        return createdDate;
    }

    public int getNumReposts() {
        // Missing counts read as 0.
        if (num_reposts != null) {
            return num_reposts.intValue();
        }
        return 0;
    }

    public int getNumStars() {
        if (num_stars != null) {
            return num_stars.intValue();
        }
        return 0;
    }

    public Double getGeoLatitude() {
        if (annotations != null) {
            // The first geolocation annotation wins, and its latitude text, such as "35.6", is
            // parsed into a Double.
            for (AppNetAnnotation an : annotations) {
                if (an.isGeoLocation()) {
                    return Double.parseDouble(an.getGeoLatitude());
                }
            }
        }
        return null;
    }

    public Double getGeoLongitude() {
        if (annotations != null) {
            // Works like getGeoLatitude but reads longitude from the same first geolocation
            // annotation.
            for (AppNetAnnotation an : annotations) {
                if (an.isGeoLocation()) {
                    return Double.parseDouble(an.getGeoLongitude());
                }
            }
        }
        return null;
    }
}
