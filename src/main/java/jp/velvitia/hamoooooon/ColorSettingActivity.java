package jp.velvitia.hamoooooon;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.database.UserColor;

/**
 * Colour settings: one row for each timeline colour that ColorListAdapter knows (indices 1, 2
 * and 4 to 13), and one row (index 3) for each user with a colour of their own.
 */
public class ColorSettingActivity extends BaseActivity {
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		setContentView(listView);
		listView.setAdapter(createAdapter());
	}

	/**
	 * Built anew after a colour is reset, so the rows read the stored colours again.
	 */
	ColorListAdapter createAdapter() {
		List<ScrollPosition> items = new ArrayList<ScrollPosition>();
		for (int index = 1; index <= 13; index++) {
			if (index == 3) {
				for (UserColor userColor : HamoooooonApplication.getInstance().getDataManager().cachedUsers.values()) {
					ScrollPosition item = new ScrollPosition();
					item.setIndex(3);
					item.setItemId(userColor.userId);
					items.add(item);
				}
			} else {
				ScrollPosition item = new ScrollPosition();
				item.setIndex(index);
				items.add(item);
			}
		}
		ColorListAdapter adapter = new ColorListAdapter(this, R.layout.back_ground_color_item, items);
		adapter.setListener(new ColorSettingAdapterLoader(this));
		return adapter;
	}
}
