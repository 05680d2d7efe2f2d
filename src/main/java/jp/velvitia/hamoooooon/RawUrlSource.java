/*
 * Returns the link as given from getUrl and resolves its picture URL through
 * StringUtils.resolveRawUrl with the useCache flag. No result is kept, so each call resolves
 * again.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class RawUrlSource extends ImageSource {
    String url;
    boolean useCache;
    public RawUrlSource(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        return StringUtils.resolveRawUrl(url, useCache);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
