/*
 * Wraps one timeline item from any of the supported services, such as a Twitter status, direct
 * message, stored row, Facebook or Tumblr JSON, Instagram media, Evernote note, App.net post or
 * file, Flickr photo or comment, Google+ activity or Feedly entry or feed, behind a single
 * interface. Each constructor or static factory stores the source object in its own field and sets
 * the integer kind, and every accessor branches on the is-predicates built on that code to read
 * the matching field, returning a neutral default such as "", 0, -1 or null for kinds it does not
 * handle. Some state is kept per instance: a mention memo, a local reply count, a favourite
 * override, the quoted-id memo and the loaded Evernote body. The static avatar URL table is shared
 * by every instance. Evernote note bodies load lazily on a worker thread and are pushed back to
 * the adapter through the supplied Handler.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.googlecode.flickrjandroid.photos.Permissions;
import com.googlecode.flickrjandroid.photos.Photo;
import com.evernote.edam.type.Note;
import com.evernote.client.oauth.android.EvernoteUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.appnet.AppNetClient;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.facebook.FacebookObjectInfo;
import jp.velvitia.hamoooooon.facebook.FacebookPostInfo;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAccount;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAnnotation;
import jp.velvitia.hamoooooon.gsonmodel.AppNetAnnotationValueOembed;
import jp.velvitia.hamoooooon.gsonmodel.AppNetEntity;
import jp.velvitia.hamoooooon.gsonmodel.AppNetFile;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyCategory;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyEntry;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyFeed;
import jp.velvitia.hamoooooon.gsonmodel.FeedlyTag;
import jp.velvitia.hamoooooon.gsonmodel.FileSHA;
import jp.velvitia.hamoooooon.gsonmodel.FqlComment;
import jp.velvitia.hamoooooon.gsonmodel.GPAttachmentItem;
import jp.velvitia.hamoooooon.gsonmodel.GPFeed;
import jp.velvitia.hamoooooon.gsonmodel.MatcherResultItem;
import jp.velvitia.hamoooooon.gsonmodel.TweetDbItem;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.instagram.Comment;
import jp.velvitia.hamoooooon.instagram.Media;
import jp.velvitia.hamoooooon.tumblr.PostType;
import jp.velvitia.hamoooooon.tumblr.TumblrNote;
import jp.velvitia.hamoooooon.tumblr.TumblrPost;
import jp.velvitia.hamoooooon.tumblr.TumblrPost2;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;
import jp.velvitia.html.HtmlTagStripper;
import jp.velvitia.html.HtmlUnescaper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.DirectMessage;
import twitter4j.EntitySupport;
import twitter4j.MediaEntity;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.URLEntity;
import twitter4j.User;
import twitter4j.UserMentionEntity;

/**
 * Serializable covers every non-transient field, so whichever source object is stored must itself
 * be serializable for serialization of the item to succeed.
 */
@SuppressWarnings("serial")
public class PostItem implements Serializable {
	/**
	 * Stays -1 except through the Status-plus-id constructor, which getRepostedItem feeds with the
	 * outer retweet's getId3, and the two-post App.net constructor, which parses it from the outer
	 * repost's id.
	 */
	long postId = -1L;
	/**
	 * Holds the stored row id for items rebuilt from JSON by fromDbItem; getDbId ignores it for
	 * kind 4 and reads tweetRow._id instead.
	 */
	long dbId = -1L;
	/**
	 * Null until setComments; getSubItems wraps each entry in its own kind 7 item when a listener
	 * is given.
	 */
	List<FqlComment> comments = null;
	/**
	 * Set only by the two-post App.net constructor, from the outer repost's user id when that id
	 * is present; otherwise -1.
	 */
	long userId = -1L;
	/**
	 * Filled only by setText; getDisplayText returns it unless the item is a Tumblr post with a
	 * modified date.
	 */
	public String text = null;
	/**
	 * Raised by getContentText when it shortens a Tumblr body; nothing in this class lowers it
	 * again.
	 */
	public boolean truncated = false;
	/**
	 * When false, getContentText returns Tumblr bodies whole and leaves truncated untouched.
	 */
	public boolean truncationEnabled = true;
	/**
	 * Memo for isMentionedUserId keyed by user id; entries are never removed, so a Status swapped
	 * in by setTweet keeps the earlier answers.
	 */
	Map<Long, Boolean> mentionCache = new HashMap<Long, Boolean>();
	/**
	 * Null means no local change; once incrementReplyCount seeds it, getReplyCount returns it for
	 * every kind ahead of the source's own count.
	 */
	Integer localReplyCount = null;
	/**
	 * Used only for kinds other than 4; getFolderName reads the row's folder_name for stored rows.
	 */
	String folderName = null;
    /**
     * Non-null after setFavorite and then answers isFavorited2 before any per-kind lookup.
     */
    Boolean favoriteOverride = null;
    /**
     * Plain text of the fetched Evernote note, filled by loadEvernoteContent; getBodyForLinks
     * prefers it over the raw body.
     */
    String htmlText = null;
    /**
     * Guard that lets getEvernoteContent start at most one loader thread per instance; nothing
     * here resets it, even when the load fails.
     */
    boolean evernoteLoading = false;
    /**
     * Memo for getCachedUserId: null means not looked up yet, 0 means looked up and nothing found,
     * anything else is the found id.
     */
    Long cachedUserId = null;
    // Type code of the wrapped item; decides which of the fields below is set.
    int kind;

    /**
     * Kind codes set by the constructors: 0 Status, 1 DirectMessage, 3 UserRecord, 4 TweetDbItem
     * row, 5 User, 6/11/12 Facebook JSON (FbPost, FacebookGroupJson, FacebookPostJson), 7 Facebook
     * comment, 8 Tumblr, 9 Media, 10 Comment, 13 note plus account, 14 AppNetPost, 15 AppNetFile,
     * 16 Flickr Photo, 17 Flickr Comment, 18 GPFeed, 19 FeedlyEntry, 20 FeedlyFeed. Code 2 is tested by
     * isTwitterSearchResult, but no constructor here assigns it.
     */
    Note evernoteNote;
    /**
     * Account key handed to StringUtils.getEvernoteSession when the note is fetched and embedded
     * in the thumbnail address built by getAvatarUrlOfSize.
     */
    String noteAccount;
    /**
     * Flickr comment for kind 17; its author string serves as the screen name and, hashed, as the
     * author id.
     */
    com.googlecode.flickrjandroid.photos.comments.Comment sourceItem;
    /**
     * Kind 16 photo; also the source of the tags returned by getEvernoteResources.
     */
    Photo flickrPhoto;
    /**
     * Kind 1 only; its sender supplies the user, avatar and author id.
     */
    DirectMessage directMessage;
    /**
     * Set for kind 0 only; setTweet can replace it later, still only while the kind is 0.
     */
    Status tweet;
    /**
     * Kind 14 post; also read for reposts, stars, mentions, links and annotations.
     */
    AppNetPost appNetPost;
    /**
     * Kind 15 file, whose derived_files map supplies the thumbnail shown inline.
     */
    AppNetFile appNetFile;
    /**
     * Kind 8, filled either from JSON (TumblrPost2 or TumblrNote) or by the TumblrNote
     * constructor.
     */
    TumblrPost tumblrPost;
    /**
     * Kind 10 object built by fromJsonWithLabel; it alone carries the label read and written by
     * getInstagramCode and setInstagramLabel.
     */
    Comment instagramItem;
    /**
     * Kind 9 object built by fromJson; most Instagram accessors (likes, images, location, caption)
     * read from it.
     */
    Media instagramComment;
    /**
     * Raw JSON kept only for kinds 6, 11 and 12; getLinks, getDisplayName2, getSourceName,
     * getAppName2 and toJson read it directly, so it must be set whenever facebookPost is.
     */
    org.json.JSONObject json;
    /**
     * Kind 5; getTweet reads its attached status, so most tweet accessors also work for this kind.
     */
    User twitterUser;
	/**
	 * Kind 7, filled either from an FqlComment or by wrapping JSON in FacebookCommentJson.
	 */
	FacebookPostInfo fqlComment;
	/**
	 * Parsed wrapper shared by kinds 6, 11 and 12, each built with a different class from the same
	 * JSON.
	 */
	FacebookObjectInfo facebookPost;
    /**
     * Kind 4 stored row, used directly when its messageType is negative.
     */
    TweetDbItem tweetRow;
    /**
     * Kind 3 stored direct message; bit 1 of its flags is read as the favourite state.
     */
    UserRecord dmItem;
    /**
     * Kind 18; its actor supplies name, id, thumbnail and the value returned by
     * getFacebookUserId2.
     */
    GPFeed gplusFeed;
    /**
     * Kind 19; its unread flag and tag list are changed in place by setUnread, addTag and
     * removeTag.
     */
    FeedlyEntry feedlyEntry;
    /**
     * Kind 20; its categories are rendered into the raw body by getRawBody.
     */
    FeedlyFeed feedlyFeed;

    private static final Pattern NORMAL_AVATAR_PATTERN = Pattern.compile("(.+)_normal(\\.(jpg|jpeg|png|gif))$", Pattern.CASE_INSENSITIVE);
    private static final Pattern NORMAL_AVATAR_SUFFIX_PATTERN = Pattern.compile("(.+)_normal$");

    /**
     * Two-level table shared by all instances: size suffix, then original URL, mapped to the
     * rewritten URL; withSizeSuffix replaces an inner table once it exceeds 5000 entries.
     */
    static Map<String, Map<String, String>> avatarUrlCache = new HashMap<String, Map<String, String>>();
    /**
     * Stored direct message becomes kind 3.
     */
    public PostItem(UserRecord dm) {
		dmItem = dm;
		kind = 3;
	}
	/**
	 * Relies on getId3, so kinds with no id (-1) and kinds whose hash-derived id is negative both
	 * report false.
	 */
	public boolean hasId() {
		return getId3() > 0;
	}

    /**
     * Flickr comment becomes kind 17.
     */
    public PostItem(com.googlecode.flickrjandroid.photos.comments.Comment item) {
		sourceItem = item;
		kind = 17;
	}

    /**
     * twitter4j direct message becomes kind 1.
     */
    public PostItem(DirectMessage dm) {
		directMessage = dm;
		kind = 1;
	}
    /**
     * postId records the id of the outer retweet when getRepostedItem unwraps the inner status.
     */
    public PostItem(Status status, long postId) {
		tweet = status;
		kind = 0;
		this.postId = postId;
	}
    /**
     * Plain status becomes kind 0 with postId left at -1.
     */
    public PostItem(Status status) {
		tweet = status;
		kind = 0;
	}
    /**
     * User becomes kind 5; tweet accessors then go through the user's attached status.
     */
    public PostItem(User user) {
    	twitterUser = user;
    	kind = 5;
	}
    /**
     * Only read back by getDbId for kinds other than 4.
     */
    public void setDbId(long id) {
    	dbId = id;
    }
    /**
     * Stored rows carry their own _id, so for kind 4 the value from setDbId is ignored.
     */
    public long getDbId() {
    	return isDbItem() ? getDbItem()._id : dbId;
    }
    
