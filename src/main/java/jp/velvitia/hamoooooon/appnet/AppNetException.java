/*
 * Checked error holding the failed AppNetResponse, with a message of status code, " - " and the
 * error message, or -1 and "" when meta is missing.
 */
package jp.velvitia.hamoooooon.appnet;

public class AppNetException extends Exception {

	AppNetResponse response ;
	
	public AppNetException(){
		super() ;
	}

	public AppNetException(AppNetResponse response){
		super(response.getStatusCode() + " - " + response.getErrorMessage()) ;
		this.response = response ;
	}
}
