/*
 * Loads a wallpaper image off the UI thread and shows it as a ListView background or in an
 * ImageView. chooseWallPaper picks one at random from the main or launcher list. loadDrawable
 * reads and wraps the image in doInBackground, and showDrawable applies it in onPostExecute. clear
 * detaches the image and recycles its bitmap, and a result that arrives after clear is recycled
 * instead of shown. The wallpaper must be set or chosen before execute, because loadDrawable
 * returns null without one.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;
import jp.velvitia.hamoooooon.support.StringUtils;

public class WallPaperLoadTask extends AsyncTask  {
	ListView listView = null;
	ImageView imageView = null;
	Activity activity = null;
	Bitmap bitmap = null;
	WallPaper wallPaper = null;
	/**
	 * The wallpaper's display mode, copied in chooseWallPaper; "CENTER_RESIZE" selects scaled
	 * display in the ImageView.
	 */
	String mode = null;
	WallPaperTarget target = WallPaperTarget.MAIN;
	/**
	 * Opacity from 0 to 255, applied to the ImageView in center-resize mode.
	 */
	int alpha = 255;
	/**
	 * Set by clear, so that showDrawable recycles a late result instead of showing it.
	 */
	boolean recycled = false;
	/**
	 * The drawable currently shown, kept so that clear can recycle its bitmap.
	 */
	BitmapDrawable drawable = null;

	public WallPaperLoadTask(Activity activity, ListView view){
		this.activity = activity;
		this.listView = view;
	}

	public WallPaperLoadTask(Activity activity, ImageView view){
		this.activity = activity;
		this.imageView = view;
	}

	protected void onPreExecute(){

	}

	protected Object doInBackground(Object[] params) {
		return loadDrawable((String [])params);
	}

	protected void onPostExecute(Object result){
		showDrawable((BitmapDrawable)result);
	}

	/**
	 * Does not set mode, so hasWallPaper stays false until chooseWallPaper copies the mode.
	 */
	public void setWallPaper(WallPaper wallPaper){
		this.wallPaper = wallPaper;
	}

	public void setTarget(WallPaperTarget target){
		this.target = target;
	}
	/**
	 * Example: with three wallpapers, nextInt(3) gives 0, 1 or 2; with exactly one, the index
	 * stays 0 and no Random is created. An empty or null list, or the SELECTPAPER target, leaves
	 * wallPaper as it was, and mode is then copied from whatever wallPaper holds.
	 */
	public void chooseWallPaper() {
		switch(target){
		case MAIN: {
			List<WallPaper> wList = HamoooooonApplication.getInstance().getDataManager().getWallPapers();
			if(wList != null && wList.size() > 0){
				if(wList.size() > 0){
					int seed = 0;
					if(wList.size() != 1){
						Random r = new Random();
						seed = r.nextInt(wList.size());
					}
					wallPaper = wList.get(seed);
				}
			}
		}
		break;
		case LAUNCHER:{
			List<WallPaper> wList = HamoooooonApplication.getInstance().getDataManager().getLauncherWallPapers();
			if(wList != null && wList.size() > 0){
				if(wList.size() > 0){
					int seed = 0;
					if(wList.size() != 1){
						Random r = new Random();
						seed = r.nextInt(wList.size());
					}
					wallPaper = wList.get(seed);
				}
			}
		}
		break;
		}
		if(wallPaper != null){
			mode = wallPaper.getMode();
		}
	}

	/**
	 * True only when a wallpaper is set and chooseWallPaper has copied its mode.
	 */
	public boolean hasWallPaper(){
		return wallPaper != null && mode != null;
	}

	protected BitmapDrawable loadDrawable(String... arg0) {
		BitmapDrawable dr = null;
		try{
			// Lowers this background thread's priority so decoding competes less with the UI
			// thread.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			Bitmap result = null;
			if(wallPaper != null){
				if("CENTER_RESIZE".equals(wallPaper.getMode())){
					BitmapFactory.Options o1 = StringUtils.readImageBounds(wallPaper.getFileName());
					if(o1 != null){
						int height = o1.outHeight;
						int width = o1.outWidth;
						// the computed scale is not passed on
						int scale = 1;
						while(height > 600 && width > 600){
							scale += 1;
							height /= 2; width /= 2;
						}
					}
				}
				result = IconCache.loadWallPaperBitmap(activity, wallPaper.getFileName(), 1, wallPaper.getMode());
			}
			// With no wallpaper or a failed load, this returns a null drawable, which showDrawable
			// turns into a cleared image or background.
			if(result == null || result == null){
				return dr;
			}

			try{

				// The wallpaper's alpha is used unclamped; the preference path clamps into 0..255,
				// so 300 becomes 255 and -5 becomes 0.
				if(wallPaper != null){
					alpha = wallPaper.getAlpha();
				}else{
					String str = HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.WALL_PAPER_ALPHA);
					alpha = Integer.parseInt(str);
					if(alpha > 255){
						alpha = 255;
					}else if(alpha < 0){
						alpha = 0;
					}
				}
				dr = StringUtils.createWallPaperDrawable(activity, result, mode, alpha);
			}catch(OutOfMemoryError e){
				try{
					System.gc();
				}catch(Throwable error){

				}
				Log.v("BLL","OutOfMemoryError");
				AppHelper.showNotification(HamoooooonApplication.getInstance(), "OutOfMemory", Toast.LENGTH_LONG);
			}catch(Exception e){
				e.printStackTrace();
			}

		}catch(OutOfMemoryError e){
			try{
				System.gc();
			}catch(Throwable error){

			}
			Log.v("BLL","OutOfMemoryError");
			AppHelper.showNotification(HamoooooonApplication.getInstance(), "OutOfMemory", Toast.LENGTH_LONG);
		}catch(Exception e){
			e.printStackTrace();
		}
		return dr;
	}

	/**
	 * Detaches the image from whichever view is held, then recycles the bitmap on screen. recycled
	 * is set even when nothing was drawn, so a load still running will recycle its result in
	 * showDrawable.
	 */
	public void clear(){
		try{
			if(imageView != null){
				applyToImageView(null);
				imageView = null;
			}
			if(listView != null){
				listView.setBackgroundDrawable(null);
				listView = null;
			}

			if(drawable != null){
				Bitmap bitmap = drawable.getBitmap();
				if(bitmap != null){
					bitmap.recycle();
					// drawable is cleared only when it had a bitmap.
					drawable = null;
				}
			}else{
				Log.v("LWT", "no draw");
			}
			recycled = true;
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	boolean isCenterResize(){
		if(mode != null && mode.equals("CENTER_RESIZE")){
			return true;
		}
		return false;
	}

	/**
	 * Example: a 720-wide ImageView and a 1440-wide bitmap give a scale of 0.5 on both axes, so
	 * the image fits the view width and keeps its aspect ratio. Before layout the view width is 0,
	 * so the scale is 0 and the matrix is left as it was. The local alpha holds this scale; the
	 * field this.alpha is the opacity.
	 */
	void applyToImageView(BitmapDrawable dr){
		if(imageView != null){
			if(isCenterResize()){
				if(dr != null){
					Bitmap b = dr.getBitmap();
					float alpha =  (float)(imageView.getWidth() * 1.0) / b.getWidth();
					if(alpha > 0){
						imageView.setScaleType(ScaleType.MATRIX);
						Matrix m = imageView.getImageMatrix();
						m.reset();
						m.postScale(alpha, alpha);
						imageView.setImageMatrix(m);
					}
					// setAlpha(int) takes an opacity from 0 to 255.
					imageView.setAlpha(this.alpha);
					imageView.setImageBitmap(b);
				}else{
					imageView.setImageBitmap(null);
				}
			}else{
				// Other modes set the drawable as the view background, where null clears it.
				imageView.setBackgroundDrawable(dr);
			}
		}
	}

	protected void showDrawable(BitmapDrawable dr){
		try{
			// clear has already run, so the result is recycled rather than shown on a detached
			// view.
			if(recycled){
				if(dr != null){
					Bitmap bitmap = dr.getBitmap();
					if(bitmap != null){
						bitmap.recycle();
					}
				}
				drawable = null;
			}else{
				if(this.imageView != null){
					applyToImageView(dr);
					drawable = dr;
				}else{
					// Without an ImageView the task was built for a ListView, so the drawable
					// becomes its background; null clears it.
					if(dr != null){
						listView.setBackgroundDrawable(dr);
					}else{
						listView.setBackgroundDrawable(null);
					}
					drawable = dr;
				}
			}
		}catch(OutOfMemoryError e){
			try{
				System.gc();
			}catch(Throwable error){

			}
			Log.v("BLL","OutOfMemoryError");
			AppHelper.showNotification(HamoooooonApplication.getInstance(), "OutOfMemory", Toast.LENGTH_LONG);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
