/*
 * Binds each cursor row of the command line list to a row view: bindView turns the row into a
 * LauncherItem through the activity, shows its title and sets one icon. The icon is chosen in this
 * order: a favorite for type 37, then a URL loaded by ImageLoader, then the item's drawable, then
 * a resource id above 0, then a placeholder with resource 0.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

class LauncherItemCursorAdapter extends CursorAdapter {
    final CommandLineLauncherActivity activity;
    LayoutInflater mInflater;
    private PackageManager pManager;

    public LauncherItemCursorAdapter(CommandLineLauncherActivity commandLineLauncherActivity, Context context, Cursor cursor) {
        // The true flag turns on auto-requery for this cursor.
        super(context, cursor, true);
        this.activity = commandLineLauncherActivity;
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.pManager = context.getPackageManager();
    }

    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return this.mInflater.inflate(R.layout.command_line_item, null);
    }

    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.body)).setText("");
        ImageLoader.setPlaceholder((ImageView) view.findViewById(R.id.pict), 0);
        try {
            LauncherItem item = activity.toLauncherItem(cursor);
            int type = item.getItemType();
            String name = item.getTitle();
            TextView nameText = (TextView) view.findViewById(R.id.body);
            // An empty title shows the label that the grid shows for the item's type.
            nameText.setText(name.equals("") ? LauncherHelper.getLabel(context, type) : name);
            ImageView icon = (ImageView) view.findViewById(R.id.pict);
            Drawable drawable = item.getDrawable(this.pManager);
            int resourceId = LauncherHelper.getIconResource(item);
            String url = item.getIconUrl();
            if (type == 37) {
                // The first argument is used as the favorite's id; when no favorite loads, the
                // icon gets a placeholder with resource 0.
                String id = item.getArg().get(0);
                FavoriteItem fav = FavoriteManager.loadFavoriteItem(activity, id);
                if (fav != null) {
                    fav.setImage(icon);
                } else {
                    ImageLoader.setPlaceholder(icon, 0);
                }
            } else if (url != null) {
                ImageKey imageKey = new ImageKey(url);
                ImageLoader.getInstance().load(this.activity.handler2, imageKey, icon, false, null, true, false, null);
            } else if (drawable != null) {
                ImageLoader.setPlaceholderDrawable(icon, drawable);
            } else if (resourceId > 0) {
                ImageLoader.setPlaceholder(icon, resourceId);
            } else {
                ImageLoader.setPlaceholder(icon, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
