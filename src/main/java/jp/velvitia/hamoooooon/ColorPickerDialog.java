/*
 * Shows a dialog that offers three ways to choose a color: a hue wheel with a
 * saturation-brightness square, a hex RGB text field, and a spinner of colors the app already uses
 * in its settings and database. Each way ends by passing an int color to the shared listener field
 * and dismissing the dialog. The wheel does this through ColorPickerCallbackForwarder, and the
 * click listeners read the listener and adapter fields directly. The constructor sets the wheel
 * size from the display before onCreate builds the views.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Set;

import jp.velvitia.hamoooooon.database.HamoooooonDbHelper;

public class ColorPickerDialog extends Dialog {
    /**
     * Shorter side of the default display in pixels, set in the constructor; the wheel view takes
     * a third of it as its radius.
     */
    private int dialogSize = -1;
    /**
     * Read directly by the forwarder and the click listeners, so it stays package-visible.
     */
    IntCallback listener;
    private int selectedColor;
    /**
     * Assigned only when the used-color spinner is shown; SpinnerOkClickListener reads the chosen
     * item from it.
     */
    ColorSpinnerAdapter adapter;

    public ColorPickerDialog(Activity context, IntCallback listener, int color) {
        super(context);
        this.listener = listener;
        selectedColor = color;
        WindowManager wm = context.getWindowManager();
        Display d = wm.getDefaultDisplay();
        int mDisplayX = d.getWidth();
        int mDisplayY = d.getHeight();
        // Example: a 720 by 1280 display gives dialogSize 720, so the wheel radius becomes 240.
        dialogSize = (mDisplayX > mDisplayY) ? mDisplayY : mDisplayX;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntCallback realListener = new ColorPickerCallbackForwarder(this);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.color_picker_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ColorPickerLayout);
        Spinner spinner = (Spinner) view.findViewById(R.id.color_spinner);
        Button button = (Button) view.findViewById(R.id.color_ok);
        final EditText edit = (EditText) view.findViewById(R.id.rgb_value);
        edit.setHint(R.string.rgb_value_hint);
        final Button btn = (Button) view.findViewById(R.id.rgb_select);
        Button btn2 = (Button) view.findViewById(R.id.rgb_ok);
        btn.setOnClickListener(new RgbPreviewClickListener(this, edit, btn));
        btn2.setOnClickListener(new RgbOkClickListener(this, edit));
        // requestWindowFeature must come before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View wv = new ColorWheelView(getContext(), realListener, selectedColor, dialogSize);
        layout.addView(wv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        // Kept in a Set, so a color used in several places appears only once in the spinner.
        Set<Integer> usedColors = HamoooooonDbHelper.getUserColorIds(getContext());
        usedColors.add(HamoooooonApplication.getInstance().getDataManager().defaultBackgroundColor);
        usedColors.add(HamoooooonApplication.getInstance().getDataManager().defaultTextColor);
        // Zero means the retweet or quote text colour is unset, so it is left out.
        if (HamoooooonApplication.getInstance().getDataManager().retweetTextColor != 0)
            usedColors.add(HamoooooonApplication.getInstance().getDataManager().retweetTextColor);
        if (HamoooooonApplication.getInstance().getDataManager().quoteTextColor != 0)
            usedColors.add(HamoooooonApplication.getInstance().getDataManager().quoteTextColor);
        usedColors.addAll(HamoooooonDbHelper.getHighlightColorIds(getContext()));
        if (usedColors.size() == 0) {
            spinner.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(new SpinnerOkClickListener(this, spinner));
            ArrayList<Integer> colors = new ArrayList<Integer>();
            // The list follows the set's iteration order, and position 0 is preselected below.
            colors.addAll(usedColors);
            adapter = new ColorSpinnerAdapter(this, getContext(), colors);
            spinner.setAdapter(adapter);
            spinner.setSelection(0);
            spinner.setOnItemSelectedListener(new SpinnerNoOpSelectionListener(this));
        }
    }
}
