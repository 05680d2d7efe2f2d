/*
 * Wraps a twitter4j Status so that display data can be cached on it and some values overridden
 * locally, without changing the wrapped object. wrap and wrapAll build the wrappers and return an
 * existing CachedStatus unchanged. Getters check their override field first and otherwise delegate
 * to the wrapped status. Inline view params, matcher results and the filter key are caches that
 * callers fill and clearCache drops, including on the lazily built wrapper of the retweeted
 * status. Identity, ordering and hashing all follow the status id.
 */
package jp.velvitia.hamoooooon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.velvitia.hamoooooon.gsonmodel.MatcherResultItem;

import twitter4j.GeoLocation;
import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;

final class CachedStatus extends BaseResponse implements Serializable, IdentifiableItem, twitter4j.Status
{
    /**
     * Source of every value that has no override or cache here; each delegating getter reads it on
     * every call.
     */
    private twitter4j.Status wrapped;
    List<InlineViewParam> inlineViewParams = null;
    /**
     * Holds the showLargeImage value that inlineViewParams were built for, so a request for the
     * other size can drop them; it is null whenever inlineViewParams is null.
     */
    Boolean inlineViewParamsFlag = null;
    List<MatcherResultItem> nameMatches = null;
    List<MatcherResultItem> textMatches = null;
    List<MatcherResultItem> urlMatches = null;
    /**
     * Matcher results keyed by user id; clearCache empties the map but keeps the map object.
     */
    Map<Long, List<MatcherResultItem>> resultsByUser = new HashMap<Long, List<MatcherResultItem>>();

    String filterKey = null;
    /**
     * For this and the override fields below, null means no override, and the matching getter
     * falls back to the wrapped status.
     */
    Boolean retweetedOverride = null;
    Long currentUserRetweetIdOverride = null;
    Boolean favoritedOverride = null;
    /**
     * When set and no favorited override exists, the first getRetweetedStatus call marks the
     * retweeted wrapper as not favorited.
     */
    boolean retweetedForced = false;
    /**
     * Built on the first getRetweetedStatus call and reused after that, so overrides and caches on
     * the inner status persist between calls.
     */
    CachedStatus retweetedWrapper = null;
    Integer retweetCountOverride = null;
    Integer favoriteCountOverride = null;

    public int compareTo(twitter4j.Status o) {
        return compareById(o);
    }

    /**
     * Returning an existing CachedStatus as is keeps its caches and overrides, and avoids a
     * wrapper around a wrapper.
     */
    public static CachedStatus wrap(twitter4j.Status status) {
        if (status instanceof CachedStatus)
            return (CachedStatus) status;
        else
            return new CachedStatus(status);
    }

