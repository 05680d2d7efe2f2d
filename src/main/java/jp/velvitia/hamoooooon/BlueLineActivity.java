/*
 * Shows a full-screen DrawView for freehand drawing and drives it from the options menu. The menu
 * is rebuilt every time it opens, so the Undo, Redo and clear-background items appear only while
 * DrawView reports them as available. Each selected item id is dispatched to a DrawView tool, a
 * color or stroke dialog, a background save thread, or sharing. Saving and sharing both render the
 * view's drawing cache to a PNG. A save also registers the file in MediaStore and reports the
 * outcome through the saved flag.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 落書きアプリ
 */
public class BlueLineActivity extends Activity {
	/**
	 * Once set, the same path is reused by later saves, so they overwrite one file. Clear screen
	 * (3013) resets it to null so the next save gets a fresh name.
	 */
	String imagePath=null;
	DrawView drawView=null;
	/**
	 * saveImage sets this to false before writing, and saveBitmapToFile sets it to true only as
	 * its last step, so saveImage can tell which toast to show.
	 */
	private boolean saved=false;

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		// onCreateOptionsMenu only adds items, so without this clear every opening of the menu
		// would append a duplicate set; rebuilding here also refreshes the conditional items.
		menu.clear();
		onCreateOptionsMenu(menu) ;
        return true ;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu) ;

        // These numeric ids are matched in onOptionsItemSelected, so any new or changed id must be
        // edited in both places.
        if (drawView.canUndo()) {
			menu.add(0, 3000, 0, "Undo");
		}
        if (drawView.canRedo()) {
			menu.add(0, 3010, 0, "Redo");
		}
        menu.add(0, 3002, 0, R.string.bl_change_color);
        menu.add(0, 3003, 0, R.string.bl_erase_mode);
        menu.add(0, 3004, 0, R.string.bl_change_stroke);
        menu.add(0, 3008, 0, R.string.bl_paint_bg);
        // A null background means none is set, so the clear item is offered only when there is one
        // to remove.
        if (drawView.getCanvasBackground()!=null) {
        	menu.add(0, 3009, 0, R.string.bl_clear_bg);
        }
        menu.add(0, 3011, 0, R.string.bl_save_view);
        menu.add(0, 3012, 0, R.string.bl_share);

		SubMenu subMenu2 = menu.addSubMenu(getString(R.string.label_figure));
		subMenu2.add(0, 3006, 0, R.string.label_figure_line);
		subMenu2.add(0, 3005, 0, R.string.label_figure_circle);
		subMenu2.add(0, 3007, 0, R.string.label_figure_rect);

		menu.add(0, 3015, 0, R.string.bl_draw_irisout);

        menu.add(0, 3014, 0, R.string.bl_draw_text);
        menu.add(0, 3013, 0, R.string.bl_clear_screen);
        menu.add(0, 3001, 0, R.string.close);

		return true;
	}

	void showPicker(IntCallback changeListener, int color) {
		ColorPickerDialog dialog = new ColorPickerDialog(this, changeListener, color);
		dialog.show();
	}
	void showBgColorPicker() {
		// With no background set, the picker opens at opaque white.
		int color=(drawView.getCanvasBackground()!=null)? drawView.getCanvasBackground(): 0xffffffff;
		showPicker(new BlueLineValueListener(this), color);
	}
	void showColorPicker() {
		showPicker(new BlueLineProgressListener(this), drawView.getLineColor());
	}

	/**
	 * 保存
	 */
	void saveImage() {
		// The first save builds a name from the current millisecond time, such as
		// hamoooooon/image_<millis>.png under external storage.
		if (imagePath==null) {
			imagePath=Environment.getExternalStorageDirectory() + "/hamoooooon/";
			imagePath=imagePath + "image_" + System.currentTimeMillis() + ".png";
		}
		File file=new File(imagePath);
		// The mkdirs result is ignored; if the folder can't be made, opening the stream fails and
		// the save is reported as failed.
		file.getParentFile().mkdirs();
		// Reset the flag so that success from an earlier save can't hide a failure now.
		saved=false;
		this.saveBitmapToFile(file);
		if (!saved) {
			AppHelper.showNotification(this, "Failed to save "+file.getPath(), Toast.LENGTH_SHORT);
			return;
		}
		String str="Save to "+file.getPath();
		AppHelper.showNotification(this, str, Toast.LENGTH_SHORT);
	}

	/**
	 * メニュー選択
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The close, undo, redo, color and erase branches return true; the branches that break
		// reach the final return false.
		boolean result=true;
		switch (item.getItemId()) {
		case 3001:
			finish();
			return result;
		case 3000:
			drawView.undo();
			return result;
		case 3010:
			drawView.redo();
			return result;
		case 3004:
			showStrokeDialog();
			break;
		case 3002:
			showColorPicker();
			return result;
		case 3003:
			drawView.toggleEraseMode();
			return result;
		case 3008:
			showBgColorPicker();
			break;
		case 3009:
			// The cast gives the call a typed null, which stands for no background.
			drawView.setCanvasBackground((Integer)null);
            drawView.invalidate();
			break;
		case 3005:
			drawView.setCircleMode();
			break;
		case 3006:
			drawView.resetTool();
			break;
		case 3007:
			drawView.setRectMode();
			break;
		case 3011:
			// Saving runs on a new thread rather than on the UI thread.
			new Thread(new BlueLineSaveTask(this)).start();
			break;
		case 3014:
			drawView.enableTextMode();
			break;
		case 3015:
			drawView.setMaskCircleMode();
			// Iris-out mode also sets the background to the integer value 0 in the same step.
			drawView.setCanvasBackground(Integer.valueOf(0));
			AppHelper.showNotification(BlueLineActivity.this, getString(R.string.toast_drag_iris_bkackout), Toast.LENGTH_LONG);
			break;
		case 3013:
			// Forgetting the path makes the next save create a new file instead of overwriting the
			// previous drawing.
			imagePath=null;
			drawView.clearDrawings();
			break;
		case 3012:
			// Turning the cache off and on again discards the old cached bitmap, so
			// getDrawingCache renders what is on screen now.
			drawView.setDrawingCacheEnabled(false);
			drawView.setDrawingCacheEnabled(true);
			Bitmap bitmap=Bitmap.createBitmap(drawView.getDrawingCache());
			shareBitmap(bitmap);
			break;
		default:
			break;
		}
		return false;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        drawView=new DrawView(this, getApplication());
        setContentView(drawView);
        setTitle(R.string.blue_line_launcher);
    }

	void showStrokeDialog() {
		LayoutInflater factory = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.seekdialog, null);
		TextView bodyText = (TextView)view.findViewById(R.id.body);
		SeekBar seekBar = (SeekBar)view.findViewById(R.id.seekbar);
		// The slider runs from 0 to 40 and starts at the current stroke width.
		seekBar.setMax(40);
		seekBar.setProgress(drawView.getStrokeWidth());
		seekBar.setOnSeekBarChangeListener(new BlueLineStrokeListener(this, bodyText));
		bodyText.setText("Stroke:"+drawView.getStrokeWidth());
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.bl_change_stroke))
		.setView(view)
		.setPositiveButton("OK", new BlueLineSeekBarListener(this, seekBar))
		.setNegativeButton("Cancel", new BlueLineCancelListener(this))
		.create().show();
	}

	/**
     * 描画内容をbitmapで書き出し
     */
    private void saveBitmapToFile(File fp) {
		FileOutputStream outputStream = null;
		try {
			// The stream is opened before rendering, so a bad path fails early and skips the
			// MediaStore insert, leaving saved false.
			outputStream = new FileOutputStream(fp);
			drawView.setDrawingCacheEnabled(false);
        	drawView.setDrawingCacheEnabled(true);
        	Bitmap bitmap=Bitmap.createBitmap(drawView.getDrawingCache());
			bitmap.compress(CompressFormat.PNG, 100, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs after this return and closes the stream if it was
			// opened.
			return;
		}
		finally {
			if (outputStream!=null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
        // Inserting a row with the DATA path makes gallery apps aware of the new PNG.
        ContentResolver contentResolver = HamoooooonApplication.getInstance().getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, fp.getName());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fp.getName());
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.Images.ImageColumns.DATA, fp.getPath());
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        saved=true;
    }

    /**
     * ビットマップファイルをシェア
     */
    private void shareBitmap(Bitmap bitmap) {
        // mkdir creates only the last folder level, unlike the mkdirs used when saving.
        String path = AppHelper.getTmpImagePath();
        File fp = new File(path);
        fp.getParentFile().mkdir();
        FileOutputStream outputStream = null;
        try {
        	outputStream = new FileOutputStream(path);
        	bitmap.compress(CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
        	e.printStackTrace();
        	AppHelper.showNotification(this, getString(R.string.fail_send_image), Toast.LENGTH_SHORT);
        	return;
        } finally {
        	try {
        		if (outputStream != null) {
        			outputStream.flush();
        		}
        		if (outputStream != null) {
        			outputStream.close();
        		}
        	} catch (Exception e) {
        	}
        }
        // The PNG is shared as a file Uri to any app that accepts images.
        Intent shareIntent = new Intent();
		shareIntent.setAction(android.content.Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fp));
		startActivity(shareIntent);
    }

}
