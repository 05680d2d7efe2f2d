/*
 * Array adapter for the launcher item editor. Each row shows the item's title, or a label chosen
 * by item type when the title is empty, along with up and down buttons, an invalid checkbox and a
 * row click that opens a context menu. New listeners are bound to the row's item on every getView
 * call.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

public class LauncherItemAdapter extends ArrayAdapter<LauncherItem> {
    final SubLauncherItemListActivity activity;
    private LayoutInflater inflater;

    public LauncherItemAdapter(SubLauncherItemListActivity activity,
            Context context, List<LauncherItem> objects) {
        super(context, R.layout.contextmenu_item, objects);
        this.activity = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent ignores any layout params the root would take from a
            // parent.
            convertView = inflater.inflate(R.layout.contextmenu_item, null);
        }

        LauncherItem item = getItem(position);
        TextView nameText = (TextView) convertView.findViewById(R.id.name_text);
        int itemType = item.getItemType();
        if (item.getTitle().equals(""))
            nameText.setText(LauncherHelper.getLabel(getContext(),
                    itemType));
        else
            nameText.setText(item.getTitle());

        Button upButton = (Button) convertView.findViewById(R.id.up_button);
        // The listeners capture the item, not the position, and look up its position when clicked,
        // so they stay correct after other rows move.
        upButton.setOnClickListener(new MoveUpClickListener(this, item));

        Button downButton = (Button) convertView.findViewById(R.id.down_button);
        downButton.setOnClickListener(new MoveDownClickListener(this, item));

        CheckBox invalidCheck = (CheckBox) convertView
                .findViewById(R.id.invalid_chk);
        // Both branches are needed because a recycled row would otherwise keep the previous item's
        // check state.
        if (item.getInvalid()) {
            invalidCheck.setChecked(true);
        } else {
            invalidCheck.setChecked(false);
        }
        invalidCheck.setOnClickListener(new InvalidItemCheckListener(this, item));

        convertView.setOnClickListener(new OpenContextMenuListener(this));

        return convertView;
    }

}
