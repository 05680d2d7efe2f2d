/*
 * Wraps a twitter4j User so it can be used wherever a User is expected, forwarding almost every
 * getter to the wrapped object. It adds one override, a follow-request flag that replaces the
 * wrapped user's value once it is set. Ordering is by numeric id alone. The access level and
 * rate-limit status are fixed at 0 and null instead of being read from the wrapped user.
 */
package jp.velvitia.hamoooooon;

import java.util.Date;

import twitter4j.RateLimitStatus;
import twitter4j.Status;
import twitter4j.URLEntity;
import twitter4j.User;

public class UserWrapper implements User {
	/**
	 * The wrapped user; the constructor does not check for null, and every forwarding getter
	 * dereferences it, so a null here fails on first use.
	 */
	User user;
	
	/**
	 * Null means no override, so isFollowRequestSent falls back to the wrapped user; the boxed
	 * Boolean makes that third state possible.
	 */
	Boolean followRequestSent = null;
	
	/**
	 * Orders by numeric id only.
	 */
	@Override
	public int compareTo(User another) {
		// Compares against any User, wrapped or not, since compareById only needs getId.
		return compareById(another);
	}
	
	public UserWrapper(User user_){
		this.user = user_;
	}
	/**
	 * Uses explicit comparisons rather than subtraction, because subtracting two longs can
	 * overflow and flip the sign. For example, ids 5 and 9 give -1, and 9 and 9 give 0.
	 */
	public int compareById(User another){
		long id = this.getId();
		long otherId = another.getId();
		return id < otherId ? -1 : (id == otherId ? 0 : 1);
	}
	@Override
	public int getAccessLevel() {
		// Returns 0 whatever the wrapped user holds.
		return 0;
	}
	@Override
	public RateLimitStatus getRateLimitStatus() {
		// Always null, so callers get no rate-limit data from a wrapper.
		return null;
	}
	/**
	 * From here on every getter forwards to the wrapped user unchanged, apart from
	 * isFollowRequestSent.
	 */
	@Override
	public long getId() {
		return user.getId();
	}
	@Override
	public String getName() {
		return user.getName();
	}
	@Override
	public String getScreenName() {
		return user.getScreenName();
	}
	@Override
	public String getLocation() {
		return user.getLocation();
	}
	@Override
	public String getDescription() {
		return user.getDescription();
	}
	@Override
	public String getProfileImageURL() {
		return user.getProfileImageURL();
	}
	@Override
	public String getURL() {
		return user.getURL();
	}
	@Override
	public boolean isProtected() {
		return user.isProtected();
	}
	@Override
	public int getFollowersCount() {
		return user.getFollowersCount();
	}
	@Override
	public Status getStatus() {
		return user.getStatus();
	}
	@Override
	public int getFriendsCount() {
		return user.getFriendsCount();
	}
	@Override
	public Date getCreatedAt() {
		return user.getCreatedAt();
	}
	@Override
	public int getFavouritesCount() {
		return user.getFavouritesCount();
	}
	@Override
	public String getTimeZone() {
		return user.getTimeZone();
	}
	@Override
	public String getLang() {
		return user.getLang();
	}
	@Override
	public int getStatusesCount() {
		return user.getStatusesCount();
	}
	@Override
	public boolean isVerified() {
		return user.isVerified();
	}
	@Override
	public int getListedCount() {
		return user.getListedCount();
	}
	/**
	 * Setting true or false pins the value; no method here clears it back to null.
	 */
	public void setFollowRequestSent(boolean b){
		followRequestSent = b;
	}
	@Override
	public boolean isFollowRequestSent() {
		// Example: after setFollowRequestSent(false) this returns false, even if the wrapped user
		// reports true.
		return followRequestSent != null?
				followRequestSent.booleanValue():user.isFollowRequestSent();
	}
	@Override
	public String getProfileBannerURL() {
		return user.getProfileBannerURL();
	}
	@Override
	public String getBiggerProfileImageURL() {
		return user.getBiggerProfileImageURL();
	}
	@Override
	public URLEntity[] getDescriptionURLEntities() {
		return user.getDescriptionURLEntities();
	}
	@Override
	public String getMiniProfileImageURL() {
		return user.getMiniProfileImageURL();
	}
	@Override
	public String getOriginalProfileImageURL() {
		return user.getOriginalProfileImageURL();
	}
	@Override
	public URLEntity getURLEntity() {
		return user.getURLEntity();
	}
	@Override
	public String getEmail() {
		return user.getEmail();
	}
	@Override
	public boolean isContributorsEnabled() {
		return user.isContributorsEnabled();
	}
	@Override
	public String get400x400ProfileImageURL() {
		return user.get400x400ProfileImageURL();
	}
	@Override
	public String getProfileImageURLHttps() {
		return user.getProfileImageURLHttps();
	}
	@Override
	public String getBiggerProfileImageURLHttps() {
		return user.getBiggerProfileImageURLHttps();
	}
	@Override
	public String getMiniProfileImageURLHttps() {
		return user.getMiniProfileImageURLHttps();
	}
	@Override
	public String getOriginalProfileImageURLHttps() {
		return user.getOriginalProfileImageURLHttps();
	}
	@Override
	public String get400x400ProfileImageURLHttps() {
		return user.get400x400ProfileImageURLHttps();
	}
	@Override
	public boolean isDefaultProfileImage() {
		return user.isDefaultProfileImage();
	}
	@Override
	public String getProfileBackgroundColor() {
		return user.getProfileBackgroundColor();
	}
	@Override
	public String getProfileTextColor() {
		return user.getProfileTextColor();
	}
	@Override
	public String getProfileLinkColor() {
		return user.getProfileLinkColor();
	}
	@Override
	public String getProfileSidebarFillColor() {
		return user.getProfileSidebarFillColor();
	}
	@Override
	public String getProfileSidebarBorderColor() {
		return user.getProfileSidebarBorderColor();
	}
	@Override
	public boolean isProfileUseBackgroundImage() {
		return user.isProfileUseBackgroundImage();
	}
	@Override
	public boolean isDefaultProfile() {
		return user.isDefaultProfile();
	}
	@Override
	public boolean isShowAllInlineMedia() {
		return user.isShowAllInlineMedia();
	}
	@Override
	public int getUtcOffset() {
		return user.getUtcOffset();
	}
	@Override
	public String getProfileBackgroundImageURL() {
		return user.getProfileBackgroundImageURL();
	}
	@Override
	public String getProfileBackgroundImageUrlHttps() {
		return user.getProfileBackgroundImageUrlHttps();
	}
	@Override
	public String getProfileBannerRetinaURL() {
		return user.getProfileBannerRetinaURL();
	}
	@Override
	public String getProfileBannerIPadURL() {
		return user.getProfileBannerIPadURL();
	}
	@Override
	public String getProfileBannerIPadRetinaURL() {
		return user.getProfileBannerIPadRetinaURL();
	}
	@Override
	public String getProfileBannerMobileURL() {
		return user.getProfileBannerMobileURL();
	}
	@Override
	public String getProfileBannerMobileRetinaURL() {
		return user.getProfileBannerMobileRetinaURL();
	}
	@Override
	public String getProfileBanner300x100URL() {
		return user.getProfileBanner300x100URL();
	}
	@Override
	public String getProfileBanner600x200URL() {
		return user.getProfileBanner600x200URL();
	}
	@Override
	public String getProfileBanner1500x500URL() {
		return user.getProfileBanner1500x500URL();
	}
	@Override
	public boolean isProfileBackgroundTiled() {
		return user.isProfileBackgroundTiled();
	}
	@Override
	public boolean isGeoEnabled() {
		return user.isGeoEnabled();
	}
	@Override
	public boolean isTranslator() {
		return user.isTranslator();
	}
	/**
	 * The last forwarding getter; any further method on the User interface must also be forwarded
	 * here for this class to compile.
	 */
	@Override
	public String[] getWithheldInCountries() {
		return user.getWithheldInCountries();
	}
}
