/*
 * Shows one Facebook list entry as an image and body text, built from an image source, text,
 * optional link and Handler. createView inflates the layout once and must run before bind, which
 * uses the views it looks up. bind loads the image, sets the text and its colour, and attaches the
 * link listener. unbind issues the same load with no target view.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.ImageSource;

public class FacebookListItemView implements IconViewHolder {
	public FacebookListItemView(ImageSource source, String text,
			String link, Handler handler2) {
		this.text = text;
		this.source = source;
		this.link = link;
		this.handler = handler2;
	}
	LinearLayout rootView;
	ImageView pictureView;
	TextView bodyView;
	String text;
	ImageSource source;
	String link;
	Handler handler;
	public View createView(Context context) {
		// The root is inflated only on the first call; later calls reuse it and repeat only the
		// child lookups.
		if (rootView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rootView = (LinearLayout) inflater.inflate(
					R.layout.facebook_list_item, null);
		}
		this.pictureView = (ImageView) rootView
				.findViewById(R.id.pict);
		this.bodyView = (TextView) rootView
				.findViewById(R.id.body);

		return rootView;
	}

	public void bind() {
		ImageLoader.getInstance().load(handler,
				source, pictureView, true, null, true, false,
				null,true);
		bodyView.setText(text);
		// The selector colours are applied only for themes that are not dark; with a dark theme
		// the layout's own colour stays.
		if(!AppHelper.isDarkTheme(HamoooooonApplication.getInstance().getDataManager()
						.getPrefString(PreferenceKey.THEME_KEY))){
			ColorStateList csl = HamoooooonApplication.getInstance().getResources().
				getColorStateList(R.xml.text_color_selector);
		    	bodyView.setTextColor(csl);
		}
		// Without a link no listener is set, so neither the text nor the picture reacts to clicks.
		if(this.link!=null){	
		FacebookLinkClickListener listener = new FacebookLinkClickListener(this);
			bodyView.setOnClickListener(listener);
			pictureView.setOnClickListener(listener);
		}
	}
	public void unbind() {
		ImageLoader.getInstance().load(handler,
				source, null, true, null, true, false,
				null,true);
		
	}
}
