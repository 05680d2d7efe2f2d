package jp.velvitia.hamoooooon.flickr;

import com.e.a.d_2;
import com.e.a.f.b_2;
import com.e.a.f_2;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Flickrライブラリのラッパークラス。
 *
 */
public final class FlickrClient {

    /**
     * Created on the first getInstance call; the client holds no state, and each create call
     * builds a new object.
     */
    private static FlickrClient instance = null;

    private FlickrClient(){}

    /**
     * このクラスのインスタンスを返します。
     */
    public static FlickrClient getInstance() {
    	if(instance == null){
    		instance = new FlickrClient();
    	}
        return instance;
    }

    /**
     * Flickrのインスタンスを返します。
     * @return flickr
     */
    public com.e.a.a_2 createFlickr(){
        // Stays null when the constructor throws ParserConfigurationException, so callers receive
        // null.
        com.e.a.a_2 f = null;
        try {
            f = new com.e.a.a_2(
                    "YOUR_FLICKR_API_KEY",
                    "YOUR_FLICKR_API_SECRET",
                    new d_2());
        } catch (ParserConfigurationException e){
            // 握り潰し
        }
        return f;
    }

    /**
     * アクセストークンをFlickrライブラリにセットします。
     * @return 認証済みのflickr
     */
    public com.e.a.a_2 setAccessToken(String token, String tokenSecret) {
        com.e.a.a_2 f = this.createFlickr();
        // The token is set on the object from f_2.a(); f itself is returned unchanged.
        f_2 auth = f_2.a();
        com.e.a.c.a_2 oauth = new com.e.a.c.a_2();
        oauth.a(new com.e.a.c.d(token, tokenSecret));

        auth.a(oauth);
        return f;
    }
    
    /**
     * Null when createFlickr fails.
     */
    public b_2 getTransport(){
        com.e.a.a_2 f = createFlickr();
        if(f==null){
        	return null;
        } else {
        	return f.f();
        }
    }
}
