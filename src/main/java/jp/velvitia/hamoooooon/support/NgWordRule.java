/*
 * Parses one stored mute rule string and tests posts against it. A string starting with
 * "__JSON__:" is read as JSON giving the word, a retweet-only flag, a regex flag and screen names.
 * Any other string is matched against AppConfig's source pattern and, failing that, its regex
 * pattern. matches applies the retweet and screen-name conditions first, then exactly one text
 * test: source name, regex, or plain substring. For a retweet that test always runs on the
 * original post.
 */
package jp.velvitia.hamoooooon.support;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.PostItem;
import jp.velvitia.hamoooooon.gsonmodel.NgWordJson;
import twitter4j.URLEntity;

/**
 * NGワードをまとめたクラス
 * 一部ユーティリティメソッド
 */
public class NgWordRule {

	/**
	 * コンストラクタ
	 *
	 */
	public NgWordRule(String word) {
		this.word = word;

		if(this.word != null && this.word.indexOf("__JSON__:") == 0) {
			// JSON形式として読み込む
			try {
				// If parsing or a later step throws, the fields set so far stay and the rest keep
				// their defaults; word keeps the full prefixed string if parsing itself failed.
				String jsonText = this.word.substring("__JSON__:".length());
				com.google.gson.Gson gson = new com.google.gson.Gson();
				this.json = gson.fromJson(jsonText, NgWordJson.class);
				this.retweetOnly = this.json.isRetweet();
				this.word = this.json.getWord();
				if(this.json.isRegex()) {
					this.regexPattern = Pattern.compile(this.word, Pattern.CASE_INSENSITIVE);
				}
				this.userScreenNames = this.json.getUserScreenNameList();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			// A source rule wins over a regex rule. A regex that fails to compile leaves
			// regexPattern null, so the rule falls back to plain substring matching on the whole
			// word.
			Matcher sourceMatcher = AppConfig.sourcePattern.matcher(word);
			if(sourceMatcher.find()) {
				this.sourceName = sourceMatcher.group(1);
			}
			else {
				Matcher regexMatcher = AppConfig.regexPattern.matcher(word);
				if(regexMatcher.find()) {
					String regex = regexMatcher.group(1);
					try {
						this.regexPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// A source rule prints only its source name; other rules print their tags before the word.
		if(hasSource()) {
			builder.append("source:").append(this.sourceName);
		}
		else {
			if(hasRegex()) {
				builder.append("[regex]");
			}
			if(this.retweetOnly) {
				builder.append("[retweet]");
			}
			if(this.userScreenNames != null && this.userScreenNames.size() > 0) {
				for(String userScreenName : this.userScreenNames) {
					builder.append("[@").append(userScreenName).append("]");
				}
			}
			builder.append(this.word);
		}
		return builder.toString();
	}
	
	/**
	 * 共通データ
	 */
	public String word;			// 単語
	public String sourceName = null;
	public Pattern regexPattern = null;
	NgWordJson json = null;
	/**
	 * リツイートのみに限定するかの判定
	 */
	boolean retweetOnly = false;
	List<String> userScreenNames = null;
	
	/**
	 * 送信元を持っているかの確認
	 * @return
	 */
	public boolean hasSource() {
		return (this.sourceName != null);
	}

	/**
	 * 正規表現を持っているかの確認
	 * @return
	 */
	public boolean hasRegex() {
		return (this.regexPattern != null);
	}
	
	/**
	 * 条件に合致しているか
	 * @param tweet
	 * @return
	 */
	public boolean matches(PostItem tweet) {
		boolean matched = false;
		if(this.retweetOnly) {
			if (!tweet.isRetweet()) {
				return false;
			}
		}
		PostItem tweetOrOriginalTweet = tweet;
		if(tweet.isRetweet()) {
			tweetOrOriginalTweet = tweet.getRepostedItem();
		}
		
		// 表示しないスクリーン名の指定がある場合の処理
		if(this.userScreenNames != null && this.userScreenNames.size() > 0) {
			// retweetの場合に出力ユーザが表示したくないユーザか、オリジナルユーザが表示したくないユーザかで処理する
			boolean matchedUser = false;
			// The user condition passes if any listed name equals, ignoring case, either the
			// poster's or the original author's screen name; for example, the rule name "Bob"
			// matches a retweet of @bob by anyone.
			for(String userScreenName : this.userScreenNames) {
				String lowerNgName = userScreenName.toLowerCase();
				if(tweetOrOriginalTweet.getScreenName2().toLowerCase().equals(lowerNgName)) {
					matchedUser = true;
					break;
				}
				if(tweet.getScreenName2().toLowerCase().equals(lowerNgName)) {
					matchedUser = true;
					break;
				}
			}
			if(!matchedUser) {
				return false;
			}
		}
		
		// 送信元のチェック
		if(this.hasSource()) {
			// A post whose source name is null never matches a source rule.
			if(tweetOrOriginalTweet.getSourceName() != null) {
				matched = this.sourceName.equals(tweetOrOriginalTweet.getSourceName());
			}
		}
		else {
			if(this.hasRegex()) {
				// The regex sees the raw text plus each expanded URL, each preceded by a space; a
				// URL is replaced by the application's resolved form when the lookup returns one.
				StringBuilder builder = new StringBuilder(tweetOrOriginalTweet.getRawText());
				if(tweetOrOriginalTweet.getUrlEntities() != null) {
					URLEntity[] urlEntities = tweetOrOriginalTweet.getUrlEntities();
					if(urlEntities != null) {
						for(URLEntity ent : urlEntities) {
							if(ent.getExpandedURL() != null) {
								final String url = ent.getExpandedURL().toString();
								final String resolvedUrl = HamoooooonApplication.getInstance().getResolvedUrl(url);
								if(resolvedUrl != null) {
									builder.append(" ").append(resolvedUrl);
								}
								else {
									builder.append(" ").append(url);
								}
							}
						}
					}
				}
				String text = builder.toString();
				matched = this.regexPattern.matcher(text).find();
			}
			else {
				// Plain matching is case-sensitive: it checks the raw text first, then the
				// expanded URLs, skipping entities that lack either URL.
				if(tweetOrOriginalTweet.getRawText().contains(this.word)) {
					matched = true;
				}
				else {
					matched = false;
					if(tweetOrOriginalTweet.getUrlEntities() != null) {
						URLEntity[] urlEntities = tweetOrOriginalTweet.getUrlEntities();
						if(urlEntities != null) {
							for(URLEntity ent : urlEntities) {
								if(ent.getExpandedURL() == null || ent.getURL() == null) {
									continue;
								}
								if(ent.getExpandedURL().toString().contains(this.word)) {
									matched = true;
									break;
								}
							}
						}
					}
				}
			}
		}
		
		return matched;
	}
}
