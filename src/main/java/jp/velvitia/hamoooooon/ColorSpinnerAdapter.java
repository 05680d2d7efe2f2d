/*
 * Renders each color in the used-color spinner as a row whose text view is filled with that color
 * and labelled with its formatted value. The closed spinner and its drop-down list draw rows the
 * same way and reuse a recycled row when the spinner supplies one. ColorPickerDialog builds the
 * adapter, and SpinnerOkClickListener reads the chosen item back through getItem.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

public class ColorSpinnerAdapter extends ArrayAdapter<Integer> {
    final ColorPickerDialog owner;
    LayoutInflater inflater;

    public ColorSpinnerAdapter(ColorPickerDialog owner, Context context, List colors) {
        super(context, R.layout.color_spinner_item, colors);
        this.owner = owner;
        setDropDownViewResource(R.layout.color_spinner_item);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View newView = convertView;
        LinearLayout row = null;
        if (null == newView) {
            newView = inflater.inflate(R.layout.color_spinner_item, null);
        }
        // The item layout's root must be a LinearLayout, or this cast throws outside the try
        // below.
        row = (LinearLayout) newView;
        try {
            Integer color = getItem(position);
            TextView ib = (TextView) row.findViewById(R.id.tv_examples);
            ColorDrawable drawable = new ColorDrawable(color);
            ib.setBackgroundDrawable(drawable);
            ib.setText(StringUtils.formatColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View newView = convertView;
        LinearLayout row = null;
        if (null == newView) {
            // Inflating against the parent without attaching it gives the drop-down row the
            // parent's layout parameters.
            newView = inflater.inflate(R.layout.color_spinner_item, parent, false);

        }
        row = (LinearLayout) newView;
        try {
            Integer color = getItem(position);
            TextView ib = (TextView) row.findViewById(R.id.tv_examples);
            ColorDrawable drawable = new ColorDrawable(color);
            ib.setBackgroundDrawable(drawable);
            ib.setText(StringUtils.formatColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }
}
