package jp.velvitia.hamoooooon.appnet;

import com.d.b.aa;
import com.d.b.ac;
import com.d.b.k;
import com.d.b.x;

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

/**
 * Wraps one reply whose JSON object holds meta and data. Each typed getter checks meta.code first
 * and throws AppNetException for anything outside 200–299.
 */
public class AppNetResponse {

	aa json ;
	
	@Override
	public String toString(){
		return json.toString() ;
	}
	
	public AppNetResponse(String jsonStr){
		
		json = new ac().a(jsonStr).k() ;
	}
	
	/**
	 * Returns -1 when meta is missing or code is unreadable; errors are printed, never thrown.
	 */
	public int getStatusCode(){
		try{
			if(json.a("meta")){
				aa meta = json.e("meta") ;
				return meta.c("code").e() ;
			}
		
		}catch(Exception e){
			e.printStackTrace() ;
		}
		
		return -1 ;
	}
	
	/**
	 * Returns an empty string when meta or error_message is missing or unreadable.
	 */
	public String getErrorMessage(){
		try{
			if(json.a("meta")){
				aa meta = json.e("meta") ;
				return meta.c("error_message").b() ;
			}
		
		}catch(Exception e){
			e.printStackTrace() ;
		}
		
		return "" ;
	}
	
	
	
	/**
	 * Missing meta counts as failure. For example, 204 passes, while 304 and 404 do not.
	 */
	public boolean isSuccess(){
		
		try{
			if(json.a("meta")){
				aa meta = json.e("meta") ;
				int st = meta.c("code").e() ;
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
		
		x data = json.b("data") ;
		k gson = new k() ;
		AppNetUserToken t = gson.a(data, AppNetUserToken.class) ;
		
		return t ;
	}
	
	/**
	 * The failure is thrown unchecked, so callers such as createPost see AppNetException without
	 * declaring it.
	 */
	public AppNetPost getPost(){
		
		if(!isSuccess()){
			throw rethrowUnchecked(new AppNetException(this)) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		AppNetPost post = gson.a(data, AppNetPost.class) ;
		
		return post ;
	}
	
	public AppNetFile getFile() throws AppNetException {

		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		AppNetFile file = gson.a(data, AppNetFile.class) ;
		
		return file ;
	}
	/**
	 * Paging fields are copied from meta only when present; absent ones keep the list's defaults.
	 */
	public AppNetUserList getUserList() throws AppNetException{
		
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		java.lang.reflect.Type collectionType = new UserListType(this).b() ; 
		
		java.util.List<AppNetUser> list = (List<AppNetUser>) gson.a(data, collectionType) ;
		
		AppNetUserList ret = new AppNetUserList() ;
		ret.userList = list ;
		
		if(json.a("meta")){
			aa meta = json.e("meta") ;
			if(meta.a("max_id"))
				ret.max_id = meta.c("max_id").b() ;
			if(meta.a("min_id"))
				ret.min_id = meta.c("min_id").b() ;
			if(meta.a("more"))
				ret.more = meta.c("more").f() ;
		}
		
		return ret ;
	}
	public AppNetInteractionList getInteractionList() throws AppNetException{
		
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		java.lang.reflect.Type collectionType = new InteractionListType(this).b() ; 
		
		java.util.List<AppNetInteraction> list = (List<AppNetInteraction>) gson.a(data, collectionType) ;
		
		AppNetInteractionList ret = new AppNetInteractionList() ;
		ret.interactionList = list ;
		
		if(json.a("meta")){
			aa meta = json.e("meta") ;
			if(meta.a("max_id"))
				ret.max_id = meta.c("max_id").b() ;
			if(meta.a("min_id"))
				ret.min_id = meta.c("min_id").b() ;
			if(meta.a("more"))
				ret.more = meta.c("more").f() ;
		}
		
		return ret ;
	}
	public AppNetFileList getFileList() throws AppNetException{
			
			if(!isSuccess()){
				throw new AppNetException(this) ;
			}
			
			x data = json.b("data") ;
			k gson = new k() ;
			java.lang.reflect.Type collectionType = new AppNetFileListType(this).b() ; 
			
			java.util.List<AppNetFile> list = (List<AppNetFile>) gson.a(data, collectionType) ;
			
			AppNetFileList ret = new AppNetFileList() ;
			ret.fileList = list ;
			
			if(json.a("meta")){
				aa meta = json.e("meta") ;
				if(meta.a("max_id"))
					ret.max_id = meta.c("max_id").b() ;
				if(meta.a("min_id"))
					ret.min_id = meta.c("min_id").b() ;
				if(meta.a("more"))
					ret.more = meta.c("more").f() ;
			}
			
			return ret ;
		}
	
	public List<AppNetExploreStream> getExploreStreams() throws AppNetException{
		
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		java.lang.reflect.Type collectionType = new AppNetExploreStreamListType(this).b() ; 
			
		return (List<AppNetExploreStream>) gson.a(data, collectionType) ;
	}
	
	/**
	 * Unlike the list getters, this copies no paging values from meta onto the stream.
	 */
	public AppNetStream getStream() throws AppNetException{
	
		if(!isSuccess()){
			throw new AppNetException(this) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		java.lang.reflect.Type collectionType = new AppNetPostListType(this).b() ; 
	
		java.util.List<AppNetPost> list = (List<AppNetPost>) gson.a(data, collectionType) ;
		
		AppNetStream ret = new AppNetStream() ;
		ret.postList = list ;
		
		return ret ;
	}
	
	/**
	 * Like getPost, a failure here is thrown unchecked.
	 */
	public AppNetUser getUser(){
		
		if(!isSuccess()){
			throw rethrowUnchecked(new AppNetException(this)) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		AppNetUser user = gson.a(data, AppNetUser.class) ;
		return user ;
	}
	
	/**
	 * Same as getFile, but the failure is thrown unchecked.
	 */
	public AppNetFile getUploadedFile(){

		if(!isSuccess()){
			throw rethrowUnchecked(new AppNetException(this)) ;
		}
		
		x data = json.b("data") ;
		k gson = new k() ;
		AppNetFile file = gson.a(data, AppNetFile.class) ;
		
		return file ;
	}

	// Rethrows any throwable as it is, checked ones included, without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
