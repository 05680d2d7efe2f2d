/*
 * Shows the text-to-speech replacement dictionary as rows of original and replacement text, each
 * with a delete button wired to a TtsDicItemDeleteListener. The list given to the constructor is
 * kept as items. ArrayAdapter works on that same list, so items reflects the adapter's add and
 * remove calls, and the listeners save it.
 */
package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import jp.velvitia.hamoooooon.gsonmodel.TtsDicItem;

public class TtsDicItemAdapter extends ArrayAdapter<TtsDicItem> {

	private LayoutInflater inflater;

	public List<TtsDicItem> getItems() {
		return items;
	}

	List<TtsDicItem> items;

	public TtsDicItemAdapter(Context context, List<TtsDicItem> tweetDbItems) {
		super(context, R.layout.tts_dic_item, tweetDbItems);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = tweetDbItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.tts_dic_item, null);

		TtsDicItem tweetItem = getItem(position);

		
		TextView bodyTextView = (TextView) convertView.findViewById(R.id.body);
		StringBuilder body=new StringBuilder();
		// For example, org "abc" and rep "xyz" give the text "Original:abc\nReplace:xyz\n".
		body.append("Original:").append(tweetItem.getOrg()).append("\n");
		body.append("Replace:").append(tweetItem.getRep()).append("\n");
		bodyTextView.setText(body.toString());
		Button deleteButton=(Button) convertView.findViewById(R.id.delete);
		// A new listener is set on every bind, so a recycled row deletes the item now at its
		// position.
		deleteButton.setOnClickListener(new TtsDicItemDeleteListener(this, tweetItem));

		return convertView;
	}

}