    /**
     * A null list gives null. Any element whose wrapping throws is logged and skipped, so the
     * result can be shorter than the input; order is kept.
     */
    public static List<twitter4j.Status> wrapAll(List<twitter4j.Status> statuses) {
        List<twitter4j.Status> rv = null;
        if (statuses != null) {
            rv = new ArrayList<twitter4j.Status>();
            for (twitter4j.Status s : statuses) {
                try {
                    rv.add(wrap(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rv;
    }

    private CachedStatus(twitter4j.Status wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Only a wrapped IdentifiableItem has a second id; for any other status this returns -1.
     */
    public long getId2() {
        return (wrapped instanceof IdentifiableItem) ? ((IdentifiableItem) wrapped)
                .getId2() : -1L;
    }

    /**
     * Acts as a cache keyed by image size. For example, after params are set with true, a call
     * with false clears them and returns null, and a later call with true also gets null until the
     * caller sets them again.
     */
    public final List<InlineViewParam> getInlineViewParams(boolean showLargeImage) {
        if (inlineViewParams != null && inlineViewParamsFlag != null &&
                inlineViewParamsFlag.booleanValue() != showLargeImage)
         {
            inlineViewParamsFlag = null;
            inlineViewParams = null;
        }
        return inlineViewParams;
    }

    /**
     * A null list also clears the size flag, so the next get returns null for either size.
     */
    public final void setInlineViewParams(List<InlineViewParam> params, boolean showLargeImage) {
        this.inlineViewParams = params;
        if (inlineViewParams != null)
        {
            inlineViewParamsFlag = new Boolean(showLargeImage);
        }
        else
        {
            inlineViewParamsFlag = null;
        }
    }

    public final void setNameMatches(List<MatcherResultItem> nameMatches) {
        this.nameMatches = nameMatches;
    }

    public final List<MatcherResultItem> getNameMatches() {
        return nameMatches;
    }

    public final void setTextMatches(List<MatcherResultItem> textMatches) {
        this.textMatches = textMatches;
    }

    public final List<MatcherResultItem> getTextMatches() {
        return textMatches;
    }

    public final void setUrlMatches(List<MatcherResultItem> urlMatches) {
        this.urlMatches = urlMatches;
    }

    public final List<MatcherResultItem> getUrlMatches() {
        return urlMatches;
    }

    /**
     * Replaces any earlier list for the same user id; a null list is stored as a value.
     */
    public final void putResultsForUser(long userId, List<MatcherResultItem> results) {
        resultsByUser.put(new Long(userId), results);
    }

    public final List<MatcherResultItem> getResultsForUser(long userId) {
        return resultsByUser.get(new Long(userId));
    }

    public final void clearResultsByUser() {
        resultsByUser.clear();
    }

    public final void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public final String getFilterKey() {
        return filterKey;
    }

    /**
     * Drops only derived data; the retweeted, favorited, retweet id and count overrides stay in
     * force.
     */
    public final void clearCache() {
        setFilterKey((String) null);
        setInlineViewParams((List<InlineViewParam>) null, false);
        setNameMatches((List<MatcherResultItem>) null);
        setTextMatches((List<MatcherResultItem>) null);
        setUrlMatches((List<MatcherResultItem>) null);
        clearResultsByUser();
        if (retweetedWrapper != null) {
            retweetedWrapper.clearCache();
        }
    }

    /**
     * The long difference is clamped to the int range because a plain cast could wrap and flip the
     * sign. For example, ids 5,000,000,001 and 1 differ by 5,000,000,000, which returns
     * Integer.MAX_VALUE instead of a wrapped value.
     */
    public final int compareById(twitter4j.Status status) {
        long diff = getId() - status.getId();
        return (int) ((diff < Integer.MIN_VALUE) ? Integer.MIN_VALUE :
            ((diff > Integer.MAX_VALUE) ? Integer.MAX_VALUE : diff));
    }

    public final Date getCreatedAt() {
        return wrapped.getCreatedAt();
    }

    public final long getId() {
        return wrapped.getId();
    }

    public final String getText() {
        return wrapped.getText();
    }

    public final void setRetweetedOverride(boolean retweeted) {
        this.retweetedOverride = retweeted;
    }

    /**
     * A local override, for example after the user retweets, wins over the value the wrapped
     * status was loaded with.
     */
    public final boolean isRetweeted() {
        return (retweetedOverride != null) ? retweetedOverride.booleanValue() :
            wrapped.isRetweeted();
    }

    public final String getSource() {
        return wrapped.getSource();
    }

    public final void setCurrentUserRetweetIdOverride(long id) {
        this.currentUserRetweetIdOverride = id;
    }

    /**
     * The override is read only when it is non-null, so the wrapped value is used until a setter
     * has run.
     */
    public final long getCurrentUserRetweetId() {
        return (currentUserRetweetIdOverride == null) ?
                wrapped.getCurrentUserRetweetId() : currentUserRetweetIdOverride.longValue();
    }

    public final long getInReplyToStatusId() {
        return wrapped.getInReplyToStatusId();
    }

    public final long getInReplyToUserId() {
        return wrapped.getInReplyToUserId();
    }

    public final GeoLocation getGeoLocation() {
        return wrapped.getGeoLocation();
    }

    public final twitter4j.Place getPlace() {
        return wrapped.getPlace();
    }

    public final boolean isFavorited() {
        return (favoritedOverride == null) ? wrapped.isFavorited() :
            favoritedOverride.booleanValue();
    }

    public final void setFavoritedOverride(boolean favorited) {
        favoritedOverride = favorited;
    }

    public final twitter4j.User getUser() {
        return wrapped.getUser();
    }

    public final boolean isRetweet() {
        return wrapped.isRetweet();
    }

    public final void setRetweetedForced(boolean forced) {
        retweetedForced = forced;
    }

    /**
     * Returns null when the wrapped status is not a retweet. On the first call, the favorited
     * override, or false when retweetedForced is set, is copied into the new wrapper; overrides
     * set after that call are not copied again, because later calls return the cached wrapper.
     */
    public final twitter4j.Status getRetweetedStatus() {
        twitter4j.Status wrappedStatus = null;
        if (retweetedWrapper != null) {
            wrappedStatus = retweetedWrapper;
        } else {
            twitter4j.Status retweeted = wrapped.getRetweetedStatus();
            if (retweeted != null) {
                try {
                    retweetedWrapper = wrap(retweeted);
                } catch (Exception e) {
                    e.printStackTrace();
                    return wrappedStatus;
                }

                wrappedStatus = retweeted;
                if (wrappedStatus != null && favoritedOverride != null) {
                    retweetedWrapper.setFavoritedOverride(favoritedOverride
                            .booleanValue());
                    wrappedStatus = retweetedWrapper;
                } else if (retweetedForced && wrappedStatus != null) {
                    retweetedWrapper.setFavoritedOverride(false);
                    wrappedStatus = retweetedWrapper;
                } else {
                    wrappedStatus = retweetedWrapper;
                }
            }
        }
        return wrappedStatus;
    }

    public final void setRetweetCountOverride(int retweetCount) {
        this.retweetCountOverride = retweetCount;
    }

    public final int getRetweetCount() {
        return (retweetCountOverride != null) ? retweetCountOverride.intValue() :
            wrapped.getRetweetCount();
    }

    public final twitter4j.UserMentionEntity[] getUserMentionEntities() {
        return wrapped.getUserMentionEntities();
    }

    public final twitter4j.URLEntity[] getURLEntities() {
        return wrapped.getURLEntities();
    }

    public final HashtagEntity[] getHashtagEntities() {
        return wrapped.getHashtagEntities();
    }

    public final MediaEntity[] getMediaEntities() {
        return wrapped.getMediaEntities();
    }
    /**
     * Equal ids give equal hashes, as equals requires; only the low 32 bits of the id are used.
     */
    public final int hashCode() {
        return (int) wrapped.getId();
    }
    /**
     * Any Status with the same id counts as equal, including the plain status this object wraps.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return this == obj || (obj instanceof twitter4j.Status)
                && ((twitter4j.Status) obj).getId() == getId();
    }

    public final int getFavoriteCount() {
        return (favoriteCountOverride != null) ? favoriteCountOverride.intValue() :
            wrapped.getFavoriteCount();
    }

    public final twitter4j.SymbolEntity[] getSymbolEntities() { return wrapped.getSymbolEntities(); }
    public final int getDisplayTextRangeStart() { return wrapped.getDisplayTextRangeStart(); }
    public final int getDisplayTextRangeEnd() { return wrapped.getDisplayTextRangeEnd(); }
    public final boolean isTruncated() { return wrapped.isTruncated(); }
    public final String getInReplyToScreenName() { return wrapped.getInReplyToScreenName(); }
    public final long[] getContributors() { return wrapped.getContributors(); }
    public final boolean isRetweetedByMe() { return wrapped.isRetweetedByMe(); }
    public final boolean isPossiblySensitive() { return wrapped.isPossiblySensitive(); }
    public final String getLang() { return wrapped.getLang(); }
    public final twitter4j.Scopes getScopes() { return wrapped.getScopes(); }
    public final String[] getWithheldInCountries() { return wrapped.getWithheldInCountries(); }
    public final long getQuotedStatusId() { return wrapped.getQuotedStatusId(); }
    public final twitter4j.Status getQuotedStatus() { return wrapped.getQuotedStatus(); }
    public final twitter4j.URLEntity getQuotedStatusPermalink() { return wrapped.getQuotedStatusPermalink(); }
}
