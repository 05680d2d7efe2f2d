/*
 * Manages a list of wallpaper entries that is stored as a Gson JSON string under a PreferenceKey
 * chosen by the intent's "Type" extra ("wallpaper" or "launcherwall"). Each change reloads the
 * list from AppPreferences, edits it, serializes the whole list again, writes it back and rebuilds
 * the adapter. A tap on a row opens the same context menu as a long press, and building that menu
 * records selectedPaper for the item handlers. New images come from an ACTION_GET_CONTENT picker
 * and are saved on a worker thread. On the first load with no stored list, an existing single
 * wallpaper file is turned into a one-entry list.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;

public class WallPaperListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		try {
			// A tap goes through onCreateContextMenu too, so selectedPaper is set for either
			// gesture.
			this.openContextMenu(view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shared between menu creation and item selection; it keeps the row from the most recent menu
	 * opening.
	 */
	WallPaper selectedPaper;
	@Override
	public void onCreateContextMenu(ContextMenu menu,
			View v, ContextMenu.ContextMenuInfo menuInfo) {
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			selectedPaper = adapter.getItem(info.position);
			// String resource ids double as menu item ids, and onContextItemSelected matches on
			// those same ids.
			menu.add(0, R.string.wall_paper_check, 0, getString(R.string.wall_paper_check));
			Menu submenu = menu.addSubMenu(getString(R.string.change_wall_mode));
			submenu.add(0, R.string.wallpaper_mode_tile, 0, getString(R.string.wallpaper_mode_tile));
			submenu.add(0, R.string.wallpaper_mode_center, 0, getString(R.string.wallpaper_mode_center));
			submenu.add(0, R.string.wallpaper_mode_center_resize, 0, getString(R.string.wallpaper_mode_center_resize));
			menu.add(0, R.string.wall_paper_change_alpha, 0, getString(R.string.wall_paper_change_alpha));
			menu.add(0, R.string.wall_paper_delete, 0, getString(R.string.wall_paper_delete));
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	}

	void updateWallPaper(WallPaper paper){
		// indexOf relies on WallPaper.equals; if no stored entry matches, the list is written back
		// unchanged and the paper is still applied.
		final List<WallPaper> list = AppPreferences.getWallPapers(this,listType);
		int position = list.indexOf(paper);
		if(position>=0){
			list.set(position,paper);
		}
		Gson gson = new Gson();
		String writeValueAsString = gson.toJson(list);
		listType.setString(this,writeValueAsString);
		showWallPapers(list);
		refreshPaper(paper);
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		try {
			switch (item.getItemId()) {
			case R.string.wallpaper_mode_tile: {
				if (selectedPaper != null) {
					WallPaper paper = selectedPaper;
					// Changes the selected object in place before saving; the stored modes are
					// exactly "TILE", "CENTER" and "CENTER_RESIZE".
					paper.setMode("TILE");
					updateWallPaper(paper);
				}
				break;
			}
			case R.string.wallpaper_mode_center: {
				if (selectedPaper != null) {
					WallPaper paper = selectedPaper;
					paper.setMode("CENTER");
					updateWallPaper(paper);
				}
				break;
			}
			case R.string.wallpaper_mode_center_resize: {
				if (selectedPaper != null) {
					WallPaper paper = selectedPaper;
					paper.setMode("CENTER_RESIZE");
					updateWallPaper(paper);
				}
				break;
			}
			case R.string.wall_paper_check: {
				if (selectedPaper != null) {
					refreshPaper(selectedPaper);
				}
				break;
			}
			case R.string.wall_paper_change_alpha: {
				if (selectedPaper != null) {
					showAlphaDialog(selectedPaper);
				}
				break;
			}
			case R.string.wall_paper_delete: {
				if(selectedPaper!=null)confirmDelete(selectedPaper);
				break;
			}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}catch(OutOfMemoryError ex){
			try{System.gc();}catch(Throwable th){}
			ex.printStackTrace();
			AppHelper.showNotification(WallPaperListActivity.this,"OutOfMemoryError", Toast.LENGTH_LONG);
		}
		// Returns true for every item, so the menu event is always treated as handled here.
		return true;
	}
	
	void refreshPaper(WallPaper paper){
		// runOnUiThread runs the runnable at once when called on the UI thread and otherwise posts
		// it, so this can be called from background threads.
		runOnUiThread(new ApplyPaperRunnable(this, paper));
	}
	WallPaperLoadTask loader = null;
	@Override
	protected void onDestroy() {
		try{
		// Clears the loader, if one was set, before the activity is torn down.
		if(loader!=null){
			loader.clear();
			loader = null;
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		super.onDestroy();
	}
	final void removePaper(WallPaper paper){
		final List<WallPaper> list = AppPreferences.getWallPapers(this,listType);
		// Removal uses WallPaper.equals, while the image file is deleted whenever it exists,
		// whether or not an entry matched.
		list.remove(paper);
		File toDelete = new File(paper.getFileName());
		if(toDelete.exists()){
			toDelete.delete();
		}
		Gson gson = new Gson();
		String writeValueAsString = gson.toJson(list);
		listType.setString(this,writeValueAsString);
		showWallPapers(list);
		
	}
	public void confirmDelete(final WallPaper paper) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(R.string.delete_paper_dialog_title);
		builder.setMessage(getString(R.string.delete_paper_dialog_message));
		// Nothing is removed here; the yes button hands the paper to DeletePaperListener.
		builder.setPositiveButton(R.string.clear_tweet_confirm_yes, new DeletePaperListener(this, paper));
		builder.setNegativeButton(R.string.clear_tweet_confirm_no, new DeletePaperCancelListener(this));
		builder.create().show();
	}
	/**
	 * Saved in onSaveInstanceState so the picker opens automatically only once; after a rotation
	 * with a still-empty list it is not launched again.
	 */
	boolean contentLoaded = false;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("initContent", contentLoaded);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the inflated views pick it up.
		setTheme(AppHelper.getThemeResId(this));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wall_paperlist);
		try{
		ListView mlv = (ListView) findViewById(R.id.timeline_tl);
		mlv.setOnItemClickListener(this);
		mlv.setScrollingCacheEnabled(false);
		this.registerForContextMenu(mlv);
		findViewById(R.id.close).setOnClickListener(this);
		findViewById(R.id.button_add_paper).setOnClickListener(this);
		Intent in = getIntent();
		// A missing extra throws here and lands in the outer catch, so no list is shown; any other
		// value leaves listType null.
		type = in.getStringExtra("Type");
		if(type.equals("wallpaper")){
			listType = PreferenceKey.WALL_PAPER_LIST;
			HamoooooonApplication.getInstance().getDataManager().clearWallPapers();
		}else if(type.equals("launcherwall")){
			listType = PreferenceKey.LAUNCHER_PAPER_LIST;
			HamoooooonApplication.getInstance().getDataManager().clearLauncherWallPapers();
		}
		List<WallPaper> list = AppPreferences.getWallPapers(this,listType);
		//ファイルのリストがない場合は
		if(list == null || list.size() ==0){
			list = new ArrayList<WallPaper>();
			if(IconCache.hasPaperFile(this,type)){
				int accountPosition = AppHelper.getCurrentNumber(this);
				String fileName = IconCache.getPaperFilePath(accountPosition,type);
				File wallpaperFile = new File(fileName);
				if(wallpaperFile.exists()){
					if(type.equals("wallpaper")){
					String strAlpha = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.WALL_PAPER_ALPHA);
					// A non-numeric stored alpha throws here, and the outer catch then skips
					// showing the list.
					int alpha = Integer.parseInt(strAlpha);
					String mode = PreferenceKey.WALLPAPER_MODE.getString(WallPaperListActivity.this);
					WallPaper wallpaper = new WallPaper(type, fileName,mode, alpha);
					list.add(wallpaper);
					Gson gson = new Gson();
					String writeValueAsString = gson.toJson(list);
					listType.setString(WallPaperListActivity.this, writeValueAsString);
					}else{
						// Launcher wallpapers start in TILE mode with alpha 255, the top of the
						// range the alpha dialog uses, which means fully opaque.
						WallPaper wallpaper = new WallPaper(type, fileName,"TILE", 255);
						list.add(wallpaper);
						Gson gson = new Gson();
						String writeValueAsString = gson.toJson(list);
						listType.setString(WallPaperListActivity.this, writeValueAsString);
					}
				}
			}
		}
		showWallPapers(list);
		if(savedInstanceState!=null){
			contentLoaded = savedInstanceState.getBoolean("initContent",false);
		}
		// Opens the picker only on a first creation with an empty list, for example the first
		// visit with no stored papers.
		if(contentLoaded==false && list.size()==0){
			pickImage();
			contentLoaded = true;
		}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	WallPaperAdapter adapter;
	String type;
	PreferenceKey listType = null;
	void showWallPapers(final List<WallPaper> list){
		ListView mlv = (ListView) findViewById(R.id.timeline_tl);
		adapter = new WallPaperAdapter(this,list);
		mlv.setAdapter(adapter);
	}
	final int requestCode = 1;
	void pickImage(){
		Intent in = new Intent();
		in.setType("image/*");
		in.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(in, requestCode);
	}
	@Override
	protected void onActivityResult(int myrequestCode, int resultCode, Intent imageReturnedIntent) {
		  // Cancelled or failed picks end here, so the code below can expect returned data.
		  if(resultCode != RESULT_OK)return;
		  switch(myrequestCode) {
		  case requestCode:
			  if(resultCode == Activity.RESULT_OK){
				   Uri selectedImage = imageReturnedIntent.getData();
				   // Only content URIs go on to be saved; file URIs and any other scheme are
				   // ignored.
				   if(!ContentResolver.SCHEME_FILE.equals(selectedImage.getScheme())
						   && ContentResolver.SCHEME_CONTENT.equals(selectedImage.getScheme())){
						// Managed dialog 701 is shown before the copy starts on a separate thread,
						// so the UI thread is not blocked while SaveImageRunnable works.
						showDialog(701);
						Thread th = new Thread(new SaveImageRunnable(this, selectedImage));
						th.start();
					}
			   }
		  }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_add_paper: {
			pickImage();
			break;
		}
		case R.id.close: {
			finish();
			break;
		}
		case R.id.wallpaper_item: {
			// A click on an item view opens the same context menu as a tap on its row.
			WallPaperListActivity.this.openContextMenu(v);
			break;
		}
		}
	}

	void showAlphaDialog(WallPaper selectedPaper) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.seekdialog, null);
		TextView tv = (TextView) dialogView.findViewById(R.id.body);
		SeekBar seekbar = (SeekBar) dialogView.findViewById(R.id.seekbar);
		// The seek bar covers alpha values 0 to 255 and starts at the paper's current alpha, for
		// example 255 for a launcher paper.
		seekbar.setMax(255);
		seekbar.setProgress(selectedPaper.getAlpha());
		seekbar.setOnSeekBarChangeListener(new AlphaSeekListener(this,tv));
		tv.setText("Alpha:" + selectedPaper.getAlpha());
		// AlphaSeekListener updates the label as the bar moves, and AlphaApplyListener reads the
		// bar's final value when OK is pressed.
		new AlertDialog.Builder(this).setTitle("seekbar").setView(dialogView).setPositiveButton("OK", new AlphaApplyListener(this, selectedPaper,seekbar)).setNegativeButton("Cancel", new WallPaperAlphaCancelListener(this)).create()
				.show();
	}

}
