/*
 * Resolves a media URI to its path, MIME type, display name and size. The values come from a
 * content-resolver row, or, when no row comes back, from treating the URI as a plain file.
 * loadMetadata fills the fields once. isVideo calls it on demand, but the plain getters do not, so
 * callers must call loadMetadata first to see anything other than the defaults. isVideo decides
 * only from the extension of the display name.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.InputStream;
import java.net.URI;

public class MediaInfo {
    Context context;
    Uri uri = null;
    String path = null;
    String mimeType = null;
    String displayName = null;
    /**
     * Stays at -1 until a load succeeds, and remains -1 if the lookup fails.
     */
    long size = -1;
    File file = null;
    /**
     * Set before the lookup starts, so a load that fails is never retried.
     */
    boolean loaded = false;
    public MediaInfo(Context context,Uri uri) {
        this.context = context;
        this.uri = uri;
    }
    public String getDisplayName(){
        return this.displayName;
    }
    public String getMimeType(){
        return mimeType;
    }
    public Uri getUri(){
        return this.uri;
    }
    public boolean isVideo(){
    	try{
    		if(!loaded) loadMetadata();
    		if(displayName != null){
	    		String[] videoExtended = new String[]{
	    				"flv","mpeg","mkv","wmv","mov","3gp","mp4","avi"
	    		};
	    		// Only the text after the last dot counts: "clip.MP4" gives "mp4" and matches. A
	    		// name with no dot splits into one part and is never a video.
	    		String parts[] = displayName.toLowerCase().split("\\.");
    			if(parts.length > 1){
    				String ext = parts[parts.length-1];
    				for(String e : videoExtended){
    					if(e.equals(ext)) return true;
    				}
    			}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return false;
    }
    public long getSize(){
    	return size;
    }
    public void loadMetadata(){
        InputStream is = null;
        if(!loaded){
            loaded = true;
            Cursor cursor = null;
            try {
                // Image column names are used for any media URI, and only the first row is read.
                String[] projection = {
                        MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.Images.ImageColumns.DISPLAY_NAME,
                        MediaStore.Images.ImageColumns.SIZE};
                cursor = context.getContentResolver().query(
                        uri, projection, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(projection[1]));
                    mimeType = cursor.getString(cursor.getColumnIndex(projection[2]));
                    displayName = cursor.getString(cursor.getColumnIndex(projection[3]));
                    size = cursor.getLong(cursor.getColumnIndex(projection[4]));
                } else {// no row from the content resolver: treat the URI as a file
                    // new File(URI) accepts only absolute file: URIs; any other scheme throws
                    // here, and every field keeps its default.
                    URI uri1 = new URI(uri.toString());
                    file = new File(uri1);
                    is = context.getContentResolver().openInputStream(uri);

                    // An unknown or missing extension falls back to JPEG. For example, a file
                    // named "photo" yields an empty extension, which maps to null.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getPath()).toLowerCase();
                    this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (this.mimeType == null) {
                        this.mimeType = "image/jpeg";
                    }
                    this.path = file.getPath();
                    this.displayName = file.getName();
                    // File.length() gives 0 when the file does not exist.
                    this.size = file.length();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }
}
