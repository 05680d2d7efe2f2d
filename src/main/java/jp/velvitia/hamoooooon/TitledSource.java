/*
 * Resolves a picture from the description when one is set, otherwise from the title, and otherwise
 * returns null. Each text can be set directly or from an encoded string through
 * LinkSpan.decodeBase58.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

public class TitledSource extends ImageSource {
    String url;
    String title;
    String description;
    boolean useCache;
    public TitledSource(String url, boolean useCache) {
        this.url = url;
        this.useCache = useCache;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public void setEncodedTitle(String title){
        // Appending "" turns the decoded value into a String, so title is never null after this
        // call, even when the decode returns null.
        this.title = LinkSpan.decodeBase58(title)+"";
    }
    public void setDescription(String description){
        this.description = description;
    }
    public void setEncodedDescription(String description){
        this.description = LinkSpan.decodeBase58(description)+"";
    }
    @Override
    public String getUrl(){
        return url;
    }
    @Override
    public String getImageUrl() {
        // The description takes priority: when both are set, only resolveDescription is called.
        return description!=null ? StringUtils.resolveDescription(description,useCache) : (title!=null ? StringUtils.resolveTitle(title, useCache) : null);
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
