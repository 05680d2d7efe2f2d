package jp.velvitia.hamoooooon.billing.exception;

/**
 * Exception used to indicate items/purchase failures.
 * 
 */
public class BillingException extends Exception {
	/**
	 * Constructs a new exception with null as its detail message
	 */
	public BillingException() {
		// Leaves the detail message null, so getMessage() returns null for this instance.
		super();
	}

	/**
	 * Constructs a new exception with the specified detail message.
	 *
	 * @param detailMessage The detail message for this exception.
	 */
	public BillingException(String detailMessage) {
		super(detailMessage);
	}
}
