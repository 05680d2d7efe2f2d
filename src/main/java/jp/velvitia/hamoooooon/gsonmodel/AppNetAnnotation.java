package jp.velvitia.hamoooooon.gsonmodel;

import com.d.b.aa;
import com.d.b.k;
import com.d.b.x;

import java.io.Serializable;

/**
 * Pairs a type string with a value. The type tests compare the string exactly and throw
 * NullPointerException when type is null.
 */
public class AppNetAnnotation implements Serializable {
    public String type;
    public x value;

    /**
     * Converts objvalue with a new k instance and wraps the result with atype.
     */
    public static AppNetAnnotation createAnnotation(String atype, Object objvalue) {
        k gson = new k();
        x value = gson.a(objvalue);
        return new AppNetAnnotation(atype, value);
    }

    public AppNetAnnotation(String atype, x avalue) {
        type = atype;
        value = avalue;
    }

    /**
     * Replaces the value by converting objvalue the same way createAnnotation does.
     */
    public void setValue(Object objvalue) {
        k gson = new k();
        x value = gson.a(objvalue);
        this.value = value;
    }

    public aa getJsonObjectValue() {
        return value.k();
    }

    public boolean isTwitterAccount() {
        return type.equals("net.app.core.directory.twitter");
    }

    /**
     * Returns null when the value has no "username" key. The type is not checked here, so callers
     * test isTwitterAccount first.
     */
    public String getTwitterUserName() {
        aa jsonValue = getJsonObjectValue();
        if (jsonValue.a(("username"))) {
            return jsonValue.c("username").b();
        }
        return null;
    }

    public boolean isBlogUrl() {
        return type.equals("net.app.core.directory.blog");
    }

    /**
     * Returns null when "url" is absent. Like getTwitterUserName, it does not check the type.
     */
    public String getBlogUrl() {
        aa jsonValue = getJsonObjectValue();
        if (jsonValue.a("url")) {
            return jsonValue.c("url").b();
        }
        return null;
    }

    public boolean isOembed() {
        return type.equals("net.app.core.oembed");
    }

    /**
     * Maps the whole value onto AppNetAnnotationValueOembed. A new k is made on every call and the
     * result is not cached.
     */
    public AppNetAnnotationValueOembed getValueOembed() {
        k gson = new k();
        AppNetAnnotationValueOembed avo = gson.a(value, AppNetAnnotationValueOembed.class);
        return avo;
    }

    public boolean isGeoLocation() {
        return type.equals("net.app.core.geolocation");
    }

    /**
     * Returns null unless the type is geolocation and the value has "latitude". The number is
     * returned as text.
     */
    public String getGeoLatitude() {
        if (isGeoLocation()) {
            aa jsonValue = getJsonObjectValue();
            if (jsonValue.a("latitude")) {
                return jsonValue.c("latitude").b();
            }
        }
        return null;
    }

    /**
     * Same rules as getGeoLatitude, using the "longitude" key.
     */
    public String getGeoLongitude() {
        if (isGeoLocation()) {
            aa jsonValue = getJsonObjectValue();
            if (jsonValue.a("longitude")) {
                return jsonValue.c("longitude").b();
            }
        }
        return null;
    }

}
