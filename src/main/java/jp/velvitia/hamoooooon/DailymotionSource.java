/*
 * Represents a Dailymotion video by its id. getUrl builds the watch page URL, and getImageUrl asks
 * StringUtils for the thumbnail.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class DailymotionSource extends ImageSource {
    String videoId;
    boolean useCache;
    public DailymotionSource(String videoId, boolean useCache) {
        this.videoId = videoId;
        this.useCache = useCache;
    }
    @Override
    public String getUrl() {
        return "http://www.dailymotion.com/video/"+videoId;
    }
    @Override
    public String getImageUrl() {
        return StringUtils.getDailymotionThumbnail(videoId, useCache);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
