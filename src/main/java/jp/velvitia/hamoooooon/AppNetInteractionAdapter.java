/*
 * Binds rows of an interactions cursor to list items. Each row's action text and relative event
 * time fill the header line, and its item body fills the second line. Its thumbnail URL, when
 * present, is loaded into the image view by the shared image loader. Columns are looked up by
 * name, so the cursor must carry eventDate, action, itemBody and thumbnail. parseInteraction
 * instead rebuilds a model object from the row's json column.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Date;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.gsonmodel.AppNetInteraction;

public class AppNetInteractionAdapter extends CursorAdapter {

    private LayoutInflater inflater;

    /**
     * Any exception from the superclass lookup is printed, and -1 is returned in its place.
     */
    @Override
    public long getItemId(int position) {
        long ret = -1;
        try {
            ret = super.getItemId(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private Context context = null;

    RelativeDateFormatter dateFormatter = null;

    public AppNetInteractionAdapter(Context context, Cursor c) {
        // The third argument turns on CursorAdapter's auto-requery; the inflater and date
        // formatter are built once and reused for every row.
        super(context, c, true);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.dateFormatter = new RelativeDateFormatter(context);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Remembers the list so bindView can hand it to the image loader.
        parentView = parent;

        View v = inflater.inflate(R.layout.appnet_interaction_item, null);

        ImageViewCollector collector = new ImageViewCollector(this);
        v.setTag(collector);
        return v;
    }

    public static AppNetInteraction parseInteraction(Cursor cursor) {
        String json = null;
        // eventDate is read from its own column and copied onto the parsed object, so the model's
        // date comes from the row rather than from the JSON.
        long eventDate = cursor.getLong(cursor.getColumnIndex("eventDate"));
        String action = cursor.getString(cursor.getColumnIndex("action"));
        json = cursor.getString(cursor.getColumnIndex("json"));
        Gson gson = new Gson();
        AppNetInteraction i = gson.fromJson(json, AppNetInteraction.class);
        i.setEventDateLong(eventDate);
        return i;
    }

    Handler handler = new Handler();
    ViewGroup parentView = null;

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            long eventDate = cursor.getLong(cursor.getColumnIndex("eventDate"));
            String action = cursor.getString(cursor.getColumnIndex("action"));
            String name = cursor.getString(cursor.getColumnIndex("itemBody"));
            String avatarUrl = cursor.getString(cursor.getColumnIndex("thumbnail"));

            TextView name_text = (TextView) view.findViewById(R.id.name);
            TextView count_text = (TextView) view.findViewById(R.id.body);
            ImageView imageView = (ImageView) view.findViewById(R.id.pict);
            name_text.setText(action + " "
                    + dateFormatter.formatDate(new Date(eventDate)));
            count_text.setText(name);

            // Rows are recycled, so visibility is set both ways: a null or empty thumbnail hides
            // the image, and a present one shows it again.
            if (avatarUrl == null || avatarUrl.length() == 0) {
                if (imageView.getVisibility() != View.GONE) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                if (imageView.getVisibility() != View.VISIBLE) {
                    imageView.setVisibility(View.VISIBLE);
                }
                ImageKey ik = new ImageKey(avatarUrl);

                // A new key is built from the URL on each bind and passed to the shared loader
                // with this adapter's handler and the remembered list.
                ImageLoader.getInstance().load(handler, ik, imageView, true,
                        parentView, true, false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
