/*
 * Matches incoming tweets against the folder rules and starts a FilterNotifier thread for each
 * rule that matches. parseRules must run first. It strips user and via terms out of each rule's
 * query into include and exclude lists, then splits the rest into words. filterTweet tests each
 * rule in turn, and its boolean result tells the caller whether the tweet passes. The seen-id map
 * is shared with the notifier threads, so its check is synchronized.
 */
package jp.velvitia.hamoooooon.filter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.Status;

public class TweetFilter {
	public static FolderRule fromCursor(Cursor cursor) {
		FolderRule rule = new FolderRule();
		rule.folderId = cursor.getLong(cursor.getColumnIndex("_id"));
		rule.folderName = cursor.getString(cursor.getColumnIndex("folderName"));
		rule.sortType = cursor.getInt(cursor.getColumnIndex("sortType"));
		// Passing the column through setRawSortType means a json:: value is parsed at once.
		rule.setRawSortType(cursor.getString(cursor.getColumnIndex("sortTypeString")));
		rule.afterAction = cursor.getInt(cursor.getColumnIndex("afterAction"));
		return rule; 
	}
	
	List<FolderRule> rules = new ArrayList<FolderRule>();
	Context	context;
	Handler	handler = null;
	
	public TweetFilter(Context context) {
		super();
		this.context = context;
		// The Handler binds to the constructing thread's looper, and notifier threads hand it to
		// the sound player.
		handler = new Handler();
	}

