/*
 * Saves the text typed for one under-button type and refreshes the list. Favorite texts go to one
 * of two preferences picked by subtype. Every other type's text is put into, or removed from, the
 * shared map of button texts. That map is then saved and given to the adapter.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

import jp.velvitia.hamoooooon.gsonmodel.UnderButtonTextType;
import jp.velvitia.hamoooooon.support.StringUtils;

class TextSaveClickListener implements DialogInterface.OnClickListener {
    final UnderButtonTextTypeListActivity activity;

    final EditText input;

    final UnderButtonTextType type;

    TextSaveClickListener(UnderButtonTextTypeListActivity listActivity, EditText editText, UnderButtonTextType buttonType)
    {
        activity = listActivity;
        input = editText;
        type = buttonType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString();
        if (UnderButtonTextView.Type.Favorite.name().equals(type.getButtonType())) {
            // Subtype 0 writes the unfav-text preference and 1 writes the fav-text preference.
            // Empty text is stored as it is, and the adapter then shows "(Default)".
            switch (type.getSubType()) {
                case 0:
                    HamoooooonApplication.getInstance().getDataManager().setPrefString(PreferenceKey.FAV_BUTTON_UNFAV_TEXT, text);
                    break;

                case 1:
                    HamoooooonApplication.getInstance().getDataManager().setPrefString(PreferenceKey.FAV_BUTTON_FAV_TEXT, text);
                    break;
            }
            activity.adapter.notifyDataSetChanged();
        }
        else
        {
            HashMap<String, String> map = StringUtils.loadButtonTexts(activity.getActivity());
            if (map == null)
            {
                map = new HashMap<String, String>();
            }
            // Empty input removes the entry instead of storing "", so the row falls back to
            // "(Default)". For example, "" for a type that held "abc" deletes its key.
            if (text.length() > 0)
            {
                map.put(type.getButtonType(), text);
            }
            else
            {
                map.remove(type.getButtonType());
            }
            StringUtils.saveButtonTexts(activity.getActivity(), map);
            // Handing over the saved map keeps the adapter's view equal to what was stored.
            activity.adapter.setTextOverrides(map);
            activity.adapter.notifyDataSetChanged();


        }
    }

}
