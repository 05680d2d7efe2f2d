/*
 * Lists under-button types, each shown as its label followed by the custom text in parentheses or
 * "(Default)". Retweet-cancel and general types take their custom text from an override map. That
 * map is loaded once in the constructor and later replaced through setTextOverrides by the save
 * and reset listeners. Favorite types read one of two preferences on every draw instead.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.UnderButtonTextType;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

public class UnderButtonTextAdapter extends ArrayAdapter<UnderButtonTextType>
{

    private LayoutInflater inflater;

    public HashMap<String, String> getTextOverrides()
    {
        return textOverrides;
    }

    public void setTextOverrides(HashMap<String, String> textOverrides)
    {
        this.textOverrides = textOverrides;
    }

    /**
     * May be null when nothing has been saved; each branch below then shows "(Default)".
     */
    HashMap<String, String> textOverrides = null;

    public UnderButtonTextAdapter(Context context, List<UnderButtonTextType> objects) {
        super(context, 0, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textOverrides = StringUtils.loadButtonTexts(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Reuses a recycled row when one is given and inflates a new one only otherwise.
        if (view == null) {
            view = inflater.inflate(R.layout.underbuttontexttype_item, null);
        }

        UnderButtonTextType type = getItem(position);

        TextView text = (TextView) view.findViewById(R.id.body);
        StringBuilder sb = new StringBuilder();
        // Retweet-cancel gets a fixed label string, with its custom text looked up in the override
        // map like general types.
        if ("cancel_rt".equals(type.getButtonType()))
        {
            sb.append(getContext().getString(R.string.delete_label_retweet));
            if (textOverrides == null)
            {
                sb.append("(Default)");
            }
            else
            {
                String text1 = textOverrides.get(type.getButtonType());
                if (text1 == null)
                {
                    sb.append("(Default)");
                }
                else
                {
                    sb.append("(" + text1 + ")");
                }
            }
        }
        else if (UnderButtonTextView.Type.Favorite.name().equals(type.getButtonType()))
        {
            // Subtype 0 pairs the add-fav label with the unfav-text preference, and 1 pairs the
            // del-fav label with the fav-text preference. Any other subtype leaves the text empty.
            switch (type.getSubType())
            {
                case 0:
                    sb.append(getContext().getString(R.string.tweet_item_add_fav));
                    AppConfig manager = HamoooooonApplication.getInstance().getDataManager();
                    String defaultText = manager.getPrefString(PreferenceKey.FAV_BUTTON_UNFAV_TEXT);
                    // A null or empty preference counts as unset; "abc" gives "label(abc)".
                    if (defaultText != null && defaultText.length() > 0)
                    {
                        sb.append("(" + defaultText + ")");
                        // Both branches break, so case 0 never falls into case 1.
                        break;
                    }
                    else
                    {
                        sb.append("(Default)");
                        break;
                    }
                case 1:
                    sb.append(getContext().getString(R.string.tweet_item_del_fav));
                    AppConfig manager2 = HamoooooonApplication.getInstance().getDataManager();
                    String defaultText2 = manager2.getPrefString(PreferenceKey.FAV_BUTTON_FAV_TEXT);
                    if (defaultText2 != null && defaultText2.length() > 0)
                    {
                        sb.append("(" + defaultText2 + ")");

                    }
                    else
                    {
                        sb.append("(Default)");
                    }
                    break;
            }
        }
        else
        {
            // When the name matches no known type, the label is left out and only the
            // parenthesized part shows, such as "(Default)".
            UnderButtonTextView.Type type1 = UnderButtonTextView.Type.getViewType(type.getButtonType());
            if (type1 != null)
            {
                sb.append(getContext().getString(type1.getStringType()));
            }
            // A type with no entry in a non-null map also shows "(Default)"; a stored "xy" gives
            // "label(xy)".
            if (textOverrides == null)
            {
                sb.append("(Default)");
            }
            else
            {
                String text2 = textOverrides.get(type.getButtonType());
                if (text2 == null)
                {
                    sb.append("(Default)");
                }
                else
                {
                    sb.append("(" + text2 + ")");
                }
            }
        }
        text.setText(sb.toString());
        return view;
    }
}
