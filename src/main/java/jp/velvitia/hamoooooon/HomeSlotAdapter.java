/*
 * Shows a list of home slots, each row with the slot's text and a check box for whether the slot
 * is available. Rows reuse convertView when one is given. Each bind attaches a new
 * HomeSlotCheckListener for that row's slot, so a recycled check box acts on the slot it now shows
 * and not on an earlier one.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

public class HomeSlotAdapter extends ArrayAdapter<HomeSlot> {

    private LayoutInflater inflater;
    public List<HomeSlot> getSlots() {
        return slots;
    }
    /**
     * The list passed in, exposed through getSlots so that listeners can save every slot after one
     * of them changes.
     */
    List<HomeSlot> slots;
    public HomeSlotAdapter(Context context, List<HomeSlot> slots) {
        super(context, 0, slots);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.slots = slots;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.homeslot_item, null);
        }

        HomeSlot item = getItem(position);
        CheckBox check = (CheckBox) view.findViewById(R.id.check_item);
        TextView body = (TextView) view.findViewById(R.id.body);

        body.setText(item.getBody());
        check.setChecked(item.isAvailable());
        check.setOnClickListener(new HomeSlotCheckListener(this, item));
        return view;
    }
}
