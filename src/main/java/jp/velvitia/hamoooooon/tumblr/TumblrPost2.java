/*
 * Wraps one post object from a Tumblr API response and maps its fields onto the shared post
 * interface. The constructor fixes postType from the "type" string, and most getters switch on it,
 * so the same method reads different keys per type; e.g. getReblogKey builds HTML from question
 * and answer for answers, but from title and body for text posts. Video posts are shown as an
 * embedded WebView on API levels above 10 and as an inline link parameter at 10 and below. Each
 * JSON read catches its own exception and falls back to an empty or default value, and notes are
 * wrapped as TumblrNote items.
 */
package jp.velvitia.hamoooooon.tumblr;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.AppHelper;
import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.InlineViewParam;
import jp.velvitia.hamoooooon.LinkSpan;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.SimpleUrlSource;

import org.json.JSONArray;
import org.json.JSONObject;

public class TumblrPost2 implements TumblrPost {
	/**
	 * This is the default when type is missing or unrecognized; the constructor only overrides it
	 * for the eight known strings.
	 */
	PostType postType = PostType.Text;
	JSONObject json;
	public TumblrPost2(JSONObject json_)
	{
		json = json_;
		try {
			String tmp = json.getString("type");
			if(tmp.equals("text"))
				postType = PostType.Text;
			else if(tmp.equals("photo"))
				postType = PostType.Photo;
			else if(tmp.equals("quote"))
				postType = PostType.Quote;
			else if(tmp.equals("link"))
				postType = PostType.Link;
			else if(tmp.equals("chat"))
				postType = PostType.Chat;
			else if(tmp.equals("audio"))
				postType = PostType.Audio;
			else if(tmp.equals("video"))
				postType = PostType.Video;
			else if(tmp.equals("answer"))
				postType = PostType.Answer;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String getSummary() {
		String result = "";
		switch(postType)
		{
		case Video:
			result = "Tumblr: Video: "+getTitle();
			break;
		case Photo:
			result = "Tumblr: Photo: "+getTitle();
			break;
		default:
			result = "Tumblr: "+getTitle();
			break;
		}
		return result;
	}

	@Override
	public String getBlogName() {
		String result = "";
		try {
			if(json.has("type"))
				result = json.getString("type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public PostType getPostType() {
		return postType;
	}

	@Override
	public String getPostId() {
		String result="";
		try {
			// getString throws when post_url is missing; the caught exception leaves the empty
			// string.
			result = json.getString("post_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<String> getTags() {
		List<String> result = new ArrayList<String>();
		try {
			if(json.has("photos")){
				JSONArray photos = json.getJSONArray("photos");
				for(int i = 0 ; i < photos.length(); i++)
				{
					JSONObject photo = photos.getJSONObject(i);
					if(photo.has("alt_sizes")){
						JSONArray alts = photo.getJSONArray("alt_sizes");
						// Takes only the first alt_sizes entry's url for each photo, so the list
						// holds one URL per photo that has sizes; photos without alt_sizes are
						// skipped.
						result.add(alts.getJSONObject(0).getString("url"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<List<String>> getPhotoUrlGroups(Boolean isFull) {
		List<List<String>> result = new ArrayList<List<String>>();
		try {
			if(json.has("photos")){
				JSONArray photos = json.getJSONArray("photos");
				int imageSize = HamoooooonApplication.getInstance()
						.getImageSize();
				int thumbSize = 200;
				// A true isFull selects the fixed 200 px limit, and false or null selects the
				// app's image size.
				int width = isFull != null && isFull ? thumbSize
						: imageSize;
				for(int i = 0 ; i < photos.length(); i++)
				{
					List<String> buf = new ArrayList<String>();
					JSONObject photo = photos.getJSONObject(i);
					if(photo.has("alt_sizes")){
						JSONArray alts = photo.getJSONArray("alt_sizes");
						String thumb = alts.getJSONObject(0)
								.getString("url");
						buf.add(thumb);
						// Picks the first listed size whose width fits the limit, without assuming
						// any order; e.g. widths 1280, 500, 250 with a limit of 400 give the 250
						// entry.
						for(int j = 0 ; j < alts.length(); j++)
						{
							JSONObject alt = alts.getJSONObject(j);
							int sz = alt.getInt("width");
							if(sz <= width)
							{
								buf.add(alt.getString("url"));
								break;
							}
						}
						// When no size fits, the first entry is repeated, so a photo with
						// alt_sizes always yields two URLs: first the alt_sizes[0] URL, then the
						// chosen one. Photos without alt_sizes still add an empty group, which
						// keeps indices aligned with the photos array.
						if(buf.size() == 1) {
							buf.add(thumb);
						}
					}
					result.add(buf);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public WebView createWebView(Activity activity) {
		WebView result = null;
		try {
			switch(postType)
			{
			case Video:
			{
				// Returns null on API level 10 and below; getInlineView and getInlineViews handle
				// video there instead.
				if (Build.VERSION.SDK_INT<=10) {
					return null;
				}
				if(json.has("player")){
					String  embed_code = null;
					JSONArray embeds = json.getJSONArray("player");
					// Keeps the last player entry narrower than 500 px, since later matches
					// overwrite earlier ones; e.g. widths 250, 400, 500 pick the 400 embed, and if
					// every width is 500 or more no view is created.
					for(int i = 0 ;i < embeds.length(); i++){
						JSONObject video = embeds.getJSONObject(i);
						if(video.getInt("width") < 500){
							embed_code = video.getString("embed_code");
						}
					}
					if(embed_code != null){
						result = new WebView(activity);
						result.setWebChromeClient(new WebChromeClient());
						result.setWebViewClient(new WebViewClient());
						result.getSettings().setJavaScriptEnabled(true);
						result.getSettings().setAllowFileAccess(false);
						result.getSettings().setPluginsEnabled(true);
						result.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
						// The embed HTML is loaded with the tumblr.com base URL so its relative
						// references resolve against that host.
						result.loadDataWithBaseURL("http://www.tumblr.com/", embed_code, "text/html", "UTF-8", null);
					}
				}
			}
			break;
			case Audio:
			{
				if(json.has("player")){
					// For audio, player is a single HTML string rather than an array; an empty
					// string gives no view.
					String  embed_code = json.getString("player");
					if(embed_code.length() > 0){
						result = new WebView(activity);
						result.getSettings().setJavaScriptEnabled(true);
						result.getSettings().setAllowFileAccess(false);
						result.getSettings().setPluginsEnabled(true);
						result.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
						result.loadDataWithBaseURL("http://www.tumblr.com/", embed_code, "text/html", "UTF-8", null);
					}
				}
			}
			break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<InlineViewParam> getInlineViews(boolean showInlinePostLink) {
		List<InlineViewParam> result = new ArrayList<InlineViewParam>();
		try {
			switch(postType)
			{
			case Video:
			{
				//See createWebview
				if (Build.VERSION.SDK_INT<=10) {
					if(json.has("player")){
						String  embed_code = null;
						JSONArray embeds = json.getJSONArray("player");
						// Only the first player entry is used here; LinkSpan.extractInlineParams
						// turns its HTML into inline parameters, and a null result adds nothing.
						if(embeds.length() > 0){
							JSONObject video = embeds.getJSONObject(0);
							embed_code = video.getString("embed_code");
							ArrayList<InlineViewParam> lb_arr = LinkSpan.extractInlineParams(embed_code,showInlinePostLink);
							if(lb_arr!=null){
								result.addAll(lb_arr);
							}
						}
					}

				}
			}
			break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public InlineViewParam getInlineView() {
		InlineViewParam result = null;
		try {
			switch(postType)
			{
			case Video:
			{
				//See createWebview
				if (Build.VERSION.SDK_INT<=10) {
					if(json.has("player")){
						String  embed_code = null;
						JSONArray embeds = json.getJSONArray("player");
						if(embeds.length() > 0){
							JSONObject video = embeds.getJSONObject(0);
							embed_code = video.getString("embed_code");
							Pattern pattern = Pattern.compile(
									"src=\".+(www.tumblr.com/video/[^\"]+)\"",
									Pattern.CASE_INSENSITIVE);
							Matcher matcher = pattern.matcher(embed_code);
							if (matcher.find()) {
								String url = "http://" + matcher.group(1);

								SimpleUrlSource urlSource = new SimpleUrlSource(url);
								InlineViewParam param = new InlineViewParam(urlSource,
										getPostId());
								// Tapping the inline view then opens the URL through
								// TumblrVideoLink on a worker thread.
								param.setOpenUrlListener(new TumblrVideoLink(url));
								result = param;
							}
						}
					}
				}
			}
			break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean isReblogged() {
		return true;
	}

	@Override
	public boolean isLiked() {
		boolean result = false;
		try {
			if(json.has("liked"))
				result = json.getBoolean("liked");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getSlug() {
		String result = "";
		try {
			if(json.has("post_url")){
				String name = json.getString("post_url");
				// Keeps only the host of post_url; a URL without a host gives null.
				result = Uri.parse(name).getHost();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getShortUrl() {
		String result=null;
		try {
			// Returns the reblog_key value, or null when it is absent.
			if(json.has("reblog_key"))
				result = json.getString("reblog_key");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getTitle() {
		String result = "";
		try {
			result = json.getString("blog_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getBody() {
		return "http://api.tumblr.com/v2/blog/"+getTitle()+".tumblr.com/avatar";
	}

	@Override
	public String getSourceUrl() {
		String result = "";
		switch(postType)
		{
			case Photo:
				// Photo posts have no source text; every other type reuses getReblogKey's HTML.
				result = "";
				break;
			default:
				result = getReblogKey();
				break;
		}
		return result;
	}

	@Override
	public String getReblogKey() {
		String result = "";
		try {
			switch(postType)
			{
				case Video:
				{
					// The caption is optional here and " [video]" is always appended, so a video
					// without a caption gives " [video]".
					if(json.has("caption"))
						result += json.getString("caption");
					result += " [video]";
				}
					break;
				case Photo:
				{
					// The caption is read without a has check, so a missing caption throws, the
					// catch below runs and the result stays empty; otherwise each photo caption is
					// appended with a trailing space.
					result += json.getString("caption");
					JSONArray photos = json.getJSONArray("photos");
					for(int i =0; i<photos.length(); i++)
					{
						JSONObject photo = photos.getJSONObject(i);
						if(photo.has("caption"))
							result+=photo.getString("caption")+" ";
					}
				}
					break;
				case Audio:
				{
					if(json.has("caption"))
						result += json.getString("caption");
					if(json.has("plays"))
						result += "plays:"+json.getInt("plays");
				}
					break;
				case Answer:
				{
					if(json.has("question")){
						String q = json.getString("question");
						result += "<H2>Question:</H2>";
						result += "<H3>"+q+"</H3>";
					}
					if(json.has("answer")){
						String a = json.getString("answer");
						result += "<H2>Answer:</H2>";
						result += a;
					}
				}
					break;
				case Text:
				{
					if(json.has("title")){
						String title = json.getString("title");
						// has returns true for an explicit JSON null, so isNull is also checked to
						// keep a null title out of the heading.
						if(!json.isNull("title") && title.length() > 0)
							result += "<h3>"+title+"</h3>";
					}
					// body is required for text posts; if it is missing, the title heading built
					// so far is still returned.
					result += json.getString("body");
				}
					break;
				case Quote:
				{
					if(json.has("text"))
						result += "<p><span>"+json.getString("text")+"</span></p><br>";
					if(json.has("source"))
						result += "<p>&mdash;&nbsp;"+json.getString("source")+"</p>";
				}
					break;	
				case Chat:
				{
					// Assignment rather than append, so the body alone forms the result.
					if(json.has("body"))
						result = json.getString("body");
				}
					break;
				case Link:
				{
					// Title and url are separated by a space, but url and description are joined
					// directly.
					if(json.has("title"))
						result = json.getString("title")+" ";
					if(json.has("url"))
						result += json.getString("url");
					if(json.has("description"))
						result += json.getString("description");
				}
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int getNoteCount() {
		int result = 0;
		try {
			if(json.has("note_count"))
				result = json.getInt("note_count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int getPhotoCount() {
		//use timestamp.
		int result = 0;
		try {
			// Returns the raw timestamp value in seconds; zero when the key is absent.
			if(json.has("timestamp"))
				result = json.getInt("timestamp");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public Date getDate() {
		Date result = new Date();
		try {
			String datestirng = json.getString("date");
			// Expects text in the form "yyyy-MM-dd HH:mm:ss z" with a zone name; a missing or
			// unparsable date leaves the current time set above.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss z");
			result = sdf.parse(datestirng);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<String> getReblogTrail() {
		List<String> result = new ArrayList<String>();
		try {
			// Returns the strings of the tags array in order; empty when there are no tags.
			if(json.has("tags")){
				JSONArray tags = json.getJSONArray("tags");
				for(int j=0;j<tags.length();j++){
					result.add(tags.getString(j));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<PostItem> getNotes() {
		List<PostItem> result = new ArrayList<PostItem>();
		try {
			if(json.has("notes")){
				JSONArray notes = json.getJSONArray("notes");
				for(int i=0;i<notes.length();i++){
					JSONObject note = notes.getJSONObject(i);
					// Each note object is wrapped as a TumblrNote inside a PostItem; a bad entry
					// stops the loop but keeps the notes added before it.
					TumblrNote tnp = new TumblrNote(note);
					result.add(new PostItem(tnp));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public long getTimestamp() {
		long result = -1;
		try {
			// Returns the numeric post id; -1 when id is missing or not a number.
			result = json.getLong("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getFormat() {
		return json.toString();
	}
	
	@Override
	public String getPostUrl() {
		String result = null;
		try {
			// Returns source_url, or null when it is absent.
			result = json.getString("source_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
		
	}

	@Override
	public List<String> getPhotoUrls() {
		List<String> result = null;
		try {
			switch(postType)
			{
			case Video:
				if(json.has("player")){
					result = new ArrayList<String>();
					JSONArray embeds = json.getJSONArray("player");
					if(embeds.length() > 0){
						JSONObject video = embeds.getJSONObject(0);
						String embed_code = video.getString("embed_code");
						if(embed_code!=null){
							// Collects every match of AppHelper.URL_PATTERN in the first player
							// entry's embed HTML.
							Matcher matcher = AppHelper.URL_PATTERN.matcher(embed_code);
							while (matcher.find()) {
								result.add(matcher.group());
							}
						}
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Non-video posts, and failures before the list is created, still yield an empty list, so
		// callers never get null.
		if(result==null)
			result = new ArrayList<String>();
		return result;
	}

	@Override
	public Date getModifiedDate() {
		Date result = null;
		try {
			if(json.has("scheduled_publish_time")){
				// The value is read as text and parsed, and seconds are scaled to milliseconds,
				// e.g. 60 becomes 60000; the result is null when the key is absent or unparsable.
				Long c = Long.parseLong(json.getString("scheduled_publish_time"));
				result = new Date(c*1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getSourceTitle() {
		String result = null;
		try {
			if(json.has("thumbnail_url")){
				// Returns thumbnail_url, or null when it is absent.
				result = json.getString("thumbnail_url");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	
}
