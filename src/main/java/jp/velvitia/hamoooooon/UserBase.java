/*
 * Forwards every User method, compareTo included, to the one wrapped user without changing
 * arguments or results, so a subclass only overrides the members it wants to answer differently.
 * The wrapped user is set once and never replaced. The constructor does not check it, so a null
 * user makes every method throw NullPointerException. UserBase itself does not override equals or
 * hashCode, so two wrappers around the same user count as different objects in a set or map.
 */
package jp.velvitia.hamoooooon;

import java.util.Date;

import twitter4j.RateLimitStatus;
import twitter4j.Status;
import twitter4j.URLEntity;
import twitter4j.User;

/**
 * A User that answers every question from the user it wraps; subclasses such as UserWithId add
 * what they carry beside it.
 */
public class UserBase implements User {
	/**
	 * Package-visible so subclasses and classes in this package can reach the wrapped user
	 * directly; final, so a wrapper answers for one user for its whole life.
	 */
	final User user;

	/**
	 * Stores the reference as given with no copy made here, so later changes to that user object
	 * show through this wrapper.
	 */
	public UserBase(User user) {
		this.user = user;
	}

	public long getId() {
		return user.getId();
	}

	public String getName() {
		return user.getName();
	}

	public String getEmail() {
		return user.getEmail();
	}

	public String getScreenName() {
		return user.getScreenName();
	}

	public String getLocation() {
		return user.getLocation();
	}

	public String getDescription() {
		return user.getDescription();
	}

	public boolean isContributorsEnabled() {
		return user.isContributorsEnabled();
	}

	/**
	 * Each image URL getter, plain or Https, sized or original, returns the wrapped user's string
	 * unchanged; no size or scheme is derived here.
	 */
	public String getProfileImageURL() {
		return user.getProfileImageURL();
	}

	public String getBiggerProfileImageURL() {
		return user.getBiggerProfileImageURL();
	}

	public String getMiniProfileImageURL() {
		return user.getMiniProfileImageURL();
	}

	public String getOriginalProfileImageURL() {
		return user.getOriginalProfileImageURL();
	}

	public String get400x400ProfileImageURL() {
		return user.get400x400ProfileImageURL();
	}

	public String getProfileImageURLHttps() {
		return user.getProfileImageURLHttps();
	}

	public String getBiggerProfileImageURLHttps() {
		return user.getBiggerProfileImageURLHttps();
	}

	public String getMiniProfileImageURLHttps() {
		return user.getMiniProfileImageURLHttps();
	}

	public String getOriginalProfileImageURLHttps() {
		return user.getOriginalProfileImageURLHttps();
	}

	public String get400x400ProfileImageURLHttps() {
		return user.get400x400ProfileImageURLHttps();
	}

	public boolean isDefaultProfileImage() {
		return user.isDefaultProfileImage();
	}

	public String getURL() {
		return user.getURL();
	}

	public boolean isProtected() {
		return user.isProtected();
	}

	public int getFollowersCount() {
		return user.getFollowersCount();
	}

	/**
	 * The status comes straight from the wrapped user and is not wrapped in turn, so it is null
	 * exactly when the wrapped user's is.
	 */
	public Status getStatus() {
		return user.getStatus();
	}

	public String getProfileBackgroundColor() {
		return user.getProfileBackgroundColor();
	}

	public String getProfileTextColor() {
		return user.getProfileTextColor();
	}

	public String getProfileLinkColor() {
		return user.getProfileLinkColor();
	}

	public String getProfileSidebarFillColor() {
		return user.getProfileSidebarFillColor();
	}

	public String getProfileSidebarBorderColor() {
		return user.getProfileSidebarBorderColor();
	}

	public boolean isProfileUseBackgroundImage() {
		return user.isProfileUseBackgroundImage();
	}

	public boolean isDefaultProfile() {
		return user.isDefaultProfile();
	}

	public boolean isShowAllInlineMedia() {
		return user.isShowAllInlineMedia();
	}

	public int getFriendsCount() {
		return user.getFriendsCount();
	}

	public Date getCreatedAt() {
		return user.getCreatedAt();
	}

	public int getFavouritesCount() {
		return user.getFavouritesCount();
	}

	public int getUtcOffset() {
		return user.getUtcOffset();
	}

	public String getTimeZone() {
		return user.getTimeZone();
	}

	public String getProfileBackgroundImageURL() {
		return user.getProfileBackgroundImageURL();
	}

	public String getProfileBackgroundImageUrlHttps() {
		return user.getProfileBackgroundImageUrlHttps();
	}

	public String getProfileBannerURL() {
		return user.getProfileBannerURL();
	}

	public String getProfileBannerRetinaURL() {
		return user.getProfileBannerRetinaURL();
	}

	public String getProfileBannerIPadURL() {
		return user.getProfileBannerIPadURL();
	}

	public String getProfileBannerIPadRetinaURL() {
		return user.getProfileBannerIPadRetinaURL();
	}

	public String getProfileBannerMobileURL() {
		return user.getProfileBannerMobileURL();
	}

	public String getProfileBannerMobileRetinaURL() {
		return user.getProfileBannerMobileRetinaURL();
	}

	public String getProfileBanner300x100URL() {
		return user.getProfileBanner300x100URL();
	}

	public String getProfileBanner600x200URL() {
		return user.getProfileBanner600x200URL();
	}

	public String getProfileBanner1500x500URL() {
		return user.getProfileBanner1500x500URL();
	}

	public boolean isProfileBackgroundTiled() {
		return user.isProfileBackgroundTiled();
	}

	public String getLang() {
		return user.getLang();
	}

	public int getStatusesCount() {
		return user.getStatusesCount();
	}

	public boolean isGeoEnabled() {
		return user.isGeoEnabled();
	}

	public boolean isVerified() {
		return user.isVerified();
	}

	public boolean isTranslator() {
		return user.isTranslator();
	}

	public int getListedCount() {
		return user.getListedCount();
	}

	public boolean isFollowRequestSent() {
		return user.isFollowRequestSent();
	}

	/**
	 * Hands back whatever array the wrapped user returns, with no copy made here, so the caller
	 * holds that same array object.
	 */
	public URLEntity[] getDescriptionURLEntities() {
		return user.getDescriptionURLEntities();
	}

	public URLEntity getURLEntity() {
		return user.getURLEntity();
	}

	public String[] getWithheldInCountries() {
		return user.getWithheldInCountries();
	}

	/**
	 * Rate limit and access level are the wrapped user's values; building a wrapper makes no
	 * request of its own.
	 */
	public RateLimitStatus getRateLimitStatus() {
		return user.getRateLimitStatus();
	}

	public int getAccessLevel() {
		return user.getAccessLevel();
	}

	/**
	 * The argument goes on as given. When o is itself a UserBase, the wrapped user compares
	 * against the wrapper, not against o's inner user, so the order is whatever the wrapped user's
	 * compareTo makes of that.
	 */
	public int compareTo(User o) {
		return user.compareTo(o);
	}
}
