/*
 * Builds the app.net OAuth authorize address, asking for a token-type response for a fixed client
 * id and a fixed space-separated list of scopes.
 */
package jp.velvitia.hamoooooon.appnet;

public class AppNetAuthUrl {

	public static String getAuthorizeUrl(){
		String authorizeURL = "https://account.app.net/oauth/authenticate?" +
				"client_id=" + "YOUR_APP_NET_CLIENT_ID" + "&response_type=token" + 
				"&scope=basic stream write_post follow public_messages messages update_profile files export";
		return authorizeURL ;
	}
	
}
