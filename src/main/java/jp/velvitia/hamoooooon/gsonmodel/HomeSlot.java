/*
 * Settings for one slot that is either a search or a list, chosen by slotType. The constructor
 * fixes the type, and setters fill in the search word or the list id and name, an interval in
 * seconds, a count, an optional location circle and filter flags. getSearchWordLabel, getSlotName
 * and getBody turn that state into display strings; the last two branch on the type.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;

public class HomeSlot implements Serializable {
    public static final int TYPE_SEARCH = 0;
    public static final int TYPE_TWITTERLIST = 1;

    /**
     * Only TYPE_SEARCH and TYPE_TWITTERLIST get their own text; any other value gives an empty
     * getSlotName and only the shared tail in getBody.
     */
    int slotType;

    String twitterListId;
    String ownScreenName;
    String searchWord;
    int intervalSecond;
    int count;
    String listName;
    boolean available = true;

    /**
     * Latitude, longitude and radius stay null rather than 0 until set, which keeps an unset
     * location distinct from a point at 0,0.
     */
    Double latitude = null;
    Double longitude = null;
    Double radius = null;
    /**
     * Flags start off; each one that is on adds a suffix in getSearchWordLabel, except vibrate,
     * which appears only in getBody.
     */
    boolean jpOnly = false;
    boolean eliminate_link_tweet = false;
    boolean result_popular = false;
    boolean eliminate_tag_tweet = false;
    boolean image_only_search = false;
    boolean eliminate_user_id = false;
    boolean vibrate = false;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }

    public Double getRadius() {
        return radius;
    }

    public void setEliminateUserId(boolean eliminate_user_id) {
        this.eliminate_user_id = eliminate_user_id;
    }

    public boolean isEliminateUserId() {
        return eliminate_user_id;
    }

    public void setEliminateLinkTweet(boolean eliminate_link_tweet) {
        this.eliminate_link_tweet = eliminate_link_tweet;
    }

    public boolean isEliminateTagTweet() {
        return eliminate_tag_tweet;
    }

    public void setEliminateTagTweet(boolean eliminate_tag_tweet) {
        this.eliminate_tag_tweet = eliminate_tag_tweet;
    }

    public boolean isEliminateLinkTweet() {
        return eliminate_link_tweet;
    }

    public void setResultPopular(boolean res) {
        this.result_popular = res;
    }

    public boolean isResultPopular() {
        return result_popular;
    }

    public boolean isImageOnlySearch() {
        return image_only_search;
    }

    public void setImageOnlySearch(boolean imgOnly) {
        this.image_only_search = imgOnly;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getTwitterListId() {
        return twitterListId;
    }

    public void setTwitterListId(String twitterListId) {
        this.twitterListId = twitterListId;
    }

    public String getOwnScreenName() {
        return ownScreenName;
    }

    public void setOwnScreenName(String ownScreenName) {
        this.ownScreenName = ownScreenName;
    }

    public String getSearchWord() {
        return searchWord;
    }
    public String getSearchWordLabel() {
        // Appends a colon-tagged suffix for each active flag in a fixed order; the word cat with
        // jpOnly and imgOnly set gives cat:jpOnly:imgOnly. A null word is written as the text null
        // by StringBuilder.append.
        StringBuilder sb = new StringBuilder();
        sb.append(searchWord);
        if(isEliminateLinkTweet()){
            sb.append(":EliminateLinkTweet");
        }
        if(isEliminateTagTweet()){
            sb.append(":EliminateTagTweet");
        }
        if(isResultPopular()){
            sb.append(":ResultPopular");
        }
        if(isJpOnly()){
            sb.append(":jpOnly");
        }
        if(isImageOnlySearch()){
            sb.append(":imgOnly");
        }
        if(isEliminateUserId()){
            sb.append(":eliminateUserId");
        }
        return sb.toString();
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public int getIntervalSecond() {
        return intervalSecond;
    }

    public void setIntervalSecond(int intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isJpOnly() {
        return jpOnly;
    }

    public void setJpOnly(boolean jpOnly) {
        this.jpOnly = jpOnly;
    }

    /**
     * This is the only constructor, so the type set here picks the branch used by getSlotName and
     * getBody.
     */
    public HomeSlot(int slotType) {
        this.slotType = slotType;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
    public String getSlotName() {
        // Short name: for a search, the prefix plus at most the first 10 characters of the word,
        // so a 14-character word keeps 10; for a list, the prefix plus the list name.
        StringBuilder sb = new StringBuilder();
        switch (getSlotType()) {
            case TYPE_SEARCH:
                sb.append("TWSEARCH:");
                String sw = getSearchWord();
                // The search word is dereferenced here, so a search slot without a word throws
                // NullPointerException.
                sb.append(sw.length()>10?sw.substring(0, 10):sw);
                break;
            case TYPE_TWITTERLIST:
                sb.append("TWILIST:");
                sb.append(getListName());
                break;
            default:
                break;
        }
        return sb.toString();
    }
    public String getBody(){
        // Longer description: a type-specific head, then the interval and count on separate lines,
        // plus a Vibrate line only when vibrate is on; a search for cat every 60 seconds with
        // count 20 gives TWITTERSEARCH:cat interval:60sec, then Count:20.
        StringBuilder sb = new StringBuilder();
        switch (getSlotType()) {
            case TYPE_SEARCH:
                sb.append("TWITTERSEARCH:");
                sb.append(getSearchWord());
                break;
            case TYPE_TWITTERLIST:
                sb.append("TWITTERLIST:");
                sb.append(getTwitterListId());
                sb.append(" NAME:");
                sb.append(getListName());
                break;
            default:
                break;
        }
        sb.append(" interval:");
        sb.append(getIntervalSecond());
        sb.append("sec\n");
        sb.append("Count:");
        sb.append(getCount());
        if(isVibrate()){
            sb.append("\nVibrate:On");
        }
        return sb.toString();
    }
}
