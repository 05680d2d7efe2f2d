/*
 * onCreate takes the profile id from the UserId extra, wires three buttons and starts
 * InstagramUserTask on a new thread. showUser then fills the title, text and picture from a User.
 * The menu and follow buttons need only userId, so they work before the profile arrives.
 */
package jp.velvitia.hamoooooon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.velvitia.hamoooooon.instagram.User;

/**
 * One Instagram user's profile: picture, names, bio, website and counts, with the user menu and a
 * follow button. The user given by the UserId extra is loaded on a worker thread.
 */
public class InstagramUserActivity extends TwitterPostBaseActivity implements View.OnClickListener {
	String userId;
	User user;
	ImageView picture;
	TextView body;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instagram_user);
		picture = (ImageView) findViewById(R.id.pict);
		body = (TextView) findViewById(R.id.edit_body);
		findViewById(R.id.edit_cancel).setOnClickListener(this);
		findViewById(R.id.command_btn).setOnClickListener(this);
		findViewById(R.id.follow).setOnClickListener(this);

		userId = getIntent().getStringExtra("UserId");
		showDialog(701);
		new Thread(new InstagramUserTask(this)).start();
	}

	void showUser(User user) {
		setTitle(user.getUsername());
		// Each field goes on its own line with the counts last; by Java string concatenation, a
		// null field prints as "null".
		body.setText(user.getFullName() + "\n" + user.getBio() + "\n" + user.getWebsite()
				+ "\nPosts " + user.getMediaCount() + " / Follows " + user.getFollowsCount()
				+ " / Followers " + user.getFollowedByCount());
		ImageLoader.displayImage(this, user.getProfilePicture(), picture);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_cancel:
			finish();
			break;
		case R.id.command_btn:
			// Until a User has been loaded, the menu falls back to the raw id as the name it
			// shows.
			showInstagramUserMenu(userId, user != null ? user.getUsername() : userId);
			break;
		case R.id.follow:
			new Thread(new InstagramFollowUserTask(this)).start();
			break;
		default:
			break;
		}
	}
}
