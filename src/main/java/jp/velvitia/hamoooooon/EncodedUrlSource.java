/*
 * Returns the link unchanged from getUrl and has StringUtils.resolveEncodedUrl work out the
 * picture URL from it on each call, honoring the useCache flag.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class EncodedUrlSource extends ImageSource {
    String url;
    boolean useCache;
    public EncodedUrlSource(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        return StringUtils.resolveEncodedUrl(url, useCache);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
