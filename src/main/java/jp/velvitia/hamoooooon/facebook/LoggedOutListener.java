/*
 * Counterpart of the login listener: shows a progress message when logout starts, then reports
 * completion and hides Example's request, upload and publish buttons.
 */
package jp.velvitia.hamoooooon.facebook;

import android.view.View;

public class LoggedOutListener implements LogoutListener {
	final Example example;
	public LoggedOutListener(Example example){
		this.example = example;
	}
	@Override
	public void onLogoutFinished() {
		example.text.setText("You have logged out! ");
		example.request.setVisibility(View.INVISIBLE);
		example.upload.setVisibility(View.INVISIBLE);
		example.publish.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onLogoutStarted() {
		example.text.setText("Logging out...");
	}
}
