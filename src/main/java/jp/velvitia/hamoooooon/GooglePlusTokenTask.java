/*
 * Exchanges an OAuth authorization code for a Google+ token on a background thread, then records a
 * new account built from that token and the signed-in user's profile. execute is called with the
 * code as its first argument. doInBackground hands the code to exchangeToken, which posts the
 * form, parses the reply, fetches the user through PlusApi and appends a GPAccount to the stored
 * account list. onPostExecute then finishes the owning activity, whatever the outcome.
 */
package jp.velvitia.hamoooooon;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gplus.PlusApi;
import jp.velvitia.hamoooooon.gsonmodel.GPAccount;
import jp.velvitia.hamoooooon.gsonmodel.GPUser;
import jp.velvitia.hamoooooon.gsonmodel.GPUserToken;
import jp.velvitia.hamoooooon.support.StringUtils;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GooglePlusTokenTask extends
	  AsyncTask<String,Integer,GPUserToken>{
	/**
	 * Supplies the client id and secret for the request, and is finished once the task completes.
	 */
	final GooglePlusAuthActivity activity;
	protected GooglePlusTokenTask(GooglePlusAuthActivity ac) {
		activity = ac;
	}
 @Override
 protected GPUserToken doInBackground(String... params) {
  return exchangeToken(params);
 }

 /**
  * バックグラウンド処理が終了すると呼び出されます。
  */
 @Override
 protected void onPostExecute(GPUserToken _result) {
  onTokenReceived(_result);
 }

 /**
  * バックグラウンド処理開始前にメインスレッドから呼び出されます。
  */
 @Override
 protected void onPreExecute() {
  // イベントログ
  Log.v("onPostExecute", "\ufffdA\ufffdN\ufffdZ\ufffdX\ufffdg\ufffd[\ufffdN\ufffd\ufffd\ufffd\u64fe\ufffdJ\ufffdn");
 }

 /**
  * Any exception, from the request, parsing, the profile lookup or saving, is printed and turns
  * the result into null. The connection manager is shut down in every case.
  */
 protected GPUserToken exchangeToken(String... _params) {
  // アクセストークンの定義
  GPUserToken token;

  // HttpClientオブジェクトを生成
  DefaultHttpClient httpClient =
      new DefaultHttpClient();

  try {
   // パラメータを設定
   ArrayList<NameValuePair> postParams =
       new ArrayList<NameValuePair>();
   // Only _params[0] is read; calling with no arguments throws ArrayIndexOutOfBoundsException,
   // which the catch turns into a null result.
   postParams.add(new BasicNameValuePair(
       "code", _params[0]));
   postParams.add(new BasicNameValuePair(
       "client_id", activity.clientId));
   postParams.add(new BasicNameValuePair(
       "client_secret", activity.clientSecret));
   postParams.add(new BasicNameValuePair("redirect_uri",
       "urn:ietf:wg:oauth:2.0:oob"));
   postParams.add(new BasicNameValuePair(
       "grant_type", "authorization_code"));

   // エンドポイントに接続
   HttpPost post = new HttpPost(
       "https://accounts.google.com/o/oauth2/token");
   post.setEntity(new UrlEncodedFormEntity(
       postParams, HTTP.UTF_8));

   // 処理結果を取得
   HttpResponse response = httpClient.execute(post);

   // JSONからオブジェクトに変換
   token = GPUserToken.createInstance(EntityUtils.toString(response.getEntity()));
   
   
   	// The profile is fetched with the new token before anything is saved, so a failed lookup saves
   	// no account and returns null.
   	PlusApi papi= new PlusApi(token);
   	GPUser me=papi.getUser("me");
	long time =System.currentTimeMillis();
	// The current time in milliseconds, as a string, becomes the new account's identifier.
	GPAccount acc=new GPAccount(time+"",token,me);
   
	// The whole stored list is reloaded, extended by one and written back.
	List<GPAccount>list=StringUtils.loadAccounts(HamoooooonApplication.getInstance());
	list.add(acc);
	StringUtils.saveAccounts(HamoooooonApplication.getInstance(), list);
	
	
  } catch (Exception e) {
   e.printStackTrace();
   token = null;
  } finally {
   // オブジェクトを破棄
   httpClient.getConnectionManager().shutdown();
  }

  return token;
 }

 /**
  * OAuthアクセストークンの取得時に呼び出されます。
  */
 protected void onTokenReceived(GPUserToken _token) {
  // The token is ignored; the activity finishes on success and on failure alike.
  activity.finish();
 }

}
