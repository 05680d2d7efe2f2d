/*
 * Checked exception that PlusApi throws for any failure, with the original throwable kept as its
 * cause.
 */
package jp.velvitia.hamoooooon.gplus;

public class PlusApiException extends Exception {
	public PlusApiException(Throwable t){
		super(t);
	}
	
}
