/*
 * Serializable Feedly entry whose canonical and alternate links are lists of maps keyed by "href".
 * getPermLink prefers the first canonical link and falls back to the first alternate one, and
 * getUrlList wraps that single link in a list. isAd flags entries whose first alternate link
 * points at a fixed ad host suffix and whose title carries a PR or AD marker.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedlyEntry implements Serializable {

    public String author;
    public Long crawled;
    public FeedlyStream origin;
    public String id;
    public Long published;
    public List<FeedlyTag> tags;
    public String title;
    public List<Map<String, String>> canonical;
    public List<Map<String, String>> alternate;
    public List<FeedlyCategory> categories;
    public Boolean unread;
    public FeedlyContent summary;
    public FeedlyVisual visual;
    public Long updated;
    public Integer engagement;
    public List<String> keywords;

    /**
     * The thumbnail is the visual's url, or null when the entry has no visual.
     */
    public String getUserThumbnail() {
        return ((visual != null) ? visual.url : null);
    }

    public List<String> getUrlList() {
        List<String> ret = new ArrayList<String>();
        String url = getPermLink();
        if (url != null) {
            ret.add(url);
        }
        return ret;
    }

    /**
     * Any exception along the way, such as a link from which Uri.parse yields no host, is printed,
     * and the entry is treated as not an ad.
     */
    public boolean isAd() {
        try {
            if (alternate != null && alternate.size() > 0) {
                String link = alternate.get(0).get("href");
                if (link != null) {
                    Uri uri = Uri.parse(link);
                    String host = uri.getHost();
                    if (host.endsWith("rssad.jp")) {
                        // "PR: Sale" and "News: PR" both match, but "Sale PR:" does not, because
                        // the first two tests need the marker at index 0.
                        if (title != null && title.indexOf("PR:") == 0) {
                            return true;
                        }
                        if (title != null && title.indexOf("AD:") == 0) {
                            return true;
                        }
                        if (title != null && title.indexOf(": PR") >= 0) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only the first map of each list is consulted. If canonical is non-empty but its first map
     * lacks "href", null is returned without trying alternate.
     */
    public String getPermLink() {
        if (canonical != null && canonical.size() > 0) {
            return canonical.get(0).get("href");
        } else if (alternate != null && alternate.size() > 0) {
            return alternate.get(0).get("href");
        }
        return null;
    }

}
