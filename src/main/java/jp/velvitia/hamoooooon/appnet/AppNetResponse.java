/*
 * Parses one reply body into a JsonObject and exposes typed views of it. Each model getter first
 * checks meta.code through isSuccess and throws AppNetException for a missing meta or a code
 * outside 200–299. It then maps "data" through Gson, using a TypeToken subclass for list element
 * types. The user, interaction and file list getters also copy the paging fields max_id, min_id
 * and more from meta. getPost, getUser and getUploadedFile throw the same exception undeclared
 * through rethrowUnchecked.
 */
package jp.velvitia.hamoooooon.appnet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.AppNetExploreStream;
import jp.velvitia.hamoooooon.gsonmodel.AppNetFile;
import jp.velvitia.hamoooooon.gsonmodel.AppNetFileList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetInteraction;
import jp.velvitia.hamoooooon.gsonmodel.AppNetInteractionList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.gsonmodel.AppNetStream;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUser;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUserList;
import jp.velvitia.hamoooooon.gsonmodel.AppNetUserToken;

public class AppNetResponse {

	JsonObject json ;
	
	@Override
	public String toString(){
		return json.toString() ;
	}
	
	/**
	 * Gson throws a runtime exception here if the body is not valid JSON or its top level is not
	 * an object.
	 */
	public AppNetResponse(String jsonStr){
		
		json = new JsonParser().parse(jsonStr).getAsJsonObject() ;
	}
	
	/**
	 * Returns -1 when meta is absent or its code cannot be read; such errors are printed and
	 * swallowed.
	 */
	public int getStatusCode(){
		try{
			if(json.has("meta")){
				JsonObject meta = json.getAsJsonObject("meta") ;
				return meta.get("code").getAsInt() ;
			}
		
		}catch(Exception e){
			e.printStackTrace() ;
		}
		
		return -1 ;
	}
	
	/**
	 * Returns "" when meta or error_message is absent; AppNetException puts this text in its
	 * message.
	 */
	public String getErrorMessage(){
		try{
			if(json.has("meta")){
				JsonObject meta = json.getAsJsonObject("meta") ;
				return meta.get("error_message").getAsString() ;
			}
		
		}catch(Exception e){
			e.printStackTrace() ;
		}
		
		return "" ;
	}
	
	
	
	/**
	 * Example: code 200 or 204 gives true, 300 or 404 gives false, and a reply without meta gives
	 * false.
	 */
	public boolean isSuccess(){
		
		try{
			if(json.has("meta")){
				JsonObject meta = json.getAsJsonObject("meta") ;
				int st = meta.get("code").getAsInt() ;
				if(st >= 200 && st < 300){
					return true ;
				}
			}
		}catch(Exception e){
			e.printStackTrace() ;
		}
		
		return false ;
	}
	
	public AppNetUserToken getUserToken() throws AppNetException{
		
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		AppNetUserToken t = gson.fromJson(data, AppNetUserToken.class) ;
		
		return t ;
	}
	
