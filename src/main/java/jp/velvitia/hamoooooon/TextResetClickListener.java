/*
 * Clears the custom text of one under-button type and refreshes the list. Favorite texts live in
 * two preferences picked by subtype; every other type's text is an entry in the shared map of
 * button texts. After the change the adapter is handed the map it reads from and redrawn.
 */
package jp.velvitia.hamoooooon;

import android.content.DialogInterface;

import java.util.HashMap;

import jp.velvitia.hamoooooon.gsonmodel.UnderButtonTextType;
import jp.velvitia.hamoooooon.support.StringUtils;

class TextResetClickListener implements DialogInterface.OnClickListener {
    final UnderButtonTextTypeListActivity activity;

    final UnderButtonTextType type;

    TextResetClickListener(UnderButtonTextTypeListActivity listActivity, UnderButtonTextType buttonType)
    {
        activity = listActivity;
        type = buttonType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (UnderButtonTextView.Type.Favorite.name().equals(type.getButtonType())) {
            // Subtype 0 clears the unfav-text preference and 1 clears the fav-text preference;
            // other subtypes change nothing but the list still refreshes.
            switch (type.getSubType()) {
                case 0:
                    // The adapter shows "(Default)" when this preference is empty, so writing an
                    // empty string resets the label.
                    HamoooooonApplication.getInstance().getDataManager().setPrefString(PreferenceKey.FAV_BUTTON_UNFAV_TEXT, "");
                    break;

                case 1:
                    HamoooooonApplication.getInstance().getDataManager().setPrefString(PreferenceKey.FAV_BUTTON_FAV_TEXT, "");
                    break;
            }
            activity.adapter.notifyDataSetChanged();
        }
        else
        {
            HashMap<String, String> map = StringUtils.loadButtonTexts(activity.getActivity());
            if (map == null)
            {
                // With no saved map, the write below stores an empty map.
                map = new HashMap<String, String>();
            }
            map.remove(type.getButtonType());
            StringUtils.saveButtonTexts(activity.getActivity(), map);
            // Hands the adapter the edited map so getView shows the reset without loading it
            // again.
            activity.adapter.setTextOverrides(map);
            activity.adapter.notifyDataSetChanged();


        }
    }

}
