/*
 * Models a typed annotation whose payload is kept as a Gson JSON tree. The type string decides
 * which reader applies, and each reader pulls one member, such as username, url, latitude or
 * longitude, out of that tree. Values come in through the constructor, createAnnotation or
 * setValue, which turn an object into a JsonElement. Java serialization uses custom hooks that
 * write the type and then the tree's JSON text, and reading must take them back in that same
 * order.
 */
package jp.velvitia.hamoooooon.gsonmodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class AppNetAnnotation implements Serializable {
    public String type;
    public JsonElement value;

    /**
     * Converts objvalue with a new Gson instance and wraps the result with atype.
     */
    public static AppNetAnnotation createAnnotation(String atype, Object objvalue) {
        Gson gson = new Gson();
        JsonElement value = gson.toJsonTree(objvalue);
        return new AppNetAnnotation(atype, value);
    }

    public AppNetAnnotation(String atype, JsonElement avalue) {
        type = atype;
        value = avalue;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(type);
        // A null value is written as null, so readObject restores null instead of trying to parse
        // it.
        out.writeObject(value == null ? null : value.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        type = (String) in.readObject();
        String json = (String) in.readObject();
        // Parsing the stored text rebuilds an equal tree; for example, the text {"latitude":35.6}
        // gives back a JsonObject with one member.
        value = json == null ? null : JsonParser.parseString(json);
    }

    public void setValue(Object objvalue) {
        Gson gson = new Gson();
        JsonElement value = gson.toJsonTree(objvalue);
        this.value = value;
    }

    public JsonObject getJsonObjectValue() {
        // Gson throws IllegalStateException when value is not a JSON object, so every reader below
        // assumes an object payload.
        return value.getAsJsonObject();
    }

    public boolean isTwitterAccount() {
        return type.equals("net.app.core.directory.twitter");
    }

    public String getTwitterUserName() {
        JsonObject jsonValue = getJsonObjectValue();
        if (jsonValue.has("username")) {
            return jsonValue.get("username").getAsString();
        }
        // A missing key gives null rather than an exception.
        return null;
    }

    public boolean isBlogUrl() {
        return type.equals("net.app.core.directory.blog");
    }

    public String getBlogUrl() {
        JsonObject jsonValue = getJsonObjectValue();
        if (jsonValue.has("url")) {
            return jsonValue.get("url").getAsString();
        }
        return null;
    }

    public boolean isOembed() {
        return type.equals("net.app.core.oembed");
    }

    /**
     * Maps the whole value onto AppNetAnnotationValueOembed. A new Gson is made on every call and the
     * result is not cached.
     */
    public AppNetAnnotationValueOembed getValueOembed() {
        Gson gson = new Gson();
        AppNetAnnotationValueOembed avo = gson.fromJson(value, AppNetAnnotationValueOembed.class);
        return avo;
    }

    public boolean isGeoLocation() {
        return type.equals("net.app.core.geolocation");
    }

    public String getGeoLatitude() {
        // Unlike the directory readers, this one checks the type first and returns null for any
        // annotation that is not a geolocation.
        if (isGeoLocation()) {
            JsonObject jsonValue = getJsonObjectValue();
            if (jsonValue.has("latitude")) {
                // getAsString renders a numeric member as text, so 35.6 comes back as "35.6";
                // AppNetPost parses it back into a Double.
                return jsonValue.get("latitude").getAsString();
            }
        }
        return null;
    }

    public String getGeoLongitude() {
        if (isGeoLocation()) {
            JsonObject jsonValue = getJsonObjectValue();
            if (jsonValue.has("longitude")) {
                return jsonValue.get("longitude").getAsString();
            }
        }
        return null;
    }

}