	/**
	 * User terms take names of letters, digits or underscores, and via terms take a client name in
	 * double quotes.
	 */
	static final Pattern userPattern = Pattern.compile("([+-])user:([a-zA-Z0-9_]+)", Pattern.CASE_INSENSITIVE);		
	static final Pattern viaPattern = Pattern.compile("([+-])via:\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
	
	/**
	 * Example: "+user:alice cats -dogs" gives userIncludes [alice], query "cats -dogs" and words
	 * [cats, -dogs]. A query holding only user or via terms leaves words [""], and an empty word
	 * is found in any text.
	 */
	public void parseRules(List<FolderRule> newRules) {
		rules = new ArrayList<FolderRule>();
		
		for(FolderRule rule : newRules) {
			rule.query = rule.getSortTypeString();
			Matcher m = userPattern.matcher(rule.query);
			while(m.find()) {
				String target = m.group();
				String ope = m.group(1);
				String name = m.group(2);
				if(ope.equals("+")) {
					rule.userIncludes.add(name);
				} else if(ope.equals("-")) {
					rule.userExcludes.add(name);
				}
				// The matcher keeps scanning the original string, so removing the matched text
				// here does not upset the loop.
				rule.query = rule.query.replace(target,"").trim();
			}
			m = viaPattern.matcher(rule.query);
			while(m.find()) {
				String target = m.group();
				String ope = m.group(1);
				String name = m.group(2);
				if(ope.equals("+")) {
					rule.viaIncludes.add(name);
				} else {
					rule.viaExcludes.add(name);
				}
				rule.query = rule.query.replace(target,"").trim();
			}
			
			// only rules of sort type 0 are kept
			switch(rule.sortType) {
			case 0:
				// Splitting on single spaces turns double spaces into empty words, which match
				// everything.
				rule.words = rule.query.split(" ");
				rules.add(rule);
				break;
			default:
				break;
			}
		}
	}
	
	Map<String, Set<Long>> seenIds = new HashMap<String, Set<Long>>();

	// returns true if the status was already recorded for this key
	synchronized boolean isDuplicate(String folderName, long statusId) {
		Set<Long> seen = seenIds.get(folderName);
		if(seen == null) {
			seen = new HashSet<Long>();
			seenIds.put(folderName, seen);
		}
		if(seen.contains(new Long(statusId))) {
			return true;
		} else {
			seen.add(new Long(statusId));
			return false;
		}
	}
	
	public boolean filterTweet(Status status) {

		// With no rules, every tweet passes.
		if(rules == null || rules.size() == 0) {
			return true;
		}
		String targetText = StringUtils.getStatusText(status);
		// Turns false once any matching rule lacks the stop-after-match bit, and later rules are
		// still visited.
		boolean spamFlag = true;

		try {
			loop_outer: for(FolderRule rule : rules) {
				boolean andFlag = false;
				if(rule.userIncludes.size() > 0) {
					boolean includeFlag = false;
					for(String ope : rule.userIncludes) {
						// Screen names must equal a listed name exactly, including case.
						if(status.getUser().getScreenName().equals(ope)) {
							includeFlag = true;
							break;
						}
					}
					if(!includeFlag) {
						continue loop_outer;
					}
					andFlag = true;
				}

				if(rule.userExcludes.size() > 0) {
					boolean includeFlag = false;
					for(String ope : rule.userExcludes) {
						if(status.getUser().getScreenName().equals(ope)) {
							includeFlag = true;
							break;
						}
					}
					if(includeFlag) {
						continue loop_outer;
					}
					andFlag = true;
				}
				if (rule.viaIncludes.size() > 0) {
					boolean includeFlag = false;
					String via = StringUtils.getViaName(status.getSource(), "");
					// If the via name is null, this check is skipped and does not reject the rule.
					if(via != null) {
						for (String viaString : rule.viaIncludes) {
							if (via.equals(viaString)) {
								includeFlag = true;
								break;
							}
						}
						if (!includeFlag) {
							continue loop_outer;
						}
						andFlag = true;
					}
				}
				if (rule.viaExcludes.size() > 0) {
					boolean includeFlag = false;
					String via = StringUtils.getViaName(status.getSource(), "");
					if(via != null) {
						for (String viaString : rule.viaExcludes) {
							if (via.equals(viaString)) {
								includeFlag = true;
								break;
							}
						}
						if (includeFlag) {
							continue loop_outer;
						}
						andFlag = true;
					}
				}
				if(rule.isRegex()) {
					try {
						Pattern pattern = rule.compilePattern(rule.query);
						Matcher m = pattern.matcher(targetText);
						// The regex result replaces whatever the user and via checks set.
						andFlag = m.find();
					} catch(Exception e) {
						e.printStackTrace();
						continue loop_outer;
					}
				} else {
					loop_inner: for(String qStr : rule.words) {
						// Words starting with "-" exclude text. A one-letter "-x" is ignored,
						// since the length must exceed 2.
						if(qStr.indexOf("-") == 0) {
							if(qStr.length() > 2) {
								String qStr2 = qStr.substring(1);
								if(indexOfText(targetText, qStr2, rule.isCaseInsensitive()) >= 0) {
									andFlag = false;
									break loop_inner;
								}
								andFlag = true;
							} else {
								continue loop_inner;
							}
						} else {
							// Every plain word must appear, and the first missing one fails the
							// rule. For example, words [cats, -dogs] pass "cats only" but fail
							// "cats and dogs".
							if(indexOfText(targetText, qStr, rule.isCaseInsensitive()) >= 0) {
								andFlag = true;
								continue loop_inner;
							} else {
								andFlag = false;
								break loop_inner;
							}
						}
					}
				}
				if(andFlag) {
					// Each matching rule gets its own thread, so database writes and alerts run
					// off the caller's thread.
					new Thread(new FilterNotifier(this, rule, status)).start();
					if(!rule.isStopAfterMatch()) {
						spamFlag = rule.isStopAfterMatch();
					}
				}
			}
		} catch(Exception e) {
			// An exception stops the remaining rules, and the flag is returned as it stands.
			e.printStackTrace();
		}
		return spamFlag;
	}

	int indexOfText(String source, String query, boolean ignoreCase) {
		if(ignoreCase) {
			return source.toLowerCase().indexOf(query.toLowerCase());
		} else {
			return source.indexOf(query);
		}
	}
}
