/*
 * Finds a page's twitter:image meta URL by scanning its lines; TwitterImageMatcher stores the
 * match and rewrites it according to the original flag.
 */
package jp.velvitia.hamoooooon.support;

import java.util.regex.Pattern;

class TwitterImageFinder {
	Pattern pattern= Pattern.compile("\"twitter:image\".*?content=\"(http[^\"]+)\"", Pattern.CASE_INSENSITIVE);
	String imageUrl= null;
	
	/**
	 * Throws NotPictureException when no line matched; any other exception is printed and null is
	 * returned.
	 */
	public String findImageUrl(String url, boolean original) throws NotPictureException {
		try {
			Util.scanLines(url, new TwitterImageMatcher(this, original));
			if (imageUrl==null) {
				throw new NotPictureException();
			}
			return imageUrl;
		} catch (NotPictureException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
