/*
 * Builds Flickr library objects from a fixed key and secret over REST, behind a lazily created
 * single instance. Each method creates a fresh Flickr through createFlickr, which returns null
 * when the library's parser setup fails. setAccessToken and getTransport both depend on that
 * result.
 */
package jp.velvitia.hamoooooon.flickr;

import com.googlecode.flickrjandroid.REST;
import com.googlecode.flickrjandroid.RequestContext;
import com.googlecode.flickrjandroid.photosets.PhotosetsInterface;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Flickrライブラリのラッパークラス。
 *
 */
public final class FlickrClient {

    private static FlickrClient instance = null;

    private FlickrClient(){}

    /**
     * このクラスのインスタンスを返します。
     */
    public static FlickrClient getInstance() {
    	// Created on the first call; every later call returns the same object.
    	if(instance == null){
    		instance = new FlickrClient();
    	}
        return instance;
    }

    /**
     * Flickrのインスタンスを返します。
     * @return flickr
     */
    public com.googlecode.flickrjandroid.Flickr createFlickr(){
        // Stays null if the constructor throws ParserConfigurationException, which is swallowed
        // below, so every caller receives null in that case.
        com.googlecode.flickrjandroid.Flickr f = null;
        try {
            f = new com.googlecode.flickrjandroid.Flickr(
                    "YOUR_FLICKR_API_KEY",
                    "YOUR_FLICKR_API_SECRET",
                    new REST());
        } catch (ParserConfigurationException e){
            // 握り潰し
        }
        return f;
    }

    /**
     * アクセストークンをFlickrライブラリにセットします。
     * @return 認証済みのflickr
     */
    public com.googlecode.flickrjandroid.Flickr setAccessToken(String token, String tokenSecret) {
        // May be null like any createFlickr result; the token is stored in the request context
        // either way.
        com.googlecode.flickrjandroid.Flickr f = this.createFlickr();
        // The token is set on the object from RequestContext.getRequestContext(); f itself is returned unchanged.
        RequestContext auth = RequestContext.getRequestContext();
        com.googlecode.flickrjandroid.oauth.OAuth oauth = new com.googlecode.flickrjandroid.oauth.OAuth();
        oauth.setToken(new com.googlecode.flickrjandroid.oauth.OAuthToken(token, tokenSecret));

        auth.setOAuth(oauth);
        return f;
    }
    
    /**
     * Returns null instead of throwing when createFlickr failed.
     */
    public PhotosetsInterface getTransport(){
        com.googlecode.flickrjandroid.Flickr f = createFlickr();
        if(f==null){
        	return null;
        } else {
        	return f.getPhotosetsInterface();
        }
    }
}
