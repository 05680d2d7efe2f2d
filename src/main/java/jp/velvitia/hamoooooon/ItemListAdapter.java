/*
 * Array adapter that shows each ListMenuItem's title in the name text of a list_base_item row,
 * reusing recycled rows.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.listmenu.ListMenuItem;

public class ItemListAdapter extends ArrayAdapter<ListMenuItem> {

	private LayoutInflater inflater;
	private Context context;

	/**
	 * The layout id passed to super is the row layout; getView below inflates the same layout
	 * itself.
	 */
	public ItemListAdapter(Context context, List<ListMenuItem> matches){
		super(context, R.layout.list_base_item, matches);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent){
        View view = convertView;

        // A row is inflated only when no recycled view is given; a recycled view is refilled
        // below.
        if(view == null) {
        	view = inflater.inflate(R.layout.list_base_item, null);
        }

        // When an item fails, the error is only printed and the row keeps whatever title it
        // already showed.
        try{
        	ListMenuItem item = (ListMenuItem)getItem(position);
            TextView title = (TextView)view.findViewById(R.id.name);
            title.setText(item.getTitle());
        }catch(Exception e){
        	e.printStackTrace();
        }

        return view;
	}
}
