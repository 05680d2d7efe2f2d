package jp.velvitia.hamoooooon.facebook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageButton;

import jp.velvitia.hamoooooon.R;

/**
* The button that triggers a login or a logout.
*/
public class LoginButton extends ImageButton {
	com.facebook.android.Facebook session;
	String[] permissions;
	Activity activity;
	Handler handler;
  private LoginStateListener listener = new LoginStateListener(this);

	public LoginButton(Context context) {
		super(context);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	* Initializes the login button.
	*
	* @param perms Requested permissions.
	*/
	public void init(Activity activity, com.facebook.android.Facebook session, String[] perms) {
		this.activity = activity;
		this.session = session;
		permissions = perms;
		// new Handler() binds to the calling thread's Looper, so init must run on a thread that
		// has one, normally the UI thread.
		handler = new Handler();
		setBackgroundColor(Color.TRANSPARENT);
		setAdjustViewBounds(true);
		// The image reflects session.isSessionValid() only now. Later switches come from LoginStateListener.
		setImageResource(session.isSessionValid() ?
				R.drawable.logout_button :
				R.drawable.login_button);
		drawableStateChanged();

		// The shared listener is added on every init call, so calling init twice registers it
		// twice.
		FacebookListeners.addLoginListener((LoginListener)listener);
		FacebookListeners.addLogoutListener((LogoutListener)listener);
		setOnClickListener(new LoginClickListener(this));
	}

	/**
	* Starts the login with the requested permissions.
	*/
	public void login() {
		// init must run first, because session, activity and permissions are null until it does.
		session.authorize(activity, permissions, new LoginCallback(this));
	}
}
