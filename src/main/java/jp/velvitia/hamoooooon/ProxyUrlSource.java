/*
 * Returns the link as given from getUrl and resolves its picture URL through
 * StringUtils.resolveProxyUrl with the useCache flag. No result is kept, so each call resolves
 * again.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class ProxyUrlSource extends ImageSource {
    String url;
    boolean useCache;
    public ProxyUrlSource(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        return StringUtils.resolveProxyUrl(url, useCache);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
