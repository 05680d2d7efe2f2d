/*
 * Returns the link as given from getUrl and resolves its picture URL through
 * StringUtils.resolveShortUrl with the useCache flag. No result is kept, so each call resolves
 * again.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class ShortUrlSource extends ImageSource {
    String url;
    boolean useCache;
    public ShortUrlSource(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        return StringUtils.resolveShortUrl(url, useCache);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
