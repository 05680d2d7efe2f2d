/*
 * Shows the current account's home slots in a list where a tap opens the same context menu as a
 * long press. Each menu item, and each interval or count dialog, gets a listener that holds this
 * activity and the chosen slot. Every change edits the adapter's slots, then saveSlots writes the
 * whole list and redraws the rows.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.velvitia.hamoooooon.database.SettingMapHelper;
import jp.velvitia.hamoooooon.gsonmodel.HomeSlot;

/**
 * Lists the current account's home slots: a tap opens a slot's menu (interval, count, on or off,
 * vibrate, delete) and the check box turns a slot on or off. Every change is stored at once.
 */
public class HomeSlotListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Values are seconds: showIntervalDialog labels them in whole minutes, so "180" / 60 becomes
	 * "3 min", and its listener gets this same array in the same order.
	 */
	static final String[] INTERVALS = { "60", "180", "300", "600", "1800", "3600" };
	static final String[] COUNTS = { "20", "50", "100", "200" };

	ListView listView;
	HomeSlotAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeslot_list);
		listView = (ListView) findViewById(R.id.timeline_tl);
		List<HomeSlot> slots = SettingMapHelper.getAllHomeSlots(this, AppHelper.getCurrentNumber(this));
		adapter = new HomeSlotAdapter(this, slots);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		registerForContextMenu(listView);
		findViewById(R.id.close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// registerForContextMenu in onCreate is what lets a plain tap open the row's context menu
		// here.
		openContextMenu(view);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// The menu is registered on the ListView, so menuInfo is an AdapterContextMenuInfo whose
		// position indexes the adapter.
		HomeSlot slot = adapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
		menu.setHeaderTitle(slot.getSlotName());
		// The on/off and vibrate titles name the opposite of the slot's current state, which is
		// the action the entry takes.
		int[] ids = { R.string.context_homeslot_update_interval, R.string.HomeSlotCountDialog_title,
				slot.isAvailable() ? R.string.home_slot_available_off : R.string.home_slot_available_on,
				slot.isVibrate() ? R.string.home_slot_vibrate_off : R.string.home_slot_vibrate_on,
				R.string.context_homeslot_delete };
		// Each item's id is its own string resource id, so a listener can tell the entries apart
		// by id.
		for (int id : ids) {
			menu.add(0, id, 0, id).setOnMenuItemClickListener(new HomeSlotMenuListener(this, slot));
		}
	}

	void saveSlots() {
		// The account number is read at save time, and notifyDataSetChanged then redraws rows for
		// removals and flag changes.
		SettingMapHelper.saveHomeSlots(this, AppHelper.getCurrentNumber(this), adapter.getSlots());
		adapter.notifyDataSetChanged();
	}

	void showIntervalDialog(HomeSlot slot) {
		String[] labels = new String[INTERVALS.length];
		for (int i = 0; i < INTERVALS.length; i++) {
			labels[i] = (Integer.parseInt(INTERVALS[i]) / 60) + " min";
		}
		new AlertDialog.Builder(this).setTitle(R.string.context_homeslot_update_interval)
				.setItems(labels, new HomeSlotIntervalDialogListener(this, INTERVALS, slot)).show();
	}

	void showCountDialog(HomeSlot slot) {
		new AlertDialog.Builder(this).setTitle(R.string.HomeSlotCountDialog_title)
				.setItems(COUNTS, new HomeSlotCountDialogListener(this, COUNTS, slot)).show();
	}

	void removeSlot(HomeSlot slot) {
		adapter.getSlots().remove(slot);
		saveSlots();
	}

	void setSlotAvailable(HomeSlot slot, boolean available) {
		slot.setAvailable(available);
		saveSlots();
	}

	void setSlotVibrate(HomeSlot slot, boolean vibrate) {
		slot.setVibrate(vibrate);
		saveSlots();
	}
}
