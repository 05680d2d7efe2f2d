/*
 * Base for serializable favorite entries, each with a type, an id, a user number and an optional
 * parent directory. The file for an entry is named from the type number and id. It sits in the
 * parent directory or, when that is null, in the user's default directory.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public abstract class FavoriteItem implements Serializable
	{
	private static final long serialVersionUID = -4495401931307839464L;

	protected FavoriteManager.Type mType;
	protected String mId;
	protected String mDesc;
	protected int mUserNum;
	protected String mParentDir;
	public void setParentDir(String on) { mParentDir = on;}


	public void onDelete(Context context) {	}

	public String getParentDir()
		{
			return mParentDir;
		}

	public FavoriteManager.Type getType()
		{
			return mType;
		}
	public String getId()
		{
			return mId;
		}
	public void setUserNum(int userNum)
		{
			mUserNum = userNum;
		}

	public FavoriteItem(FavoriteManager.Type type, String id, int userNum, String parentDir)
		{
			mType = type;
			mUserNum = userNum;
			mParentDir = parentDir;
			mId = id;
		}
	public String getFileName()
		{
			// For example, a type whose num() is 3 and the id abc give 3_abc.fav.
			return mType.num() + "_" + mId + ".fav";
		}

	public String getPass(Context context)
		{
			String dir = mParentDir != null ? mParentDir : FavoriteManager.getParentDir(context,mUserNum);
			return dir + "/" + getFileName();
		}

	public String getItemName()
		{
			return getId();
		}

	abstract public String getName();
	abstract public boolean setImage(ImageView view);
	}
