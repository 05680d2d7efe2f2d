/*
 * Optional stream query settings; null fields are left out of requests.
 */
package jp.velvitia.feedly;

public class StreamOptions {
	public Integer count;
	public String ranked;
	public Boolean unreadOnly;
	public Long newerThan;
	public String continuation;
}
