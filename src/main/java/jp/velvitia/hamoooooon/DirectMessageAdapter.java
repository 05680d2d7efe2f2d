/*
 * Shows direct messages in a list that can be narrowed to one conversation partner. The
 * constructor's list is kept in the messages field and also handed to the base adapter. setFilter
 * builds a separate filtered copy, and getCount, getItem and getView read from that copy whenever
 * it is non-null. addMessages appends unseen messages, re-sorts and re-applies the current filter
 * so the copy matches the full list.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;
import twitter4j.DirectMessage;

public class DirectMessageAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private List<DirectMessage> messages;
    private Context context;

    Handler handler = new Handler();

    public DirectMessageAdapter(Context context, int resource, List messages) {
        super(context, resource, messages);
        this.messages = messages;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Positions refer to the filtered copy when a filter is active, otherwise to the base
     * adapter's list.
     */
    public DirectMessage getMessage(int idx) {
        if (this.filteredMessages == null) {
            return (DirectMessage) super.getItem(idx);
        } else {
            return (DirectMessage) this.filteredMessages.get(idx);
        }
    }

    /**
     * Empty means no filter; kept so addMessages can re-apply the same filter after new messages
     * arrive.
     */
    private String filterScreenName = "";
    /**
     * Null when unfiltered. Otherwise it holds the matching subset, rebuilt only by setFilter, so
     * plain base-adapter adds don't reach it.
     */
    private List<DirectMessage> filteredMessages = null;

    /**
     * Null or empty clears the filter. Otherwise a message matches if its recipient or sender has
     * exactly this screen name (case-sensitive). A message sent to oneself is added once because
     * of the else-if.
     */
    public void setFilter(String filterScreenName) {
        this.filterScreenName = filterScreenName;
        if (this.filterScreenName == null || this.filterScreenName.equals("")) {
            this.filteredMessages = null;
        } else {

            filteredMessages = new ArrayList<DirectMessage>();
            for (DirectMessage message : this.messages) {
                if (message.getRecipient().getScreenName().equals(this.filterScreenName)) {
                    filteredMessages.add(message);
                } else if (message.getSender().getScreenName().equals(this.filterScreenName)) {
                    filteredMessages.add(message);
                }
            }
        }
    }

    /**
     * The count follows the same list getView reads, so positions stay in range of the filtered
     * copy.
     */
    public int getCount() {
        if (filteredMessages == null) {
            return super.getCount();
        }
        return filteredMessages.size();
    }

    /**
     * A message already found by getPosition (by equals) is skipped, so repeats aren't added.
     * Sorting and re-filtering must follow the adds, or the filtered copy would miss the new
     * messages.
     */
    public void addMessages(List<DirectMessage> newMessages) {
        for (DirectMessage message : newMessages) {
            int idx = getPosition(message);
            if (idx < 0) {
                this.add(message);
            }
        }
        sort(new MessageDateComparator(this));
        setFilter(this.filterScreenName);
    }

    @Override
    public Object getItem(int p1) {
        return getMessage(p1);
    }

    /**
     * Reuses convertView when given. Each profile image load is wrapped on its own so a failure
     * for one icon doesn't stop the other or the text fields.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.dm_item, null);
        }
        DirectMessage message = null;
        if (this.filteredMessages != null) {
            message = this.filteredMessages.get(position);
        } else {
            message = this.messages.get(position);
        }
        try {
            ImageView icon = (ImageView) view.findViewById(R.id.pict);

            ImageLoader.loadImage(handler, StringUtils.toUrlString(message.getSender().getProfileImageURL()), icon, true, null, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            ImageView icon = (ImageView) view.findViewById(R.id.pict2);

            ImageLoader.loadImage(handler, StringUtils.toUrlString(message.getRecipient().getProfileImageURL()), icon, true, null, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ((TextView) view.findViewById(R.id.body)).setText(message.getText());
        Date date = message.getCreatedAt();

        ((TextView) view.findViewById(R.id.date)).setText(AppHelper.formatTime(date));

        ((TextView) view.findViewById(R.id.name)).setText(message.getSender().getScreenName() + " -> ");
        ((TextView) view.findViewById(R.id.name2)).setText(message.getRecipient().getScreenName());

        return view;
    }
}
