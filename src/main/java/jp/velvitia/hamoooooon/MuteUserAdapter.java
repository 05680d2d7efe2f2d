/*
 * ArrayAdapter that draws one row per muted user, showing id, screen name and name, plus an expiry
 * date for tweet mutes. Each row gets a click listener that opens the profile and a delete button
 * wired to DeleteMuteClickListener. Both listeners hold this adapter so they can read its muteType
 * and context.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class MuteUserAdapter extends ArrayAdapter<MuteUser> {

    private LayoutInflater inflater;
	/**
	 * Read by DeleteMuteClickListener to choose which store an id is removed from.
	 */
	MuteType muteType = MuteType.TweetMute;


	/**
	 * Expiry dates keyed by user id; they are only loaded for TweetMute, so rows of other types
	 * show no date line.
	 */
	Hashtable<Long, Date> muteDates = new Hashtable<Long, Date>();

    public MuteUserAdapter(Context context, int noUse, List<MuteUser> users, MuteType muteType) {
        super(context, noUse, users);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.muteType = muteType;
		if (this.muteType == MuteType.TweetMute) {
			// Copied into a new Hashtable, so the adapter owns its own map apart from the one
			// loadMuteDates returned.
			muteDates = new Hashtable<Long, Date>(IconCache.loadMuteDates(context));
			if (muteDates == null) {
				muteDates = new Hashtable<Long, Date>();
			}
		}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses the recycled row when the list view offers one, and inflates a new row only when
        // it does not.
        if (convertView == null) {
            view = inflater.inflate(R.layout.mute_user_item, null);
        } else {
            view = convertView;
        }
        MuteUser mme = getItem(position);
        TextView text = (TextView) view.findViewById(R.id.body);
        // For id 42, screen name abc and name Abc, the text is "ID:42", a newline, then "@abc
        // Abc".
        String body = "ID:" + mme.getId() + "\n@" + mme.getScreenName() + " " + mme.getName();
        // Users with no stored date get no expiry line.
        if (muteDates.get(mme.getId()) != null) {
            Date d = muteDates.get(mme.getId());
            body += "\n" + this.getContext().getString(R.string.yuko_kigen) + AppHelper.formatFullDate(d);
        }
        text.setText(body);
        // Listeners are replaced on each bind so a recycled row acts on the user it now shows, not
        // the one it showed last.
        text.setOnClickListener(new OpenProfileClickListener(this, mme));

        Button btn = (Button) view.findViewById(R.id.delete);
        btn.setOnClickListener(new DeleteMuteClickListener(this, mme));


        return view;
    }
}
