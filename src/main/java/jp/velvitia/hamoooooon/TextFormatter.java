package jp.velvitia.hamoooooon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import jp.velvitia.hamoooooon.support.StringUtils;

import twitter4j.MediaEntity;
import twitter4j.Status;
import twitter4j.URLEntity;

/**
 * The Twitter timeline list: statuses newest first, at most maxCount of them, each row bound by a
 * TweetItemBinder. The static methods turn a status' text into its display form.
 */
public class TextFormatter extends ArrayAdapter<Status> {
    final TwitterPostBaseActivity activity;
    final int maxCount;
    final TweetItemBinder itemBinder;
    final LayoutInflater inflater;
    final int layoutRes;
    /**
     * Set for the mentions list; new mentions are kept with the rows already shown.
     */
    public boolean mentionMode = false;
    boolean active = true;
    boolean changedWhileInactive = false;
    boolean filterEnabled = false;
    boolean listFilterEnabled = false;
    boolean muteUserFilter = false;
    boolean retweetMode = false;
    /**
     * False once a page brought nothing new, so no older page is asked for.
     */
    boolean more = true;

    public TextFormatter(TwitterPostBaseActivity activity, int maxCount, List<Status> statuses) {
        super(activity, 0, statuses);
        this.activity = activity;
        this.maxCount = maxCount;
        this.itemBinder = new TweetItemBinder(activity);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutRes = HamoooooonApplication.getInstance().getDataManager().tweetItemLayout;
    }

    public TweetItemBinder getItemBinder() {
        return itemBinder;
    }

    /**
     * While inactive (the screen is paused) changes are kept and the list is redrawn on return.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active && changedWhileInactive) {
            changedWhileInactive = false;
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (active) {
            super.notifyDataSetChanged();
        } else {
            changedWhileInactive = true;
        }
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public void setListFilterEnabled(boolean listFilterEnabled) {
        this.listFilterEnabled = listFilterEnabled;
    }

    public void setMuteUserFilter(boolean muteUserFilter) {
        this.muteUserFilter = muteUserFilter;
    }

    /**
     * In a list of retweets each retweet is a row of its own, so retweets are never muted there.
     */
    public void setRetweetMode(boolean retweetMode) {
        this.retweetMode = retweetMode;
    }

    public boolean isAppendOnly() {
        return mentionMode;
    }

    public boolean hasMore() {
        return more;
    }

    public boolean hasNext() {
        return more;
    }

    public boolean hasPrevious() {
        return getCount() > 0;
    }

    /**
     * With the filter on: muted authors (when muteUserFilter) and NG words are hidden, retweets
     * follow the setting except in a list of retweets, and list timelines hide replies to others.
     */
    boolean accepts(Status status) {
        return StringUtils.shouldDisplay(getContext(), new PostItem(status), muteUserFilter, true, !retweetMode,
                listFilterEnabled, false, filterEnabled);
    }

    /**
     * Inserts the status at its place by time (newest first) unless it is listed already or
     * filtered out. Returns whether it was added.
     */
    boolean insertStatus(Status status) {
        if (status == null || getPosition(status) >= 0 || !accepts(status)) {
            return false;
        }
        int count = getCount();
        int index = count;
        for (int i = 0; i < count; i++) {
            Status item = getItem(i);
            if (item.getId() < status.getId()) {
                index = i;
                break;
            }
        }
        setNotifyOnChange(false);
        insert(status, index);
        return true;
    }

    void trim() {
        setNotifyOnChange(false);
        while (maxCount > 0 && getCount() > maxCount) {
            remove(getItem(getCount() - 1));
        }
    }

    /**
     * Adds the statuses not shown yet and returns how many were added.
     */
    public int mergeStatuses(List<Status> statuses) {
        int added = 0;
        for (Status status : statuses) {
            if (insertStatus(status)) {
                added++;
            }
        }
        if (statuses.size() > 0 && added == 0) {
            more = false;
        }
        trim();
        notifyDataSetChanged();
        return added;
    }

    public void addStatuses(List<Status> statuses) {
        mergeStatuses(statuses);
    }

    public void addTweets(List<Status> statuses) {
        mergeStatuses(statuses);
    }

    public void addFilteredTweets(List<Status> statuses) {
        mergeStatuses(statuses);
    }

    public Status getLastStatus() {
        int count = getCount();
        return count > 0 ? getItem(count - 1) : null;
    }

    /**
     * Rebinds every row, e.g. after the read marks or settings changed.
     */
    public void reloadItems() {
        notifyDataSetChanged();
    }

    /**
     * Tweets per hour over the newest count statuses (all when fewer), 0 for less than two.
     */
    public double getTweetsPerHour(int count) {
        int n = Math.min(count, getCount());
        if (n < 2) {
            return 0;
        }
        long newest = getItem(0).getCreatedAt().getTime();
        long oldest = getItem(n - 1).getCreatedAt().getTime();
        double hours = Math.abs(newest - oldest) / 3600000.0;
        return hours > 0 ? n / hours : n;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        TweetViewHolder holder;
        try {
            if (v == null) {
                v = inflater.inflate(layoutRes, null);
                holder = TweetItemBinder.createHolder(v, activity);
            } else {
                holder = (TweetViewHolder) v.getTag();
                holder.assignId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return v;
        }
        try {
            itemBinder.bindView(v, new PostItem(getItem(position)), holder, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Display form of a status' text: each t.co link replaced by the URL it stands for, and the
     * HTML entities Twitter escapes turned back into characters.
     */
    public static String formatText(Status status, String text) {
        return formatText(status, text, false, null, null, false);
    }

    /**
     * As formatText(Status, String). shortUrls shows links as their short display form; omitRt
     * shows a retweet as the retweeted text without its "RT @name:" prefix.
     */
    public static String formatText(Status status, String text, boolean shortUrls, TwitterPostBaseActivity activity,
            PostItem post, boolean omitRt) {
        if (text == null) {
            return "";
        }
        Status source = status;
        if (omitRt && status != null && status.isRetweet() && status.getRetweetedStatus() != null) {
            source = status.getRetweetedStatus();
            text = source.getText();
        }
        if (source != null) {
            URLEntity[] urls = source.getURLEntities();
            if (urls != null) {
                for (URLEntity url : urls) {
                    text = replaceLink(text, url.getURL(), shortUrls ? url.getDisplayURL() : url.getExpandedURL());
                }
            }
            MediaEntity[] media = source.getMediaEntities();
            if (media != null) {
                for (MediaEntity entity : media) {
                    text = replaceLink(text, entity.getURL(),
                            shortUrls ? entity.getDisplayURL() : entity.getExpandedURL());
                }
            }
        }
        return format(text, true);
    }

    static String replaceLink(String text, String link, String replacement) {
        if (link == null || link.length() == 0 || replacement == null || replacement.length() == 0) {
            return text;
        }
        return text.replace(link, replacement);
    }

    /**
     * With unescape, turns &lt; &gt; &quot; and &amp; back into characters (&amp; last, so
     * "&amp;lt;" stays "&lt;").
     */
    public static String format(String text, boolean unescape) {
        if (text == null) {
            return "";
        }
        if (!unescape) {
            return text;
        }
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
