/*
 * Line matcher that stores the captured og:image URL on its finder.
 */
package jp.velvitia.hamoooooon.support;

import java.util.regex.Matcher;

class OgImageMatcher implements LineMatcher {
	final OgImageFinder finder;
	
	OgImageMatcher(OgImageFinder finder) {
		this.finder= finder;
	}
	
	@Override
	public boolean accept(String s) {
		boolean result= true;
		Matcher m = finder.pattern.matcher(s);
		// A match needs property before content on one line, since .*? does not cross newlines.
		if (m.find()) {
			finder.imageUrl= m.group(1);
		} else {
			result= false;
		}
		return result;
	}
}
