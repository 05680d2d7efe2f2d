/*
 * Returns the link as given from getUrl and resolves its picture URL through
 * StringUtils.resolveSimpleUrl. Unlike the other sources, it takes no cache flag.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class SimpleUrlSource extends ImageSource {
    String url;
    public SimpleUrlSource(String url) {
        this.url = url;
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        return StringUtils.resolveSimpleUrl(url);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
