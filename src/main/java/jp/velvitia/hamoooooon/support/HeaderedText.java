/*
 * Pairs a text body with a header, and can split a header block off the start of the body.
 */
package jp.velvitia.hamoooooon.support;

public class HeaderedText {
	String body;
	String header;
	
	public HeaderedText(String b, String h) {
		body= new String(b);
		header= h;
	}
	
	public String getBody() { return body; }
	public String getHeader() { return header; }
	
	public void parseHeader() {
		String h= Util.extractHeader(body);
		if (h!=null && 0<h.length()) {
			header= h;
			// Drops the header length plus two newline characters from the front, e.g. header "ab"
			// removes 4 characters.
			body= body.substring( (header+"\n\n").length());
		}
	}
}
