/*
 * Shows Facebook objects as list rows, each with a name and a picture fetched by ImageLoader, and
 * lets callers merge later batches into the list. New rows carry an FbUserImageViewsProvider tag
 * that exposes their picture view.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;
import jp.velvitia.hamoooooon.support.StringUtils;

public class FbUserListAdapter extends ArrayAdapter<FbObjectItem> {

    private LayoutInflater inflater;
    /**
     * Created with the adapter, so it is bound to the looper of the thread that constructs it;
     * every ImageLoader call receives it.
     */
    Handler handler = new Handler();
    private Context context;

    public FbUserListAdapter(Context context, List<FbObjectItem> messages) {
        super(context, R.layout.fb_user_item, messages);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * 初期化後に追加。
     */
    public int addNewItems(List<FbObjectItem> messages) {
        // Items not yet present (by equals) are appended and counted, while an equal item already
        // present is replaced in place by the new instance. Example: list [A, B] and batch [B2,
        // C], with B2 equal to B, gives [A, B2, C] and returns 1. Notifications are held off
        // during the loop so the list refreshes once at the end.
        setNotifyOnChange(false);
        int count = 0;
        for (FbObjectItem item : messages) {
            int pos = getPosition(item);
            if (pos < 0) {
                add(item);
                count++;
            } else {
                remove(item);
                insert(item, pos);
            }
        }
        setNotifyOnChange(true);
        notifyDataSetChanged();
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ビューを受け取る
        View view = convertView;
        if (view == null) {
            // 受け取ったビューがnullなら新しくビューを生成
            view = inflater.inflate(R.layout.fb_user_item, null);
            // Only freshly inflated views get the tag; recycled views keep the one set when they
            // were created.
            view.setTag(new FbUserImageViewsProvider(this));
        }
        try {
            // 表示すべきデータの取得
            FbObjectItem item = this.getItem(position);

            ImageView pict = (ImageView) view.findViewById(R.id.pict);
            TextView name = (TextView) view.findViewById(R.id.name);

            ImageKey ik = new ImageKey(StringUtils.getFacebookPictureUrl(item.id));
            name.setText(item.name);

            ImageLoader.getInstance().load(this.handler,
                    ik,
                    pict, true,
                    parent, true, false, "facebook_" + item.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

}
