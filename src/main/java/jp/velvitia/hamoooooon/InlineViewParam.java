package jp.velvitia.hamoooooon;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.ImageSource;
import jp.velvitia.hamoooooon.support.StringUtils;

/**
 * One inline image under a post: where the picture comes from (media), the link it opens (url),
 * and how its view is built and filled. A tap opens the link, a double tap or long press runs the
 * action chosen in the settings.
 */
public class InlineViewParam {
	public ImageSource media;
	public String url;
	public String mimeType;
	/**
	 * When set, a tap runs this instead of opening url.
	 */
	public Callback openUrlListener;
	String label;
	String fbObjectId;
	boolean cacheEnabled = false;
	boolean zoomable = false;

	public InlineViewParam(ImageSource media, String url) {
		this.media = media;
		this.url = url;
	}

	public ImageSource getMedia() {
		return media;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setFbObjectId(String fbObjectId) {
		this.fbObjectId = fbObjectId;
	}

	public void setZoomable(boolean zoomable) {
		this.zoomable = zoomable;
	}

	public void setOpenUrlListener(Callback openUrlListener) {
		this.openUrlListener = openUrlListener;
	}

	public ImageView createImageView(BaseActivity activity, Handler handler, ViewGroup parent, boolean inlineEnabled) {
		return createImageView(activity, handler, parent, inlineEnabled, 0, false, null);
	}

	/**
	 * An image view of at most size pixels wide (0: no limit), with the tap, double-tap and
	 * long-press handlers. margin is left, top, right, bottom.
	 */
	public ImageView createImageView(BaseActivity activity, Handler handler, ViewGroup parent, boolean inlineEnabled,
			int size, boolean fill, int[] margin) {
		ImageView view = new ImageView(activity);
		view.setAdjustViewBounds(true);
		view.setScaleType(fill ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
		if (size > 0) {
			view.setMaxWidth(size);
		}
		if (margin != null && margin.length >= 4) {
			view.setPadding(margin[0], margin[1], margin[2], margin[3]);
		}
		GestureDetector detector = new GestureDetector(activity, new InlineViewGestureListener(this, activity));
		view.setOnTouchListener(new InlineViewTouchListener(this, detector));
		view.setOnLongClickListener(new InlineViewLongClickListener(this, activity));
		view.setOnClickListener(new InlineViewClickListener(this));
		return view;
	}

	/**
	 * Same as createImageView; maxHeight, when given, caps the height of a lone image.
	 */
	public ImageView createView(TwitterPostBaseActivity activity, Handler handler, ViewGroup parent, boolean inlineEnabled,
			int size, boolean fill, int[] margin, Integer maxHeight) {
		ImageView view = createImageView(activity, handler, parent, inlineEnabled, size, fill, margin);
		if (maxHeight != null) {
			view.setMaxHeight(maxHeight.intValue());
		}
		return view;
	}

	/**
	 * Starts loading the picture into view. A null view only fills the caches.
	 */
	public boolean loadInto(ImageView view, Handler handler, ViewGroup parent, boolean inlineEnabled, PostItem post) {
		if (media == null) {
			return false;
		}
		return ImageLoader.getInstance().load(handler, media, view, false, parent, cacheEnabled, false, null, true,
				true, post);
	}

	public boolean loadImage(ImageView view, Handler handler, ViewGroup parent, boolean inlineEnabled, PostItem post) {
		return loadInto(view, handler, parent, inlineEnabled, post);
	}

	/**
	 * Runs a double-tap or long-press action: "IMAGESAVE" saves the picture, anything else
	 * ("IMAGEVIEWER") opens it.
	 */
	public void handleClick(BaseActivity activity, String action) {
		try {
			String imageUrl = media != null ? media.getImageUrl() : url;
			if ("IMAGESAVE".equals(action) && imageUrl != null) {
				activity.saveImageToStorage(imageUrl, imageUrl, media);
			} else if (openUrlListener != null && action == null) {
				openUrlListener.call();
			} else {
				StringUtils.openUrl(HamoooooonApplication.getInstance(), imageUrl != null ? imageUrl : url, true,
						media != null ? media.getMimeType() : mimeType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
