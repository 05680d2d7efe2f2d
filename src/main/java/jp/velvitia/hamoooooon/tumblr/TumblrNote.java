/*
 * Wraps one note object from a post's notes array and answers the shared post interface from it,
 * reading blog_name, blog_url, type and timestamp again on each call. Most media getters return
 * empty lists or null. Each JSON read catches its own exception and falls back to an empty string,
 * zero or the current time, so no getter throws on a missing key.
 */
package jp.velvitia.hamoooooon.tumblr;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.InlineViewParam;
import jp.velvitia.hamoooooon.PostItem;

import org.json.JSONObject;

public class TumblrNote implements TumblrPost {
	PostType postType = PostType.Note;
	
	JSONObject json;
	
	public TumblrNote(JSONObject json_)
	{
		json = json_;
	}
	
	@Override
	public String getSummary() {
		return "Tumblr: "+getTitle();
	}

	
	@Override
	public PostType getPostType() {
		return postType;
	}

	@Override
	public InlineViewParam getInlineView() {
		return null;
	}

	@Override
	public WebView createWebView(Activity activity) {
		return null;
	}

	@Override
	public String getPostId() {
		String result="";
		try {
			// Returns the full blog_url text, or an empty string when the key is absent.
			result = json.getString("blog_url");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public List<String> getTags() {
		return new ArrayList<String>();
	}

	@Override
	public List<List<String>> getPhotoUrlGroups(Boolean isFull) {
		return new ArrayList<List<String>>();
	}

	@Override
	public boolean isReblogged() {
		return true;
	}
	
	@Override
	public boolean isLiked() {
		return false;
	}
	
	@Override
	public String getSlug() {
		String result = "";
		try {
			if(json.has("blog_url")){
				String name = json.getString("blog_url");
				result = Uri.parse(name).getHost();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public String getShortUrl() {
		return null;
	}

	@Override
	public String getBlogName() {
		return "Note";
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
		// Builds the avatar API URL from blog_name, so a missing name still yields a URL with an
		// empty blog part.
		return "http://api.tumblr.com/v2/blog/"+getTitle()+".tumblr.com/avatar";
	}

	@Override
	public String getSourceUrl() {
		return getReblogKey();
	}

	@Override
	public String getReblogKey() {
		String result = "";
		try {
			// Produces text like "someblog is like" from blog_name and type; if type is missing,
			// the exception leaves an empty string even when a name exists.
			result = getTitle()+" is "+json.getString("type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int getNoteCount() {
		return 0;
	}

	@Override
	public int getPhotoCount() {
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
		
			 long time;
			 try {
				// The timestamp is in seconds, so it is scaled by 1000 for Date, e.g. 1500 becomes
				// 1500000 ms; on failure the current time set above is kept.
				time = json.getLong("timestamp");
				result = new Date(time*1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		
		
		return result;
	}

	@Override
	public List<String> getReblogTrail() {
		List<String> result = new ArrayList<String>();
		return result;
	}

	@Override
	public long getTimestamp() {
		long result=-1;
		try {
			String stamp = getTitle()+":"+json.getString("type");
			// The value comes from hashing "name:type", so two notes from the same blog with the
			// same type get the same value; -1 stays only when type is missing.
			result = stamp.hashCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<PostItem> getNotes() {
		return new ArrayList<PostItem>();
	}

	@Override
	public String getFormat() {
		return json.toString();
	}
	
	@Override
	public String getPostUrl() {
		return null;
	}
	
	@Override
	public List<String> getPhotoUrls() {
		//Not implimented.
		return new ArrayList<String>();
	}

	@Override
	public List<InlineViewParam> getInlineViews(boolean showInlinePostLink) {
		return new ArrayList<InlineViewParam>();
	}

	@Override
	public Date getModifiedDate() {
		return null;
	}

	@Override
	public String getSourceTitle() {
		return null;
	}


}
