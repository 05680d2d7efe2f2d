/*
 * Shows each UserGroup as a user_group_item row. The row holds a text line with id, count, screen
 * name and name, and an image that ImageLoader loads from the group's image URL.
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

import jp.velvitia.hamoooooon.database.UserGroup;

public class UserGroupAdapter extends ArrayAdapter<UserGroup> {

    private List<UserGroup> groups;
    private LayoutInflater inflater;
    private Context context;
    
    
    public UserGroupAdapter(Context context,List<UserGroup> groups) {
    	// Resource id 0 goes to the superclass; the overridden getView inflates its own layout and
    	// never uses it.
    	super(context, 0, groups);
        this.groups = groups;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Without a recycled row the layout is inflated; a reused row keeps its views and only has
        // its text and image set again.
        if (null == convertView) {
        	convertView = inflater.inflate(R.layout.user_group_item, null);
        }

        UserGroup g = this.groups.get(position);

        TextView text = (TextView) convertView.findViewById(R.id.body);

        // Example: id 5, count 12, screenName "abc", name "A" gives "5(12) \n@abc A".
        text.setText(g.id + "(" + g.count + ") \n"
        		+ "@" + g.screenName + " " + g.name);

        ImageView pictview = (ImageView) convertView.findViewById(R.id.pict);
        ImageLoader.displayImage(null, g.imageUrl, pictview);
        
        return convertView;
	}
}
