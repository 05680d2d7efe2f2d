/*
 * Looks up a page's og:image meta URL by scanning its lines with OgImageMatcher, which writes any
 * match into imageUrl.
 */
package jp.velvitia.hamoooooon.support;

import java.util.regex.Pattern;

public class OgImageFinder {
	Pattern pattern= Pattern.compile("property=\"og:image\".*?content=\"(http[^\"]+)\"", Pattern.CASE_INSENSITIVE);
	String imageUrl= null;
	
	/**
	 * Throws NotPictureException when no line matched; any other exception is printed and null is
	 * returned.
	 */
	public String findImageUrl(String url, boolean original) throws NotPictureException {
		try {
			Util.scanLines(url, new OgImageMatcher(this));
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
