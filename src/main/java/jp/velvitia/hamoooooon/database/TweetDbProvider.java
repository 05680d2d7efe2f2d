/*
 * Returns tweet cursors from a per-user database chosen by the usernum query parameter. query is
 * synchronized, so swapping the cached helper and running the lookup happen as one step. A request
 * selects rows by from_user_id, which is checked first, or by folder_name. Any failure, including
 * a missing or non-numeric usernum, is printed and gives null.
 */
package jp.velvitia.hamoooooon.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Read-only provider: insert, delete and update change nothing. It keeps one TweetDbHelper open at
 * a time, for the user number queried last.
 */
public class TweetDbProvider extends ContentProvider {
	TweetDbHelper userDb;
	/**
	 * The user number userDb was opened for. It changes together with userDb inside query.
	 */
	Integer userNum = null;
	private static final UriMatcher uriMatcher;
	
	@Override
	public boolean onCreate(){
		return true;
	}

	@Override
	public Uri insert(Uri arg0, ContentValues arg1) {
		return null;
	}

	@Override
	public int delete(Uri arg0, String arg1, String[] arg2) {
		return -1;
	}

	@Override
	public int update(Uri arg0, ContentValues arg1, String arg2, String[] arg3) {
		return -1;
	}


	@Override
	public synchronized Cursor query(Uri arg0, String[] arg1, String arg2, String[] arg3,
			String arg4) {
		try{
			
			int usernum = Integer.parseInt(arg0.getQueryParameter("usernum"));
			// A request for a different user closes the open helper. Errors on close are printed
			// so that the new helper still opens.
			if(userDb != null &&  userNum != null && userNum.equals(new Integer(usernum)) == false){
				try{
					userDb.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			 	userDb = null;
			}
			if(userDb == null){
				userDb = TweetDbHelper.openForUser(getContext(), usernum);
				userNum = usernum;
			}
			String qUserId = arg0.getQueryParameter("from_user_id");
			String folderName = arg0.getQueryParameter("folder_name");
			uriMatcher.match(arg0);
			if(qUserId != null){
				Cursor orgCursor = userDb.queryByUserId(Long.parseLong(qUserId)); 
				// Registers the cursor to observe the request URI, so notifyChange on that URI
				// signals its observers.
				orgCursor.setNotificationUri(getContext().getContentResolver(), arg0);
				CreatedAtCursor createdAtCursor = new CreatedAtCursor(orgCursor);
				return createdAtCursor; 
			}
			if(folderName != null){
				Cursor orgCursor = userDb.queryByFolder(folderName);
				orgCursor.setNotificationUri(getContext().getContentResolver(), arg0);
				CreatedAtCursor createdAtCursor = new CreatedAtCursor(orgCursor);
				return createdAtCursor;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Also reached when the URI has neither from_user_id nor folder_name.
		return null;
	}

	@Override
	public String getType(Uri arg0) {
		switch (uriMatcher.match(arg0)) {
		case 1: return ("vnd.android.cursor.dir/jp.velvitia.hamoooooon.provider.tweet"); 
		case 2: return ("vnd.android.cursor.item/jp.velvitia.hamoooooon.provider.tweet");
		default: throw new IllegalArgumentException("Unknown URL " + arg0);
		}
	}
	
	//////////////////////// static //////////////////////////
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("jp.velvitia.hamoooooon.provider.tweet", "tweet",1);
		uriMatcher.addURI("jp.velvitia.hamoooooon.provider.tweet", "tweet/#",2);
	}
	
	
}
