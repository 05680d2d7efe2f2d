/*
 * Checked exception for client failures that carries the error ApiResponse, a cause or a message,
 * depending on the constructor.
 */
package jp.velvitia.feedly;

public class FeedlyException extends Exception {

    ApiResponse response;
	public FeedlyException(ApiResponse r) {
		this.response = r;
	}

    public FeedlyException() {
        super("FeedlyException");
    }

    public FeedlyException(Throwable ex) {
        super(ex);
    }

    public FeedlyException(String string) {
        super(string);
    }
}
