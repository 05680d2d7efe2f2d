package jp.velvitia.hamoooooon.support;

import java.util.HashMap;

/**
 * Hosts of URL shorteners, whose links are resolved to the address they lead to.
 */
class ShortUrlDomains extends HashMap<String, Boolean> {
	static final String[] HOSTS = { "bit.ly", "j.mp", "goo.gl", "ow.ly", "tinyurl.com", "is.gd", "htn.to",
			"amzn.to", "buff.ly", "dlvr.it", "ift.tt", "fb.me", "tmblr.co", "p.tl", "nico.ms", "youtu.be" };

	ShortUrlDomains() {
		for (String host : HOSTS) {
			put(host, Boolean.TRUE);
		}
	}
}
