/*
 * Dialog click handler that maps the chosen label to a ViewType and, if it differs from the
 * current one, switches the activity's view type, reattaches the adapter, scrolls back to the
 * first item that was visible and stores the type's value under the activity's view preference
 * key.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;

class ViewTypeClickListener implements DialogInterface.OnClickListener {
    ViewTypeClickListener(MessageWrapperListActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            final String selected = (String)items.get(which);
            final ViewType type;
            if(selected.equals("ListView"))
                type = ViewType.TypeList;
            else if(selected.equals("Grid3"))
                type = ViewType.TypeGrid3;
            else if(selected.equals("Grid6"))
                type = ViewType.TypeGrid6;
            else
                type = null;
            if(activity.viewType.equals(type))
                return;
            // Read before setViewType and attachAdapter so the same item can be shown again after
            // the switch; a negative position skips the scroll.
            int firstPosition = activity.getFirstVisiblePosition2();
            activity.setViewType(type);
            activity.attachAdapter();
            if(firstPosition >= 0)
                activity.scrollToPosition(firstPosition);
            if(activity.viewPreferenceKey != null) {
                SharedPreferences.Editor editor = PreferenceKey.getPreferences().edit();
                editor.putInt(activity.viewPreferenceKey, type.getValue());
                editor.commit();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    final MessageWrapperListActivity activity;
    final ArrayList items;
}
