/*
 * Reads a page's Twitter card to get a preview image and, when the card has a player, an MP4 video
 * URL. getImageUrl fills mp4Url and contentType as a side effect. Until it has run on a card with
 * a player, getVideoUrl and getContentType return null.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.hamoooooon.support.TwitterCardParser;

public class Mp4Source extends ImageSource {
    String url;
    String mp4Url;
    String contentType;
    boolean useCache;
    public Mp4Source(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        TwitterCardParser parser = StringUtils.parseTwitterCard(url, useCache);
        if(parser!=null && parser.getPlayerUrl()!=null){
            mp4Url = parser.getPlayerUrl();
            contentType="video/mp4";
        }
        // A card without a player still yields its image; a failed parse yields null.
        return parser!=null ? parser.getImageUrl() : null;
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
    @Override
    public String getContentType() {
        return contentType;
    }
    public String getVideoUrl() {
        return mp4Url;
    }
}
