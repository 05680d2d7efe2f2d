/*
 * Displays each SourceItem as one row of HTML text, showing its title, its screen-name count and
 * the names themselves.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SourceItemAdapter extends ArrayAdapter<SourceItem> {
    private LayoutInflater inflater;

    public SourceItemAdapter(Context context, List<SourceItem> objects) {
        super(context, 0, objects);
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Only when Android supplies none is sourceitem_item
        // inflated.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.sourceitem_item, null);
        }
        SourceItem item = getItem(position);
        TextView textView = (TextView)convertView.findViewById(R.id.body);
        String names = "";
        for (String s : item.getScreenNames()){
        	names +="@"+s +" ";
        }
        // For title "web" with names [a, b], the text is "web(2)<BR>@a @b ", which Html.fromHtml
        // renders on two lines.
        String val = item.getTitle()+"("+item.getScreenNames().size()+")<BR>"+names;
        textView.setText(android.text.Html.fromHtml(val));
        // LinkMovementMethod lets any links in the rendered HTML respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return convertView;
    }

}
