/*
 * Plays the video whose URI arrives as the intent's data in a VideoView with a standard
 * MediaController. Preparing, completion and the close button are each handled by a listener class
 * that is given this activity. When the intent has no data, no URI is set, but the controller and
 * listeners are still attached.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import jp.velvitia.hamoooooon.support.StringUtils;

public class VideoViewActivity extends Activity{
	VideoView videoView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.videoview);
		final RelativeLayout submitButtonContainer = (RelativeLayout)this.findViewById(R.id.videoLayout);
		videoView =(VideoView)this.findViewById(R.id.videoView);
		Intent intent = this.getIntent();
	    final Uri osuraData = intent.getData();
		// The URI is set only when present; without it the view is still shown but has nothing to
		// play.
		if(osuraData!=null)
	    videoView.setVideoURI(osuraData);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		StringUtils.setupView(videoView,true);
		// An alpha of 0 makes the container's background fully transparent.
		submitButtonContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
		((ImageButton)findViewById(R.id.image_button)).setOnClickListener(new VideoCloseListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
