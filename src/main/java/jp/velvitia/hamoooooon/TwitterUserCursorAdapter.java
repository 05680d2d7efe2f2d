/*
 * Draws user rows directly from a database cursor. It uses the same row layout and UserRowBinder
 * as TwitterUserAdapter, but no selection, counts or mode. newView inflates a row, tags it with a
 * CursorUserPictureFinder and sets text sizes from the data manager. bindView turns the cursor's
 * current row into a CachedUser and hands it to the binder. The parent seen in newView is
 * remembered and passed to every later bind.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.velvitia.hamoooooon.support.UserRowBinder;

public class TwitterUserCursorAdapter extends CursorAdapter
{

	@Override
	public long getItemId(int position)
	{
		// Returns -1 when the superclass lookup throws.
		long result = -1;
	  try
		{
	  	result =  super.getItemId(position);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	Handler handler = new Handler();
	UserRowBinder renderer;
	/**
	 * Set by newView, so it stays null until the first row is created.
	 */
	ViewGroup parent = null;
	boolean compact = false;
	private LayoutInflater inflater;
	private Context context;

	public TwitterUserCursorAdapter(Context context, Cursor c)
	{
		// Passing true asks CursorAdapter to requery automatically when the cursor's content
		// changes.
		super(context, c, true);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		renderer = new UserRowBinder(context);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		this.parent = parent;
		View view = inflater.inflate(R.layout.twitter_user_item, null);

		view.setTag(new CursorUserPictureFinder(this));
		
		TextView statusTx = (TextView) view.findViewById(R.id.status);
		statusTx.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());

		TextView nameTx = (TextView) view.findViewById(R.id.name);
		nameTx.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());

		TextView name2Tx = (TextView) view.findViewById(R.id.name2);
		name2Tx.setTextSize(HamoooooonApplication.getInstance().getDataManager().getTlTextSize());

		return view;
	}


	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		try
		{
			CachedUser user = new CachedUser(cursor);
			// compact fills the parameter where TwitterUserAdapter passes showImages. The nulls
			// and false mean no counts, no mode, no selection list and no selection mode.
			renderer.bindUserRow(context, user, view, compact, parent, null,
					null, null, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