    /**
     * Picks a wrapper by runtime type, testing the classes in the order written. A failed row
     * conversion is printed and yields null, an existing PostItem comes back as the same object,
     * and null or any other type also yields null.
     */
    public static PostItem fromObject(Object object) {
    	if (object instanceof TweetDbItem) {
    		try {
				return PostItem.fromDbItem((TweetDbItem)object);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	} else if (object instanceof Photo) {
    		return new PostItem((Photo) object);
    	} else if (object instanceof com.googlecode.flickrjandroid.photos.comments.Comment) {
    		return new PostItem((com.googlecode.flickrjandroid.photos.comments.Comment) object);
    	} else if (object instanceof DirectMessage) {
    		return new PostItem((DirectMessage) object);
    	} else if (object instanceof Status) {
    		return new PostItem((Status) object);
    	} else if (object instanceof UserRecord) {
    		return new PostItem((UserRecord) object);
    	} else if (object instanceof User) {
    		return new PostItem((User) object);
    	} else if (object instanceof GPFeed) {
    		return new PostItem((GPFeed) object);
    	} else if (object instanceof Cursor) {
    		try {
    			// A cursor holding a "dm_text" column is read as a stored direct message; any
    			// other cursor is converted to a stored row object and run through this method
    			// again.
    			if (((Cursor)object).getColumnIndex("dm_text") >= 0) {
    				UserRecord message = DirectMessageDbHelper.readMessage((Cursor)object);
        			return new PostItem(message);
    			} else {
    				return PostItem.fromObject(TweetDbHelper.fromCursor((Cursor)object));
    			}
			} catch (Exception e) {
				e.printStackTrace();
			}
    	} else if (object instanceof PostItem) {
    		// Returns the same instance, not a copy, so callers share its caches.
    		return (PostItem) object;
    	}
    	return null;
    }

    /**
     * JSON factories map to fixed kind codes: this one 9, the labelled one 10, the feed one 8
     * (Tumblr), the Facebook one 6, fromInstagramJson 7, the Facebook feed 11 and the group 12.
     */
    public static PostItem fromJson(org.json.JSONObject jsonObject) {
    	return new PostItem(jsonObject, 9);
    }

    /**
     * Label is applied after construction; setInstagramLabel acts only for kind 10, which this
     * factory always produces.
     */
    public static PostItem fromJsonWithLabel(org.json.JSONObject jsonObject, String label) {
    	PostItem result = new PostItem(jsonObject, 10);
    	result.setInstagramLabel(label);
    	return result;
    }

    public static PostItem fromFeedJson(org.json.JSONObject jsonObject) {
    	return new PostItem(jsonObject, 8);
    }

    public static PostItem fromFacebookJson(org.json.JSONObject jsonObject) {
    	return new PostItem(jsonObject, 6);
    }

    public static PostItem fromInstagramJson(org.json.JSONObject jsonObject) {
    	return new PostItem(jsonObject, 7);
    }

    public static PostItem fromFacebookFeed(org.json.JSONObject jsonObject) {
    	return new PostItem(jsonObject, 11);
    }

    public static PostItem fromFacebookGroup(org.json.JSONObject jsonObject) {
    	return new PostItem(jsonObject, 12);
    }

    /**
     * Builds the wrapper named by messageType and sets kind to the same number; any other value
     * sets no field and leaves kind at its default 0.
     */
    public PostItem(org.json.JSONObject json, int messageType) {
    	if (8 == messageType) {
    		// Tumblr JSON with an "id" key is read as a full post (TumblrPost2); without it, as a
    		// note (TumblrNote).
    		if (json.has("id")) {
    			tumblrPost = new TumblrPost2(json);
    		} else {
    			tumblrPost = new TumblrNote(json);
    		}
    		kind = 8;
    	} else if (10 == messageType) {
    		instagramItem = new Comment(json);
    		kind = 10;
		} else if (9 == messageType) {
			instagramComment = new Media(json);
			kind = 9;
    	} else if (6 == messageType) {
    		// Facebook kinds 6, 11 and 12 keep the raw JSON too, because several accessors read
    		// keys from it directly; kind 7 does not.
    		this.json = json;
    		facebookPost = new FbPost(json);
    		kind = 6;
    	} else if (11 == messageType) {
    		this.json = json;
    		facebookPost = new FacebookGroupJson(json);
    		kind = 11;
    	} else if (12 == messageType) {
    		this.json = json;
    		facebookPost = new FacebookPostJson(json);
    		kind = 12;
    	} else if (7 == messageType) {
    		this.fqlComment = new FacebookCommentJson(json);
    		kind = 7;
    	}
	}

    /**
     * Private; reached only through fromDbItem for rows whose messageType is negative.
     */
    private PostItem(TweetDbItem tweetRow) {
        this.tweetRow = tweetRow;
        kind = 4;
    }
    
    /**
     * The account key is needed later to open the session that fetches the note body.
     */
    public PostItem(Note evernoteNote, String noteAccount) {
        this.evernoteNote = evernoteNote;
        kind = 13;
        this.noteAccount = noteAccount;
    }
    
    public PostItem(AppNetPost appNetPost) {
        this.appNetPost = appNetPost;
        kind = 14;
    }
    
    /**
     * appNetPost is the inner post; orgPost is the outer repost that supplies postId and, when
     * present, userId. Long.parseLong throws NumberFormatException when the outer id is not
     * numeric.
     */
    public PostItem(AppNetPost appNetPost, AppNetPost orgPost) {
        this.appNetPost = appNetPost;
        kind = 14;
        postId = Long.parseLong(orgPost.id);
        if (orgPost.user != null && orgPost.user.id != null) {
        	userId = Long.parseLong(orgPost.user.id);
        }
    }
    
    public PostItem(AppNetFile appNetFile) {
        this.appNetFile = appNetFile;
        kind = 15;
    }
    
    public PostItem(Photo flickrPhoto) {
        this.flickrPhoto = flickrPhoto;
        kind = 16;
    }
    
    /**
     * Same kind code (8) as the JSON Tumblr path, so both kinds of TumblrPost are handled alike.
     */
    public PostItem(TumblrNote tumblrPost) {
        this.tumblrPost = tumblrPost;
        kind = 8;
    }
    
    /**
     * Used by getSubItems to turn attached comments into kind 7 rows.
     */
    public PostItem(FqlComment fqlComment) {
        this.fqlComment = fqlComment;
        kind = 7;
    }
    
    public PostItem(GPFeed gplusFeed) {
        this.gplusFeed = gplusFeed;
        kind = 18;
    }

    public PostItem(FeedlyEntry feedlyEntry) {
        this.feedlyEntry = feedlyEntry;
        kind = 19;
    }

    public PostItem(FeedlyFeed feedlyFeed) {
        this.feedlyFeed = feedlyFeed;
        kind = 20;
    }

    public AppNetPost getAppNetPost() {
        return appNetPost;
    }

    public String getNoteAccount() {
        return noteAccount;
    }

    public Note getEvernoteNote() {
        return evernoteNote;
    }

    public void setComments(List<FqlComment> comments) {
        this.comments = comments;
    }

    public List<FqlComment> getComments() {
        return comments;
    }

    /**
     * A negative messageType means the row is a tweet stored in columns and is wrapped as kind 4.
     * Otherwise tweet_text holds JSON for the kind named by messageType; for example messageType 9
     * re-parses it as Instagram media. Invalid JSON throws JSONException to the caller.
     */
    public static PostItem fromDbItem(TweetDbItem twitterItem) throws JSONException {
        PostItem result;
        if (twitterItem.messageType < 0) {
            result = new PostItem(twitterItem);
        } else {
            org.json.JSONObject json = new org.json.JSONObject(twitterItem.tweet_text);

            PostItem postItem = new PostItem(json, twitterItem.messageType);
            // Kinds other than 4 keep the row id and folder separately, because they no longer
            // hold the row.
            postItem.setDbId(twitterItem._id);
            postItem.setFolderName(twitterItem.folder_name);
            result = postItem;
        }
        return result;
    }

	public long getPostId() {
    	return postId;
    }
	public long getUserId() {
    	return userId;
    }
    public int getKind() {
        return kind;
    }
    public boolean isGooglePlus() {
        return kind == 18;
    }

    public boolean isFeedlyEntry() {
        return kind == 19;
    }

    public boolean isFeedlyFeed() {
        return kind == 20;
    }

    public boolean isFlickr() {
        return kind == 16;
    }
    public Photo getFlickrPhoto() {
        return flickrPhoto;
    }
    public boolean isSourceItem() {
        return kind == 17;
    }
    public boolean isAppNetPost() {
        return kind == 14;
    }
    public boolean isAppNetFile() {
        return kind == 15;
    }
    /**
     * True for kinds 9 and 10.
     */
    public boolean isUserPost() {
        return isInstagramComment() || isInstagramPost();
    }
    public boolean isTumblr() {
        return isTumblrPost();
    }
    /**
     * Covers kinds 0, 2, 4 and 5, the Twitter-backed items.
     */
    public boolean isSocialPost() {
    	return isTweet() || isTwitterSearchResult() || isTwitterUser() || isDbItem();
    }
    
    /**
     * Kind 5 yields the user's attached status, which may be null; for every other kind this
     * returns the tweet field, which only kind 0 sets.
     */
    public Status getTweet() {
    	return isTweet() ? tweet : isTwitterUser() ? twitterUser.getStatus() : tweet;
	}
    
    public TweetDbItem getDbItem() {
    	return tweetRow;
	}

	public boolean isDbItem() {
		return kind == 4;
	}

	public boolean isInstagramPost() {
		return kind == 9;
	}

	public boolean isInstagramComment() {
		return kind == 10;
	}

	public boolean isTumblrPost() {
		return kind == 8;
	}

	public boolean isEvernote() {
		return kind == 13;
	}

	public boolean isFacebookPost() {
		return kind == 6 || kind == 11 || kind == 12;
	}

	public boolean isFacebookComment() {
		return kind == 7;
	}

	public boolean isFacebookFeed() {
		return kind == 11;
	}

	public boolean isTwitterUser() {
		return kind == 5;
	}

	public boolean isDirectMessage() {
		return kind == 1;
	}
	public boolean isTwitterSearchResult() {
		return kind == 2;
	}
    public boolean isTweet() {
        return kind == 0;
    }
    public boolean isDm() {
        return kind == 3;
    }

    /**
     * Ignored unless kind is 0, so the wrapped type never changes after construction.
     */
    public void setTweet(Status status) {
		if (isTweet()) {
			tweet = status;
		}
	}

    /**
     * Only kind 0 can report a retweet by the current user; every other kind gives false.
     */
    public boolean isRetweeted() {
    	return isTweet() ? tweet.isRetweeted() : false;
	}
    /**
     * Non-tweet kinds answer -1, which isMine and onClick read as "no own retweet".
     */
    public long getCurrentUserRetweetId() {
    	return isTweet() ? tweet.getCurrentUserRetweetId() : -1L;
	}
    /**
     * App.net posts answer through isRepost; other non-tweet kinds answer false.
     */
    public boolean isRetweet() {
		return isTweet() ? tweet.isRetweet() : (isAppNetPost() ? appNetPost.isRepost() : false);
    }
	/**
	 * Null, not empty, for kinds other than 0 and 5, which makes getLinks fall back to scanning
	 * the text.
	 */
	public URLEntity[] getUrlEntities() {
		if (isTweet()) {
			return tweet.getURLEntities();
		} else if (isTwitterUser()) {
			return getTweet().getURLEntities();
		}
		return null;
	}
    public boolean isTumblrReblogged() {
    	return isTumblrPost() ? tumblrPost.isReblogged() : false;
	}
	/**
	 * Non-Tumblr kinds get a fresh empty list that is not kept.
	 */
	public List<PostItem> getTumblrChildren() {
		return isTumblrPost() ? tumblrPost.getNotes() : new ArrayList<PostItem>();
	}
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * A Tumblr post with a modified date shows the queue label followed by the date's toString
	 * value instead of the stored text.
	 */
	public String getDisplayText() {
		if (isTumblrPost()) {
			Date modifiedDate = tumblrPost.getModifiedDate();
			if (modifiedDate != null) {
				return HamoooooonApplication.getInstance().getString(R.string.tumblr_queue_post_label) + modifiedDate;
			}
		}
		return text;
	}
	/**
	 * Tumblr bodies longer than 500 characters are cut while truncationEnabled is true; for
	 * example an 800-character body becomes its first 500 characters plus " (ry" and truncated
	 * becomes true. Other kinds return the raw body unchanged.
	 */
	public String getContentText() {
		String result;
		if (isTumblrPost()) {
			String text = getRawText();
			if (this.truncationEnabled && text.length() > 500) {
				this.truncated = true;
				result = text.substring(0, 500) + " (ry";
			} else {
				result = text;
			}
		} else {
			result = getRawText();
		}
		return result;
	}

	/**
	 * Gives the twitter4j entity view for kinds 0, 5 and 1, and null otherwise; getLinks and
	 * getAttachmentNote read media entities through it.
	 */
	public EntitySupport getStatusItem() {
		if (isTweet()) {
			return tweet;
		}
		if (isTwitterUser()) {
			return getTweet();
		}
		if (isDirectMessage()) {
			return directMessage;
		}
		return null;
	}

	/**
	 * Null for kinds other than 0 and 5, which sends getMentionedScreenNames to its text fallback.
	 */
	public UserMentionEntity[] getUserMentionEntities2() {
		if (isTweet()) {
			return tweet.getUserMentionEntities();
		}
		if (isTwitterUser()) {
			return getTweet().getUserMentionEntities();
		}
		return null;
	}
	
	/**
	 * Only App.net posts are checked, matching screenName against each mention entity's id; all
	 * other kinds answer false.
	 */
	public boolean isMentioning(String screenName) {
		if (isAppNetPost()) {
			List<AppNetEntity> entities = appNetPost.getMentionsEntityList();
			if (entities != null) {
				for (AppNetEntity entity : entities) {
					if (screenName.equals(entity.id)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * The first query for a user id scans the mention entities and memoizes the answer; kinds
	 * without entities memoize false.
	 */
	public boolean isMentionedUserId(long userId) {
		if (mentionCache.get(userId) != null) {
			return mentionCache.get(userId);
		} else {
			UserMentionEntity[] list = getUserMentionEntities2();
			if (list != null) {
				for (UserMentionEntity mention : list) {
					if (mention.getId() == userId) {
						mentionCache.put(userId, new Boolean(true));
						return true;
					}
				}
			}
			mentionCache.put(userId, new Boolean(false));
			return false;
		}
	}
	
	/**
	 * Delegates to LinkSpan with the raw body, the author's screen name and the caller's argument.
	 */
	public ArrayList<String> findMatches(String arg) {
		return LinkSpan.mentionsWithFirst(getRawText(), getScreenName2(), arg);
	}

	/**
	 * Uses entity screen names when entities exist, even an empty array; only a null array falls
	 * back to LinkSpan.mentionSet on the raw text.
	 */
	public Set<String> getMentionedScreenNames() {
		UserMentionEntity[] entities = getUserMentionEntities2();
		if (entities != null) {
			Set<String> result = new HashSet<String>();
			for (UserMentionEntity entity : entities) {
				result.add(entity.getScreenName());
			}
			return result;
		} else {
			return LinkSpan.mentionSet(getRawText());
		}
	}
	
	/**
	 * Collects links in order: URL entities (expanded form preferred) or, without entities, every
	 * URL_PATTERN match in the raw text; then expanded media URLs; then the Facebook "picture"
	 * field or the Feedly URL list. Duplicates are kept.
	 */
	public List<String> getLinks() {
		List<String> result = new ArrayList<String>();
		
		if (getUrlEntities() != null) {
			for (URLEntity entity : getUrlEntities()) {
				if (entity.getExpandedURL() != null) {
					result.add(entity.getExpandedURL().toString());
				} else if (entity.getURL() != null) {
					result.add(entity.getURL().toString());
				}
			}
		} else {
			Matcher matcher = AppHelper.URL_PATTERN.matcher(getRawText());
			while (matcher.find()) {
				result.add(matcher.group());
			}
		}
		
		// Media entities exist only for kinds 0, 5 and 1, the kinds getStatusItem covers.
		if (getStatusItem() != null && getStatusItem().getMediaEntities() != null) {
			for (MediaEntity entity : getStatusItem().getMediaEntities()) {
				if (entity.getExpandedURL() != null) {
					result.add(entity.getExpandedURL().toString());
				}
			}
		}

		// Reads the raw JSON, so this depends on json being set together with the Facebook kinds.
		if (isFacebookPost()) {
			if (json.has("picture")) {
				try {
					result.add(json.getString("picture"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (isFeedlyEntry()) {
			List<String> urlList = feedlyEntry.getUrlList();
			if (urlList != null) {
				result.addAll(urlList);
			}
		}

		return result;
	}

	/**
	 * For kind 9 returns instagramComment.getLikerNames with the given limit; null for every other
	 * kind.
	 */
	public List<String> getInstagramImages(int limit) {
		if (isInstagramPost()) {
			return instagramComment.getLikerNames(limit);
		}
		return null;
	}

	/**
	 * App.net posts with no star count give 0; kinds not listed give 0.
	 */
	public int getFavoriteCount() {
		int result;

		if (isTweet()) {
			result = tweet.getFavoriteCount();
		} else if (isFlickr()) {
			result = flickrPhoto.getFavorites();
		} else if (isFacebookPost()) {
			result = facebookPost.getLikeCount();
		} else if (isFacebookComment()) {
			result = fqlComment.getLikesNum();
		} else if (isInstagramPost()) {
			result = instagramComment.getLikeCount();
		} else if (isAppNetPost()) {
			result = (appNetPost.num_stars != null) ?  appNetPost.num_stars : 0;
		} else if (isGooglePlus()) {
			result = gplusFeed.getPlusOneCount();
		} else {
			result = 0;
		}

		return result;
	}
    /**
     * The first call seeds the local count from the source's count so increments add to it; for
     * example a Facebook post with 3 comments reads 4 after one call.
     */
    public void incrementReplyCount() {
    	if (localReplyCount == null) {
			localReplyCount = getReplyCount();
		}
    	localReplyCount++;
	}
	/**
	 * Twitter kinds have no count here and give 0 until incrementReplyCount sets the local value.
	 */
	public int getReplyCount() {
		int result;
		if (localReplyCount != null) {
			return localReplyCount.intValue();
		} else if (isFacebookPost()) {
			result = facebookPost.getCommentCount();
		} else if (isFlickr()) {
			result = flickrPhoto.getComments();
		} else if (isInstagramPost()) {
			result = instagramComment.getCommentCount();
		} else if (isAppNetPost()) {
			result = (appNetPost.num_replies != null) ?  appNetPost.num_replies : 0;
		} else if (isGooglePlus()) {
			result = gplusFeed.getReplyNum();
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Any exception, such as a missing user, is printed and reported as -1.
	 */
	public long getRepostUserId() {
		try {
			if (isTweet()) {
				Status retweetedStatus = tweet.getRetweetedStatus();
				if (retweetedStatus != null) {
					return retweetedStatus.getUser().getId();
				}
			} else if (isTwitterUser()) {
				Status retweetedStatus = getTweet().getRetweetedStatus();
				if (retweetedStatus != null) {
					return retweetedStatus.getUser().getId();
				}
			} else if (isAppNetPost()) {
				AppNetPost reposted = appNetPost.getOrgRepost();
				if (reposted != null) {
					return reposted.user.getLongId();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1L;
	}

	/**
	 * A retweet's inner status is wrapped with the outer id as postId; kind 5 unwraps without it.
	 * For App.net the current post is passed as the outer one, so postId and userId come from it.
	 * Null when nothing was reposted.
	 */
	public PostItem getRepostedItem() {
		if (isTweet()) {
			Status retweetedStatus = tweet.getRetweetedStatus();
			if (retweetedStatus != null) {
				PostItem postItem = new PostItem(retweetedStatus, getId3());
				return postItem;
			}
		} else if (isTwitterUser()) {
			Status retweetedStatus = getTweet().getRetweetedStatus();
			if (retweetedStatus != null) {
				return new PostItem(getTweet().getRetweetedStatus());
			}
		} else if (isAppNetPost()) {
			AppNetPost reposted = appNetPost.getOrgRepost();
			if (reposted != null) {
				return new PostItem(reposted, appNetPost);
			}
		}
		return null;
	}

	/**
	 * True only when the item answers some post, the signed-in account's id is not among its
	 * mentions and that account did not write it.
	 */
	public boolean isReplyToOthers() {
		return getInReplyToId() > 0 && !isMentionedUserId(AppHelper.getTwitterId(HamoooooonApplication.getInstance())) &&
                getAuthorId() != AppHelper.getTwitterId(HamoooooonApplication.getInstance());
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * Stored rows read the column, other kinds the value given to setFolderName.
	 */
	public String getFolderName() {
		return isDbItem() ? tweetRow.folder_name : (folderName != null ? folderName : null);
	}
	/**
	 * App.net reply_to is parsed only when non-empty; a non-numeric value throws
	 * NumberFormatException. Kinds not listed give -1.
	 */
	public long getInReplyToId() {
		return isTweet() ? tweet.getInReplyToStatusId() :
        	isDbItem() ? tweetRow.in_reply_id :
	   		isTwitterUser() ? getTweet().getInReplyToStatusId() :
	   		isAppNetPost() && appNetPost.reply_to != null && appNetPost.reply_to.length() > 0 ? Long.parseLong(appNetPost.reply_to) :
	   		-1;
	}

	public boolean isShareable() {
		return isTweet() || isTwitterSearchResult() || isDm() || isDbItem() || isTwitterUser() || isAppNetPost() || isFlickr();
	}

	/**
	 * Sets favoriteOverride, which isFavorited2 then returns ahead of every per-kind check.
	 */
	public void setFavorite(boolean aFavorite) {
		favoriteOverride = aFavorite;
	}

	public WebView getEmbedView(Activity arg) {
		WebView result = null;
		if (isTumblrPost()) {
			result = tumblrPost.createWebView(arg);
		}
		return result;
	}

	public int getTumblrReblogCount() {
		return isTumblrPost() ? tumblrPost.getPhotoCount() : 0;
	}

	public List<String> getTumblrTags() {
		return isTumblrPost() ? tumblrPost.getReblogTrail() : new ArrayList<String>();
	}

	public String getTumblrCaption() {
		return isTumblrPost() ? tumblrPost.getShortUrl() : null;
	}

	public Collection<com.googlecode.flickrjandroid.tags.Tag> getEvernoteResources() {
		return isFlickr() ? flickrPhoto.getTags() : null;
	}

	/**
	 * An override from setFavorite wins. Stored direct messages test bit 1 of their flags, so
	 * flags 3 give true and 2 give false. App.net reposts defer to the reposted item; otherwise a
	 * null you_starred counts as false.
	 */
	public boolean isFavorited2() {
		boolean result;
		if (favoriteOverride != null) {
			return favoriteOverride;
		}

		if (isTweet()) {
			result = tweet.isFavorited();
		} else if (isFlickr()) {
			result = flickrPhoto.isFavorite();
		} else if (isTwitterUser()) {
			result = getTweet().isFavorited();
		} else if (isDm()) {
			result = (dmItem.getFlags() & 1L) > 0;
		} else if (isFacebookComment()) {
			result = fqlComment.isUserLikes();
		} else if (isFacebookPost()) {
			result = facebookPost.isPublished();
		} else if (isTumblrPost()) {
			result = tumblrPost.isLiked();
		} else if (isInstagramPost()) {
			result = instagramComment.hasUserLiked();
		} else if (isAppNetPost()) {
			if (isRetweet()) {
				PostItem repostedItem = getRepostedItem();
				if (repostedItem != null) {
					return repostedItem.isFavorited2();
				}
			}
			if (appNetPost.you_starred != null) {
				return appNetPost.you_starred;
			}

			result = false;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * The body as the timeline last formatted it, kept so later binds show it unchanged; null
	 * until set.
	 */
	String localNote = null;

	/**
	 * Null until setLocalNote stores a value.
	 */
	public String getLocalNote() {
		return localNote;
	}

	public void setLocalNote(String note) {
		this.localNote = note;
	}

	public int getTumblrLikeCount() {
		return isTumblrPost() ? tumblrPost.getNoteCount() : 0;
	}

	/**
	 * Twitter-backed kinds build a status URL from the screen name and getId3. App.net prefers
	 * canonical_url and otherwise builds an address from user id and post id, or "" without a
	 * user. A Feedly entry without a link gives "".
	 */
	public String getPermalink() {
		String result;
		if (isTweet()) {
			result = "https://twitter.com/" + getScreenName2() + "/status/" + getId3();
		} else if (isTwitterUser()) {
			result = "https://twitter.com/" + getScreenName2() + "/status/" + getId3();
		} else if (isTwitterSearchResult()) {
			result = "https://twitter.com/" + getScreenName2() + "/status/" + getId3();
		} else if (isDbItem()) {
			result = "https://twitter.com/" + getScreenName2() + "/status/" + getId3();
		} else if (isTumblrPost()) {
			result = tumblrPost.getPostId();
		} else if (isInstagramPost()) {
			result = instagramComment.getLink();
		} else if (isAppNetFile()) {
			result = appNetFile.getUrl();
		} else if (isAppNetPost()) {
			if (appNetPost.canonical_url != null) {
				result = appNetPost.canonical_url;
			} else {
				result = appNetPost.user != null ? "https://alpha.app.net/" + appNetPost.user.id + "/post/" + appNetPost.id : "";
			}
		} else if (isFlickr()) {
			result = flickrPhoto.getUrl();
		} else if (isFacebookPost()) {
			result = facebookPost.getPictureUrl();
		} else if (isGooglePlus()) {
			result = gplusFeed.getUrl();
		} else if (isFeedlyEntry()) {
            String permLink = feedlyEntry.getPermLink();
            result = permLink != null ? permLink : "";
        } else if (isFeedlyFeed()) {
            result = feedlyFeed.website;
		} else {
			result = "";
		}
		return result;
	}

	public String getActorName() {
		return isGooglePlus() ? gplusFeed.getActor().getDisplayName() : null;
	}

	/**
	 * Only App.net posts with a user can be muted; exceptions are printed and answered as false.
	 */
	public boolean isMuted() {
		try {
			if (isAppNetPost() && appNetPost.user != null) {
				return appNetPost.user.isYouMuted();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the source attribute of the note; null for other kinds or when attributes are
	 * missing.
	 */
	public String getEvernoteNotebookName() {
		return isEvernote() && evernoteNote.getAttributes() != null ? evernoteNote.getAttributes().getSource() : null;
	}

	/**
	 * Only kind 3 has a recipient; other kinds give "".
	 */
	public String getRecipientScreenName() {
		return isDm() ? dmItem.getRecipientScreenName() : "";
	}
	/**
	 * Facebook items are keyed "facebook_" plus getUniqueId, everything else by screen name; any
	 * exception gives "".
	 */
	public String getStorageKey() {
		String result;
		try {
			result = isFacebookUser() ? "facebook_" + getUniqueId() : getScreenName2();
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Returns a per-kind handle; Evernote notes give "Note:" plus their guid and Flickr photos the
	 * owner id. Any exception, such as a missing owner or actor, is printed and yields "".
	 */
	public String getScreenName2() {
		String result;

		try {
			if (isTweet()) {
				result = tweet.getUser().getScreenName();
			} else if (isTwitterUser()) {
				result = twitterUser.getScreenName();
			} else if (isDirectMessage()) {
				result = directMessage.getSender().getScreenName();
			} else if (isDm()) {
				result = dmItem.getSenderScreenName();
			} else if (isDbItem()) {
				result = tweetRow.from_user;
			} else if (isTumblrPost()) {
				result = tumblrPost.getTitle();
			} else if (isInstagramPost()) {
				result = instagramComment.getUserName();
			} else if (isInstagramComment()) {
				result = instagramItem.getFromUsername();
			} else if (isEvernote()) {
				result = "Note:" + evernoteNote.getGuid();
			} else if (isAppNetFile()) {
				result = appNetFile.getUser().username;
			} else if (isAppNetPost()) {
				if (appNetPost.user != null) {
					result = appNetPost.user.username;
				} else {
					result = "";
				}
			} else if (isSourceItem()) {
				result = sourceItem.getAuthor();
			} else if (isFlickr()) {
				result = flickrPhoto.getOwner().getId();
			} else if (isGooglePlus()) {
				result = gplusFeed.getActor().getId();
			} else if (isFeedlyEntry()) {
				result = feedlyEntry.origin.title;
			} else if (isFeedlyFeed()) {
                result = feedlyFeed.getId();
            } else {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}
	
	public List<String> getEvernoteTags() {
		return isEvernote() ? evernoteNote.getTagGuids() : null;
	}

	public TumblrPost getTumblrItem() {
		return tumblrPost;
	}

	/**
	 * Direct messages have no display name and give ""; Facebook posts read from.name in the raw
	 * JSON; notes give the fixed text "myName". Exceptions are printed and yield "".
	 */
	public String getDisplayName2() {
		String result;

		try {
			if (isTweet()) {
				result = tweet.getUser().getName();
			} else if (isTwitterUser()) {
				result = twitterUser.getName();
			} else if (isDirectMessage() || isDm()) {
				result = "";
			} else if (isDbItem()) {
				result = tweetRow.from_user_name;
			} else if (isFacebookPost()) {
				if (json.has("from")) {
					result = json.getJSONObject("from").getString("name");
				} else {
					result = "";
				}
			} else if (isFacebookComment()) {
				result = fqlComment.getFromName();
			} else if (isTumblrPost()) {
				result = tumblrPost.getTitle();
			} else if (isInstagramPost()) {
				result = instagramComment.getUserFullName();
			} else if (isInstagramComment()) {
				result = instagramItem.getFromFullName();
			} else if (isEvernote()) {
				result = "myName";
			} else if (isAppNetFile()) {
				result = appNetFile.getUser().name;
			} else if (isAppNetPost()) {
				if (appNetPost.user != null) {
					result = appNetPost.user.name;
				} else {
					result = "";
				}
			} else if (isSourceItem()) {
				result = sourceItem.getAuthorName();
			} else if (isFlickr()) {
				result = flickrPhoto.getOwner().getUsername();
			} else if (isGooglePlus()) {
				result = gplusFeed.getActor().getDisplayName();
			} else if (isFeedlyEntry()) {
				return feedlyEntry.title;
			} else if (isFeedlyFeed()) {
                return feedlyFeed.title;
            } else {
				result = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}

		return result;
	}
	/**
	 * Null unless the item was built from a FeedlyFeed.
	 */
	public FeedlyFeed getFeedlyFeed() {
		return feedlyFeed;
	}

    /**
     * Only kinds 0 (with a user) and 5 can report true.
     */
    public boolean isVerified2() {
		if (isTweet() && tweet.getUser() != null) {
			return tweet.getUser().isVerified();
		}
		if (isTwitterUser()) {
			return twitterUser.isVerified();
		}
		return false;
	}

    public boolean isProtected2() {
		if (isTweet() && tweet.getUser() != null) {
			return tweet.getUser().isProtected();
		}
		if (isTwitterUser()) {
			return twitterUser.isProtected();
		}
		return false;
	}

    /**
     * Kind 5 goes through getTweet, which throws when the user has no attached status; other kinds
     * give -1.
     */
    public long getInReplyToUserId2() {
		if (isTweet()) {
			return tweet.getInReplyToUserId();
		}
		if (isTwitterUser()) {
			return getTweet().getInReplyToUserId();
		}
		return -1;
	}

    /**
     * App.net items take the "link" entry of their source map. Other kinds search their source
     * name for the first AppHelper.HTTP_URL_PATTERN match. No match, or any exception, gives null.
     */
    public String getSourceLink() {
    	try {
    		String name = "";
    		if (isAppNetPost()) {
    			return appNetPost.source.get("link");
    		} else if (isAppNetFile()) {
    			return appNetFile.source.get("link");
    		} else {
    			name = getSourceName();
    		}
    		if (name != null) {
	    		Matcher m = AppHelper.HTTP_URL_PATTERN.matcher(name);
	    		if (m.find()) {
	    			String matched = m.group();
	
	    			return matched;
	    		}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return null;
	}
    
    /**
     * Facebook items use the application name only when the raw JSON has an "application" key;
     * kinds not listed give "".
     */
    public String getSourceName() {
		if (isTweet()) {
			return tweet.getSource();
		} else if (isTwitterUser()) {
			return getTweet().getSource();
		} else if (isDirectMessage() || isDm()) {
			return "";
		}
        return isDbItem() ? tweetRow.source :
        			isFacebookPost() ? (json.has("application") ? getAppName2() : "") :
        				isAppNetPost() ? appNetPost.source.get("name") :
        					isAppNetFile() ? appNetFile.source.get("name") :
        						"";
    }

    /**
     * A missing or malformed "application" object is printed and gives "".
     */
    private String getAppName2() {
		try {
			return json.getJSONObject("application").getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
    
	/**
	 * Facebook posts use their media, comments build a Facebook avatar URL from the user id, notes
	 * wrap the thumbnail address; other kinds give null.
	 */
	public ImageSource getAvatarSource() {
		if (isFacebookPost()) {
			return facebookPost.getMedia();
		} else if (isFacebookComment()) {
			return new ImageKey(StringUtils.getFacebookAvatarUrl(fqlComment.getUserId()));
		} else if (isEvernote()) {
			return new ImageKey(getResizedAvatarUrl());
		}
		return null;
	}
	
	public String getSummaryText() {
		String result;
		if (isFacebookPost()) {
			result = getDisplayName2();
		} else if (isFacebookComment()) {
			result = getDisplayName2();
		} else if (isTumblrPost()) {
			result = getDisplayName2() + "\n" + tumblrPost.getBlogName();
		} else if (isEvernote()) {
			result = getEvernoteTagString(HamoooooonApplication.getInstance());
		} else if (isFlickr()) {
			result = getDisplayName2();
		} else if (isSourceItem()) {
			result = getDisplayName2();
		} else if (isGooglePlus()) {
			result = getDisplayName2();
		} else if (isFeedlyEntry()) {
			result = getDisplayName2();
		} else {
			User user;
			if ((user = getTwitterUser()) != null) {
				StringBuilder builder = new StringBuilder(80);
		        builder.append("@" + getScreenName2() + "(" + getDisplayName2() + ")")
		        		.append(user.getFriendsCount()).append("/")
		        		.append(user.getFollowersCount()).append("/")
		        		.append(user.getStatusesCount()).append("/")
		        		.append(user.getFavouritesCount()).append("/")
		        		.append(user.getListedCount());
				result = builder.toString();
			} else {
				result = "@" + getScreenName2() + "\n" + getDisplayName2();
			}
		}
		return result;
	}

    /**
     * Null, "_normal" and unknown suffixes give the default image; "_mini" and "_bigger" pick
     * those sizes; an empty string picks the original.
     */
    public static final String getProfileImageUrlBySize(User user, String thumbSize) {
		String result;
		if (thumbSize == null) {
			result = user.getProfileImageURL();
		} else if (thumbSize.equals("_mini")) {
			result = user.getMiniProfileImageURL();
		} else if (thumbSize.equals("_bigger")) {
			result = user.getBiggerProfileImageURL();
		} else if (thumbSize.equals("_normal")) {
			result = user.getProfileImageURL();
		} else if (thumbSize.equals("")) {
			result = user.getOriginalProfileImageURL();
		} else {
			result = user.getProfileImageURL();
		}
		return result;
	}
    
    /**
     * Rewrites an avatar URL for a size suffix and memoizes the result per suffix. With "_bigger",
     * ".../abc_normal.jpg" becomes ".../abc_bigger.jpg" and ".../abc_normal" becomes
     * ".../abc_bigger"; other URLs are returned and cached unchanged. A null suffix returns the
     * URL without touching the cache.
     */
    public static String withSizeSuffix(String url, String thumbSize) {
    	if (thumbSize != null) {
    		Map<String, String> cachedTable = avatarUrlCache.get(thumbSize);
    		if (cachedTable == null) {
    			cachedTable = new HashMap<String, String>();
    			avatarUrlCache.put(thumbSize, cachedTable);
    		}
    		if (cachedTable.containsKey(url)) {
    			return cachedTable.get(url);
    		} else {
    			String result;
    			// The size test runs before the insert, so a table holds at most 5001 entries; the
    			// next miss replaces it with a table holding just the new entry.
    			if (cachedTable.size() > 5000) {
					cachedTable = new HashMap<String, String>();
					avatarUrlCache.put(thumbSize, cachedTable);
				}
	    		Matcher matcher = NORMAL_AVATAR_PATTERN.matcher(url);
	    		if (matcher.find()) {
	    			result = matcher.group(1) + thumbSize + matcher.group(2);
		    		cachedTable.put(url, result);
	    		} else {
	    			matcher = NORMAL_AVATAR_SUFFIX_PATTERN.matcher(url);
	    			if (matcher.find()) {
	    				result = matcher.group(1) + thumbSize;
			    		cachedTable.put(url, result);
	    			} else {
			    		cachedTable.put(url, url);
			    		result = url;
	    			}
	    		}
	    		return result;
    		}
    	}
    	return url;
    }
    
	/**
	 * Only kinds 0, 5 and 1 have a twitter4j user; others give null, which buildNoteHeaderHtml
	 * treats as "use the resized avatar".
	 */
	public String getAvatarUrl2() {
		User user;
		return (user = getTwitterUser()) != null ? user.getProfileImageURL() : null;
	}

    /**
     * The suffix comes from StringUtils and is applied only for kinds that go through
     * getProfileImageUrlBySize.
     */
    public String getResizedAvatarUrl() {
    	String size = StringUtils.getAvatarSizeSuffix();
    	return getAvatarUrlOfSize(size);
	}

    /**
     * This and the following inline-view, filter and match accessors act only when the tweet is a
     * CachedStatus; for other items setters do nothing and getters give null.
     */
    public void refreshLocal() {
    	if (isTweet() && tweet instanceof CachedStatus) {
    		((CachedStatus) tweet).clearCache();
    	}
	}

    public void setInlineViews(List<InlineViewParam> views, boolean full) {
    	if (isTweet() && tweet instanceof CachedStatus) {
    		((CachedStatus) tweet).setInlineViewParams(views, full);
    	}
	}

    public List<InlineViewParam> getInlineViews(boolean full) {
		if (isTweet() && tweet instanceof CachedStatus) {
			return ((CachedStatus) tweet).getInlineViewParams(full);
		}
		return null;
	}

    public void setFilterKey(String filterKey) {
		if (isTweet() && tweet instanceof CachedStatus) {
			((CachedStatus) tweet).setFilterKey(filterKey);
		}
	}

    public String getFilterKey() {
		if (isTweet() && tweet instanceof CachedStatus) {
			return ((CachedStatus) tweet).getFilterKey();
		}
		return null;
	}

    public void setMatches(List<MatcherResultItem> matches) {
		if (isTweet() && tweet instanceof CachedStatus) {
			((CachedStatus) tweet).setNameMatches(matches);
		}
	}

    public List<MatcherResultItem> getMatches() {
		if (isTweet() && tweet instanceof CachedStatus) {
			return ((CachedStatus) tweet).getNameMatches();
		}
		return null;
	}

    public void setMatchResults(List<MatcherResultItem> matches) {
		if (isTweet() && tweet instanceof CachedStatus) {
			((CachedStatus) tweet).setTextMatches(matches);
		}
	}

    public List<MatcherResultItem> getMatchResults() {
    	if (isTweet() && tweet instanceof CachedStatus) {
    		return ((CachedStatus) tweet).getTextMatches();
    	}
		return null;
	}

    public void setExtraMatches(List<MatcherResultItem> matches) {
		if (isTweet() && tweet instanceof CachedStatus) {
			((CachedStatus) tweet).setUrlMatches(matches);
		}
	}

    public List<MatcherResultItem> getExtraMatches() {
    	if (isTweet() && tweet instanceof CachedStatus) {
    		return ((CachedStatus) tweet).getUrlMatches();
    	}
		return null;
	}

    /**
     * Keeps match results per user id on the cached status.
     */
    public void setMatchesFor(long userId, List<MatcherResultItem> matches) {
		if (isTweet() && tweet instanceof CachedStatus) {
			((CachedStatus) tweet).putResultsForUser(userId, matches);
		}
	}

    public final List<MatcherResultItem> getMatchesFor(long userId) {
		if (isTweet() && tweet instanceof CachedStatus) {
			return ((CachedStatus) tweet).getResultsForUser(userId);
		}
		return null;
	}

    /**
     * The size suffix matters only for twitter4j users; other kinds ignore it. The Evernote
     * address is a made-up thumbnail URL carrying account, guid and size 75. Feedly items give
     * null, App.net items without a user and kinds not listed give "", and exceptions are printed
     * and give "".
     */
    public String getAvatarUrlOfSize(String thumbSize) {
		try {
			if (isTweet()) {
                return PostItem.getProfileImageUrlBySize(tweet.getUser(), thumbSize);
			} else if (isFacebookPost()) {
				return StringUtils.getFacebookAvatarUrl(getFacebookUserId());
			} else if (isTwitterUser()) {
				return PostItem.getProfileImageUrlBySize(twitterUser, thumbSize);
			} else if (isDirectMessage()) {
                return PostItem.getProfileImageUrlBySize(directMessage.getSender(), thumbSize);
			} else if (isDm()) {
				return dmItem.getSenderProfileImageUrl();
			} else if (isDbItem()) {
				return tweetRow.profile_image_url;
			} else if (isTumblrPost()) {
				return tumblrPost.getBody();
			} else if (isInstagramPost()) {
				return (instagramComment.getUserProfilePicture());
			} else if (isInstagramComment()) {
				return instagramItem.getFromProfilePicture();
	        } else if (isEvernote()) {
	            return "http://evernotenotethumbnail/" + noteAccount + "/" + evernoteNote.getGuid() + "/75";
	        } else if (isAppNetFile()) {
	            if (appNetFile.getUser() != null) {
	                return appNetFile.getUser().getAvatarUrl();
	            }
	        } else if (isAppNetPost()) {
	            if (appNetPost.user != null) {
	                return appNetPost.user.getAvatarUrl();
	            }
	        } else if (isSourceItem()) {
	        	// Flickr comment avatars are built from the commenter's icon farm, icon server and
	        	// author id.
	        	return "https://farm" + sourceItem.getIconFarm() + ".staticflickr.com/" + sourceItem.getIconServer() + "/buddyicons/" + sourceItem.getAuthor() + ".jpg";
	        } else if (isFlickr()) {
	        	return flickrPhoto.getOwner().getBuddyIconUrl();
	        } else if (isGooglePlus()) {
	            return gplusFeed.getActor().getUserThumbnail();
			} else if (isFeedlyEntry()) {
				return null;
	        } else if (isFeedlyFeed()) {
				return null;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * Despite the name, only kind 18 yields a value, the actor's URL; every other kind gives null.
	 */
	public String getFacebookUserId2() {
		String result;
		try {
			if (isGooglePlus()) {
				return gplusFeed.getActor().getUrl();
	        } else {
				result = null;
	        }
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Numeric ids are used where the service has them; string ids (Tumblr title, Flickr owner,
	 * Flickr comment author, Google+ actor, Feedly stream) are turned into longs by hashCode, so
	 * those values can collide or be negative. For Facebook posts the value is
	 * facebookPost.getTimestamp().
	 */
	public long getAuthorId() {
		long result;
		if (isTweet()) {
			result = tweet.getUser().getId();
		} else if (isTwitterUser()) {
			result = twitterUser.getId();
		} else if (isDirectMessage()) {
			result = directMessage.getSender().getId();
		} else if (isDm()) {
			result = dmItem.getSenderId();
		} else if (isDbItem()) {
			result = tweetRow.from_user_id;
		} else if (isFacebookPost()) {
			result = facebookPost.getTimestamp();
		} else if (isFacebookComment()) {
			result = fqlComment.getUserIdLong();
		} else if (isTumblrPost()) {
			result = tumblrPost.getTitle().hashCode();
		} else if (isInstagramPost()) {
			result = instagramComment.getUserId();
		} else if (isInstagramComment()) {
			result = instagramItem.getFromId();
		} else if (isAppNetPost()) {
			result = appNetPost.user != null ? Long.parseLong(appNetPost.user.id) : -1;
        } else if (isAppNetFile()) {
            result = appNetFile.getUser() != null ? Long.parseLong(appNetFile.getUser().id) : -1;
		} else if (isFlickr()) {
            result = flickrPhoto.getOwner().getId().hashCode();
		} else if (isSourceItem()) {
			result = sourceItem.getAuthor().hashCode();
		} else if (isGooglePlus()) {
			result = gplusFeed.getActor().getId().hashCode();
		} else if (isFeedlyEntry()) {
            result = feedlyEntry.origin.streamId.hashCode();
        } else {
			result = -1;
		}
		return result;
	}

	public boolean isFacebookUser() {
		return isFacebookPost() || isFacebookComment();
	}

    /**
     * Posts use facebookPost.getSourceUrl, comments their user id; isMine compares this to the
     * account's Facebook id.
     */
    public String getFacebookUserId() {
		return isFacebookPost() ? facebookPost.getSourceUrl() : (isFacebookComment() ? fqlComment.getUserId() : null);
	}

	/**
	 * Non-Facebook kinds get an empty list.
	 */
	public List<FbObjectItem> getFacebookItems() {
		List<FbObjectItem> result = new ArrayList<FbObjectItem>();
		if (isFacebookPost()) {
			return facebookPost.getLikes();
		} else {
			return result;
		}
	}

	/**
	 * App.net posts with no repost count and kinds not listed give 0.
	 */
	public long getRepostCount() {
		return isTweet() ? tweet.getRetweetCount() : (isTwitterUser() ? getTweet().getRetweetCount() : (isAppNetPost() && appNetPost.num_reposts != null ? appNetPost.num_reposts : 0));
	}

	/**
	 * Notes go through getEvernoteContent, so while the body is loading the text is the
	 * placeholder; its tags are stripped and entities unescaped.
	 */
	public String getDescription(Handler handler, BaseAdapter adapter) {
		String result;
		if (isEvernote()) {
			result = HtmlUnescaper.unescape(HtmlTagStripper.stripTags(getEvernoteContent(handler, adapter)));
			result = result != null ? result : "";
		} else {
			result = getRawBody(handler, adapter);
		}
		return result;
	}

	public String getPlainText() {
		return isTumblrPost() ? HtmlUnescaper.unescape(HtmlTagStripper.stripTags(getRawText())) : getRawText();
	}

	/**
	 * Notes are stripped, cut to 200 characters and then have newlines, tabs and runs of spaces
	 * collapsed, so the result can be shorter than 200. Facebook posts use their name and Feedly
	 * entries their summary text on one line.
	 */
	public String getShortDescription(Handler handler, BaseAdapter adapter) {
		String result;
		if (isEvernote()) {
			result = HtmlUnescaper.unescape(HtmlTagStripper.stripTags(getEvernoteContent(handler, adapter)));
			if (result.length() > 200) {
				result = result.substring(0, 200);
			}
			result = result != null ? result : "";
			result = result.replaceAll("\n", " ").replaceAll("\t", " ").replaceAll("[ ]+", " ");
		} else if (isFacebookPost()) {
			result = facebookPost.getName();
        } else if (isFeedlyEntry()) {
            result = HtmlUnescaper.unescape(HtmlTagStripper.stripTags(feedlyEntry.summary != null ? feedlyEntry.summary.content : "")).replaceAll("\n", " ").replaceAll("\t", " ");
		} else {
			result = getRawBody(handler, adapter);
		}
		return result;
	}

	public FeedlyEntry getFeedlyEntry() {
		return feedlyEntry;
	}

    public String getFeedlyTitle() {
        return isFeedlyEntry() ? feedlyEntry.title : null;
    }

    /**
     * Passes no handler or adapter, so for a note still loading this may start the loader thread,
     * but no refresh is posted when it finishes.
     */
    public String getRawText() {
		return getRawBody(null, null);
	}

	public String getHtmlText() {
		return htmlText;
	}
	
	/**
	 * Blocks the calling thread on the network fetch, then replaces evernoteNote with the fetched
	 * note and derives htmlText from its HTML. A refresh is posted only when a handler is given;
	 * failures are printed and leave the old note in place.
	 */
	public void loadEvernoteContent(Handler handler, BaseAdapter adapter, boolean force) {
		try {
			com.evernote.client.oauth.android.EvernoteSession session = StringUtils.getEvernoteSession(HamoooooonApplication.getInstance(), noteAccount);
			evernoteNote = session.createNoteStore().getNote(session.getAuthToken(), evernoteNote.getGuid(), true, force, false, false);
            htmlText = Html.fromHtml(HtmlTagStripper.stripDoctype(evernoteNote.getContent())).toString();
            if (handler != null) {
                handler.post(new EvernoteContentRefreshRunnable(this, adapter));
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    // Starts a one-time background load when the note body is not yet available.
    private String getEvernoteContent(Handler handler, BaseAdapter adapter) {
        // The body stays null until loadEvernoteContent swaps in the fetched note, so this
        // placeholder is shown meanwhile.
        String result = evernoteNote.getContent();
        if (result == null) {
            result = "(Loading...)";
            if (!evernoteLoading) {
                evernoteLoading = true;
                new Thread(new AdapterLoadRunnable(this, handler, adapter)).start();
            }
        }
        return HtmlTagStripper.stripDoctype(result);
    }

	/**
	 * Returns the per-kind body used for display, search and export. Facebook posts give their
	 * link URL and Tumblr posts their reblog key. An App.net post with null text falls through to
	 * "". Kinds not listed give "".
	 */
	public String getRawBody(Handler handler, BaseAdapter adapter) {
		String result;
		if (isTweet()) {
			result = tweet.getText();
		} else if (isTwitterUser()) {
			result = getTweet().getText();
		} else if (isDirectMessage()) {
			result = directMessage.getText();
		} else if (isDm()) {
			result = dmItem.getText();
		} else if (isDbItem()) {
			result = tweetRow.tweet_text;
		} else if (isFacebookPost()) {
			result = facebookPost.getLinkUrl();
		} else if (isFacebookComment()) {
			result = fqlComment.getMessage();
		} else if (isTumblrPost()) {
			result = tumblrPost.getReblogKey();
		} else if (isInstagramPost()) {
			result = instagramComment.getDescription();
		} else if (isInstagramComment()) {
			result = instagramItem.getText();
		} else if (isEvernote()) {
			result = getEvernoteContent(handler, adapter);
		} else {
			if (isAppNetPost()) {
				if (appNetPost.text != null) {
					return appNetPost.text;
				}
			} else if (isAppNetFile()) {
				return appNetFile.getText();
			} else if (isFlickr()) {
				// Title and description are joined by one space, so an empty description leaves a
				// trailing space.
				return flickrPhoto.getTitle() + " " + flickrPhoto.getDescription();
            } else if (isSourceItem()) {
                return sourceItem.getText();
			} else if (isGooglePlus()) {
				return gplusFeed.getTitle();
			} else if (isFeedlyEntry()) {
				return feedlyEntry.summary != null ? feedlyEntry.summary.content : "";
			} else if (isFeedlyFeed()) {
                // For example categories "News" and "Tech" give "category:News Tech " with a
                // trailing space; no categories give "category:Uncategorized".
                StringBuilder labelBuilder = new StringBuilder();
                labelBuilder.append("category:");
                if (feedlyFeed.categories != null && feedlyFeed.categories.size() > 0) {
                    for (FeedlyCategory category : feedlyFeed.categories) {
                        labelBuilder.append(category.label).append(" ");
                    }
                } else {
                    labelBuilder.append("Uncategorized");
                }
                return labelBuilder.toString();
			}
			result = "";
		}
        return result;
    }
	/**
	 * Returns the note title, followed by the shared-tag string when the note has a share date;
	 * other kinds give "".
	 */
	public String getEvernoteTagString(Context context) {
		if (!isEvernote()) {
			return "";
		}
		StringBuilder builder = new StringBuilder();

		builder.append(evernoteNote.getTitle());
		if (evernoteNote.getAttributes() != null && evernoteNote.getAttributes().isSetShareDate()) {
			builder.append(context.getString(R.string.evernote_share_tag));
		}

		return builder.toString();
	}

	/**
	 * Each kind maps to its own creation time; kinds not listed, and a Feedly feed without an
	 * updated time, get the current time.
	 */
	public Date getCreatedAt2() {
		return isTweet() ? tweet.getCreatedAt() : (
			isTwitterUser() ? getTweet().getCreatedAt() : (
				isDirectMessage() ? directMessage.getCreatedAt() : (
					isDm() ? new Date(dmItem.getCreatedAt()) : (
						isDbItem() ? new Date(tweetRow.created_at) : (
							isFacebookPost() ? facebookPost.getCreatedTime() : (
								isFacebookComment() ? fqlComment.getCreatedTime() : (
									isTumblrPost() ? tumblrPost.getDate() : (
                                            isInstagramPost() ? instagramComment.getCreatedDate() : (
                                                            isInstagramComment() ? instagramItem.getCreatedDate() : (
                                                      			 isEvernote() ? new Date(evernoteNote.getCreated()) : ( 
                                                      				isAppNetPost() ? appNetPost.getCreatedDate() : (
																	  isAppNetFile() ? appNetFile.getCreatedDate() : (
																		  isFlickr() ? flickrPhoto.getDatePosted() : (
                                                      				isSourceItem() ? sourceItem.getDateCreate() : (
                                                                          isGooglePlus() ? gplusFeed.getCreatedAt() : (
                                                                              isFeedlyEntry() ? new Date(feedlyEntry.crawled) : (
                                                                                  isFeedlyFeed() && feedlyFeed.updated != null ? new Date(feedlyFeed.updated) :
                                                                                          new Date()
                                                                              )))))))))))))))));
    }

    /**
     * Returns the post's slug, which applyFollowAction passes on as the Tumblr id; null for other
     * kinds.
     */
    public String getTumblrId() {
    	return isTumblrPost() ? tumblrPost.getSlug() : null;
	}
    
    public PostType getTumblrBlog() {
		return isTumblrPost() ? tumblrPost.getPostType() : null;
	}
    
    /**
     * Numeric service ids are used directly; App.net and Flickr string ids are parsed and throw on
     * non-numeric text. Instagram uses creation time in milliseconds, Facebook posts their update
     * time, and notes, Flickr comments, Google+ and Feedly use hashCode of their string id. Kinds
     * not listed give -1.
     */
    public long getId3() {
		return isTweet() ? tweet.getId() : 
    		(isTwitterUser() ? getTweet().getId() : 
            (isDirectMessage() ? directMessage.getId() : 
            	(isDm() ? dmItem.getId() : 
                	(isDbItem() ? tweetRow.tweet_id :
                		(isFacebookPost() ? facebookPost.getUpdatedTimeMillis() : 
                            (isFacebookComment() ? fqlComment.getLongId() : 
                                (isTumblrPost() ? tumblrPost.getTimestamp() : 
                                    (isInstagramPost() ? instagramComment.getCreatedDate().getTime() : 
                                        (isInstagramComment() ? instagramItem.getCreatedDate().getTime() : 
	                                      	(isEvernote() ? evernoteNote.getGuid().hashCode() : (
	                                      		isAppNetPost() ? Long.parseLong(appNetPost.id) : (
                                                                isAppNetFile() ? Long.parseLong(appNetFile.id) : (
                                                                            isFlickr() ? Long.parseLong(flickrPhoto.getId()) : (
                                                                            		isSourceItem() ? sourceItem.getId().hashCode() : (
                                                                            				isGooglePlus() ? gplusFeed.getId().hashCode() : (
                                                                            						isFeedlyEntry() ? feedlyEntry.id.hashCode() : (
                                                                                                            isFeedlyFeed() ? feedlyFeed.getId().hashCode() : -1L)))))))))))))))));
	}

	/**
	 * Returns the form each kind is stored in: raw JSON for Facebook posts, each wrapper's own
	 * serialization, or Gson output for App.net and Feedly; "" for Twitter kinds.
	 */
	public String toJson() {
		return isFacebookPost() ? json.toString() :
	    				isFacebookComment() ? fqlComment.getJson() :
	    				isTumblrPost() ? tumblrPost.getFormat() :
	    				isInstagramPost() ? instagramComment.toJson() :
	    				isInstagramComment() ? instagramItem.toJson() :
	    				isAppNetPost() ? new com.google.gson.Gson().toJson(appNetPost) :
						isFeedlyEntry() ? new com.google.gson.Gson().toJson(feedlyEntry) :
						isFeedlyFeed() ? new com.google.gson.Gson().toJson(feedlyFeed) :
						"";
	}
	
	/**
	 * Posts prefer the "object_id" field and otherwise use getType; comments give their id.
	 */
	public String getFacebookObjectId() {
		if (isFacebookPost()) {
			String result = facebookPost.getFieldValue("object_id");
			if (result == null) {
				result = facebookPost.getType();
			}
			return result;
		} else if (isFacebookComment()) {
			return fqlComment.getId();
		} else {
			return null;
		}
	}
	
	/**
	 * Photo posts ("added_photos") use getType. Otherwise the "Comment" action link is scanned for
	 * "/posts/" and the rest is returned, so ".../123/posts/456" gives "456". With no match, or on
	 * an exception, getType is returned.
	 */
	public String getFacebookPostPath() {
		if (isFacebookPost()) {
			try {
				String statusType = facebookPost.getFieldValue("status_type");
				if (statusType != null && statusType.equals("added_photos")) {
					return facebookPost.getType();
				}
				JSONArray actions = facebookPost.getArray("actions");
				if (actions != null) {
					for (int i = 0; i < actions.length(); i++) {
						JSONObject action = actions.getJSONObject(i);
						if ("Comment".equals(action.optString("name"))) {
							String link = action.optString("link");
							int index = link.indexOf("/posts/");
							if (index >= 0) {
								return link.substring(index + "/posts/".length());
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return facebookPost.getType();
		} else if (isFacebookComment()) {
			return fqlComment.getId();
		} else {
			return null;
		}
	}

	public String getFacebookFallbackId() {
		return isFacebookPost() ? facebookPost.getType() : isFacebookComment() ? fqlComment.getId() : null;
	}

	/**
	 * Builds the HTML header placed above an exported note: avatar, display name and handle, laid
	 * out per kind. Twitter items download the avatar once, store it as a file and attach it to
	 * the passed resources list. imageCache maps each avatar URL to its media tag so later posts
	 * by the same author reuse it without another download or resource.
	 */
	public String buildNoteHeaderHtml(List<com.evernote.edam.type.Resource> resources, Map<String, String> imageCache) {
		StringBuilder builder = new StringBuilder();
		if (isInstagramPost()) {
			builder.append("<div>");
			builder.append(String.format("<img align=\"left\" src=\"%s\" width=\"48\" height=\"48\"  />", getResizedAvatarUrl()));
			builder.append(String.format("<strong style=\"margin-left:3px;font-weight:bold;color:rgb(51, 51, 51);display:block;padding-top:2px;margin-top:3px;font-size:18px;line-height:1.25;\">%s</strong>",
					TextUtils.htmlEncode(getDisplayName2())));
			builder.append(String.format("<span style=\"margin-left:3px;font-size:14px;color:rgb(153, 153, 153);direction:ltr;unicode-bidi:embed;\"><s style=\"text-decoration:initial;color:rgb(187, 187, 187);\">@</s><b style=\"font-weight:normal;\">%s</b></span>",
					TextUtils.htmlEncode(getScreenName2())));
			builder.append("</div>");
		} else if (isDm()) {
			builder.append("<div>");
			builder.append(String.format("<a href=\"%s\" style=\"text-decoration:none;\" >",
					"https://twitter.com/" + getScreenName2()));
			builder.append(String.format("<img align=\"left\" src=\"%s\" width=\"48\" height=\"48\"  />", getResizedAvatarUrl()));
			builder.append(String.format("<strong style=\"margin-left:3px;font-weight:bold;color:rgb(51, 51, 51);display:block;padding-top:2px;margin-top:3px;font-size:18px;line-height:1.25;\">%s</strong>",
					TextUtils.htmlEncode(getDisplayName2())));
			builder.append(String.format("<span style=\"margin-left:3px;font-size:14px;color:rgb(153, 153, 153);direction:ltr;unicode-bidi:embed;\"><s style=\"text-decoration:initial;color:rgb(187, 187, 187);\">@</s><b style=\"font-weight:normal;\">%s</b></span>",
					TextUtils.htmlEncode(getScreenName2())));
			builder.append("</a>");
			builder.append(TextUtils.htmlEncode("->"));
			builder.append(String.format("<a href=\"%s\" style=\"text-decoration:none;\" >",
					"https://twitter.com/" + getRecipientScreenName()));
			builder.append(String.format("<span style=\"margin-left:3px;font-size:14px;color:rgb(153, 153, 153);direction:ltr;unicode-bidi:embed;\"><s style=\"text-decoration:initial;color:rgb(187, 187, 187);\">@</s><b style=\"font-weight:normal;\">%s</b></span>",
					TextUtils.htmlEncode(getRecipientScreenName())));
			builder.append("</a>");
			builder.append("</div>");
		} else if (isSocialPost()) {
			builder.append("<div>");
			builder.append(String.format("<a href=\"%s\" style=\"text-decoration:none;\" >",
					"https://twitter.com/" + getScreenName2()));
			String avatarUrl = getAvatarUrl2();
			if (avatarUrl != null) {
				if (imageCache != null && imageCache.containsKey(avatarUrl)) {
					builder.append(imageCache.get(avatarUrl));
				} else {
					try {
						// Download the avatar and attach it to the note as a resource.
						String[] pathParts = new URL(avatarUrl).getPath().split("/");
						String fileName = System.currentTimeMillis() + "_" + pathParts[pathParts.length - 1];
						String filePath = StringUtils.getStoragePath() + "/hamoooooon/photo/" + fileName;
						File file = new File(filePath);
						// mkdir creates only the photo directory itself; the directories above it
						// must already exist for the file to be written.
						file.getParentFile().mkdir();
						OutputStream stream = null;
						try {
							stream = new FileOutputStream(file);
							InputStream in = new URL(avatarUrl).openStream();
							try {
								byte[] buffer = new byte[8192];
								// Copies the response in 8 KB chunks until read returns 0 or -1.
								for (int n; (n = in.read(buffer)) > 0; ) {
									stream.write(buffer, 0, n);
								}
							} finally {
								in.close();
							}
						} finally {
							if (stream != null) {
								stream.close();
							}
						}
						// The resource is sized 48 by 48, matching the image tags of the other
						// branches.
						com.evernote.edam.type.Resource resource = StringUtils.createEvernoteResource(file, file.getName(),
								Short.valueOf((short) 48), Short.valueOf((short) 48));
						// If no resource can be made, nothing is added and nothing is cached, so
						// the next call for this URL downloads again.
						if (resource != null) {
							String imageTag = EvernoteUtil.createEnMediaTag(resource, Integer.valueOf(48), Integer.valueOf(48), "left");
							builder.append(imageTag);
							resources.add(resource);
							if (imageCache != null) {
								imageCache.put(avatarUrl, imageTag);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Without a twitter4j user the resized avatar URL is linked directly, not
				// attached.
				builder.append(String.format("<img align=\"left\" src=\"%s\" width=\"48\" height=\"48\"  />", getResizedAvatarUrl()));
			}
			builder.append(String.format("<strong style=\"margin-left:3px;font-weight:bold;color:rgb(51, 51, 51);display:block;padding-top:2px;margin-top:3px;font-size:18px;line-height:1.25;\">%s</strong>",
					TextUtils.htmlEncode(getDisplayName2())));
			builder.append(String.format("<span style=\"margin-left:3px;font-size:14px;color:rgb(153, 153, 153);direction:ltr;unicode-bidi:embed;\"><s style=\"text-decoration:initial;color:rgb(187, 187, 187);\">@</s><b style=\"font-weight:normal;\">%s</b></span>",
					TextUtils.htmlEncode(getScreenName2())));
			builder.append("</a>");
			builder.append("</div>");
			builder.append("<br clear=\"left\" ></br>");
		} else if (isDm()) {
			builder.append("<div>");
			builder.append(String.format("<a href=\"%s\" style=\"text-decoration:none;\" >",
					"https://twitter.com/" + getScreenName2()));
			builder.append(String.format("<img align=\"left\" src=\"%s\" width=\"48\" height=\"48\"  />", getResizedAvatarUrl()));
			builder.append(String.format("<strong style=\"margin-left:3px;font-weight:bold;color:rgb(51, 51, 51);display:block;padding-top:2px;margin-top:3px;font-size:18px;line-height:1.25;\">%s</strong>",
					TextUtils.htmlEncode(getDisplayName2())));
			builder.append(String.format("<span style=\"margin-left:3px;font-size:14px;color:rgb(153, 153, 153);direction:ltr;unicode-bidi:embed;\"><s style=\"text-decoration:initial;color:rgb(187, 187, 187);\">@</s><b style=\"font-weight:normal;\">%s</b></span>",
					TextUtils.htmlEncode(getScreenName2())));
			builder.append("</a>");
			builder.append("</div>");
		} else if (isGooglePlus()) {
			builder.append("<div>");
			builder.append(String.format("<img align=\"left\" src=\"%s\" width=\"48\" height=\"48\"  />", getResizedAvatarUrl()));
			builder.append(String.format("<strong style=\"margin-left:3px;font-weight:bold;color:rgb(51, 51, 51);display:block;padding-top:2px;margin-top:3px;font-size:18px;line-height:1.25;\">%s</strong>",
					TextUtils.htmlEncode(getDisplayName2())));
			builder.append("</div>");
		} else {
			// Generic layout: the avatar image and the handle are left out when empty.
			builder.append("<div>");
			String avatarUrl = getResizedAvatarUrl();
			if (avatarUrl != null && avatarUrl.length() > 0) {
				builder.append(String.format("<img align=\"left\" src=\"%s\" width=\"48\" height=\"48\"  />", getResizedAvatarUrl()));
			}
			builder.append(String.format("<strong style=\"margin-left:3px;font-weight:bold;color:rgb(51, 51, 51);display:block;padding-top:2px;margin-top:3px;font-size:18px;line-height:1.25;\">%s</strong>",
					TextUtils.htmlEncode(getDisplayName2())));
			String screenName = getScreenName2();
			if (screenName != null && screenName.length() > 0) {
				builder.append(String.format("<span style=\"margin-left:3px;font-size:14px;color:rgb(153, 153, 153);direction:ltr;unicode-bidi:embed;\"><s style=\"text-decoration:initial;color:rgb(187, 187, 187);\">@</s><b style=\"font-weight:normal;\">%s</b></span>",
						TextUtils.htmlEncode(screenName)));
			}
			builder.append("</div>");
		}
		// Every header ends with an empty paragraph and a newline, whichever branch ran.
		return builder.append("<p></p>\n").toString();
	}

	public String getServiceLabel(Context context) {
		return isFacebookPost() ? "Facebook:" + getDisplayName2()
				: isFacebookComment() ? "Facebook:" + getDisplayName2()
				: isTumblrPost() ? tumblrPost.getSummary()
				: isInstagramPost() ? "Instagram:" + getDisplayName2()
				: isInstagramComment() ? "InstagramComment:" + getDisplayName2()
				: isEvernote() ? evernoteNote.getTitle()
				: isFlickr() ? "Flickr:" + getDisplayName2()
				: isSocialPost() ? "Twitter / " + getScreenName2()
				: isDm() ? "DM(@" + getScreenName2() + "->@" + getRecipientScreenName() + ")"
				: isGooglePlus() ? getDisplayName2() + " Post"
				: isFeedlyEntry() ? feedlyEntry.title : getScreenName2() + " Post";
	}

	/**
	 * Feedly entries export only a space and the permalink. Tweets are formatted by TextFormatter,
	 * notes use the description, and other kinds use plain text plus the full creation date. The
	 * permalink is added after a blank line for every kind except Facebook posts and comments,
	 * notes, Instagram comments and stored direct messages.
	 */
	public String getExportText() {
		String result;
		if (isFeedlyEntry()) {
			result = " " + getPermalink();
		} else {
			Date createdAt = getCreatedAt2();
			if (isTweet()) {
				result = TextFormatter.formatText(getTweet(), getRawText());
			} else if (isEvernote()) {
				result = getDescription((Handler) null, (BaseAdapter) null) + "\n";
			} else {
				result = getPlainText() + "\n" + AppHelper.formatFullDate(createdAt);
			}
			if (!isFacebookPost() && !isFacebookComment() && !isEvernote() && !isInstagramComment()) {
				if (isInstagramPost()) {
					result = result + "\n\n" + getPermalink();
				} else if (!isDm()) {
					if (isTumblrPost()) {
						result = result + "\n\n" + getPermalink();
					} else {
						result = result + "\n\n" + getPermalink();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Tumblr contributes element 0 of each photo group; a failing Flickr lookup is printed and
	 * leaves the list empty.
	 */
	public List<String> getImageUrls() {
		List<String> result = new ArrayList<String>();
		if (isFacebookPost()) {
			result.addAll(facebookPost.getImageUrls());
		} else if (isTumblrPost()) {
			for (List<String> group : tumblrPost.getPhotoUrlGroups(null)) {
				result.add(group.get(0));
			}
		} else if (isFlickr()) {
			try {
				result.add(flickrPhoto.getOriginalUrl());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// Collects up to 100 distinct URLs from the body and turns them into inline views.
	public List<InlineViewParam> getLinkInlineViews(boolean full) {
		String body = getBodyForLinks();
		ArrayList<InlineViewParam> empty = new ArrayList<InlineViewParam>();
		Set<String> seen = new HashSet<String>();
		StringBuilder builder = new StringBuilder(200);
		Matcher matcher = AppHelper.URL_PATTERN.matcher(body);
		while (matcher.find()) {
			String url = matcher.group();
			if (seen.contains(url)) {
				continue;
			}
			// URLs are joined with newlines so LinkSpan.extractInlineParams receives one URL per
			// line.
			builder.append(url);
			builder.append("\n");
			seen.add(url);
			// Stops after the hundredth distinct URL; repeats are skipped and do not count.
			if (seen.size() >= 100) {
				break;
			}
		}
		return builder.length() > 0 ? LinkSpan.extractInlineParams(builder.toString(), full) : empty;
	}

	/**
	 * Notes use their loaded plain text when present, Tumblr posts their source URL, everything
	 * else the raw body.
	 */
	public String getBodyForLinks() {
		return isTumblrPost() ? tumblrPost.getSourceUrl() : isEvernote() ? (htmlText != null ? htmlText : getRawText()) : getRawText();
	}

	public String getInstagramCaption() {
		return isInstagramPost() ? instagramComment.getCaption() : null;
	}

	/**
	 * Null for non-Tumblr kinds, unlike getTumblrChildren, which returns an empty list.
	 */
	public List<List<String>> getTumblrAnswers() {
		return isTumblrPost() ? tumblrPost.getPhotoUrlGroups((Boolean) null) : null;
	}

	public List<InlineViewParam> getAttachmentParams(Context context, boolean full) {
		return isTumblrPost() ? tumblrPost.getInlineViews(full) : null;
	}

	/**
	 * full picks the large size, otherwise the small size; both prefetchImages and
	 * buildInlineViews use it.
	 */
	private ImageKey getFlickrPhotoUrl(boolean full) {
		return full ? new ImageKey(flickrPhoto.getLargeUrl()) : new ImageKey(flickrPhoto.getSmallUrl());
	}

	/**
	 * Does not check the kind, so it needs tumblrPost to be set; each group must hold the link at
	 * index 0 and the image URL at index 1. The post's own extra inline view, if any, is appended
	 * last.
	 */
	public List<InlineViewParam> getTumblrPhotoViews(Boolean full) {
		List<InlineViewParam> result = new ArrayList<InlineViewParam>();
		for (List<String> pair : tumblrPost.getPhotoUrlGroups(full)) {
			String link = pair.get(0);
			String imageUrl = pair.get(1);
			ImageKey key = new ImageKey(imageUrl);
			InlineViewParam param = new InlineViewParam(key, link);
			param.setZoomable(true);
			result.add(param);
		}
		InlineViewParam extra = tumblrPost.getInlineView();
		if (extra != null) {
			result.add(extra);
		}
		return result;
	}

	/**
	 * Items that are not kind 16 count as public. For kind 16, the permissions take precedence when
	 * non-null, otherwise the photo's public flag decides.
	 */
	public boolean isFlickrPublic() {
		if (isFlickr()) {
			Permissions extraData = flickrPhoto.getPermissions();
			if (extraData != null) {
				return extraData.isPublicFlag();
			}
			return flickrPhoto.isPublicFlag();
		}
		return true;
	}

	/**
	 * Builds the inline image views for the item's attachments in source order. Flickr, Instagram,
	 * Google+ and Tumblr images are zoomable; App.net files need a "image_thumb_200s" derived
	 * file. Kinds not handled give an empty list.
	 */
	public List<InlineViewParam> buildInlineViews(Context context, boolean full) {
		List<InlineViewParam> result = new ArrayList<InlineViewParam>();
		if (isGooglePlus()) {
			List<GPAttachmentItem> attachmentItemList = gplusFeed.getAttachmentItemList();
			if (attachmentItemList != null) {
				for (GPAttachmentItem item : attachmentItemList) {
					if (item.getImageItem() != null) {
						String url = item.getImageItem().getUrl();
						ImageKey key = new ImageKey(url);
						InlineViewParam param = new InlineViewParam(key, url);
						param.setZoomable(true);
						result.add(param);
					}
				}
			}
		} else if (isFacebookPost()) {
			List<InlineViewParam> facebookViews = facebookPost.getInlineViews();
			if (facebookViews != null) {
				result.addAll(facebookViews);
			}
		} else if (isFlickr()) {
			ImageKey key = getFlickrPhotoUrl(full);
			InlineViewParam param = new InlineViewParam(key, key.getUrl());
			param.setZoomable(true);
			result.add(param);
		} else if (isAppNetFile()) {
			if (appNetFile.derived_files != null && appNetFile.derived_files.containsKey("image_thumb_200s")) {
				FileSHA sha = appNetFile.derived_files.get("image_thumb_200s");
				ImageKey key = new ImageKey(sha.url);
				result.add(new InlineViewParam(key, appNetFile.url));
			}
		} else if (isAppNetPost()) {
			if (appNetPost.annotations != null) {
				for (AppNetAnnotation annotation : appNetPost.annotations) {
					if (annotation.isOembed()) {
						AppNetAnnotationValueOembed valueOembed = annotation.getValueOembed();
						String embeddableUrl = valueOembed.getEmbeddableUrl();
						String thumbnailUrl = valueOembed.getThumbnailUrl();
						if (embeddableUrl != null && thumbnailUrl != null) {
							String thumbnailLargeUrl;
							// The non-full view prefers the larger oEmbed thumbnail and falls back
							// to the normal one; the full view always uses the normal thumbnail.
							if (!full) {
								thumbnailLargeUrl = valueOembed.getThumbnailLargeUrl();
								if (thumbnailLargeUrl == null) {
									thumbnailLargeUrl = thumbnailUrl;
								}
							} else {
								thumbnailLargeUrl = thumbnailUrl;
							}
							ImageKey key = new ImageKey(thumbnailLargeUrl);
							result.add(new InlineViewParam(key, embeddableUrl));
						}
					}
				}
			}
		} else if (isInstagramPost()) {
			// The timeline size preference "MID" selects the standard image and any other value
			// the low one; full views always use the standard image.
			String sizedUrl = HamoooooonApplication.getInstance().getPrefString(PreferenceKey.InstagramTimelineImageSize).equals("MID")
					? instagramComment.getStandardImageUrl() : instagramComment.getLowImageUrl();
			String imageUrl = full ? instagramComment.getStandardImageUrl() : sizedUrl;
			String link = instagramComment.getLink();
			ImageKey key = new ImageKey(imageUrl);
			InlineViewParam param = new InlineViewParam(key, link);
			param.setZoomable(true);
			result.add(param);
		} else if (isEvernote()) {
			if (evernoteNote.getResources() != null) {
				new HashSet<String>().add("application/octet-stream");
			}
		} else if (isTumblrPost()) {
			result.addAll(getTumblrPhotoViews(Boolean.valueOf(full)));
		}
		return result;
	}

	/**
	 * Notes list each octet-stream attachment as "(Resource:name)", one per line, with an empty
	 * name when none is set. Tweets get a single " [movie]" when any media entity has video
	 * variants.
	 */
	public String getAttachmentNote() {
		StringBuilder builder = new StringBuilder();
		if (isEvernote()) {
			if (evernoteNote.getResources() != null) {
				for (com.evernote.edam.type.Resource resource : evernoteNote.getResources()) {
					if ("application/octet-stream".equals(resource.getMime())) {
						builder.append("(Resource:");
						com.evernote.edam.type.ResourceAttributes attributes = resource.getAttributes();
						if (attributes != null && attributes.getFileName() != null) {
							builder.append(attributes.getFileName());
						}
						builder.append(")\n");
					}
				}
			}
		} else if (getStatusItem() != null && getStatusItem().getMediaEntities() != null) {
			MediaEntity[] mediaEntities = getStatusItem().getMediaEntities();
			for (MediaEntity entity : mediaEntities) {
				if (entity.getVideoVariants().length > 0) {
					builder.append(" [movie]");
					break;
				}
			}
		}
		return builder.toString();
	}

	/**
	 * One ImageView per inline parameter from buildInlineViews, in the same order.
	 */
	public List<ImageView> createImageViews(BaseActivity context, Handler handler, ViewGroup holder, boolean large) {
		List<ImageView> result = new ArrayList<ImageView>();
		for (InlineViewParam param : buildInlineViews(context, large)) {
			ImageView imageView = param.createImageView(context, handler, holder, large);
			result.add(imageView);
		}
		return result;
	}

	/**
	 * Warms the image cache without showing anything: each inline parameter is loaded with no
	 * target view. Facebook sub-item holders are built and unbound right away. Exceptions are
	 * printed and the remaining loads are skipped.
	 */
	public void prefetchImages(boolean full) {
		try {
			if (isFacebookPost()) {
				List<InlineViewParam> params = buildInlineViews(HamoooooonApplication.getInstance(), full);
				
				if (params != null) {
					for (InlineViewParam param : params) {
						param.loadInto(null, null, null, full, null);
					}
				}
				List<IconViewHolder> subItems = getSubItems((Handler) null, (TwitterPostBaseActivity) null);
				if (subItems != null) {
					for (IconViewHolder iconViewHolder : subItems) {
						iconViewHolder.unbind();
					}
				}
			} else if (isInstagramPost()) {
				List<InlineViewParam> extraResult = buildInlineViews(HamoooooonApplication.getInstance(), full);
				if (extraResult != null) {
					for (InlineViewParam param : extraResult) {
						param.loadInto(null, null, null, full, null);
					}
				}
		    } else if (isFlickr()) {
		        ImageKey key = getFlickrPhotoUrl(full);
				ImageLoader.getInstance().load(null, key, null, false, null, false,
						false, null, true, false);
			} else if (isTumblrPost()) {
				List<InlineViewParam> attachmentParams = buildInlineViews(HamoooooonApplication.getInstance(), full);
				if (attachmentParams != null) {
					for (InlineViewParam param : attachmentParams) {
						param.loadInto(null, null, null, full, null);
					}
				}
			} 
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * Only kinds 0, 5 and 1 have a twitter4j user; for a direct message it is the sender.
	 */
	public User getTwitterUser() {
		return isTweet() ? tweet.getUser() :
			isTwitterUser() ? twitterUser : (
				isDirectMessage() ? directMessage.getSender() : null);
	}

	/**
	 * Stored rows count as located only when both coordinate strings are non-empty; null strings
	 * are caught and answered false. For Facebook posts the answer is facebookPost.isVideo();
	 * App.net posts need a geolocation annotation.
	 */
	public boolean hasGeoLocation() {
		if (isTweet()) {
			return tweet.getGeoLocation() != null;
		} else if (isInstagramPost()) {
			return instagramComment.hasLocation();
		} else if (isFacebookPost()) {
			return facebookPost.isVideo();
		} else if (isTwitterUser()) {
			return getTweet().getGeoLocation() != null;
		} else if (isDbItem()) {
			try {
				String latitudeKey = tweetRow.latitude;
				String longitudeKey = tweetRow.longitude;
				return !latitudeKey.equals("") && !longitudeKey.equals("");
			} catch (Exception e) {
			}
			return false;
		} else if (isAppNetPost()) {
            if (appNetPost.annotations != null) {
                for (AppNetAnnotation annotation : appNetPost.annotations) {
                    if (annotation.isGeoLocation()) {
                        return true;
                    }
                }
            }
            return false;
		} else if (isEvernote()) {
			return evernoteNote.getAttributes() != null && evernoteNote.getAttributes().isSetLatitude();
		} else {
			return false;
		}
	}

	/**
	 * Builds the extra rows shown under an item. Facebook posts of type "link" or "checkin" that
	 * have a picture yield one row with the name and description joined, or the link when both are
	 * missing. Attached comments are added only when a listener is given.
	 */
	public List<IconViewHolder> getSubItems(Handler handler, TwitterPostBaseActivity listener) {
		List<IconViewHolder> result = new ArrayList<IconViewHolder>();
		if (isFacebookPost()) {
			String type = facebookPost.getFieldValue("type");
	    	// The empty branch means types other than "link" and "checkin", including a missing
	    	// type, add no link row.
	    	if (type == null || (! (type.equals("link") || type.equals("checkin")))) {
	    	} else {
	    		String picture = facebookPost.getFieldValue("picture");
	    		if (picture != null) {
	    			ImageKey pictureKey = new ImageKey(picture);
	                StringBuilder stringBuilder = new StringBuilder();
	                String linkTitle = facebookPost.getFieldValue("name");

	                if (linkTitle != null) {
	                	stringBuilder.append(linkTitle);
	                }
	                String description = facebookPost.getFieldValue("description");
	                if (description != null) {
	                	stringBuilder.append(description);
	                }
	                String permalink = facebookPost.getFieldValue("link");
	                if (stringBuilder.length() == 0 && permalink != null) {
	                	stringBuilder.append(permalink);
	                }
	                result.add(new FacebookListItemView(pictureKey, stringBuilder.toString(), permalink, handler));
				}
	    	}
        } 
 
        if (listener != null && getComments() != null) {
            for (FqlComment comment : getComments()) {
            	PostItem commentItem = new PostItem(comment);
            	result.add(new TweetIconViewHolder(listener, commentItem, handler));
            }
        }
		return result;
	}

	/**
	 * Only Facebook comments can refuse; every other kind answers true.
	 */
	public boolean canComment() {
		return isFacebookComment() ? fqlComment.canComment() : true;
	}

	public String getCommentCursor() {
		return isFacebookComment() ? fqlComment.getPostIdCursor() : null;
	}
	/**
	 * Tweets need a place, and notes need a place name set; exceptions are swallowed and give
	 * null.
	 */
	public String getLocationName() {
		try {
			if (isTweet()) {
				if (tweet.getPlace() != null) {
					return tweet.getPlace().getFullName();
				}
			} else if (isFacebookPost()) {
				return facebookPost.getPlaceName();
			} else if (isInstagramPost()) {
				return instagramComment.getLocationName();
			} else if (isEvernote()) {
				return (evernoteNote.getAttributes() != null && evernoteNote.getAttributes().isSetPlaceName()) ? evernoteNote.getAttributes().getPlaceName() : null;
			}
		} catch (Exception e) {
		}
		return null;
	}
	/**
	 * Missing data gives 0: a tweet without geolocation throws and is caught, an unparseable
	 * stored latitude likewise, and a note without a set latitude returns 0.
	 */
	public double getLatitude3() {
		double result = 0d;
		try {
			if (isTweet()) {
				result = tweet.getGeoLocation().getLatitude();
			} else if (isTwitterUser()) {
				result = getTweet().getGeoLocation().getLatitude();
			} else if (isFacebookPost()) {
				result = facebookPost.getLatitude();
			} else if (isDbItem()) {
				result = Double.parseDouble(tweetRow.latitude);
			} else if (isInstagramPost()) {
				result = instagramComment.getLatitude();
			} else if (isEvernote()) {
				result = evernoteNote.getAttributes() != null && evernoteNote.getAttributes().isSetLatitude() ? evernoteNote.getAttributes().getLatitude() : 0;
			} else if (isAppNetPost()) {
				Double value = appNetPost.getGeoLatitude();
				return value != null ? value : 0;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Follows the same rules as getLatitude3: missing or unparseable values give 0.
	 */
	public double getLongitude3() {
		double result = 0d;
		try {
			if (isTweet()) {
				result = tweet.getGeoLocation().getLongitude();
			} else if (isTwitterUser()) {
				result = getTweet().getGeoLocation().getLongitude();
			} else if (isFacebookPost()) {
				result = facebookPost.getLongitude();
			} else if (isDbItem()) {
				result = Double.parseDouble(tweetRow.longitude);
			} else if (isInstagramPost()) {
				result = instagramComment.getLongitude();
			} else if (isEvernote()) {
				result = evernoteNote.getAttributes() != null && evernoteNote.getAttributes().isSetLongitude() ? evernoteNote.getAttributes().getLongitude() : 0;
			} else if (isAppNetPost()) {
				Double value = appNetPost.getGeoLongitude();
				return value != null ? value : 0;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Non-Instagram kinds get a new empty list.
	 */
	public List<String> getInstagramTags() {
		return isInstagramPost() ? instagramComment.getTags() :
										new ArrayList<String>();
	}

	/**
	 * Despite the name this returns hashtags: tweets use their entity hashtags and fall back to
	 * scanning the text when there are none; other kinds always scan the raw text.
	 */
	public ArrayList<String> getUrlsFromTweet() {
		ArrayList<String> result;
		if (isTweet()) {
			result = LinkSpan.getHashtags((EntitySupport) tweet);
			if (result.size() == 0) {
				result = LinkSpan.extractHashtags(getRawText());
			}
		} else {
			result = LinkSpan.extractHashtags(getRawText());
		}
		return result;
	}

	/**
	 * One block per item: "name(handle) date", the raw body, the permalink and a dashed separator
	 * line.
	 */
	public String toDebugString() {
		StringBuilder builder = new StringBuilder(1000);
		builder.append(String.format("%s(%s) %s\n", getDisplayName2(), getScreenName2(), getCreatedAt2()))
			.append(getRawText()).append("\n\n")
			.append(getPermalink()).append("\n")
			.append("----------------------------------------------\n");
		return builder.toString();
	}

	/**
	 * Facebook posts give their image URLs and Tumblr posts their tags. App.net posts give
	 * non-empty link entity URLs, or an empty list when the entity list is null. Other kinds give
	 * an empty list.
	 */
	public List<String> getEntityLinks() {
		List<String> result;
		if (isFacebookPost()) {
			result = facebookPost.getImageUrls();
		} else if (isTumblrPost()) {
			result = tumblrPost.getTags();
	    } else {
	    	if (isAppNetPost()) {
	    		List<AppNetEntity> entities = appNetPost.getLinksEntityList();
	    		if (entities != null) {
	    			result = new ArrayList<String>();
	    			for (AppNetEntity entity : entities) {
	    				if (entity.url != null && entity.url.length() > 0) {
	    					result.add(entity.url);
	                    }
	                }
	                return result;
	            }
	    	}
			result = new ArrayList<String>();
		}
		return result;
    }

    /**
     * The label exists only on kind 10 items; null otherwise.
     */
    public String getInstagramCode() {
    	return isInstagramComment() ? instagramItem.getLabel() : null;
    }

    public void setInstagramLabel(String label) {
    	if (isInstagramComment()) {
    		instagramItem.setLabel(label);
    	}
    }

	/** Set once the post is gone from its service, so lists drop it. */
	boolean deleted = false;

	/**
	 * Starts false; only setDeleted changes it.
	 */
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	/** The host of the Tumblr blog a post belongs to, as name.tumblr.com; null for other items. */
	/**
	 * Set for a Tumblr post whose body was cut short and can be loaded whole; the row then offers
	 * to open it.
	 */
	boolean tumblrExpandable = false;
	boolean tumblrTruncated = false;

	/**
	 * The tweet this one quotes, as " QT @name: text", so its links are shown with the tweet's
	 * own; null when nothing is quoted.
	 */
	public String getQuoteText() {
		// For example a quote of "hi" by bob gives " QT @bob: hi"; non-tweet kinds and quotes
		// without a user give null.
		Status quoted = isTweet() ? tweet.getQuotedStatus() : null;
		if (quoted == null || quoted.getUser() == null) {
			return null;
		}
		return " QT @" + quoted.getUser().getScreenName() + ": " + quoted.getText();
	}

	/**
	 * Returns the same slug as getTumblrId.
	 */
	public String getTumblrHostname() {
		return isTumblrPost() ? tumblrPost.getSlug() : null;
	}

	/** Likes of an Instagram or Facebook post; 0 for other items. */
	public int getLikesCount() {
		return isInstagramPost() ? instagramComment.getLikeCount() : isFacebookPost() ? facebookPost.getLikeCount() : 0;
	}

	/** Comments of an Instagram or Facebook post; 0 for other items. */
	public int getCommentsCount() {
		return isInstagramPost() ? instagramComment.getCommentCount() : isFacebookPost() ? facebookPost.getCommentCount() : 0;
	}

	/**
	 * Prefers the service's string id and falls back to getId3 as decimal text, for example
	 * "12345"; equals compares this together with the kind.
	 */
	public String getUniqueId() {
		return isFacebookPost() ? facebookPost.getType() :
        					isFacebookComment() ? fqlComment.getId() :
        						isInstagramPost() ? instagramComment.getId() :
        							isInstagramComment() ? instagramItem.getId() : (
        								isEvernote() ? evernoteNote.getGuid() : (
                                                isSourceItem() ? sourceItem.getId() : (
                                                        isGooglePlus() ? gplusFeed.getId() : (
                                                                isFeedlyEntry() ? feedlyEntry.id : (
                                                                        isFeedlyFeed() ? feedlyFeed.getId() : "" + getId3())))));
	}

	// Whether the item belongs to one of the signed-in accounts.
	public boolean isMine(String screenName) {
		// Tumblr posts match the account's blog names, Flickr photos and comments the external
		// service user name, Facebook items the account's Facebook id and Instagram comments the
		// stored user id.
		if (isTumblrPost()) {
			List<String> blogNames = HamoooooonApplication.getInstance().getTumblrBlogNames();
			if (blogNames != null && blogNames.contains(getScreenName2())) {
				return true;
			}
		} else if (isSourceItem()) {
			if (getScreenName2().equals(HamoooooonApplication.getInstance().getExternalServiceUserName())) {
				return true;
			}
		} else if (isFlickr()) {
			if (getScreenName2().equals(HamoooooonApplication.getInstance().getExternalServiceUserName())) {
				return true;
			}
		} else if (isFacebookUser()) {
			if (HamoooooonApplication.getInstance().getFacebookId().equals(getFacebookUserId())) {
				return true;
			}
		} else if (isInstagramComment()) {
			String instagramUserId = HamoooooonApplication.getInstance().getInstagramUserId();
			if (instagramUserId != null && instagramUserId.equals("" + getAuthorId())) {
				return true;
			}
		} else {
			// App.net items are checked against every signed-in App.net account, by the item's own
			// name and by the given screenName; no match returns false right away.
			if (isAppNetPost() || isAppNetFile()) {
				for (AppNetAccount account : HamoooooonApplication.getInstance().getAppNetAccounts()) {
					if (getScreenName2().equals(account.getUser().username)) {
						return true;
					}
					if (screenName != null && screenName.equals(account.getUser().username)) {
						return true;
					}
				}
				return false;
			}
			// Twitter items count as own when written by an own account, when screenName is an own
			// account, or when the current user has retweeted them.
			if (isSocialPost()) {
				if (HamoooooonApplication.getInstance().getDataManager().isOwnScreenName(getScreenName2())) {
					return true;
				}
				if (screenName != null && HamoooooonApplication.getInstance().getDataManager().isOwnScreenName(screenName)) {
					return true;
				}
				if (getCurrentUserRetweetId() >= 0L) {
					return true;
				}
				if (isRetweeted()) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * Only App.net posts can report a repost by the user.
     */
    public boolean isReposted() {
		return isAppNetPost() ? appNetPost.isYouReposted() : false;
	}

    /**
     * Changes the entry in place; other kinds are ignored.
     */
    public void setUnread(boolean unread) {
        if (isFeedlyEntry()) {
            feedlyEntry.unread = unread;
        }
    }

    /**
     * Uses the tags list's contains, so the result depends on FeedlyTag equality.
     */
    public boolean hasTag(FeedlyTag tag) {
        return isFeedlyEntry() && feedlyEntry.tags != null && feedlyEntry.tags.contains(tag);
    }

    /**
     * Creates the tag list on first use and skips tags already present, so repeated calls add a
     * tag once.
     */
    public void addTag(FeedlyTag tag) {
        if (isFeedlyEntry()) {
            if (feedlyEntry.tags != null) {
                if (!feedlyEntry.tags.contains(tag)) {
                    feedlyEntry.tags.add(tag);
                }
            } else {
                feedlyEntry.tags = new ArrayList<FeedlyTag>();
                feedlyEntry.tags.add(tag);
            }
        }
    }

    /**
     * A null list or missing tag leaves the entry unchanged.
     */
    public void removeTag(FeedlyTag tag) {
        if (isFeedlyEntry()) {
            if (feedlyEntry.tags != null) {
                feedlyEntry.tags.remove(tag);
            }
        }
    }

    /**
     * A null unread flag and non-Feedly kinds answer false.
     */
    public boolean isUnread() {
        return isFeedlyEntry() && feedlyEntry.unread != null ? feedlyEntry.unread : false;
    }

    /**
     * Feedly entry titles of 20 or more characters are cut to their first 12, so a 25-character
     * title shows 12 and a 19-character one stays whole. Facebook and Tumblr labels append the
     * star string when favourited; kinds not listed give null.
     */
    public String getTypeLabel(Context context) {
        StringBuilder builder = new StringBuilder();
        String typeLabel;
        if (isFeedlyEntry()) {
            String title = feedlyEntry.origin.title;
            if (title != null) {
                builder.append(title.length() >= 20 ? title.substring(0, 12) : title);
            }
            typeLabel = builder.toString();
        } else if (isFeedlyFeed()) {
            builder.append(feedlyFeed.title);
            typeLabel = builder.toString();
        } else if (isFacebookPost()) {
            builder.append(getDisplayName2());
            if (isFavorited2()) {
                builder.append(context.getString(R.string.staruser));
            }
            typeLabel = builder.toString();
        } else if (isFacebookComment()) {
            builder.append(getDisplayName2());
            if (isFavorited2()) {
                builder.append(context.getString(R.string.staruser));
            }
            typeLabel = builder.toString();
        } else if (isEvernote()) {
            builder.append(getEvernoteTagString(context));
            typeLabel = builder.toString();
        } else if (isTumblrPost()) {
            builder.append(getDisplayName2());
            if (isFavorited2()) {
                builder.append(context.getString(R.string.staruser));
            }
            typeLabel = builder.toString();
        } else {
            typeLabel = null;
        }
        return typeLabel;
    }

    /**
     * True for the Twitter-backed kinds and App.net posts.
     */
    public boolean hasExpandedContent() {
		return isSocialPost() || isAppNetPost();
	}

    /**
     * Decides what a tap on the item opens and returns whether the tap was consumed. When key is
     * on, the delete dialog opens for a note; otherwise the tweet action runs. Stored direct
     * messages are deleted. On a status screen, taps on items the account does not own are not
     * consumed. Other services run the action when key is off and open the delete dialog when it
     * is on.
     */
    public boolean onClick(final TwitterPostBaseActivity listener,
                                           final PreferenceKey key, PostItem origItem, boolean isStatusScreen, boolean isFollowing, boolean isMovable
                                           ) {
        boolean handled;
        if (isEvernote()) {
            if (key != null && key.getBoolean(listener)) {
                listener.showDeleteTweetDialogForTweet(listener, null, 0L, "", -1L, null, this);
                handled = false;
            } else {
                listener.performTweetAction(listener, null, 0L, "", isFollowing, isMovable, this);
                handled = true;
            }
        } else if (isDm()) {
            listener.deletePost(this, isFollowing);
            handled = true;
        } else if (isStatusScreen && !isMine(origItem != null ? origItem.getScreenName2() : null)) {
            handled = false;
        } else {
            if (isAppNetPost() || isAppNetFile()) {
                if (key == null || !key.getBoolean(listener)) {
                    listener.performTweetAction(listener, null, 0L, "", isFollowing, isMovable, this);
                    return true;
                }
                listener.showDeleteTweetDialogForTweet(listener, null, 0L, "", -1L, null, this);
            } else if (isFlickr()) {
                if (key == null || !key.getBoolean(listener)) {
                    listener.performTweetAction(listener, null, 0L, "", isFollowing, isMovable, this);
                    return true;
                }
                listener.showDeleteTweetDialogForTweet(listener, null, 0L, "", -1L, null, this);
            } else if (isSourceItem()) {
                if (key == null || !key.getBoolean(listener)) {
                    listener.performTweetAction(listener, null, 0L, "", isFollowing, isMovable, this);
                    return true;
                }
                listener.showDeleteTweetDialogForTweet(listener, null, 0L, "", -1L, null, this);
            } else if (isTumblrPost()) {
                if (key == null || !key.getBoolean(listener)) {
                    listener.performTweetAction(listener, null, 0L, "", isFollowing, isMovable, this);
                    return true;
                }
                listener.showDeleteTweetDialogForTweet(listener, null, 0L, "", -1L, null, this);
            } else if (isFacebookUser()) {
                if (key == null || !key.getBoolean(listener)) {
                    listener.performTweetAction(listener, null, 0L, "", isFollowing, isMovable, this);
                    return true;
                }
                listener.showDeleteTweetDialogForTweet(listener, null, 0L, "", -1L, null, this);
            } else if (isInstagramComment()) {
            	listener.performTweetAction(listener, null, 0L, "", isFollowing, isMovable, this);
                return true;
            } else if (isDm()) {
                listener.deletePost(this, isFollowing);
                return true;
            } else if (isSocialPost()) {
                Twitter twitter = AppHelper.getInstance2().getTwitter(listener);
                boolean retweetEnabled = false;
                // Retweet handling applies when the wrapping item is the user's own retweet or
                // this status was already retweeted by the user.
                if (origItem != null && origItem.isRetweet() && HamoooooonApplication.getInstance().getDataManager().isOwnScreenName(origItem.getScreenName2())) {
                	retweetEnabled = true;
                }
                if (!retweetEnabled) {
                	if (isRetweeted()) {
                		retweetEnabled = true;
                	}
                }

                // The own retweet id comes from the wrapping item; for a retweet with no positive
                // current-user retweet id, the wrapping item's own id is used, for example 0 falls
                // back to origItem.getId3().
                long selfRetweetId = -1L;
                if (origItem != null) {
                    if (origItem.isRetweet()) {
                    	selfRetweetId = origItem.getCurrentUserRetweetId();
                    	if (selfRetweetId <= 0L) {
                    		selfRetweetId = origItem.getId3();
                    	}
                    } else {
                    	selfRetweetId = origItem.getCurrentUserRetweetId();
                    }
                }

                // A wrapping item with a current-user retweet id of 0 or more, or one marked
                // retweeted, also enables retweet handling; in the second case no id is known, so
                // it stays -1.
                if (origItem != null && !retweetEnabled) {
	                if (origItem.getCurrentUserRetweetId() >= 0L) {
                    	selfRetweetId = origItem.getCurrentUserRetweetId();
	                	retweetEnabled = true;
	    			} else if (origItem.isRetweeted()) {
	                	selfRetweetId = -1L;
	                	retweetEnabled = true;
	                }
            	}
                boolean isMyPost = false;
                if (!retweetEnabled &&
                		HamoooooonApplication.getInstance().getDataManager().isOwnScreenName(getScreenName2())) {
                    isMyPost = true;
                }
                if (isMyPost && retweetEnabled) {
                	listener.showDeleteOrUnretweetDialog(listener, twitter, this.getId3(), this.getScreenName2(), selfRetweetId, origItem.getScreenName2(), origItem, true);
                } else if (isMyPost) {
                    if (key == null || !key.getBoolean(listener)) {
                        listener.showUnretweetDialogWithOptions(listener, twitter, this.getId3(), this.getScreenName2(), isFollowing, isMovable);
                        return true;
                    }
                    listener.showDeleteTweetDialog(listener, twitter, this.getId3(), this.getScreenName2());
                } else if (retweetEnabled) {
                	// Acts on the wrapping item when there is one, otherwise on this item.
                	PostItem target = (origItem == null ? this : origItem);
                	if (key == null || !key.getBoolean(listener)) {
                		listener.performTweetActionWithFlag(listener, twitter, selfRetweetId, this.getScreenName2(), isFollowing, isMovable, target, true);
                		return true;
                	}
                	listener.showDeleteOrUnretweetDialog(listener, twitter, -1L, null, selfRetweetId, this.getScreenName2(), target, true);
                }
            }
            // Paths that did not return above, including those that only opened a dialog, report
            // the tap as not consumed.
            handled = false;
        }
        return handled;
    }

    /**
     * Only the Tumblr branch uses isFollowing; the App.net, Instagram and Twitter branches always
     * unfollow the author. aStorage selects the App.net client's account, and Twitter failures
     * propagate as TwitterException.
     */
    public void applyFollowAction(String aStorage, Twitter twitter, boolean isFollowing) throws TwitterException {
		if (isTumblrPost()) {
			StringUtils.setTumblrFollow(getTumblrId(), isFollowing);
		} else if (isAppNetPost()) {
			AppNetClient client = new AppNetClient(aStorage);
			client.unfollowUser("" + getAuthorId());
		} else if (isInstagramPost() || isInstagramComment()) {
			HamoooooonApplication.getInstance().getInstagramAccount().updateRelationship("" + getAuthorId(), "unfollow");
		} else if (isSocialPost()) {
			twitter.destroyFriendship(getAuthorId());
		}
	}

	// The id of the tweet this one quotes. A cached value of 0 means the lookup was done and found
	// nothing.
	public Long getCachedUserId() {
		if (cachedUserId != null) {
			// The 0 sentinel is turned back into null, so callers see only real ids or null.
			return cachedUserId == 0 ? null : cachedUserId;
		}
		// Non-Twitter kinds have no status, so they memoize 0 and answer null from then on.
		Status status = getTweet();
		if (status != null) {
			cachedUserId = StringUtils.getQuotedStatusId(status);
			if (cachedUserId == null) {
				cachedUserId = new Long(0);
				return null;
			}
			return cachedUserId;
		} else {
			cachedUserId = new Long(0);
			return null;
		}
	}

	/**
	 * Items are equal when kinds match and getUniqueId strings are equal; an exception while
	 * reading either id is printed and gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null) {
			if (this == o) return true;
	        if (o instanceof PostItem) {
	            try {
					PostItem other = (PostItem)o;
					return other.getKind() == getKind() && other.getUniqueId().equals(getUniqueId());
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		}
		return false;
	}
}
