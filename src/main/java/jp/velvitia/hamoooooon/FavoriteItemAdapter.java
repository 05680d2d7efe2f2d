/*
 * List adapter that renders favorite items into bookmark rows and reuses recycled row views. Each
 * row shows a type label, an image the item sets itself, and the item's name.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class FavoriteItemAdapter extends ArrayAdapter<FavoriteItem> {
	private List<FavoriteItem> items;
	private LayoutInflater inflater;
	private Context context;
	
	
	public FavoriteItemAdapter(Context context,int textViewResourceId, List<FavoriteItem> objects)
	{
		super(context, textViewResourceId, objects);
		// Holds the same list reference that is handed to the superclass; getView reads rows from
		// it by position.
		items=objects;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
	}
	@Override
	public View getView(int position,View convertView,ViewGroup parent) 
	{
		if(convertView==null)
		{
			convertView=inflater.inflate(R.layout.bookmark_item,null);
		}
		// Any error while binding is printed, and the row is returned partly filled, possibly
		// still showing content from a recycled view.
		try{
			FavoriteItem item = items.get(position);
			
			TextView nameView=(TextView)convertView.findViewById(R.id.name);
			// Folders show the fixed label "Directory", other items show their item name, and the
			// second text view shows getName() for every type.
			if(item.getType()==FavoriteManager.Type.Folder)
			{
				nameView.setText("Directory");
			}
			else
			{
				nameView.setText(item.getItemName());
			}
			
            // The item fills the row's image view itself.
            item.setImage((ImageView)convertView.findViewById(R.id.pict));

            String name = item.getName();
            TextView tv = (TextView)convertView.findViewById(R.id.name2);
            tv.setText(name);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return convertView;
	}
}
