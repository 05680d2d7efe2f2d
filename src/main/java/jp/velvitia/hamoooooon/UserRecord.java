/*
 * Serializable holder for a user's profile fields, set and read through plain getters and setters.
 * The same fields also carry a stored direct message, and the getters at the end read them back
 * under the message's names. The fields are package-private, so code in this package can also set
 * them directly.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;

public class UserRecord  implements Serializable
{
	long accountId;
	long userId;
	String screenName;
	String displayName;
	long lastStatusId;
	String profileImageUrl;
	String bannerUrl;
	String location;
	/**
	 * For a stored direct message, this holds the filter flags read by getFlags.
	 */
	long createdTime;
	/**
	 * For a stored direct message, this holds the message time read by getCreatedAt.
	 */
	long updatedTime;
    String description;
	public long getAccountId() {
		return accountId;
	}
	public long getUserId() {
		return userId;
	}
	public String getScreenName() {
		return screenName;
	}
	public String getDisplayName() {
		return displayName;
	}
	public long getLastStatusId() {
		return lastStatusId;
	}
	public String getProfileImageUrl() {
		return profileImageUrl;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	public String getLocation() {
		return location;
	}
	public long getCreatedTime() {
		return createdTime;
	}
	public long getUpdatedTime() {
		return updatedTime;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setLastStatusId(long lastStatusId) {
		this.lastStatusId = lastStatusId;
	}
	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}
	public void setUpdatedTime(long updatedTime) {
		this.updatedTime = updatedTime;
	}
    public void setDescription(String description) {
        this.description = description;
    }

	/*
	 * A stored direct message packs its columns into the fields above (DirectMessageDbHelper.readMessage);
	 * these read them back under the message's own names.
	 */
	public long getId() {
		return accountId;
	}
	public long getSenderId() {
		return userId;
	}
	public String getSenderScreenName() {
		return screenName;
	}
	public String getSenderProfileImageUrl() {
		// In the message reading, the sender's image URL is kept in displayName.
		return displayName;
	}
	public String getRecipientScreenName() {
		// In the message reading, the recipient's screen name is kept in profileImageUrl.
		return profileImageUrl;
	}
	public String getText() {
		// In the message reading, the message text is kept in location.
		return location;
	}
	/** The filter column; bit 0 marks a starred message. */
	public long getFlags() {
		return createdTime;
	}
	/** Milliseconds since the epoch. */
	public long getCreatedAt() {
		return updatedTime;
	}
}
