/*
 * Finds the preview picture of a linked page with OgImageFinder and returns null instead of
 * throwing when the page has no picture.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.OgImageFinder;

public class ClipUrlSource extends ImageSource {
    String url;
    boolean useCache;
    public ClipUrlSource(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        try {
            // A new finder is built on each call and this object stores no result, so each call
            // runs the lookup again with only useCache passed.
            return new OgImageFinder().findImageUrl(url, useCache);
        } catch (jp.velvitia.hamoooooon.support.NotPictureException e) {
            return null;
        }
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
