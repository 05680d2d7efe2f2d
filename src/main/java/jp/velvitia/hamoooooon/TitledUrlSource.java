/*
 * Returns the link as given from getUrl and resolves its picture URL through
 * StringUtils.resolveTitledUrl with the useCache flag.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class TitledUrlSource extends ImageSource {
    String url;
    boolean useCache;
    public TitledUrlSource(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        return StringUtils.resolveTitledUrl(url, useCache);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
    /**
     * Gives the same url field that getUrl returns.
     */
    public String getSourceUrl(){
        return url;
    }
}
