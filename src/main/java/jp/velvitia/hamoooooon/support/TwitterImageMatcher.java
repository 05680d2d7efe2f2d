package jp.velvitia.hamoooooon.support;

import java.util.regex.Matcher;

class TwitterImageMatcher implements LineMatcher {
	final TwitterImageFinder finder;
	final boolean keepOriginal;
	
	TwitterImageMatcher(TwitterImageFinder finder, boolean o) {
		this.finder= finder;
		keepOriginal= o;
	}
	
	@Override
	public boolean accept(String s) {
		// Returns true only when the line matched.
		boolean result= true;
		Matcher m = finder.pattern.matcher(s);
		if (m.find()) {
			finder.imageUrl= Util.cleanUrl(m.group(1));
			// original.jpg becomes 1x.jpg unless keepOriginal is set; other URLs get every %
			// escaped, e.g. a%20b becomes a%2520b.
			if (finder.imageUrl.endsWith("original.jpg")) {
				if (!keepOriginal) {
					finder.imageUrl= finder.imageUrl.replace("original.jpg", "1x.jpg");
				}
			} else {
				// 全ての%を%25に置換する
				finder.imageUrl= finder.imageUrl.replaceAll("%", "%25");
			}
		} else {
			result= false;
		}
		return result;
	}
}
