/*
 * Binds launcher items to grid cells, each cell an icon and a label held in a ViewHolder stored as
 * the cell's tag. Labels come from the item title, or from a type-based default when the title is
 * empty. Icons come from several sources tried in a fixed order, with favorite items handled
 * apart; binding errors are logged and the cell is still returned.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class LauncherGridAdapter extends ArrayAdapter<LauncherItem> {
  final LauncherGridActivity activity;
  private LayoutInflater inflater;
  private int layoutId;
  private PackageManager packageManager;

  public LauncherGridAdapter(final LauncherGridActivity activity,
      final Context context, final int textViewResourceId,
      final List<LauncherItem> objects) {
    // Passes 0 as the resource id because getView inflates layoutId itself instead of using
    // ArrayAdapter's default view.
    super(context, 0, objects);
    this.activity = activity;
    inflater = (LayoutInflater) context
    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.layoutId = textViewResourceId;
    packageManager = context.getPackageManager();
  }

  public ViewHolder createHolder(final View view) {
    final ViewHolder holder = new ViewHolder(this);
    holder.icon = (ImageView) view.findViewById(R.id.imageview);
    holder.label = (TextView) view.findViewById(R.id.textview);
    return holder;
  }

  @Override
  public View getView(int position, View convertView, final ViewGroup parent) {
    ViewHolder holder;
    // Recycled cells reuse the holder from their tag; every cell inflated here gets one, so the
    // cast holds.
    if (null == convertView) {
      convertView = inflater.inflate(layoutId, parent, false);
      holder = createHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    try {
      final LauncherItem item = getItem(position);
      final int type = item.getItemType();
      final ImageView iv = holder.icon;
      final TextView tv = holder.label;
      if (item.getTitle().equals("")) {
        tv.setText(LauncherHelper.getLabel(getContext(), type));
      } else {
        tv.setText(item.getTitle());
      }
      // Type 37 cells draw the favorite named by the first argument, or a blank placeholder when
      // that favorite no longer loads, and skip the other icon sources.
      if (type == 37) {
        final String favoriteKey = item.getArg().get(0);
        final FavoriteItem user = FavoriteManager.loadFavoriteItem(
            activity, favoriteKey);
        if (null != user) {
          user.setImage(iv);
        } else {
          ImageLoader.setPlaceholder(iv, 0);
        }
        return convertView;
      }
      // Otherwise the order is: remote icon URL loaded through the image loader on handler2, then
      // a drawable from the package manager, then a positive icon resource, and finally
      // placeholder 0.
      final String iconUrl = item.getIconUrl();
      if (null != iconUrl) {
        final ImageKey key = new ImageKey(iconUrl);
        ImageLoader.getInstance().load(activity.handler2, key, iv, false,
            null, true, false, null);
      } else {
        final Drawable d = item.getDrawable(packageManager);
        if (null != d) {
          ImageLoader.setPlaceholderDrawable(iv, d);
        } else {
          final int iconRes = LauncherHelper.getIconResource(item);
          if (iconRes > 0) {
            ImageLoader.setPlaceholder(iv, iconRes);
          } else {
            ImageLoader.setPlaceholder(iv, 0);
          }
        }
      }
    } catch (final Exception e) {
      e.printStackTrace();
    } catch (final OutOfMemoryError e) {
      try {
        System.gc();
      } catch (final Throwable ignored) {
      }
      e.printStackTrace();
    }
    return convertView;
  }
}
