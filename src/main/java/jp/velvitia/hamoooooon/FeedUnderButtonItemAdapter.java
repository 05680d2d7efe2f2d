/*
 * Lists the under-button items for reordering: each row shows the item's menu type name and has up
 * and down buttons that move that item one place. Rows reuse the contextmenu_item layout with its
 * checkbox hidden, and a tap on a row goes to FeedUnderButtonOpenMenuListener.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.FeedUnderButtonItem;

public class FeedUnderButtonItemAdapter extends ArrayAdapter<FeedUnderButtonItem> {

    final FeedUnderButtonItemListActivity activity;
    private LayoutInflater inflater;

    public FeedUnderButtonItemAdapter(FeedUnderButtonItemListActivity activity,
                                      Context context, List messages) {
        super(context, R.layout.contextmenu_item, messages);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ビューを受け取る
        View view = convertView;
        if (view == null) {
            // 受け取ったビューがnullなら新しくビューを生成
            view = inflater.inflate(R.layout.contextmenu_item, null);
        }
        // 表示すべきデータの取得
        FeedUnderButtonItem item = this.getItem(position);

        TextView typeName = (TextView) view.findViewById(R.id.name_text);
        // Listeners are set on every call, not only after inflating, because a recycled row must
        // act on the item now at this position.
        typeName.setText(item.getType().getMenuType());
        Button up = (Button) view.findViewById(R.id.up_button);
        up.setOnClickListener(new FeedUnderButtonMoveUpListener(this, item));
        Button down = (Button) view.findViewById(R.id.down_button);
        down.setOnClickListener(new FeedUnderButtonMoveDownListener(this, item));
        CheckBox invalid = (CheckBox) view.findViewById(R.id.invalid_chk);
        // The shared layout's invalid checkbox is always hidden in this list.
        invalid.setVisibility(View.GONE);

        view.setOnClickListener(new FeedUnderButtonOpenMenuListener(this));
        return view;
    }

}
