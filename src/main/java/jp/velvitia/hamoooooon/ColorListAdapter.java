/*
 * Backs the color settings list, where each row holds a pick button, a reset button and a sample
 * text view. getView chooses labels, click listeners and colors from the row item's index, and
 * index 3 rows are per-user colors looked up by item id in the data manager's cachedUsers map. The
 * sample starts with the theme's layoutCodeFive text over a layoutCodeOne background. Each branch
 * overrides either the background or the text color, and the sample reads Default when no color
 * was found. Every click listener receives this adapter.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.database.UserColor;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.StringUtils;

public class ColorListAdapter extends ArrayAdapter<ScrollPosition>{
    /**
     * Context handed to AppHelper when reading the user background and reply colors.
     */
    android.app.Activity activity;
    /**
     * Same list given to the ArrayAdapter superclass, kept here so getView can index it directly.
     */
    private List<ScrollPosition> items;

    /**
     * Null until setListener is called.
     */
    ColorChangedCallback listener = null;

    /**
     * Application data manager, captured once at construction.
     */
    AppConfig settings;

    public ColorListAdapter(Activity activity, int textViewResourceId, List<ScrollPosition> objects) {
        super(activity, textViewResourceId, objects);

        items = objects;
        // Fetched from the activity's system service so rows can be inflated from
        // back_ground_color_item.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        settings = HamoooooonApplication.getInstance().getDataManager();
    }

    private LayoutInflater inflater;

    public void setListener(ColorChangedCallback listener) {
        this.listener = listener;
            }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses a recycled row when the list offers one, otherwise inflates a new one. The
        // branches below set button text and listeners anew because a recycled row still carries
        // those of its previous item.
        if (convertView == null) {
            view = inflater.inflate(R.layout.back_ground_color_item, null);
        } else {
            view = convertView;
        }
        final ScrollPosition item = items.get(position);

        Button button1 = (Button) view.findViewById(R.id.btn_color_setting);
        Button button2 = (Button) view.findViewById(R.id.btn_color_setting_default);
        final TextView textView = (TextView) view.findViewById(R.id.tv_examples);
        // The reset button is labelled Default up front; only the per-user branch replaces it with
        // a delete label.
        button2.setText(R.string.Default);

        // Starting colors for the sample. backColor stays null unless a branch finds a color, and
        // a null backColor makes the sample read Default.
        int textColor = HamoooooonApplication.getInstance().getDataManager().layoutCodeFive;
        int bgColor = HamoooooonApplication.getInstance().getDataManager().layoutCodeOne;
        Integer backColor = null;

        // Retweet row: a retweetTextColor of 0 counts as unset and keeps the layoutCodeOne
        // background, while any nonzero value replaces it. Either way backColor gets a value, so
        // the sample shows a color string, never Default.
        if (item.getIndex() == 7) {
            button1.setText(R.string.color_title_retweet);
            button1.setOnClickListener(new ShowDialogClickListener(this));
            button2.setOnClickListener(new ResetThemeClickListener(this));

            bgColor = HamoooooonApplication.getInstance().getDataManager().retweetTextColor != 0 ? HamoooooonApplication.getInstance().getDataManager().retweetTextColor
                    : bgColor;
            backColor = bgColor;
        } else if (item.getIndex() == 13) {
            button1.setText(R.string.color_title_quote);
            button1.setOnClickListener(new OpenDialogClickListener(this));
            button2.setOnClickListener(new ResetPreferencesListener(this));

            bgColor = HamoooooonApplication.getInstance().getDataManager().quoteTextColor != 0 ? HamoooooonApplication.getInstance().getDataManager().quoteTextColor
                    : bgColor;
            backColor = bgColor;
        } else if (item.getIndex() == 1) {
            button1.setText(R.string.UserBgColor);
            button1.setOnClickListener(new DialogClickListener(this));
            button2.setOnClickListener(new DefaultTextColorClickListener(this));
            bgColor = AppHelper.getDataColor(activity);
            backColor = bgColor;
        } else if (item.getIndex() == 2) {
            button1.setText(R.string.ReplyBgColor);
            button1.setOnClickListener(new TextColorClickListener(this));
            button2.setOnClickListener(new DefaultReplyColorClickListener(this));
            bgColor = AppHelper.getReplyTextColor(activity);
            backColor = bgColor;
        } else if (item.getIndex() == 4) {
            button1.setText(R.string.name_text_color);
            button1.setOnClickListener(new NameColorClickListener(this));
            button2.setOnClickListener(new ResetColorClickListener(this));

            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getNameColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 8) {
            button1.setText(R.string.date_text_color);
            button1.setOnClickListener(new DateColorPickerClickListener(this));
            button2.setOnClickListener(new ResetDefaultClickListener(this));

            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getDateColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 9) {
            button1.setText(R.string.via_text_color);
            button1.setOnClickListener(new ShowSelectionClickListener(this));
            button2.setOnClickListener(new ClearColorClickListener(this));

            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getViaColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 5) {
            button1.setText(R.string.under_button_color);
            button1.setOnClickListener(new ShowFolderPickerListener(this));
            button2.setOnClickListener(new UnderButtonClickListener(this));

            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getUnderButtonColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 10) {
            button1.setText(R.string.retweet_number_color);
            button1.setOnClickListener(new RetweetNumberColorClickListener(this));
            button2.setOnClickListener(new DefaultColorClickListener(this));

            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getRetweetNumberColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 11) {
            button1.setText(R.string.menu_text_color);
            button1.setOnClickListener(new ColorDialogClickListener(this));
            button2.setOnClickListener(new ResetMenuColorListener(this));

            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getMenuTextColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 12) {
            button1.setText(R.string.menu_bg_color);
            button1.setOnClickListener(new MenuBgColorClickListener(this));
            button2.setOnClickListener(new ClearBackgroundClickListener(this));

            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getMenuBgColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 6) {
            button1.setText(R.string.body_text_color);
            button1.setOnClickListener(new OpenMenuClickListener(this));
            button2.setOnClickListener(new DefaultBodyColorClickListener(this));
            
            Integer thisColor = HamoooooonApplication.getInstance().getDataManager().getBodyColor();
            if(thisColor != null) {
                textColor = thisColor;
                backColor = textColor;
            }
        } else if (item.getIndex() == 3) { // per-user color
            // The item id is the user id used as the key into cachedUsers; a missing entry skips
            // this block, so the sample reads Default.
            long userId = item.getItemId();
            final UserColor userColor = HamoooooonApplication.getInstance().getDataManager().cachedUsers.get(userId);
            if (userColor != null) {
                // Shows the screen name with an @ prefix; for example, screenName abc gives @abc.
                button1.setText("@" + userColor.screenName);
                button1.setOnClickListener(new ListItemClickListener(this, userColor));
                button2.setText(R.string.delete_label);
                // The reset button becomes a delete button, and its listener gets both the user
                // color and the row item.
                button2.setOnClickListener(new RemoveUserClickListener(this, userColor, item));
                bgColor = userColor.colorId;
                backColor = bgColor;
            }
        }

        // The sample is painted once, after all branches, so every row's final text and background
        // colors are applied in one place.
        textView.setTextColor(textColor);
        textView.setBackgroundDrawable(new ColorDrawable(bgColor));
        if(backColor == null) {
            textView.setText("Default");
        } else {
            textView.setText(StringUtils.toColorString(backColor));
        }

        return view;
    }

}
