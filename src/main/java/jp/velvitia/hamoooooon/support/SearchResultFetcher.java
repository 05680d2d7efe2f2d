/*
 * Fetches one search result page on the running thread, pulls candidate strings out of it with
 * eight regular expressions, and hands them to the callback. Matches are appended in a fixed
 * order: plain links, the first "q" value of redirect parameters, and Google and Yahoo relative
 * links (URL-decoded, then unescaped). Underscore names turned into spaced text come next, then
 * href, title and snippet captures as found. The list is normalized and deduplicated before
 * delivery; any uncaught failure delivers null instead.
 */
package jp.velvitia.hamoooooon.support;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.html.HtmlUnescaper;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 取得後の文字列リスト
 */
final class SearchResultFetcher implements Runnable {

	/**
	 * 文字列リスト用コンストラクタ
	 * @param httpClient
	 * @param request
	 * @param linkPattern
	 * @param qParamPattern
	 * @param googleLinkPattern
	 * @param yahooLinkPattern
	 * @param underscorePattern
	 * @param hrefPattern
	 * @param titlePattern
	 * @param snippetPattern
	 * @param callback
	 */
	SearchResultFetcher(DefaultHttpClient httpClient,
			          HttpGet request,
			          Pattern linkPattern,
			          Pattern qParamPattern,
			          Pattern googleLinkPattern,
			          Pattern yahooLinkPattern,
			          Pattern underscorePattern,
			          Pattern hrefPattern,
			          Pattern titlePattern,
			          Pattern snippetPattern,
			          StringListListener callback) {
		this.httpClient = httpClient;
		this.request = request;
		this.linkPattern = linkPattern;
		this.qParamPattern = qParamPattern;
		this.googleLinkPattern = googleLinkPattern;
		this.yahooLinkPattern = yahooLinkPattern;
		this.underscorePattern = underscorePattern;
		this.hrefPattern = hrefPattern;
		this.titlePattern = titlePattern;
		this.snippetPattern = snippetPattern;
		this.callback = callback;
	}
	
	/**
	 * コールバック
	 */
	final StringListListener callback;
	/**
	 * リクエスト
	 */
	final HttpGet request;
	/**
	 * HTTP通信
	 */
	final DefaultHttpClient httpClient;

	/**
	 * 一般リンク用
	 */
	final Pattern linkPattern;
	
	/**
	 * qパラメータからのリンク抽出用
	 */
	final Pattern qParamPattern;

	final Pattern googleLinkPattern;
	
	final Pattern yahooLinkPattern;
	final Pattern underscorePattern;
	final Pattern hrefPattern;
	final Pattern titlePattern;
	final Pattern snippetPattern;

	@Override
	public void run() {
		try {
			HttpResponse response = this.httpClient.execute(this.request);
			HttpEntity entity = response.getEntity();
			// The body is always decoded as UTF-8, whatever charset the response declares.
			final String input = EntityUtils.toString(entity, "utf-8");
			
			List<String> decodedItems = new ArrayList<String>();
			
			// 一般のリンク抽出
			Matcher linkMatcher = linkPattern.matcher(input);
			while(linkMatcher.find()) {
				decodedItems.add(linkMatcher.group(1));
			}
			
			// qパラメータのみ処理して引っ張ってくる
			Matcher yahooRedirectParamMatcher = qParamPattern.matcher(input);
			while(yahooRedirectParamMatcher.find()) {
				String rawText = HtmlUnescaper.unescape(yahooRedirectParamMatcher.group(1));
				// The capture is HTML-unescaped, then the first "q" pair is URL-decoded, e.g.
				// "a=1&amp;q=x%20y" yields "x y".
				for(String entry : rawText.split("&")) {
					String[] items = entry.split("=");
					// Pairs that do not split into exactly two parts are ignored, so "q=a=b" or a
					// bare "q" yields nothing.
					if(items.length == 2) {
						if(items[0].equals("q")) {
							// URLDecoder also turns "+" into a space.
							String decoded = URLDecoder.decode(items[1], "UTF-8");
							decodedItems.add(decoded);
							break;
						}
					}
				}
			}
			
			// These two passes have their own handlers, so a malformed escape there stops only
			// that pass and keeps what was already collected. The same failure in the underscore
			// pass aborts the whole run.
			try {
				Matcher googleMatcher = googleLinkPattern.matcher(input);
				while(googleMatcher.find()) {
					String foundRelativeUrl = googleMatcher.group(1);
					String decodedUrl = URLDecoder.decode(StringUtils.normalize(foundRelativeUrl), "UTF-8");
					decodedItems.add(HtmlUnescaper.unescape(decodedUrl));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				Matcher yahooMatcher = yahooLinkPattern.matcher(input);
				while(yahooMatcher.find()) {
					String foundRelativeUrl = yahooMatcher.group(1);
					String decodedUrl = URLDecoder.decode(StringUtils.normalize(foundRelativeUrl), "UTF-8");
					decodedItems.add(HtmlUnescaper.unescape(decodedUrl));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			// アンダースコアを空白に置き換える処理
			Matcher underscoreMatcher = underscorePattern.matcher(input);
			while(underscoreMatcher.find()) {
				String matchedName = underscoreMatcher.group(1);
				// For example, if normalizing leaves "Foo_Bar%21" unchanged, it becomes "Foo
				// Bar!".
				String converted = URLDecoder.decode(StringUtils.normalize(matchedName), "UTF-8").replaceAll("_", " ");
				decodedItems.add(converted);
			}

			// 一般のhref処理
			Matcher hrefMatcher = hrefPattern.matcher(input);
			// href, title and snippet captures are added without unescaping or decoding.
			while(hrefMatcher.find()) {
				decodedItems.add(hrefMatcher.group(1));
			}

			// 一般のtitle処理
			Matcher titleMatcher = titlePattern.matcher(input);
			while(titleMatcher.find()) {
				decodedItems.add(titleMatcher.group(1));
			}
			
			
			// 一般のsnippet処理
			Matcher snippetMatcher = snippetPattern.matcher(input);
			while(snippetMatcher.find()) {
				decodedItems.add(snippetMatcher.group(1));
			}
			
			// Deduplication happens after normalizing, so captures that differ only in what
			// normalize changes collapse into one; the HashSet also drops the match order.
			Set<String> uniqued = new HashSet<String>();
			for(String itme : decodedItems) {
				uniqued.add(StringUtils.normalize(itme));
			}
			
			List<String> filtered = new ArrayList<String>();
			filtered.addAll(uniqued);
			
			// コールバック処理
			if(callback != null) {
				// The callback runs on the thread executing run(), not necessarily the UI thread.
				callback.onResult(filtered);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		
			// コールバック処理
			if(callback != null) {
				// null marks a failed fetch, as distinct from an empty list when nothing matched.
				callback.onResult(null);
			}
		}
	}
}
