/*
 * Facebook place location with address parts and coordinates, of which only latitude and longitude
 * have getters.
 */
package jp.velvitia.hamoooooon.gsonmodel;

public class FbLocation {
    String city;
    String country;
    String state;
    String street;
    String zip;
    Double latitude;
    Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