	public AppNetPost getPost(){
		
		if(!isSuccess()){
			throw rethrowUnchecked(new AppNetException(this)) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		AppNetPost post = gson.fromJson(data, AppNetPost.class) ;
		
		return post ;
	}
	
	public AppNetFile getFile() throws AppNetException {

		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		AppNetFile file = gson.fromJson(data, AppNetFile.class) ;
		
		return file ;
	}
	public AppNetUserList getUserList() throws AppNetException{
		
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		java.lang.reflect.Type collectionType = new UserListType(this).getType() ; 
		
		// UserListType describes a Collection, which Gson fills as an ArrayList, so this cast to
		// List holds.
		java.util.List<AppNetUser> list = (List<AppNetUser>) gson.fromJson(data, collectionType) ;
		
		AppNetUserList ret = new AppNetUserList() ;
		ret.userList = list ;
		
		// Each paging field is optional; when a key is missing, the field keeps whatever
		// AppNetUserList starts with.
		if(json.has("meta")){
			JsonObject meta = json.getAsJsonObject("meta") ;
			if(meta.has("max_id"))
				ret.max_id = meta.get("max_id").getAsString() ;
			if(meta.has("min_id"))
				ret.min_id = meta.get("min_id").getAsString() ;
			if(meta.has("more"))
				ret.more = meta.get("more").getAsBoolean() ;
		}
		
		return ret ;
	}
	public AppNetInteractionList getInteractionList() throws AppNetException{
		
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		java.lang.reflect.Type collectionType = new InteractionListType(this).getType() ; 
		
		java.util.List<AppNetInteraction> list = (List<AppNetInteraction>) gson.fromJson(data, collectionType) ;
		
		AppNetInteractionList ret = new AppNetInteractionList() ;
		ret.interactionList = list ;
		
		if(json.has("meta")){
			JsonObject meta = json.getAsJsonObject("meta") ;
			if(meta.has("max_id"))
				ret.max_id = meta.get("max_id").getAsString() ;
			if(meta.has("min_id"))
				ret.min_id = meta.get("min_id").getAsString() ;
			if(meta.has("more"))
				ret.more = meta.get("more").getAsBoolean() ;
		}
		
		return ret ;
	}
	public AppNetFileList getFileList() throws AppNetException{
			
			if(!isSuccess()){
				throw new AppNetException(this) ;
			}
			
			JsonElement data = json.get("data") ;
			Gson gson = new Gson() ;
			java.lang.reflect.Type collectionType = new AppNetFileListType(this).getType() ; 
			
			java.util.List<AppNetFile> list = (List<AppNetFile>) gson.fromJson(data, collectionType) ;
			
			AppNetFileList ret = new AppNetFileList() ;
			ret.fileList = list ;
			
			if(json.has("meta")){
				JsonObject meta = json.getAsJsonObject("meta") ;
				if(meta.has("max_id"))
					ret.max_id = meta.get("max_id").getAsString() ;
				if(meta.has("min_id"))
					ret.min_id = meta.get("min_id").getAsString() ;
				if(meta.has("more"))
					ret.more = meta.get("more").getAsBoolean() ;
			}
			
			return ret ;
		}
	
	/**
	 * Returns the bare list and reads no paging fields from meta.
	 */
	public List<AppNetExploreStream> getExploreStreams() throws AppNetException{
		
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		java.lang.reflect.Type collectionType = new AppNetExploreStreamListType(this).getType() ; 
			
		return (List<AppNetExploreStream>) gson.fromJson(data, collectionType) ;
	}
	
	/**
	 * Unlike the user, interaction and file list getters, this copies no max_id, min_id or more
	 * into the stream.
	 */
	public AppNetStream getStream() throws AppNetException{
	
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		java.lang.reflect.Type collectionType = new AppNetPostListType(this).getType() ; 
	
		java.util.List<AppNetPost> list = (List<AppNetPost>) gson.fromJson(data, collectionType) ;
		
		AppNetStream ret = new AppNetStream() ;
		ret.postList = list ;
		
		return ret ;
	}
	
	public AppNetUser getUser(){
		
		if(!isSuccess()){
			throw rethrowUnchecked(new AppNetException(this)) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		AppNetUser user = gson.fromJson(data, AppNetUser.class) ;
		return user ;
	}
	
	/**
	 * Same mapping as getFile, but the AppNetException is thrown undeclared so that uploadFile
	 * needs no throws clause.
	 */
	public AppNetFile getUploadedFile(){

		if(!isSuccess()){
			throw rethrowUnchecked(new AppNetException(this)) ;
		}
		
		JsonElement data = json.get("data") ;
		Gson gson = new Gson() ;
		AppNetFile file = gson.fromJson(data, AppNetFile.class) ;
		
		return file ;
	}

	// Rethrows any throwable as it is, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Never returns; the cast is erased at runtime, so the original throwable propagates
		// unchanged.
		throw (T) thrown;
	}
}
