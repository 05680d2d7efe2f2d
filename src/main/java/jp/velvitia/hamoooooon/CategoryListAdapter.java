/*
 * Shows each suggested-user category as one row giving its name and size, for example
 * "Sports(20)".
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import twitter4j.Category;

public class CategoryListAdapter extends ArrayAdapter<Category> {
    private LayoutInflater inflater;
    public CategoryListAdapter(Context context, List<Category> categories) {
        // Resource id 0 is passed because getView inflates its own layout rather than using
        // ArrayAdapter's.
        super(context, 0, categories);
        inflater = (LayoutInflater)context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list supplies one; category_item is inflated only
        // otherwise.
        if(null == convertView)
            convertView = inflater.inflate(R.layout.category_item, null);
        Category item = getItem(position);
        ((TextView)convertView.findViewById(R.id.body)).setText(item.getName()+"("+item.getSize()+")");
        return convertView;
    }
}
