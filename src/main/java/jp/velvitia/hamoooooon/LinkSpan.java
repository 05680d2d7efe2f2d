/*
 * Turns status text and entities into inline image previews and clickable text.
 * collectInlineParams and extractInlineParams find URLs, and parseLinkUrl maps each one by its
 * host to InlineViewParam entries that carry a loader and a cache key. The buildImageViews methods
 * then turn those entries into ImageViews. linkifyText and linkifyTweet attach LinkSpan instances
 * to hashtags, mentions and URLs; each span starts its stored Intent when tapped, and a tapped
 * hashtag is also added to the search history. Helpers for Base58, hashtag and mention extraction,
 * and search history support these paths.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.HashtagEntity;
import twitter4j.MediaEntity;
import twitter4j.URLEntity;
import twitter4j.Status;
import twitter4j.EntitySupport;

/**
 * A ClickableSpan that holds one Intent and starts it from the given Context when its text range
 * is tapped; the static members build these spans and the inline preview lists.
 */
public class LinkSpan extends ClickableSpan {
	/**
	 * Used only to call startActivity in onClick, so it needs to stay valid for as long as the
	 * span is attached to displayed text.
	 */
	private Context context;
	/**
	 * Target of the click; linkify methods set "SpanType" and "Query" or "UserId" extras, and
	 * onClick reads them back.
	 */
	private Intent intent;	
	/**
	 * Both flags default to true and are read in updateDrawState to choose underline and link
	 * colour.
	 */
	private boolean underlined = true;
	private boolean coloredLink = true;
	
	/**
	 * Runs collectInlineParams and asks each param for a view, in order, so link previews come
	 * before media previews in the returned list.
	 */
	public static ArrayList<ImageView> buildImageViews(EntitySupport status, BaseActivity context, String text, ViewGroup parent, boolean shortcut) {
		ArrayList<ImageView> ret = new ArrayList<ImageView>();
		
		ArrayList<InlineViewParam> params = collectInlineParams(status, text, shortcut);
		
		// The no-argument Handler binds to the calling thread's Looper, so this method must run on
		// a thread that has one, normally the UI thread.
		Handler h = new Handler();
		
		for(InlineViewParam param: params) {
			ImageView v = param.createImageView(context, h, parent, shortcut);
			// createImageView may return null for a param; those entries are dropped, so the
			// result can be shorter than the param list.
			if(v != null) {
				ret.add(v);
			}
		}
		
		return ret;
	}
	
