/*
 * Shows a dialog for the Location passed in the "Location" extra, with its latitude and longitude
 * as the message. A button in the inflated view opens it through MapOpenClickListener, the
 * positive button saves it through SaveLocationClickListener and the negative button clears it
 * through ClearLocationClickListener. The activity sets no layout; onCreate only reads the extra
 * and opens the dialog.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class MapViewActivity extends Activity {

	Location location;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		location = getIntent().getParcelableExtra("Location");
		showLocationDialog(location);
	}

	void showLocationDialog(Location location) {

		View v = View.inflate(this, R.layout.add_location_dialog, null);
		final Button checkButton = (Button) v.findViewById(R.id.check_location);

		View.OnClickListener checkListener = new MapOpenClickListener(this, location);
		checkButton.setOnClickListener(checkListener);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.location_dialog_title);

		// Coordinates appear as plain doubles, for example "latitude = 35.0 longitude = 139.0".
		String msg = "latitude = " + location.getLatitude() +
				" longitude = " + location.getLongitude();

		builder.setView(v);
		builder.setMessage(msg);

		DialogInterface.OnClickListener listener;

		listener = new SaveLocationClickListener(this, location);
		builder.setPositiveButton(R.string.location_dialog_yes, listener);

		listener = new ClearLocationClickListener(this);
		builder.setNegativeButton(R.string.location_dialog_no, listener);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
