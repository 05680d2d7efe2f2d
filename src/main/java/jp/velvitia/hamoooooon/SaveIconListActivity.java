/*
 * Shows the saved icons returned by ImageUtils.getSavedIcons. A long-press menu deletes or shares
 * an icon, and a tap opens ProfileActivity. The adapter is rebuilt from storage on every onResume.
 * Deletions made here update storage and the current adapter together, so the row disappears
 * without a reload. Sharing writes the icon as a PNG to the temporary image path and sends that
 * file's Uri with ACTION_SEND.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

public class SaveIconListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ListView lv = null;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		SavedItem item = (SavedItem) lv.getAdapter().getItem(info.position);
		// Menu ids 1000 (delete) and 1002 (share) are matched in onContextItemSelected.
		menu.add(0, 1000, 0, getString(R.string.delete_label));
		menu.add(0, 1002, 0, getString(R.string.share_icon));
	}
        
        private void shareIcon(SavedItem item){
            String path = AppHelper.getTmpImagePath();
            
            File f = new File(path);
            // Creates the parent directory of the temporary path before the file is written.
            f.getParentFile().mkdir();
            
            
            // Loads the stored bitmap by the item's id.
            Bitmap bmp = ImageUtils.getSavedIcon(this, item.getId());
            
            FileOutputStream out = null;
            try
            {

                out = new FileOutputStream(path); 

                // PNG is lossless, so the quality value of 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            catch (Exception e)
            {
                
                // On any failure to write, the user is notified and the method returns without
                // sending.
                e.printStackTrace(); 
                AppHelper.showNotification(this, getString(R.string.fail_send_image), 0);
                return;
            }
            finally
            {
                // Flush and close run in finally on both success and failure; their exceptions are
                // ignored.
                try
                {
                    if (out != null) {
                        out.flush();
                    }

                    if (out != null) {
                        out.close();
                    }
                }
                catch (Exception e)
                {

                }
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The Uri points at the file just written, built from the same path.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
            
            startActivity(intent);
        }
        
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		SavedItem savedItem = (SavedItem) lv.getAdapter().getItem(info.position);
	
		switch (item.getItemId()) {
		case 1000:
                    // Deletes from storage first, then removes the row from the live adapter so
                    // the list updates without a reload.
                    ImageUtils.deleteSavedIcon(this, savedItem.getId());
                    SavedItemAdapter adapter = (SavedItemAdapter) lv.getAdapter();
                    adapter.remove(savedItem);
                    adapter.notifyDataSetChanged();
                break;
                
                case 1002:
                    shareIcon(savedItem);
                break;
        }
		// Returns true for every menu item, marking each one as handled.
		return true;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		try {
			ListView l = (ListView) parent;
			SavedItem item = (SavedItem) l.getItemAtPosition(position);
			Intent i = new Intent();
			i.setClassName("jp.velvitia.hamoooooon",
					"jp.velvitia.hamoooooon.ProfileActivity");

			// The "TwitterId" extra is filled with the item's timestamp value.
			i.putExtra("TwitterId", item.getTimestamp());
			startActivity(i);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Built fresh on each resume, so storage is read every time the screen returns.
		SavedItemAdapter adapter = new SavedItemAdapter(this,
				R.layout.saveicon_item, ImageUtils.getSavedIcons(this));


		// lv is assigned in onCreate, which runs before onResume.
		lv.setAdapter(adapter);

	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.saveicon_item_list);
		try {

			lv = (ListView) findViewById(R.id.timeline_tl);
			// Registering the list enables the long-press menu built in onCreateContextMenu.
			this.registerForContextMenu(lv);
			lv.setOnItemClickListener(this);
			((Button) findViewById(R.id.close))
					.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;

		}
	}
}
