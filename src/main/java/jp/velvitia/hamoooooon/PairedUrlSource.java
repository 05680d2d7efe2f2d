package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * Keeps the link for getUrl and derives the picture URL from the separate query string through
 * StringUtils.resolvePairedUrl, passing useCache along.
 */
public class PairedUrlSource extends ImageSource {
    String url;
    String query;
    boolean useCache;
    public PairedUrlSource(String url, String query, boolean useCache) {
        this.url = url;
        this.query = query;
        this.useCache = useCache;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        // Resolves from query, not url; url only feeds getUrl.
        return StringUtils.resolvePairedUrl(query, useCache);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
