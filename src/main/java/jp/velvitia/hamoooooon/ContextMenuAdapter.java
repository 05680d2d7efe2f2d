/*
 * List adapter that shows context menu entries, each row with a label, up and down buttons and a
 * checkbox. Each control gets a listener holding this adapter and the row's item: the buttons
 * reorder the adapter's items and the checkbox sets the item's invalid flag. Tapping the row
 * itself opens the owning activity's context menu for that row's view.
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

import jp.velvitia.hamoooooon.gsonmodel.ContextMenuItem;
import jp.velvitia.hamoooooon.support.StringUtils;

public class ContextMenuAdapter extends ArrayAdapter<ContextMenuItem> {

    private LayoutInflater inflater;
    final UserMenuItemListActivity activity;

    public ContextMenuAdapter(UserMenuItemListActivity activity, Context context, List<ContextMenuItem> textArray) {
        super(context, R.layout.contextmenu_item, textArray);
        this.activity = activity;
        // The inflater is taken from the context passed in, not from the activity field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and fresh listeners are attached on every call so they refer
        // to the item now shown in the row.
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.contextmenu_item, null);
        }

        final ContextMenuItem item = getItem(position);
        TextView nameText = (TextView) v.findViewById(R.id.name_text);
        // A resource id of zero or less means no label exists for this menu id, and the literal
        // none is shown.
        int resId = StringUtils.getMenuLabelResId(item.contextMenuId);
        if (resId > 0) {
            nameText.setText(resId);
        } else {
            nameText.setText("none");
        }
        Button upButton = (Button) v.findViewById(R.id.up_button);
        upButton.setOnClickListener(new MoveUpListener(this, item));
        Button downButton = (Button) v.findViewById(R.id.down_button);
        downButton.setOnClickListener(new MoveDownListener(this, item));

        CheckBox chk = (CheckBox) v.findViewById(R.id.invalid_chk);
        // The checkbox mirrors invalid: 0 leaves it unchecked and any other value checks it.
        if (item.invalid == 0) {
            chk.setChecked(false);
        } else {
            chk.setChecked(true);
        }
        chk.setOnClickListener(new InvalidCheckListener(this, item));
        v.setOnClickListener(new ContextMenuOpenListener(this));

        return v;
    }
}
