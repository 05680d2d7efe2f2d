package jp.velvitia.hamoooooon.support;

/**
 * The shortener hosts plus Twitter's own t.co.
 */
class ShortUrlDomainsWithTco extends ShortUrlDomains {
	ShortUrlDomainsWithTco() {
		put("t.co", Boolean.TRUE);
	}
}
