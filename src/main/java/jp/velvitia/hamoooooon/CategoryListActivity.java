/*
 * Lists categories and opens a member-suggestion list for the one that is tapped. The adapter
 * starts with an empty list, and CategoryLoadTask is started right after it is attached. A tap
 * launches UserListActivity with the slug and a "slug(size)" title as extras.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import twitter4j.Category;

public class CategoryListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    android.widget.ListView listView=null;
    CategoryListAdapter adapter;

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ListView listView=(ListView)parent;
		Category item=(Category)listView.getItemAtPosition(position);
		try {
			// For example, slug "music" with size 20 gives the title "music(20)".
			String name=item.getSlug()+"("+item.getSize()+")";
			Intent intent=new Intent();
			intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.UserListActivity");
			intent.putExtra("Type", "getMemberSuggestions");
			intent.putExtra("Slug", item.getSlug());
			intent.putExtra("Title", name);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	public void onResume() {
		super.onResume();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.category_list);
        try {
            setTitle(R.string.options_menu_suggestion_user);

            listView=(ListView)findViewById(R.id.timeline_tl);
            listView.setOnItemClickListener(this);

			((Button)(findViewById(R.id.close))).setOnClickListener(this);

            // The list starts empty; loadCategories runs asynchronously after the adapter is
            // attached.
            ArrayList<Category> items = new ArrayList<Category>();
            adapter = new CategoryListAdapter(this, items);
            listView.setAdapter(adapter);

            loadCategories();

        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    void loadCategories() {
    	new CategoryLoadTask(this).execute();
    }

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close:
			finish();
			break;
		}

	}
}