	/**
	 * Gathers preview params: first from the status URL entities, or from the raw text when there
	 * are none, then one param per media entity. Any exception is printed and the params gathered
	 * so far are returned.
	 */
	public static ArrayList<InlineViewParam> collectInlineParams(EntitySupport status, String text, boolean shortcut) {
		URLEntity[] urls = status.getURLEntities();
		
		ArrayList<InlineViewParam> params = new ArrayList<InlineViewParam>();
		 		
		HamoooooonApplication.getInstance().getDataManager().getSearchHistory();
		
		try {
			StringBuilder sb = new StringBuilder();
			// When the entity array exists, the text is not scanned at all, so links appear only
			// through their entities; a non-null empty array yields no link params.
			if(urls != null) {
				for(URLEntity urlEntity: urls) {
					// For each entity a cached resolved URL wins over the expanded URL, and the
					// short URL is used only when the expanded one is null. The URLs are joined
					// with spaces so that URL_PATTERN can split them again.
					if(urlEntity.getExpandedURL() != null) {
						String cachedUrl = HamoooooonApplication.getInstance().getResolvedUrl(urlEntity.getExpandedURL().toString());
						if(cachedUrl != null) {
							sb.append(cachedUrl).append(" ");
						} else {
							sb.append(urlEntity.getExpandedURL().toString()).append(" ");
						}
					} else if(urlEntity.getURL() != null) {
						String cachedUrl = HamoooooonApplication.getInstance().getResolvedUrl(urlEntity.getURL().toString());
						if(cachedUrl != null) {
							sb.append(cachedUrl).append(" ");
						} else {
							sb.append(urlEntity.getURL().toString()).append(" ");
						}
					}
				}
				
				// Skipping an empty builder leaves params as the empty list created above.
				if(sb.length() > 0) {
					params = extractInlineParams(sb.toString(), shortcut);
				}
			} else {
				params = extractInlineParams(text, shortcut);
			}
			
			// Media params are appended after link params, so their relative order follows that
			// sequence.
			if(status.getMediaEntities() != null) {
				for(MediaEntity media: status.getMediaEntities()) {
					String url = media.getMediaURL().toString();
					
					String cacheKey = new String(url);
						
					// In shortcut mode the media key gets ":thumb", so thumbnail and full-size
					// loads of the same media URL have distinct cache keys.
					if(shortcut) {
						cacheKey += ":thumb";
					}
					
					// Media with video variants load through VideoMediaSource and its URL; plain
					// media use the media URL, with the key wrapped in an ImageKey.
					if(media.getVideoVariants().length > 0) {
						VideoMediaSource v = new VideoMediaSource(media, shortcut);
						addInlineParam(params, v.getUrl(), cacheKey, v);
					} else {
						addInlineParam(params, url, cacheKey, null);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return params;
	}
	
	/**
	 * Builds base 58 digits from least to most significant. Example: 58 gives remainder 0, the
	 * first alphabet character '1', then quotient 1 gives '2', so the result is "21". Zero or
	 * negative input skips the loop and returns "".
	 */
	public static String encodeBase58(long nr) {
		String alphabet = "123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
		
		// The alphabet has 58 characters: digits 1 to 9, lowercase letters without 'l', and
		// uppercase letters without 'I' and 'O'.
		int basis = alphabet.length();
		
		String ret = "";
		
		while(nr > 0) {
			long ix = (long)Math.floor((double)nr / basis);
			long val = (nr % basis);
			char ch = alphabet.charAt((int)val);

			// Each new digit is prepended because remainders come out lowest-order first.
			ret = ch + ret;
			
			nr = ix;
		}
		
		return ret;
	}
	
	/**
	 * Inverse of encodeBase58: reads characters from the right, multiplying pow by 58 at each
	 * step. Example: "21" gives 0·1 + 1·58 = 58.
	 */
	public static long decodeBase58(String text) {
		String alphabet = "123456789abcdefghijkmnopqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
		
		char[] chars = text.toCharArray();
		
		int basis = alphabet.length();
				
		int len = text.length();
		
		long val = 0;
		long pow = 1;
		for(int x = len - 1; x >= 0; x--) {
			char c = chars[x];
			int ix = alphabet.indexOf(c);
			val += (ix * pow);
			pow *= basis;
		}
		
		return val;
	}
	
	/**
	 * When no loader is given, the cache key itself becomes the loader via ImageKey and the label
	 * stays null. When a source is given, the key is only stored as the label. Every param has
	 * caching enabled.
	 */
	static void addInlineParam(List<InlineViewParam> params, String url, String cacheKey, ImageSource loader) {
		String key = null;
		if(loader == null) {
			loader = new ImageKey(cacheKey);
		} else {
			key = cacheKey;
		}
		
		InlineViewParam param = new InlineViewParam(loader, url);
		param.setCacheEnabled(true);
		param.setLabel(key);
		params.add(param);
	}
		
	/**
	 * Host-specific URL patterns used by parseLinkUrl. They all match case-insensitively, and
	 * their capture groups supply the ids that build cache keys and sources.
	 */
	public static final Pattern gyazoPattern = Pattern.compile("http[s]*://(?:i\\.)*gyazo\\.com/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	/**
	 * Anchored at the end of the URL: captures the status id and a single photo digit. For
	 * ".../status/123/photo/1", group 1 is "123" and group 2 is "1".
	 */
	public static final Pattern photoStatusPattern = Pattern.compile("([0-9]+)/photo/([0-9])$", Pattern.CASE_INSENSITIVE);
	public static final Pattern twitpicPattern = Pattern.compile("http://twitpic\\.com/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern youtubePattern = Pattern.compile("http[s]*://(www|m)\\.youtube\\.com/.*watch\\?.*v=([_a-zA-Z0-9-]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern movapicPattern = Pattern.compile("http://movapic\\.com/pic/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	public static final Pattern yfrogComPattern = Pattern.compile("http://yfrog\\.com/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	public static final Pattern yfrogUsPattern = Pattern.compile("http://yfrog\\.us/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern twipplePattern = Pattern.compile("http://p\\.twipple\\.jp/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern twplPattern = Pattern.compile("http://p\\.twpl\\.jp/show/[a-z]+/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern instagrAmPattern = Pattern.compile("http[s]*://instagr.am/p/([a-zA-Z0-9_-]+)/", Pattern.CASE_INSENSITIVE);
	static final Pattern instagramPattern = Pattern.compile("http[s]*://(?:www\\.)*instagram.com/p/([a-zA-Z0-9_-]+)/", Pattern.CASE_INSENSITIVE);
	static final Pattern picplzPattern = Pattern.compile("http://picplz.com/([a-zA-Z0-9-/_]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern photozouPattern = Pattern.compile("http://photozou\\.jp/photo/(show|photo_only)/[0-9a-zA-Z]+/([0-9a-zA-Z]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern youtuBePattern = Pattern.compile("http://youtu\\.be/([_0-9a-zA-Z-]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern youtubeEmbedPattern = Pattern.compile("http://www.youtube.com/embed/([_0-9a-zA-Z-]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern imgLyPattern = Pattern.compile("http://img\\.ly/([0-9a-zA-Z]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern fotologPattern = Pattern.compile("http://fotolog\\.cc/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern twitgooPattern = Pattern.compile("http://twitgoo\\.com/([a-zA-Z0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern mobyPattern = Pattern.compile("http://moby\\.to/([_0-9a-zA-Z-]+)", Pattern.CASE_INSENSITIVE);
	public static final Pattern viaMePattern = Pattern.compile("http://via\\.me/-([_0-9a-zA-Z]+)", Pattern.CASE_INSENSITIVE);
	public static final Pattern oggLinPattern = Pattern.compile("http://oggl\\.in/[_0-9a-zA-Z-]+", Pattern.CASE_INSENSITIVE);
	public static final Pattern flicKrPhotoPattern = Pattern.compile("http[s]*://flic\\.kr/p/([0-9a-zA-Z]+)", Pattern.CASE_INSENSITIVE);
	public static final Pattern flicKrSetPattern = Pattern.compile("http://flic\\.kr/s/([0-9a-zA-Z]+)", Pattern.CASE_INSENSITIVE);
	public static final Pattern flickrPhotoPattern = Pattern.compile("http://(www\\.){0,1}flickr\\.com/photos/[@a-zA-Z0-9_]+/([0-9]+)", Pattern.CASE_INSENSITIVE);
	/**
	 * Matched anywhere in the URL, so any path containing "/sets/<digits>" on a matching host
	 * qualifies.
	 */
	public static final Pattern setsPattern = Pattern.compile("/sets/([0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern tumblrPattern = Pattern.compile("http://([^>]+)\\.tumblr\\.com/(\\#\\!/){0,1}post/[0-9]+", Pattern.CASE_INSENSITIVE);
	static final Pattern vinePattern = Pattern.compile("http[s]*://vine\\.co/v/.+", Pattern.CASE_INSENSITIVE);
	static final Pattern vimeoPattern = Pattern.compile("(http[s]*://(player\\.){0,1}vimeo\\.com/(m/){0,1}(video/){0,1}([0-9]+))", Pattern.CASE_INSENSITIVE);
	static final Pattern dailymotionPattern = Pattern.compile("http://(www\\.){0,1}(touch\\.){0,1}dailymotion\\.com(/\\#){0,1}(/embed){0,1}/video/([a-zA-Z_0-9-]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern fxcPattern = Pattern.compile("(http://fxc\\.am/p/[a-zA-Z_0-9-]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern miilPattern = Pattern.compile("(http://miil\\.me/p/[a-zA-Z_0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern pixivPattern = Pattern.compile("http://www\\.pixiv\\.net/member_illust\\.php.+illust_id=([0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern mogsnapPattern = Pattern.compile("(http://mogsnap\\.jp/[a-zA-Z_0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern nicoMsPattern = Pattern.compile("http://nico\\.ms/([a-z]*[0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern dPrPattern = Pattern.compile("(http://d\\.pr/i/[a-zA-Z_0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern pathPattern = Pattern.compile("(http[s]*://path\\.com/p/[a-zA-Z_0-9]+)", Pattern.CASE_INSENSITIVE);
	static final Pattern theta360Pattern = Pattern.compile("http[s]*://theta360\\.com/s/[a-zA-Z_0-9]+", Pattern.CASE_INSENSITIVE);
	public static final Pattern tmblrCoPattern = Pattern.compile("http://tmblr\\.co/(.+)", Pattern.CASE_INSENSITIVE);
	
	/**
	 * Returns hashtag texts as the entity gives them, in entity order; a null entity array yields
	 * an empty list.
	 */
	public static ArrayList<String> getHashtags(EntitySupport src) {
		ArrayList<String> hashtags = new ArrayList<String>();
		
		HashtagEntity[] entities = src.getHashtagEntities();
		
		if(entities != null) {
			for(HashtagEntity entity: entities) {
				hashtags.add(entity.getText());
			}
		}
		
		return hashtags;
	}
	
	/**
	 * Adds each hashtag to the search history with a '#' prefix so that it matches the queries
	 * hashtag spans store. Failures are printed and the remaining tags are skipped.
	 */
	public static void addHashtagsToHistory(Status tweet) {
		try {
			ArrayList<String> hashtags = LinkSpan.getHashtags(tweet);
			for(String tag: hashtags) {
				HamoooooonApplication.getInstance().getDataManager().getSearchHistory().add("#" + tag);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns group 1 of each match, so the leading '#' or fullwidth '＃' is not included;
	 * duplicates are kept in order of appearance.
	 */
	public static ArrayList<String> extractHashtags(String text) {
		ArrayList<String> hashtags = new ArrayList<String>();
		
		Matcher m = hashtagPattern.matcher(text);
		
		while(m.find()) {
			hashtags.add(m.group(1));
		}
		
		return hashtags;
	}

	/**
	 * Same matching as mentionList but unordered; duplicates collapse by exact, case-sensitive
	 * equality.
	 */
	public static Set<String> mentionSet(String source) {
		Set<String> mentions = new HashSet<String>();
		
		Matcher m = mentionPattern.matcher(source);
		
		while(m.find()) {
			mentions.add(m.group(1));
		}
		
		return mentions;
	}
	
	/*	Puts first at the head of the mentions found in source
	 * 	and drops ignore, compared case-insensitively
	 */
	public static ArrayList<String> mentionsWithFirst(String source, String first, String ignore) {
		// The list from mentionList is already free of exact duplicates, in order of first
		// appearance.
		List<String> mentions = mentionList(source);
		
		// First mention should be the first item in list
		mentions.remove(first);
		mentions.add(0, first);
		
		// remove ignore
		if(ignore != null) {
			Iterator<String> i = mentions.iterator();
			while(i.hasNext()) {
				String element = i.next();
				// Example: source "@a @b @c", first "b", ignore "C" gives [a,c], then [b,a,c],
				// then [b,a]. If first equals ignore it is dropped too.
				if(element.toUpperCase().equals(ignore.toUpperCase())) {
					i.remove();
				}
			}
		}
		
		ArrayList<String> sorted = new ArrayList<String>(mentions);
		
		return sorted;
	}
	
	public static List<String> mentionList(String source) {
		List<String> mentions = new ArrayList<String>();
		
		Matcher m = mentionPattern.matcher(source);
		
		while(m.find()) {
			String mention = m.group(1);
			
			if(!mentions.contains(mention)) {
				mentions.add(mention);
			}
		}
		
		return mentions;
	}
	
	/**
	 * A case-sensitive suffix test on the whole string, so ".JPG" or a URL ending in a query
	 * string does not count as an image.
	 */
	static boolean isImageUrl(String url) {
		return(url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif"));
	}
	
	/**
	 * Chooses a branch by host, and each branch adds zero or more params built from pattern
	 * captures. Any exception thrown while parsing is printed and the list built so far is
	 * returned.
	 */
	static ArrayList<InlineViewParam> parseLinkUrl(String url, boolean shortcut) {
		ArrayList<InlineViewParam> params = new ArrayList<InlineViewParam>();
		
		try {
			Uri u = Uri.parse(url);
			String host = u.getHost();
			// Holds the URL used by most branches; it differs from url only after the ln.is
			// rewrite below or the host-case rewrite in the soundcloud branch.
			String lowerUrl = url;
			
			if(host.equals("ln.is")) {
				lowerUrl = url.replace("http://ln.is/", "http://");
				
				u = Uri.parse(lowerUrl);
				host = u.getHost();
			}

			// Only the host is lowercased for the comparisons below; the URL text keeps its case,
			// and the patterns match case-insensitively anyway.
			if (host != null) {
				host = host.toLowerCase();
			}
			
			// Branch order matters: the media.tumblr.com suffix is tested here, before the general
			// tumblr.com branch, and direct image hosts add a param only when the URL ends in an
			// image extension.
			if(host.endsWith("blogimg.jp") || host.endsWith("media.tumblr.com") || host.equals("pbs.twimg.com") || host.equals("puu.sh") || host.equals("i.imgur.com") || host.equals("p.twimg.com")) {
				if(isImageUrl(lowerUrl)) {
					addInlineParam(params, lowerUrl, lowerUrl, null);
				}
			} else if(host.equals("ton.twitter.com")) {
				// Every URL on this host becomes a param with the URL itself as both link and key.
				addInlineParam(params, lowerUrl, lowerUrl, null);
			} else if(host.equals("twitter.com")) {
				Matcher photoStatusMatcher = photoStatusPattern.matcher(url);
				while(photoStatusMatcher.find()) {
					String id = photoStatusMatcher.group(1);
					String num = photoStatusMatcher.group(2);
					
					String encodedUrl = "https://twitter.com/pict_" + num + "/status/" + id;
					
					if(!ImageLoader.getInstance().isFailed(encodedUrl)) {
						addInlineParam(params, encodedUrl, lowerUrl, new EmbedUrlSource(lowerUrl, shortcut));
					}
				}
			} else if(host.equals("campl.us")) {
				// This host has no loader source; the size suffix in the key alone separates the
				// small and large variants.
				String cacheKey = shortcut ? lowerUrl + ":120px" : lowerUrl + ":800px";
				addInlineParam(params, lowerUrl, cacheKey, null);
			} else if(host.equals("d.pr")) {
				// The same template is used by the path.com, theta360.com, mogsnap.jp and fxc.am
				// branches. Skip failed URLs, add ":thumb" to the label in shortcut mode, and pass
				// the matched URL to a host-specific source.
				Matcher m = dPrPattern.matcher(url);
				while(m.find()) {
					String dPrUrl = m.group();
					String key = m.group();
					if(ImageLoader.getInstance().isFailed(dPrUrl)) {
						continue;
					}
					
					if(shortcut) {
						key += ":thumb"; 
					}
					
					addInlineParam(params, dPrUrl, key, new RawUrlSource(dPrUrl, shortcut));
				}
			} else if(host.equals("picplz.com")) {
				Matcher m = picplzPattern.matcher(url);
				while(m.find()) {
					String picturl = m.group();
					// Makes sure the URL ends in '/' so that appending "thumb/" forms a valid path
					// in the key.
					String slash = picturl.substring(picturl.length() - 1);
					if(!slash.equals("/")) {
						picturl = picturl + "/";
					}
					addInlineParam(params, picturl, picturl + "thumb/", null);
				}
			} else if(host.endsWith("nicovideo.jp")) {
				// The two lists are filled in step, one entry in each per match, so index x pairs
				// a display URL with its numeric id.
				ArrayList<String> thumbKeys = new ArrayList<String>();
				ArrayList<String> romanUrls = new ArrayList<String>();
				
				Pattern p = Pattern.compile("http://(www\\.){0,1}(sp\\.){0,1}nicovideo\\.jp/.+/[a-z][a-z]([0-9]+)", Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(url);
				while(m.find()) {
					romanUrls.add(m.group());
					String num = m.group(3);
					thumbKeys.add(num);
				}
				
				// Hack for thumb watch
				p = Pattern.compile("http://ext\\.nicovideo\\.jp/thumb_watch/([a-z][a-z])([0-9]+)", Pattern.CASE_INSENSITIVE);
				m = p.matcher(url);
				while(m.find()) {
					String prefix = m.group(1);
					String suffix = m.group(2);
					thumbKeys.add(suffix);
					romanUrls.add("http://nicovideo.jp/watch/" + prefix + suffix);
				}
				
				if(thumbKeys.size() > 0) {
					for(int x = 0; x < thumbKeys.size(); x++) {
						addInlineParam(params, romanUrls.get(x), "http://tn-skr.smilevideo.jp/smile?i=" + thumbKeys.get(x), null);
					}
				}
			} else if(host.equals("path.com")) {
				Matcher m = pathPattern.matcher(url);
				while(m.find()) {
					String pathUrl = m.group();
					String key = m.group();
					
					if(ImageLoader.getInstance().isFailed(pathUrl)) {
						continue;
					}
					
					if(shortcut) {
						key += ":thumb"; 
					}

					addInlineParam(params, pathUrl, key, new EncodedUrlSource(pathUrl, shortcut));
				}
			} else if(host.equals("theta360.com")) {
				Matcher m = theta360Pattern.matcher(url);
				while(m.find()) {
					String theta360Url = m.group();
					String key = m.group();
					
					if(ImageLoader.getInstance().isFailed(theta360Url)) {
						continue;
					}
					
					if(shortcut) {
						key += ":thumb"; 
					}

					addInlineParam(params, theta360Url, key, new ClipUrlSource(theta360Url, shortcut));
				}
			} else if(host.endsWith("pinterest.com")) {
				// Only pin pages get a preview; other URLs on this host add nothing.
				if(lowerUrl.indexOf("pinterest.com/pin/") >= 0) {
					if(!ImageLoader.getInstance().isFailed(lowerUrl)) {
						addInlineParam(params, lowerUrl, lowerUrl, new ResolvedUrlSource(lowerUrl, shortcut));
					}
				}
			} else if(host.equals("utme.uniqlo.com")) {
				// indexOf(...) == 0 means the URL must start with this exact prefix, including the
				// http scheme and lowercase host.
				if(lowerUrl.indexOf("http://utme.uniqlo.com/t/") == 0) {
					if(!ImageLoader.getInstance().isFailed(lowerUrl)) {
						addInlineParam(params, lowerUrl, lowerUrl, new Mp4Source(lowerUrl, shortcut));
					}
				}
			} else if(host.equals("vine.co")) {
				Matcher m = vinePattern.matcher(url);
				while(m.find()) {
					String vineUrl = m.group();
					String cacheKey = m.group();
					
					// The failure check and the cache key use the URL as matched; only the URL
					// given to Mp4Source is switched to https.
					if(ImageLoader.getInstance().isFailed(vineUrl)) {
						continue;
					}

					vineUrl = vineUrl.replace("http://", "https://");
					
					addInlineParam(params, vineUrl, cacheKey, new Mp4Source(vineUrl, shortcut));
				}
			} else if(host.equals("tmblr.co")) {
				Matcher m = tmblrCoPattern.matcher(url);
				while(m.find()) {
					String tmblrUrl = m.group();
					String cacheKey = m.group();
					
					if(ImageLoader.getInstance().isFailed(tmblrUrl)) {
						continue;
					}

					// Both tmblr.co short links and tumblr post URLs go through ProxyUrlSource,
					// with the matched URL as the label.
					addInlineParam(params, tmblrUrl, cacheKey, new ProxyUrlSource(tmblrUrl, shortcut));
				}
			} else if(host.equals("nico.ms")) {
				Matcher m = nicoMsPattern.matcher(url);
				while(m.find()) {
					String nicoMsUrl = m.group();
					String suffix = m.group(1);

					// Ids longer than two characters that start with "mg", "lv" or "nw" are
					// skipped. "lv123" is dropped, while "sm9" and "12" pass.
					if(suffix.length() > 2 && (suffix.indexOf("mg") == 0 || suffix.indexOf("lv") == 0 || suffix.indexOf("nw") == 0)) {
						continue;
					}
					
					if(ImageLoader.getInstance().isFailed(nicoMsUrl)) {
						continue;
					}

					// The bare id, not the URL, is the label here, and it is also passed to
					// PairUrlSource.
					addInlineParam(params, nicoMsUrl, suffix, new PairUrlSource(nicoMsUrl, suffix, shortcut));
				}
			} else if(host.equals("mogsnap.jp")) {
				Matcher m = mogsnapPattern.matcher(url);
				while(m.find()) {
					String mogUrl = m.group();
					String key = m.group();
					
					if(ImageLoader.getInstance().isFailed(mogUrl)) {
						continue;
					}
					
					if(shortcut) {
						key += ":thumb"; 
					}

					addInlineParam(params, mogUrl, key, new TokenUrlSource(mogUrl, shortcut));
				}
			} else if(host.equals("miil.me")) {
				Matcher m = miilPattern.matcher(url);
				while(m.find()) {
					String miilUrl = m.group();
					// The image address is derived directly, without a source: "<url>.jpeg", plus
					// "?size=256" in shortcut mode, wrapped in ImageKey.
					String imageUrl = miilUrl + ".jpeg";
					
					if(shortcut) {
						imageUrl += "?size=256";
					}

					addInlineParam(params, miilUrl, imageUrl, null);
				}
			} else if(host.equals("fxc.am")) {
				Matcher m = fxcPattern.matcher(url);
				while(m.find()) {
					String fxcUrl = m.group(1);
					String key = m.group(1);
					
					if(ImageLoader.getInstance().isFailed(fxcUrl)) {
						continue;
					}
					
					if(shortcut) {
						key += ":thumb"; 
					}

					addInlineParam(params, fxcUrl, key, new QueryUrlSource(fxcUrl, shortcut));
				}
			} else if(host.endsWith("dailymotion.com")) {
				Matcher m = dailymotionPattern.matcher(url);
				while(m.find()) {
					// Group 5 is the video id. Rebuilding a canonical URL makes www, touch and
					// embed forms share one failure check and one cache key.
					String videoId = m.group(5);
					String origUrl = "http://www.dailymotion.com/video/" + videoId;

					if(ImageLoader.getInstance().isFailed(origUrl)) {
						continue;
					}

					String cacheKey = origUrl;
					
					if(shortcut) {
						cacheKey += ":thumb"; 
					}
					
					addInlineParam(params, origUrl, cacheKey, new DailymotionSource(videoId, shortcut));
				}
			} else if(host.endsWith("vimeo.com")) {
				Matcher m = vimeoPattern.matcher(url);
				while(m.find()) {
					String videoId = m.group(5);
					String origUrl = "http://vimeo.com/" + videoId;

					if(ImageLoader.getInstance().isFailed(origUrl)) {
						continue;
					}

					String cacheKey = origUrl;
					
					if(shortcut) {
						cacheKey += ":thumb"; 
					}

					addInlineParam(params, origUrl, cacheKey, new BackupUrlSource(origUrl, videoId, shortcut));
				}
			} else if(host.endsWith("tumblr.com")) {
				Matcher m = tumblrPattern.matcher(url);
				while(m.find()) {
					String tumblrUrl = m.group();
					String cacheKey = m.group();
					
					if(ImageLoader.getInstance().isFailed(tumblrUrl)) {
						continue;
					}

					addInlineParam(params, tumblrUrl, cacheKey, new ProxyUrlSource(tumblrUrl, shortcut));
				}
			} else if(host.endsWith("flickr.com")) {
				// Two passes: the photo pattern sets the title from the photo id in group 2, then
				// the sets pattern uses the whole URL as link and key, with the set id as
				// description.
				Matcher m = flickrPhotoPattern.matcher(url);
				while(m.find()) {
					String flickrUrl = m.group();
					String originalKey = m.group();
					
					if(ImageLoader.getInstance().isFailed(flickrUrl)) {
						continue;
					}

					if(shortcut) {
						originalKey += ":thumb"; 
					}

					TitledSource ts = new TitledSource(flickrUrl, shortcut);
					ts.setTitle(m.group(2));
					addInlineParam(params, flickrUrl, originalKey, ts);
				}
				
				m = setsPattern.matcher(url);
				while(m.find()) {
					String setUrl = url;
					String setId = m.group(1);
					
					if(ImageLoader.getInstance().isFailed(setUrl)) {
						continue;
					}

					TitledSource ts = new TitledSource(setUrl, shortcut);
					ts.setDescription(setId);
					addInlineParam(params, setUrl, setUrl, ts);
				}
			} else if(host.equals("flic.kr")) {
				Matcher m = flicKrPhotoPattern.matcher(url);
				while(m.find()) {
					// Here ":thumb" is added before the failure check, which still tests the
					// unsuffixed URL, so the order of these two steps does not change the result.
					String flickrUrl = m.group();
					String originalKey = m.group();
					
					if(shortcut) {
						originalKey += ":thumb"; 
					}
					
					if(ImageLoader.getInstance().isFailed(flickrUrl)) {
						continue;
					}

					TitledSource ts = new TitledSource(flickrUrl, shortcut);
					ts.setEncodedTitle(m.group(1));
					addInlineParam(params, flickrUrl, originalKey, ts);
				}

				m = flicKrSetPattern.matcher(url);
				while(m.find()) {
					String flickrUrl = m.group();
					String originalKey = m.group();
					
					if(shortcut) {
						originalKey += ":thumb"; 
					}

					if(ImageLoader.getInstance().isFailed(flickrUrl)) {
						continue;
					}

					TitledSource ts = new TitledSource(flickrUrl, shortcut);
					ts.setEncodedDescription(m.group(1));
					addInlineParam(params, flickrUrl, originalKey, ts);
				}
			} else if(host.equals("oggl.in")) {
				Matcher m = oggLinPattern.matcher(url);
				while(m.find()) {
					String oggUrl = m.group();
					
					if(ImageLoader.getInstance().isFailed(oggUrl)) {
						continue;
					}

					addInlineParam(params, oggUrl, oggUrl, new PathUrlSource(oggUrl, shortcut));
				}
			} else if(host.equals("via.me")) {
				Matcher m = viaMePattern.matcher(url);
				while(m.find()) {
					String viaUrl = m.group();
					String viaKey = m.group();
					
					// The id after "-" is paired with the URL in the source; this branch makes no
					// failure check before adding the param.
					PairedUrlSource pus = new PairedUrlSource(viaUrl, m.group(1), shortcut); 
					
					if(shortcut) {
						viaKey += ":thumb";
					}
					
					addInlineParam(params, viaUrl, viaKey, pus);
				}
			} else if(host.equals("moby.to")) {
				Matcher m = mobyPattern.matcher(url);
				while(m.find()) {
					String mobyUrl = m.group();
										
					// The template branches from here down to twitpic have no source: the key is
					// an image address built from the captured id, with a different suffix or path
					// segment for shortcut mode.
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://moby.to/" + m.group(1) + ":thumbnail";
					} else {
						cacheKey = "http://moby.to/" + m.group(1) + ":full";
					}
					
					addInlineParam(params, mobyUrl, cacheKey, null);
				}
			} else if(host.equals("twitgoo.com")) {
				Matcher m = twitgooPattern.matcher(url);
				while(m.find()) {
					String twitgooUrl = m.group();
					
					String cacheKey;
					if(shortcut)
					{
						cacheKey = "http://twitgoo.com/" + m.group(1) + "/mini";
					} else {
						cacheKey = "http://twitgoo.com/" + m.group(1) + "/img";
					}
					
					addInlineParam(params, twitgooUrl, cacheKey, null);
				}
			} else if(host.equals("fotolog.cc")) {
				Matcher m = fotologPattern.matcher(url);
				while(m.find()) {
					String fotologUrl = m.group();
					
					// Only one key form exists here, so shortcut mode does not change the result.
					String cacheKey = "http://fotolog.cc/image/" + m.group(1) + "/mini";
					
					addInlineParam(params, fotologUrl, cacheKey, null);
				}
			} else if(host.equals("img.ly")) {
				Matcher m = imgLyPattern.matcher(url);
				while(m.find()) {
					String imgLyUrl = m.group();
					
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://img.ly/show/thumb/" + m.group(1);
					} else {
						cacheKey = "http://img.ly/show/full/" + m.group(1);
					}
					
					addInlineParam(params, imgLyUrl, cacheKey, null);
				}
			} else if(host.equals("photozou.jp")) {
				Matcher m = photozouPattern.matcher(url);
				while(m.find()) {
					String photozouUrl = m.group();
					
					String cacheKey;
					if(shortcut) {
						// Group 2 is the photo id; group 1 only picks between the "show" and
						// "photo_only" path forms.
						cacheKey = "http://photozou.jp/p/thumb/" + m.group(2);
					} else {
						cacheKey = "http://photozou.jp/p/img/" + m.group(2);
					}
					
					addInlineParam(params, photozouUrl, cacheKey, null);
				}
			} else if(host.endsWith("instagram.com")) {
				Matcher m = instagramPattern.matcher(url);
				while(m.find()) {
					String instaPhotoUrl = m.group();
					
					// The instagram pattern requires a trailing '/', so appending "media/?size=t"
					// or "media/?size=l" yields a well-formed path.
					String cacheKey;
					if(shortcut) {
						cacheKey = instaPhotoUrl + "media/?size=t";
					} else {
						cacheKey = instaPhotoUrl + "media/?size=l";
					}
					
					addInlineParam(params, instaPhotoUrl, cacheKey, null);
				}
			} else if(host.equals("soundcloud.com") || host.equals("m.soundcloud.com") || host.equals("www.soundcloud.com")) {
				// URL正規化
				Uri u2 = Uri.parse(lowerUrl);
				if(!u2.getHost().equals(host)) {
					lowerUrl = lowerUrl.replace(u2.getHost(), host);
				}

				if(!ImageLoader.getInstance().isFailed(lowerUrl)) {
					addInlineParam(params, lowerUrl, lowerUrl, new RedirectUrlSource(lowerUrl, shortcut));
				}
			} else if(host.equals("instagr.am")) {
				Matcher m = instagrAmPattern.matcher(url);
				while(m.find()) {
					String instaPhotoUrl = m.group();
					
					String cacheKey;
					if(shortcut) {
						cacheKey = instaPhotoUrl + "media/?size=t";
					} else {
						cacheKey = instaPhotoUrl + "media/?size=l";
					}
					
					addInlineParam(params, instaPhotoUrl, cacheKey, null);
				}
			} else if(host.equals("p.twpl.jp")) {
				Matcher m = twplPattern.matcher(url);
				while(m.find()) {
					// Keys are built on the p.twipple.jp host, the same form the p.twipple.jp
					// branch builds, so both link forms for one id give equal keys.
					String twipplePhotoUrl = m.group();
					String id = m.group(1);
	
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://p.twipple.jp/show/thumb/" + id;
					} else {
						cacheKey = "http://p.twipple.jp/show/large/" + id;
					}
					
					addInlineParam(params, twipplePhotoUrl, cacheKey, null);
				}
			} else if(host.equals("www.pixiv.net")) {
				Matcher m = pixivPattern.matcher(url);
				while(m.find()) {
					String illustId = m.group(1);

					// The whole URL, query included, is link, failure key and source input; the
					// captured illust id is not used further.
					String illustUrl = url;

					if(ImageLoader.getInstance().isFailed(illustUrl)) {
						continue;
					}

					String cacheKey = illustUrl;
					
					if(shortcut) {
						cacheKey += ":thumb";
					}

					addInlineParam(params, illustUrl, cacheKey, new TitledUrlSource(illustUrl, shortcut));
				}
			} else if(host.equals("p.twipple.jp")) {
				Matcher m = twipplePattern.matcher(url);
				while(m.find()) {
					String twipplePhotoUrl = m.group();
					String id = m.group(1);

					String cacheKey;
					if(shortcut) {
						cacheKey = "http://p.twipple.jp/show/thumb/" + id;
					} else {
						cacheKey = "http://p.twipple.jp/show/large/" + id;
					}
					
					addInlineParam(params, twipplePhotoUrl, cacheKey, null);
				}
			} else if(host.equals("yfrog.us")) {
				Matcher m = yfrogUsPattern.matcher(url);
				while(m.find()) {
					String yfrogUrl = m.group();
					
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://yfrog.us/" + m.group(1) + ":small";
					} else {
						cacheKey = "http://yfrog.us/" + m.group(1) + ":iphone";
					}
					
					addInlineParam(params, yfrogUrl, cacheKey, null);
				}
			} else if(host.equals("yfrog.com")) {
				Matcher m = yfrogComPattern.matcher(url);
				while(m.find()) {
					String yfrogUrl = m.group();
					
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://yfrog.com/" + m.group(1) + ":small";
					} else {
						cacheKey = "http://yfrog.com/" + m.group(1) + ":iphone";
					}
					
					addInlineParam(params, yfrogUrl, cacheKey, null);
				}
			} else if(host.equals("movapic.com")) {
				// This branch and the twitpic and youtube branches match against lowerUrl, while
				// most earlier branches match the original url.
				Matcher m = movapicPattern.matcher(lowerUrl);
				while(m.find()) {
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://image.movapic.com/pic/t_" + m.group(1) + ".jpeg";
					} else {
						cacheKey = "http://image.movapic.com/pic/s_" + m.group(1) + ".jpeg";
					}
					
					addInlineParam(params, lowerUrl, cacheKey, null);
				}
			} else if(host.equals("twitpic.com")) {
				Matcher m = twitpicPattern.matcher(lowerUrl);
				while(m.find()) {
					String twitpicUrl = m.group();
					String cacheKey;
					
					if(shortcut) {
						cacheKey = "http://twitpic.com/show/thumb/" + m.group(1);
					} else {
						cacheKey = "http://twitpic.com/show/full/" + m.group(1);
					}
					
					addInlineParam(params, twitpicUrl, cacheKey, null);
				}
			} else if(host.endsWith("youtube.com")) {
				Matcher m = youtubePattern.matcher(lowerUrl);
				while(m.find()) {
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://i.ytimg.com/vi/" + m.group(2) + "/default.jpg";
					} else {
						cacheKey = "http://i.ytimg.com/vi/" + m.group(2) + "/0.jpg";
					}
					
					addInlineParam(params, m.group(), cacheKey, null);
				}
				
				// Look for youtube embed
				m = youtubeEmbedPattern.matcher(lowerUrl);
				while(m.find()) {
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://i.ytimg.com/vi/" + m.group(1) + "/default.jpg";
					} else {
						cacheKey = "http://i.ytimg.com/vi/" + m.group(1) + "/0.jpg";
					}
					
					addInlineParam(params, m.group(), cacheKey, null);
				}
			} else if(host.equals("youtu.be")) {
				Matcher m = youtuBePattern.matcher(lowerUrl);
				while(m.find()) {
					String cacheKey;
					if(shortcut) {
						cacheKey = "http://i.ytimg.com/vi/" + m.group(1) + "/default.jpg";
					} else {
						cacheKey = "http://i.ytimg.com/vi/" + m.group(1) + "/0.jpg";
					}
					
					addInlineParam(params, m.group(), cacheKey, null);
				}
			} else if(host.endsWith("gyazo.com")) {
				// URLs with an image extension are loaded directly; page URLs go through
				// ShortUrlSource with ":thumb" added to the label in shortcut mode.
				if(LinkSpan.isImageUrl(lowerUrl)) {
					addInlineParam(params, lowerUrl, lowerUrl, null);
				} else {
					Matcher gyazoMatcher = gyazoPattern.matcher(lowerUrl);
					while(gyazoMatcher.find()) {
						String gyazoUrl = gyazoMatcher.group();
						String originalKey = gyazoMatcher.group();
						
						if(ImageLoader.getInstance().isFailed(gyazoUrl)) {
							continue;
						}
						
						if(shortcut) {
							originalKey += ":thumb"; 
						}
						
						addInlineParam(params, gyazoUrl, originalKey, new ShortUrlSource(gyazoUrl, shortcut));
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		return params;
	}
	
	/**
	 * Finds every URL_PATTERN match in text and concatenates the params parseLinkUrl returns for
	 * each one, in text order. A URL can add zero, one or several params.
	 */
	public static ArrayList<InlineViewParam> extractInlineParams(String text, boolean shortcut) {
		ArrayList<InlineViewParam> urls = new ArrayList<InlineViewParam>();
		
		List<String> encodedUrls = new ArrayList<String>();
		
		Pattern p = AppHelper.URL_PATTERN;
		Matcher m = p.matcher(text);
		while(m.find()) {
			encodedUrls.add(m.group());
		}
		
		if(encodedUrls.size() == 0) {
			return urls;
		}
		
		for(String encodedUrl : encodedUrls) {
			ArrayList<InlineViewParam> params = parseLinkUrl(encodedUrl, shortcut);
			
			urls.addAll(params);
		}
		
		return urls;
	}
	
	/**
	 * Like buildImageViews but driven only by URLs in the text, so media entities add nothing;
	 * null views are dropped.
	 */
	public static ArrayList<ImageView> buildImageViewsFromText(String text, BaseActivity context, ViewGroup parent, boolean shortcut) {
		ArrayList<InlineViewParam> params = extractInlineParams(text, shortcut);
		
		Handler h = new Handler();
		
		ArrayList<ImageView> ret = new ArrayList<ImageView>();
		for(InlineViewParam param: params) {
			ImageView v = param.createImageView(context, h, parent, shortcut);
			if(v != null) {
				ret.add(v);
			}
		}
		
		return ret;
	}
	
	/**
	 * Accepts an ASCII '#' or a fullwidth '＃' followed by letters, digits, underscore and the
	 * listed CJK and fullwidth ranges. Group 1 excludes the sign.
	 */
	public static Pattern hashtagPattern = Pattern.compile("(?:#|\uFF03)([a-zA-Z0-9_\u3005\u301C\u3041-\u3094\u3099-\u309C\u30A1-\u30FA\u30FC\u3400-\ud7ff\uff0d\uff10-\uff19\uff20-\uff3a\uff41-\uff5a\uff66-\uff9e]+)");
	/**
	 * ASCII letters, digits and underscore only; group 1 is the name without '@'.
	 */
	public static Pattern mentionPattern = Pattern.compile("@([a-zA-Z0-9_]+)");
	
	/**
	 * Marks hashtags, mentions and, when linkUrl is true, URLs in plain text with LinkSpans. Span
	 * offsets come straight from the matches, so they index the text unchanged.
	 */
	public static SpannableString linkifyText(Context context, String text, boolean linkUrl) {
		SpannableString spannable = new SpannableString(text);
		
		// This local pattern accepts only ASCII '#' tags, unlike hashtagPattern; group 1 includes
		// the '#', so the query keeps it.
		Matcher m = Pattern.compile("(#[a-zA-Z0-9_]+)").matcher(text);
		
		while(m.find()) {
			int start = m.start(1);
			int end = m.end(1);
			
			String tag = m.group(1);
			
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
			intent.putExtra("Query", tag);
			intent.putExtra("SpanType", "Hash");
			// The context may not be an Activity, and starting an activity from such a context
			// requires FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			LinkSpan span = new LinkSpan(context, intent);
			// With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range does not
			// join the link.
			spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	
		m = Pattern.compile("(@([a-zA-Z0-9_]+))").matcher(text);
		while(m.find()) {
			int start = m.start(1);
			int end = m.end(1);
			
			// The span covers "@name", while the intent carries only the name from group 2.
			String userId = m.group(2);
			
			Intent intent = new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
			intent.putExtra("UserId", userId);
			intent.putExtra("SpanType", "Mention");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			LinkSpan span = new LinkSpan(context, intent);
			spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		if(linkUrl) {
			m = AppHelper.URL_PATTERN.matcher(text);
			while(m.find()) {
				int start = m.start();
				int end = m.end();
				
				String url = m.group();
				
				// URL spans are added after the hashtag spans, so a '#' inside a URL can lie under
				// both a hashtag span and a URL span.
				Intent intent = StringUtils.createLinkIntent(url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LinkSpan span = new LinkSpan(context, intent);
				spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return spannable;
	}
	
	/**
	 * Builds the displayed text first by expanding short URLs, expanding media URLs and appending
	 * quote text, then places spans on that final text. Span offsets must refer to this modified
	 * string, not to tweet.getText().
	 */
	public static SpannableString linkifyTweet(Context context, Status tweet, boolean linkUrl) {
		String text = tweet.getText();
		
		URLEntity[] urls = tweet.getURLEntities();
		if(urls != null) {
			for(URLEntity urlEntity: urls) {
				// Entities missing either URL are left as they are in the text.
				if(urlEntity.getExpandedURL() != null && urlEntity.getURL() != null) {
					String expandedUrl = urlEntity.getExpandedURL().toString();
					
					// Check expanded URL + resolved URL
					if(HamoooooonApplication.getInstance().getResolvedUrl(expandedUrl) != null) {
						expandedUrl = HamoooooonApplication.getInstance().getResolvedUrl(expandedUrl);
					}
					
					// Replaces every occurrence of the short URL, so a link repeated in the text
					// is expanded everywhere.
					text = text.replace(urlEntity.getURL().toString(), expandedUrl);
				}
			}
		}
		
		// Replace media
		try {
			if(tweet.getMediaEntities() != null) {
				for(MediaEntity media: tweet.getMediaEntities()) {
					String expandedUrl = media.getExpandedURL().toString();
					
					String thumbnailUrl = media.getMediaURL() + ":thumb";
					
					// Media links are replaced with their expanded URL; if this block throws, the
					// replacements already made are kept and the quote text may be missing.
					text = text.replace(media.getURL().toString(), expandedUrl);
				}
			}
			
			// Attach linked quotes text
			String quoteText = new PostItem(tweet).getQuoteText();
			// Quote text is appended after expansion, so hashtags, mentions and URLs inside it get
			// spans too.
			if(quoteText != null && quoteText.length() > 0) {
				text += quoteText;
			}
		} catch(Exception e) {
			// Do nothing
		}
		
		SpannableString spannable = new SpannableString(text);
		
		try {
			Matcher m = hashtagPattern.matcher(text);
			while(m.find()) {
				// Spans cover the whole match including the sign, and the query is rebuilt with an
				// ASCII '#'. For example, "＃abc" is stored as query "#abc".
				int start = m.start();
				int end = m.end();
				
				String tag = "#" + m.group(1);
				
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.SearchResultListActivity");
				intent.putExtra("Query", tag);
				intent.putExtra("SpanType", "Hash");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				LinkSpan span = new LinkSpan(context, intent);				
				spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// @だけやっかい
		try {
			Matcher m = Pattern.compile("(@([a-zA-Z0-9_]+))").matcher(text);
			while(m.find()) {
				int start = m.start(1);
				int end = m.end(1);
				
				String userId = m.group(2);
				
				Intent intent = new Intent();
				intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.ProfileActivity");
				intent.putExtra("UserId", userId);
				intent.putExtra("SpanType", "Mention");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				LinkSpan span = new LinkSpan(context, intent);
				spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Because short URLs were replaced above, these URL spans cover and open the expanded or
		// resolved addresses.
		if(linkUrl) {
			Matcher m = AppHelper.URL_PATTERN.matcher(text);
			while(m.find()) {
				int start = m.start();
				int end = m.end();
				
				String url = m.group();
				
				Intent intent = StringUtils.createLinkIntent(url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LinkSpan span = new LinkSpan(context, intent);
				spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return spannable;
	}
	
	/**
	 * Keeps the context and intent by reference; the intent is not copied, so changes to it after
	 * construction affect later clicks.
	 */
	public LinkSpan(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	/**
	 * Applies link colour and underline from the flags without calling the superclass, so the
	 * drawing style comes only from these two fields.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		if(coloredLink) {
			ds.setColor(ds.linkColor);
		}

		if(underlined) {
			ds.setUnderlineText(true);
		}
	}

	/**
	 * Reads the extras set by the linkify methods. A "Hash" span records its query in the search
	 * history before the activity starts.
	 */
	@Override
	public void onClick(View widget) {
		try {
			String type = intent.getStringExtra("SpanType");
			String param = intent.getStringExtra("Query");
			
			if(type != null && type.equals("Hash")) {
				HamoooooonApplication.getInstance().getDataManager().getSearchHistory().add(param);
			}
			
			// Any exception, from the history update or from startActivity, is printed, and then
			// the tap has no further effect.
			context.startActivity(intent);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
