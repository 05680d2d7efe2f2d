/*
 * Each click sends an asynchronous "me" Graph request, and MeNameResponseListener parses the reply
 * for the user's name.
 */
package jp.velvitia.hamoooooon.facebook;

import android.view.View;

class MeRequestClickListener implements View.OnClickListener {
	final Example example;
	MeRequestClickListener(Example example){
		this.example = example;
	}
	@Override
	public void onClick(View v) {
		example.asyncRunner.request("me", new MeNameResponseListener(example));
	}
}
