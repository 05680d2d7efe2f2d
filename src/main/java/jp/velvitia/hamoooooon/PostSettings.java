/*
 * Holds a post's text, optional latitude, longitude and altitude, and six tri-state flags. The
 * same fields are also read and written through a second set of accessors named for search
 * options. Coordinates start as null, and every flag except selected starts null, so the getters
 * can return null and callers must not unbox them blindly.
 */
package jp.velvitia.hamoooooon;

public class PostSettings {
	String text;
	Double latitude = null;
	Double longitude = null;
	Double altitude = null;
	/**
	 * Null until their setter runs. The setters take primitives, so once set these fields can
	 * never become null again.
	 */
	Boolean retweeted, verified,protectedUser,favorited,enabled;
	/**
	 * Unlike the other flags, this one starts false rather than null.
	 */
	Boolean selected = false;
	
	public PostSettings(String text){
		this.text = text;
	}
	
	public void setLatitude(Double v){
		latitude = v;
	}
	public Double getLatitude(){
		return latitude;
	}
	
	public void setLongitude(Double v){
		longitude = v;
	}
	
	public Double getLongitude(){
		return longitude;
	}

	public void setAltitude(Double v){
		altitude = v;
	}
	
	public Double getAltitude(){
		return altitude;
	}
	
	public String getText(){
		return text;
	}
	public Boolean getRetweeted() {
		return retweeted;
	}
	public void setRetweeted(boolean retweeted) {
		this.retweeted = retweeted;
	}
	public Boolean getVerified() {
		return verified;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
	public Boolean getProtectedUser() {
		return protectedUser;
	}
	public void setProtectedUser(boolean protectedUser) {
		this.protectedUser = protectedUser;
	}
	public Boolean getFavorited() {
		return favorited;
	}
	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}
	public Boolean getEnabled() {
		return enabled;
	}
	public void setEnabled(boolean e){
		this.enabled = e;
	}

	public Boolean getSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/*
	 * The same values under the names of a tweet search (startSearch): the text is the query and
	 * the altitude the radius; the flags are Japanese only (retweeted), no links (verified), no
	 * hashtags (protectedUser), images only (favorited), popular results (enabled) and no user
	 * ids (selected).
	 */
	public String getQuery() {
		return text;
	}
	public Double getRadius() {
		return altitude;
	}
	public Boolean getJapan() {
		return retweeted;
	}
	/**
	 * Writes the same field as setRetweeted, so the two overwrite each other. The same holds for
	 * every alias pair below, and the query and radius share storage with the text and altitude.
	 */
	public void setJpOnly(boolean jpOnly) {
		this.retweeted = jpOnly;
	}
	public Boolean getEliminateLinkTweet() {
		return verified;
	}
	public void setEliminateLinkTweet(boolean eliminate) {
		this.verified = eliminate;
	}
	public Boolean getEliminateTagTweet() {
		return protectedUser;
	}
	public void setEliminateTagTweet(boolean eliminate) {
		this.protectedUser = eliminate;
	}
	public Boolean getImageOnlySearch() {
		return favorited;
	}
	public void setImageOnlySearch(boolean imageOnly) {
		this.favorited = imageOnly;
	}
	public Boolean getResultPopular() {
		return enabled;
	}
	public void setResultPopular(boolean popular) {
		this.enabled = popular;
	}
	public Boolean getEliminateUserId() {
		return selected;
	}
	public void setEliminateUserId(boolean eliminate) {
		this.selected = eliminate;
	}
}
