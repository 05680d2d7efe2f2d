/*
 * Picture source for a Facebook account. getImageUrl asks FacebookUtil using the application
 * instance, the account and the token from setAccessToken. When no picture is found it falls back
 * to the URL given to setFallback. The url field only serves getUrl.
 */
package jp.velvitia.hamoooooon;

import jp.velvitia.hamoooooon.facebook.FacebookUtil;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.NotPictureException;

public class FacebookSource extends ImageSource {
    String url;
    String fallback;
    boolean useCache;
    String account;
    /**
     * Stays null unless setAccessToken is called before getImageUrl.
     */
    String accessToken=null;
    public FacebookSource(String url, boolean useCache, String account) {
        this.url = url;
        this.useCache = useCache;
        this.account = account;
    }
    public void setFallback(String url) {
        this.fallback = url;
    }
    @Override
    public String getUrl(){
        return url;
    }
    public void setAccessToken(String token) {
        accessToken = token;
    }
    @Override
    public String getImageUrl() {
        String result = null;
        try {
            // The useCache field is not passed on here; a literal true is passed in its place.
            result = FacebookUtil.getImageUrl(HamoooooonApplication.getInstance(), account, true, accessToken);
        } catch (NotPictureException e) {
            // use the preset URL when no picture was found
            if(fallback!=null){
                result = fallback;
            }
            // Without a preset URL the result stays null, and getFallbackUrl throws
            // NotPictureException to the caller.
        }
        return result;
    }
    @Override
    public boolean needsResolve(){
        return true;
    }
}
