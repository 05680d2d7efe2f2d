/*
 * Lists every button whose label text can be customised and opens an edit dialog when a row is
 * tapped. onCreate builds the rows from UnderButtonTextView.Type, gives Favorite two rows
 * (subtypes 0 and 1), adds one cancel_rt row, then hands them all to UnderButtonTextAdapter.
 * showEditDialog prefills the field from preferences for Favorite, or from the adapter's overrides
 * map for other types, and leaves saving and resetting to the dialog's button listeners.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.UnderButtonTextType;

public class UnderButtonTextTypeListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener  {

    ListView listView = null;
    UnderButtonTextAdapter adapter = null;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Any failure from the cast or the dialog is printed, and the tap is then ignored.
            UnderButtonTextType item = (UnderButtonTextType) ((ListView)parent).getItemAtPosition(position);
            showEditDialog(item);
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
        setContentView(R.layout.underbuttontext_list);
        try {
            listView = (ListView) findViewById(R.id.timeline_tl);
            listView.setOnItemClickListener(this);
            // Example: Type has 17 constants, so the loop makes 18 rows, and cancel_rt brings the
            // total to 19.
            List<UnderButtonTextType> types = new ArrayList<UnderButtonTextType>();
            for (UnderButtonTextView.Type bt : UnderButtonTextView.Type.values()) {
                switch (bt) {
                case Favorite: {
                    types.add(new UnderButtonTextType(bt.name(), 0));
                    types.add(new UnderButtonTextType(bt.name(), 1));
                }
                break;
                default: {
                    types.add(new UnderButtonTextType(bt.name()));
                }
                break;
                }
            }
            // cancel_rt has no Type constant and is added only by name.
            types.add(new UnderButtonTextType("cancel_rt"));
            adapter = new UnderButtonTextAdapter(this, types);
            listView.setAdapter(adapter);
            this.findViewById(R.id.close).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("aaaaaa", " " + e.toString());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    public ListView getListView() {
        return (ListView) findViewById(R.id.timeline_tl);
    }

    public void showEditDialog(UnderButtonTextType type) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Title");
        View inflater = getLayoutInflater().inflate(R.layout.under_edit_input, null);
        EditText et = (EditText)inflater.findViewById(R.id.EditSearchText);
        // Favorite is matched by constant name. Subtype 0 reads the unfavorite text key and
        // subtype 1 the favorite text key; any other subtype leaves the field empty.
        if (UnderButtonTextView.Type.Favorite.name().equals(type.getButtonType())) {
            switch (type.getSubType()) {
            case 0: {
                String text = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.FAV_BUTTON_UNFAV_TEXT);
                if (text != null) {
                    et.setText(text);
                }
            }
            break;
            case 1: {
                String text = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.FAV_BUTTON_FAV_TEXT);
                if (text != null) {
                    et.setText(text);
                }
            }
            break;
            }
        } else {
            // Other types, including cancel_rt, are looked up by button type name; a missing map
            // or entry leaves the field empty.
            HashMap<String, String> overrides = adapter.getTextOverrides();
            if (overrides != null) {
                String table = overrides.get(type.getButtonType());
                if (table != null) {
                    et.setText(table);
                }
            }
        }
        alertDialogBuilder.setView(inflater);
        // OK hands both the field and the type to TextSaveClickListener, while DEFAULT passes only
        // the type to TextResetClickListener.
        alertDialogBuilder.setPositiveButton("OK", new TextSaveClickListener(this, et, type));
        alertDialogBuilder.setNegativeButton("DEFAULT", new TextResetClickListener(this, type));

        AlertDialog dlg = alertDialogBuilder.create();
        dlg.show();
    }
}
