/*
 * List adapter that shows each wallpaper as a thumbnail next to text giving its display mode and
 * alpha. Thumbnails are looked up by file name in the application's bitmap cache. On a miss they
 * are loaded through the icon cache and stored back, so later rows for the same file skip the
 * load.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.WallPaper;

public class WallPaperAdapter extends ArrayAdapter<WallPaper> {

    private LayoutInflater inflater;
    Activity activity;
    public WallPaperAdapter(Activity context, List<WallPaper> textArray) {
        super(context, 0, textArray);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        try {
            if (v == null) {
                v = inflater.inflate(R.layout.wall_paper_item, null);
            }

            WallPaper wp = getItem(position);
            ImageView pict = (ImageView) v.findViewById(R.id.pict); //アイコン
            TextView text = (TextView) v.findViewById(R.id.body); //テキスト
            StringBuilder sb = new StringBuilder();
            sb.append("mode:");
            String mode = wp.getMode();
            // Only TILE, CENTER and CENTER_RESIZE get a translated label; any other mode leaves
            // the label empty, and a null mode throws and is caught below.
            if (mode.equals("TILE")) {
                sb.append(getContext().getString(R.string.wallpaper_mode_tile));
            } else if (mode.equals("CENTER")) {
                sb.append(getContext().getString(R.string.wallpaper_mode_center));
            } else if (mode.equals("CENTER_RESIZE")) {
                sb.append(getContext().getString(R.string.wallpaper_mode_center_resize));
            }
            sb.append("\n");
            // For mode CENTER and alpha 140 the text is mode: followed by the center label, a
            // newline, then alpha:140 and a final newline.
            sb.append("alpha:");
            sb.append(wp.getAlpha());
            sb.append("\n");
            text.setText(sb.toString());

            Bitmap bmp = HamoooooonApplication.getInstance().getCachedBitmap(wp.getFileName(), true);
            if (bmp == null) {
                // On a miss the loaded thumbnail is cached under the same file name and flag used
                // for the lookup.
                bmp = IconCache.loadThumbnail(activity, wp.getFileName(), 8, null);
                HamoooooonApplication.getInstance().putCachedBitmap(wp.getFileName(), bmp, true);
            }
            pict.setImageBitmap(bmp);

        } catch (Exception er) {
            // Errors are printed, and the row is returned showing whatever it held at that point.
            er.printStackTrace();
        }
        return v;
    }
}
