/*
 * ArrayAdapter that draws CheckableItem rows for ActionPopupWindow with the view-holder pattern,
 * applying the preferred menu text size and colour to newly inflated rows. Each row shows a
 * drawable icon, a resource icon loaded by ImageLoader, or no icon, and a title shortened to 45
 * characters. Checkable items also get a checkbox whose clicks write back through
 * CheckClickListener.
 */
package jp.velvitia.hamoooooon.popupmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.HamoooooonApplication;
import jp.velvitia.hamoooooon.ImageLoader;
import jp.velvitia.hamoooooon.PreferenceKey;
import jp.velvitia.hamoooooon.R;

class MenuItemAdapter extends ArrayAdapter<CheckableItem> {
    boolean checkable = false;
    float textSize = 0f;
    Integer textColor = null;
    /**
     * Supplies the shared inflater for new rows.
     */
    final ActionPopupWindow popup;
    
    public MenuItemAdapter(ActionPopupWindow popup, Context context, List<CheckableItem> list, boolean multiSelected) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout.
        super(context, 0, list);
        this.popup = popup;
        this.checkable = multiSelected;
        // The preference string is parsed as an int, so a non-numeric value makes the constructor
        // throw NumberFormatException; a size of 0 or less keeps the layout's own text size.
        this.textSize = Integer.parseInt(HamoooooonApplication.getInstance()
                .getDataManager().getPrefString(PreferenceKey.MENU_TEXT_SIZE)) + 0f;
        this.textColor = HamoooooonApplication.getInstance().getDataManager()
                .getMenuTextColor();
        
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // New rows are inflated and styled once here; recycled rows reuse the holder stored in
        // their tag and keep that styling.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = popup.inflater.inflate(R.layout.popup_list_item_withimg, null);
            ImageView vIconWidget = (ImageView) convertView
                    .findViewById(R.id.popup_icon);
            TextView vTitleWidget = (TextView) convertView
                    .findViewById(R.id.popup_title);
            CheckBox vCheckbox = (CheckBox) convertView
                    .findViewById(R.id.checkbox);

            viewHolder.icon = vIconWidget;
            viewHolder.title = vTitleWidget;
            viewHolder.checkBox = vCheckbox;

            convertView.setTag(viewHolder);

            // setTextSize(float) reads the value in scaled pixels.
            if (textSize > 0f) {
                viewHolder.title.setTextSize(textSize);
            }

            if (textColor != null) {
                viewHolder.title.setTextColor(textColor);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final CheckableItem item = getItem(position);
        // A drawable wins over iconRes, and an item with neither hides the ImageView. Every branch
        // sets the image and visibility because a recycled row may still show the previous item's
        // icon.
        if (item.getIcon() != null) {
            viewHolder.icon.setImageDrawable(item.getIcon());
            viewHolder.icon.setVisibility(View.VISIBLE);
        }else{
            if(item.iconRes==0){
                viewHolder.icon.setImageDrawable(null);
                viewHolder.icon.setVisibility(View.GONE);
            }else{
                ImageLoader.showResourceImage(viewHolder.icon, item.iconRes);
                viewHolder.icon.setVisibility(View.VISIBLE);
            }
        }
        // A 50-character title shows its first 45 characters plus "...", 48 in all; titles of 45
        // characters or fewer are shown unchanged.
        if (item.title.length() > 45) {
            viewHolder.title.setText(item.title.substring(0, 45)
                    + "...");
        } else {
            viewHolder.title.setText(item.title);
        }

        // The box is reset from the item on every bind, and a new listener replaces the recycled
        // row's old one, so a click updates the item now in that row.
        if (item.isCheckable()) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.checkBox.setChecked(item.isChecked());
            viewHolder.checkBox
                    .setOnClickListener(new CheckClickListener(this,viewHolder,item));
        } else {
                viewHolder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

}
