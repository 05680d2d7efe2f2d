/*
 * Wraps a Feedly stream id string and classifies it as a category, tag or feed by substring
 * search. It returns a label and a name for the first kind that matches, checking in the order
 * category, tag, feed, so an id containing several markers is treated as the earliest one. Every
 * check requires a non-null id.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FeedlyElementId implements Serializable {
    String id;
    static final String CATEGORY_LINE = "/category/";
    static final String TAG_LINE = "/tag/";
    static final String FEED_LINE = "feed/";

    public FeedlyElementId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        if (isCategory()) {
            return "Category";
        } else if (isTag()) {
            return "Tag";
        } else if (isFeed()) {
            return "Feed";
        }
        // An id matching none of the three markers gets an empty label, and getName likewise
        // returns an empty string.
        return "";
    }

    public String getName() {
        if (isCategory()) {
            return getCategoryName();
        } else if (isTag()) {
            return getTagName();
        } else if (isFeed()) {
            return getFeedName();
        }
        return "";
    }

    public boolean isCategory() {
        return id.indexOf(CATEGORY_LINE) >= 0;
    }

    public boolean isTag() {
        return id.indexOf(TAG_LINE) >= 0;
    }

    public boolean isFeed() {
        return id.indexOf(FEED_LINE) >= 0;
    }

    /**
     * Takes everything after the first "/category/" and URL-decodes it, so
     * "user/abc/category/Tech%20News" gives "Tech News". Returns null when the marker is absent.
     */
    public String getCategoryName() {
        String result = null;
        int pos = id.indexOf(CATEGORY_LINE);
        if (pos >= 0) {
            result = id.substring(pos + CATEGORY_LINE.length());
            try {
                result = URLDecoder.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    /**
     * Same steps as getCategoryName with the "/tag/" marker, so "user/abc/tag/a%2Bb" gives "a+b".
     */
    public String getTagName() {
        String result = null;
        int pos = id.indexOf(TAG_LINE);
        if (pos >= 0) {
            result = id.substring(pos + TAG_LINE.length());
            try {
                result = URLDecoder.decode(result, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return result;
    }

    /**
     * Unlike category and tag names, the feed part is returned without URL decoding, so
     * "feed/abc%20d" stays "abc%20d".
     */
    public String getFeedName() {
        String result = null;
        int pos = id.indexOf(FEED_LINE);
        if (pos >= 0) {
            result = id.substring(pos + FEED_LINE.length());
        }
        return result;
    }

}
