/*
 * Lists installed activities that match an intent chosen from the caller's extras, and acts on the
 * one the user taps. onCreate maps the extras to a LaunchType, defaulting to AppLauncher, and
 * queries the PackageManager for matching activities. The results are shown through
 * ResolveInfoAdapter, with a search box that filters that adapter. A tap adds a shortcut, returns
 * the choice to the caller, stores a default browser, or returns a store link as text. For
 * CreateShortcut it instead starts the chosen app's shortcut activity and passes that activity's
 * result back in onActivityResult.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

public class PackageListActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Stays AppLauncher when none of the recognised extras is set.
	 */
	LaunchType launchType = LaunchType.AppLauncher;
	ListView listView = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		try {
			ListView l = (ListView) parent;
			ResolveInfo r = (ResolveInfo) l.getItemAtPosition(pos);

			PackageManager manager = getPackageManager();
			if (launchType == LaunchType.AppLauncher) {

				// AppLauncher adds the tapped app as a shortcut, shows a short notice and sets no
				// result.
				IconCache.addShortcut(this, r.activityInfo.packageName,
						r.loadLabel(manager), r.getIconResource());
				AppHelper.showNotification(this, "ADD SHORT_CUT ", Toast.LENGTH_SHORT);
			} else if (launchType == LaunchType.MenuLauncher
					|| launchType == LaunchType.MashRoomApp
					|| launchType == LaunchType.SendTextPlain) {

				// The intent that started this activity is reused as the result, so the caller
				// gets back its own extras plus Title, PackageName and ComponentName.
				Intent intent = this.getIntent();
				intent.putExtra("Title", r.loadLabel(manager).toString());
				intent.putExtra("PackageName", r.activityInfo.packageName);
				intent.putExtra("ComponentName", r.activityInfo.name);

				setResult(Activity.RESULT_OK, intent);
			} else if (launchType == LaunchType.ViewBrowser) {
				if (r.activityInfo.packageName != null
						&& !r.activityInfo.packageName.equals("")) {
					// The package is stored only when it is non-empty. The component name is
					// stored when present and is otherwise overwritten with "", so it always
					// follows the latest choice.
					PreferenceKey.DefaultBrowser.setStringValue(r.activityInfo.packageName);
				}
				if (r.activityInfo.name != null
						&& r.activityInfo.name.length() > 0) {
					HamoooooonApplication.getInstance().setPrefString(
							PreferenceKey.DefaultCompoBrowser,
							r.activityInfo.name);
				} else {
					HamoooooonApplication.getInstance().setPrefString(
							PreferenceKey.DefaultCompoBrowser, "");
				}
			} else if (launchType == LaunchType.PackageLink) {
				String title = r.loadLabel(manager).toString();
				// The returned text is the app label, a space, then the store details address with
				// the package id appended.
				String url = "https://play.google.com/store/apps/details?id="
						+ r.activityInfo.packageName;
				Intent intent = this.getIntent();
				intent.putExtra("Text", title + " " + url);

				setResult(Activity.RESULT_OK, intent);
			} else if (launchType == LaunchType.CreateShortcut) {

				// Kept for onActivityResult, which adds this app's package and class names to the
				// returned data.
				pendingResolveInfo = r;

				final Intent pickIntent = new Intent(
						Intent.ACTION_CREATE_SHORTCUT, null);
				pickIntent.setClassName(r.activityInfo.packageName,
						r.activityInfo.name);
				startActivityForResult(pickIntent, 1000);
				// Returns before the finish below, so the activity stays open until the shortcut
				// activity answers.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every other path ends here, including an exception; ViewBrowser and AppLauncher set no
		// result.
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.package_list);

		try {

			// Extras are checked in a fixed priority: MashRoomApp first; then a MenuPosition of 0
			// or more, which selects MenuLauncher even without that flag; then MenuLauncher,
			// Browser, SendTextPlain, ShortCut and PackageLink.
			boolean b = getIntent().getBooleanExtra("MashRoomApp", false);
			if (b) {
				launchType = LaunchType.MashRoomApp;
			} else {
				int pos = getIntent().getIntExtra("MenuPosition", -1);
				if (pos >= 0) {
					launchType = LaunchType.MenuLauncher;
				} else {
					b = getIntent().getBooleanExtra("MenuLauncher", false);
					if (b) {
						launchType = LaunchType.MenuLauncher;
					} else {
						b = getIntent().getBooleanExtra("Browser", false);
						if (b) {
							launchType = LaunchType.ViewBrowser;
						} else {
							b = getIntent()
									.getBooleanExtra("SendTextPlain", false);
							if (b) {
								launchType = LaunchType.SendTextPlain;
							} else {

								b = getIntent().getBooleanExtra("ShortCut",
										false);
								if (b) {
									launchType = LaunchType.CreateShortcut;
								} else {
									b = getIntent().getBooleanExtra(
											"PackageLink", false);
									if (b) {
										launchType = LaunchType.PackageLink;
									}

								}
							}
						}
					}
				}
			}

			String title = getIntent().getStringExtra("Title");
			if (title != null) {
				setTitle(title);
			}

			listView = (ListView) findViewById(R.id.timeline_tl);
			listView.setOnItemClickListener(this);

			List<ResolveInfo> apps = null;
			// SendTextPlain lists activities that accept ACTION_SEND with plain text;
			// MATCH_DEFAULT_ONLY keeps only those that declare the default category.
			if (launchType == LaunchType.SendTextPlain) {
				PackageManager pm = getPackageManager();
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");

				apps = pm.queryIntentActivities(sendIntent,
						PackageManager.MATCH_DEFAULT_ONLY);
			} else if (launchType == LaunchType.MashRoomApp) {
				Intent mainIntent = new Intent(
						"com.adamrocker.android.simeji.ACTION_INTERCEPT", null);
				mainIntent
						.addCategory("com.adamrocker.android.simeji.REPLACE");
				PackageManager pm2 = getPackageManager();
				apps = pm2.queryIntentActivities(mainIntent, 0);
			} else if (launchType == LaunchType.ViewBrowser) {
				// ViewBrowser lists activities that can view a web address, which finds the
				// installed browsers.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.test.com/"));

				PackageManager pm3 = getPackageManager();
				apps = pm3.queryIntentActivities(intent,
						PackageManager.MATCH_DEFAULT_ONLY);
			} else if (launchType == LaunchType.CreateShortcut) {
				Intent mainIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT,
						null);
				PackageManager pm2 = getPackageManager();
				apps = pm2.queryIntentActivities(mainIntent, 0);
			} else if (launchType == LaunchType.PackageLink) {
				Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				PackageManager pm2 = getPackageManager();
				apps = pm2.queryIntentActivities(mainIntent, 0);
			} else {
				// MenuLauncher and AppLauncher, like PackageLink above, list the launcher entries
				// of installed apps.
				Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				PackageManager pm2 = getPackageManager();
				apps = pm2.queryIntentActivities(mainIntent, 0);
			}

			ResolveInfoAdapter adapter = new ResolveInfoAdapter(this, 0, apps);
			listView.setAdapter(adapter);

			Button closeButton = (Button) findViewById(R.id.close);
			closeButton.setOnClickListener(this);
			EditText serachEdit = (EditText) findViewById(R.id.EditSearchText);
			serachEdit.setHint(R.string.incremantal_search_hint);

			serachEdit.setVisibility(View.VISIBLE);
			// Each text change filters the same adapter the list shows.
			serachEdit.addTextChangedListener(new PackageFilterTextWatcher(this,
					adapter));

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("aaaaaa", " " + e.toString());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		}
	}

	/**
	 * Set only by a CreateShortcut tap, before the shortcut activity is started.
	 */
	ResolveInfo pendingResolveInfo = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 1000 is the request code used when starting the shortcut activity in onItemClick.
		if (requestCode == 1000) {

			if (resultCode == RESULT_OK && data != null) {
				Intent intent = (Intent) data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				String title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				Parcelable image = data
						.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);

				if (pendingResolveInfo != null) {
					// The shortcut activity's own result data is returned, with the picked app's
					// package and class, the ShortCut flag and the caller's AllValueKey copied in
					// from this activity's starting intent.
					data.putExtra("PackageName",
							pendingResolveInfo.activityInfo.packageName);
					data.putExtra("Name", pendingResolveInfo.activityInfo.name);
				}
				{
					boolean shortCut = getIntent().getBooleanExtra("ShortCut",
							false);
					data.putExtra("ShortCut", shortCut);
					String distValue = getIntent().getStringExtra("AllValueKey");
					data.putExtra("AllValueKey", distValue);
				}

				setResult(RESULT_OK, data);
			}
			// Runs on cancel too, in which case no result is set.
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

}
