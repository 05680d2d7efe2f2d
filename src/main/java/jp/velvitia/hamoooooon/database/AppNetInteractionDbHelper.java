/*
 * Stores App.net interactions in one SQLite database per user and reports which incoming
 * interactions are new or newer than what is stored. saveInteractions writes a whole batch in one
 * transaction while holding the shared lock. Repost, star and reply rows are deduplicated by
 * action and post id, and every other action by action and event time. Each written row gets
 * display text and an icon URL from buildSummary. getAllInteractions reads the rows back with the
 * newest first.
 */
package jp.velvitia.hamoooooon.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.AppNetInteraction;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;

public class AppNetInteractionDbHelper extends SQLiteOpenHelper{

	////////////////////////public static methods///////////////////////////
	public static String lock = "dblock";
	/**
	 * Each user string gets its own database file, so user "42" opens "AppNetInteractionDb442".
	 */
	public static AppNetInteractionDbHelper open(Context ctx,String user){
		String dbname = "AppNetInteractionDb4" + user;
		return new AppNetInteractionDbHelper(ctx, dbname);
	}



	public AppNetInteractionDbHelper(Context context, String name) {
		// Schema version 1. Because onUpgrade does nothing, raising this number would leave
		// existing tables unchanged.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		// postId stays null for actions outside repost, star and reply. json keeps the raw
		// interaction, and itemBody and thumbnail hold the buildSummary result.
		sql = "create table if not exists APPNET_INTERACTION_TABLE  ( _id integer primary key ,    action text ,  eventDate integer ,  postId text ,  itemBody text ,  thumbnail text ,  json text ) ";
		db.execSQL(sql);
		// These indexes back the two lookups in saveInteractions: action with eventDate, and
		// action with postId.
		sql = "create index if not exists APPNET_INTERACTION_TABLE_IDX_1 ON APPNET_INTERACTION_TABLE  ( action , eventDate )" ;
		db.execSQL(sql);
		sql = "create index if not exists APPNET_INTERACTION_TABLE_IDX_2 ON APPNET_INTERACTION_TABLE  ( action )" ;
		db.execSQL(sql);
		sql = "create index if not exists APPNET_INTERACTION_TABLE_IDX_3 ON APPNET_INTERACTION_TABLE  ( action , postId )" ;
		db.execSQL(sql);


	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	//////////////////////////// public query ////////////////////////////////

	public List<AppNetInteraction> saveInteractions(List<AppNetInteraction> interactionList){
		List<AppNetInteraction> newList = new ArrayList<AppNetInteraction> ();
		// Interactions with these actions are keyed by their post id. Any other action, such as
		// follow, is keyed by its event timestamp.
		List<String> postIdActions = Arrays.asList("repost" , "star", "reply"); 
		SQLiteDatabase db = null;
		// lock is the string literal "dblock", which Java interns. FacebookDbHelper.lock is
		// therefore the same object, and saves in both helpers are serialized against each other.
		synchronized(lock){

			try{
				db = getWritableDatabase();
				// The whole batch commits together. If any statement throws,
				// setTransactionSuccessful is skipped, endTransaction rolls back every row, and
				// the exception reaches the caller instead of newList.
				db.beginTransaction();
				for(AppNetInteraction interaction : interactionList){
					Cursor cursor = null;
					Long id = null;
					try {
						if(postIdActions.contains(interaction.action)){
							cursor = db.rawQuery("select _id,eventDate  from APPNET_INTERACTION_TABLE where action=? AND postId=? "  , new String[] { interaction.action ,interaction.getPostId() } );
							if(cursor.moveToNext()){
								id = cursor.getLong(0);
								long currentDate = cursor.getLong(1);
								// Only a strictly later event replaces the stored row. With 1000
								// stored, an incoming 1000 is skipped, while 1200 updates the row
								// and is reported as new.
								if(currentDate < interaction.getEventDateLong()){
									newList.add(interaction);
									InteractionSummary summary = buildSummary(interaction);
									db.execSQL("update APPNET_INTERACTION_TABLE SET eventDate=? , json=? , itemBody=? , thumbnail=? WHERE _id=?" , new Object[]{ interaction.getEventDateLong(),interaction.getJson(),summary.text,summary.iconUrl , id  });
								}
							}else{
								newList.add(interaction);
								InteractionSummary summary = buildSummary(interaction);
								db.execSQL("insert into APPNET_INTERACTION_TABLE( action , eventDate , postId , json , itemBody , thumbnail ) VALUES(?,?,?,?,?,?) "  , new Object[] { interaction.action ,interaction.getEventDateLong() ,interaction.getPostId() ,interaction.getJson() ,summary.text ,summary.iconUrl  } );
							}
						}else{
							// The timestamp is bound as text. SQLite converts it to a number when
							// it is compared with the integer column, so it still matches stored
							// values.
							cursor = db.rawQuery("select _id  from APPNET_INTERACTION_TABLE where action=? AND eventDate=? "  , new String[] { interaction.action ,interaction.getEventDateLong()  +"" } );
							// A row with the same action and timestamp counts as already saved, so
							// nothing is written or reported.
							if(cursor.moveToNext()){

							}
							else{
								newList.add(interaction);
								InteractionSummary summary = buildSummary(interaction);
								db.execSQL("insert into APPNET_INTERACTION_TABLE( action , eventDate , json , itemBody , thumbnail ) VALUES(?,?,?,?,?) "  , new Object[] { interaction.action , interaction.getEventDateLong() , interaction.getJson() ,summary.text ,summary.iconUrl  } );
							}

						}
					} finally{
						// Each iteration closes its own cursor, even when a query or write throws.
						if(cursor != null){
							cursor.close();
						}
					}
					

				}
				db.setTransactionSuccessful();
			}finally{
				// db stays null when getWritableDatabase throws, so there is no transaction to
				// end.
				if(db != null){
					db.endTransaction();
				}
			}
		}
		// Holds the inserted and updated interactions in input order.
		return newList;
	}
	public Cursor getAllInteractions(){
		SQLiteDatabase db = getReadableDatabase();
		// Rows with equal eventDate are ordered by action name.
		Cursor cursor = db.rawQuery("select * from APPNET_INTERACTION_TABLE ORDER BY eventDate DESC , "  + " action " , null);
		return cursor;
	}


	//////////////////////////////SUPPORT//////////////////////////////////////////
	public static InteractionSummary buildSummary(AppNetInteraction interaction){
		// Text depends on the action. For follow, users are listed as name(@username) with no
		// separator. Reply, star and repost give the first post's text and a newline, then a fixed
		// phrase, then the users. A star on the post "hi" by Sam, username sam, gives "hi\n is
		// stared by Sam(@sam)". Any other action leaves the text and icon empty.
		InteractionSummary summary = new InteractionSummary();
		StringBuilder builder = new StringBuilder();
		String iconUrl = "";
		// A null action throws NullPointerException here.
		if(interaction.action.equals("follow")){


			List<AppNetUser> userList = interaction.getUsersUserList();

			List<String> iconUrlList = new ArrayList<String> ();

			for(AppNetUser user : userList){
				builder.append(user.name);
				builder.append("(@");
				builder.append(user.username);
				builder.append(")");

				iconUrlList.add(user.getAvatarUrl());
			}
			// With no users, the icon stays the empty string.
			if(iconUrlList.size() > 0){
				iconUrl = iconUrlList.get(0); 
			}
		}else if(interaction.action.equals("reply")){
			List<AppNetPost> postList = interaction.getObjectsPostList();
			// When the post list is null or empty, the text starts directly with the phrase.
			if(postList != null && postList.size() > 0){
				AppNetPost post = postList.get(0);
				if(post.text != null){
					builder.append(post.text);
					builder.append("\n");
				}
			}
			builder.append(" is replied ");

			List<AppNetUser> userList = interaction.getUsersUserList();

			if(userList.size() > 0){
				// The first user's avatar becomes the icon, which matches the follow case.
				iconUrl = userList.get(0).getAvatarUrl();
			}
			for(AppNetUser user : userList){ 
				builder.append(user.name);
				builder.append("(@");
				builder.append(user.username);
				builder.append(")");
			}
		}else if(interaction.action.equals("star")){
			// Same layout as reply, with a different phrase.
			List<AppNetPost> postList = interaction.getObjectsPostList();
			if(postList != null && postList.size() > 0){
				AppNetPost post = postList.get(0);
				if(post.text != null){
					builder.append(post.text);
					builder.append("\n");
				}
			}
			builder.append(" is stared by ");

			List<AppNetUser> userList = interaction.getUsersUserList();

			if(userList.size() > 0){
				iconUrl = userList.get(0).getAvatarUrl();
			}
			for(AppNetUser user : userList){ 
				builder.append(user.name);
				builder.append("(@");
				builder.append(user.username);
				builder.append(")");
			}
		}else if(interaction.action.equals("repost")){
			// Same layout as reply, with a different phrase.
			List<AppNetPost> postList = interaction.getObjectsPostList();
			if(postList != null && postList.size() > 0){
				AppNetPost post = postList.get(0);
				if(post.text != null){
					builder.append(post.text);
					builder.append("\n");
				}
			}
			builder.append(" is repost by ");

			List<AppNetUser> userList = interaction.getUsersUserList();

			if(userList.size() > 0){
				iconUrl = userList.get(0).getAvatarUrl();
			}
			for(AppNetUser user : userList){ 
				builder.append(user.name);
				builder.append("(@");
				builder.append(user.username);
				builder.append(")");
			}

		}
		summary.text = builder.toString();
		summary.iconUrl = iconUrl;
		return summary;
	}
}
