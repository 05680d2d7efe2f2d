package jp.velvitia.hamoooooon.support;

/**
 * What a page's Twitter card names: the video stream (twitter:player:stream) and the picture.
 * Either may be null.
 */
public class TwitterCardParser {
	final String playerUrl;
	final String imageUrl;

	public TwitterCardParser(String playerUrl, String imageUrl) {
		this.playerUrl = playerUrl;
		this.imageUrl = imageUrl;
	}

	public String getPlayerUrl() {
		return playerUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
