/*
 * A ListView subclass for timelines that tracks the scroll position, loads thumbnails for visible
 * rows once scrolling settles, and asks a ListAttacher for the next page when the end of the list
 * is reached. onScroll records the visible window, which onScrollStateChanged and
 * hasScrolledFromTop read to decide when to load images. When the stream scroll fix setting is on
 * and this is the user's own timeline, they also decide which status to keep as firstStatus. An
 * optional footer shows text, and selectLastUnread/selectNextUnread jump to unread rows using
 * either a read-state ActionHandler or the AppConfig home map. Measure, layout, touch and detach
 * calls print their exceptions instead of throwing them, and measure and layout also catch
 * out-of-memory errors.
 */
package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.imageloader.ImageKey;
import jp.velvitia.hamoooooon.imageloader.ImageLoader;

public class MessageListView extends ListView implements AbsListView.OnScrollListener, StatusPredicate {
    boolean showActivity = true;
    boolean isScrollNotDisplayed = true;
    /**
     * Inflated at most once by attachFooter; null means no footer is attached.
     */
    View footerView = null;
    /**
     * Called from onScroll when the last rows come into view; detachFooter clears it.
     */
    ListAttacher nextPageListener;
    /**
     * Created in initialize and handed to ImageLoader with each thumbnail load.
     */
    Handler handler = null;
    /**
     * Last state received by onScrollStateChanged; starts as idle.
     */
    int scrollState = SCROLL_STATE_IDLE;
    /**
     * Null until the first scroll-state change; after that it holds the previous
     * hasScrolledFromTop result, so that only a change in that result triggers a thumbnail load.
     */
    Boolean lastCanLoadMore = null;
    /**
     * When true, a scroll that lands on row 0 cancels notification kind 4.
     */
    boolean deleteNoticeStreamTweet = false;
    /**
     * Together with the stream scroll fix setting, enables firstStatus tracking.
     */
    boolean myTimeline = false;
    int firstVisibleItem = 0;
    int visibleItemCount = 0;
    int totalItemCount = 0;
    /**
     * Status at the top of the visible window, captured for the own timeline while the scroll fix
     * setting is on, and reset to null whenever that setting is off.
     */
    twitter4j.Status firstStatus = null;
    /**
     * When set, unread checks use its isRead; otherwise status ids are checked against the home
     * map.
     */
    ActionHandler readTweetInterface = null;

    public MessageListView(Context context) {
        super(context);
        initialize(context);
    }

    public MessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MessageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public void setShowActivity(boolean showActivity) {
        this.showActivity = showActivity;
    }
    
    public void setIsScrollNotDisplayed(boolean flag) {
        this.isScrollNotDisplayed = flag;
    }

    public void attachFooter(Activity activity) {
        // The footer is inflated and added only if none exists yet, so repeated calls still leave
        // a single footer.
        if (footerView == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            footerView = layoutInflater.inflate(R.layout.listview_footer, null);
            addFooterView(footerView);
        }
    }

    public void setFooterText(String text) {
        // Does nothing when there is no footer or the footer lacks the footText view.
        if (footerView != null) {
            TextView textView = (TextView)footerView.findViewById(R.id.footText);
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    /**
     * Also drops the next-page listener, so no more pages are requested until
     * setOnNextPageListener is called again; footerView is cleared only if removal succeeds.
     */
    public void detachFooter() {
        if (footerView != null) {
            try {
                removeFooterView(footerView);
                footerView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        nextPageListener = null;
    }

    /**
     * An OutOfMemoryError during measuring triggers a garbage collection request and is printed
     * rather than propagated; other exceptions are printed too.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable t) {}
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Errors raised while detaching are printed and swallowed.
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialize(Context context) {
        // Registers this view as its own scroll listener, so onScroll and onScrollStateChanged
        // receive its events.
        setOnScrollListener(this);
        handler = new Handler();
    }

    public boolean hasNoNextPageListener() {
        return nextPageListener == null;
    }

    public void setOnNextPageListener(ListAttacher listener) {
        nextPageListener = listener;
    }

    /**
     * Walks the child views currently laid out; for each child tagged with an ImageViewSource,
     * every image view carrying a thumbnail URL tag is loaded through ImageLoader, keyed by that
     * URL, with the optional user-id tag passed as the reference tag.
     */
    public void loadThumbnails(boolean forceLoad) {
        int count = 0;

        try {
            int size = getChildCount();

            for (int i = 0; i < size; i++) {
                View view = getChildAt(i);
                Object tag = view.getTag();
                if (tag != null && tag instanceof ImageViewSource) {
                    count++;
                    ImageViewSource dataHolder = (ImageViewSource) tag;
                    java.util.List<ImageView> mediaThumbs = dataHolder.getIconViews(view);
                    boolean isScrolling = false;

                    for (ImageView mediaThumb : mediaThumbs) {

                        Object tagObj = mediaThumb.getTag(R.string.id_thumbnail_url);
                        if (tagObj != null && tagObj instanceof String) {
                            String thumbUrl = (String) tagObj;
                            Object participantObj = mediaThumb.getTag(R.string.twitter_user_id);
                            String avatarIdKey = null;
                            if (participantObj != null && participantObj instanceof String) {
                                avatarIdKey = (String) participantObj;
                            }

                            ImageKey key = new ImageKey(thumbUrl);
                            String refTag = avatarIdKey;
                            ImageLoader.getInstance().load(handler, key, mediaThumb, true, null, true, isScrolling,refTag);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When no visible row holds an ImageViewSource (for example an empty list, or rows that
        // have not been bound yet), the adapter is notified instead, which happens only if
        // forceLoad is false.
        if (count == 0) {
            notifyAdapterChanged(forceLoad);
        }
    }

    /**
     * Reports whether the post already has a row here by searching the children with a
     * TweetViewHolder wrapping it as the tag; findViewWithTag compares tags with equals, so the
     * result depends on TweetViewHolder's equality. Any exception yields true.
     */
    public boolean accept(PostItem post) {
        try {
            TweetViewHolder holder = new TweetViewHolder();
            holder.setTweet(post);
            return findViewWithTag(holder) != null; 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true; 
    }

    public boolean hasScrolledFromTop() {
        // Examples: a fling with row 5 at the top gives true, while the same list at rest, or
        // moving with row 0 at the top, gives false.
        return scrollState != SCROLL_STATE_IDLE && firstVisibleItem != 0;
    }

    /**
     * The scroll-state caller passes the new canLoadMore value, so loading happens only when that
     * value is false, that is, when the list stops or returns to the top.
     */
    private void loadThumbnailsIfIdle(boolean forceLoad) {
        if (!forceLoad) {
            loadThumbnails(forceLoad);
        }
    }

    /**
     * ListView wraps the adapter in a HeaderViewListAdapter once a footer is added, so the wrapper
     * is unwrapped first; only a BaseAdapter is notified, and only when forceLoad is false.
     */
    private void notifyAdapterChanged(boolean forceLoad) {
        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null) {
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) listAdapter;
                listAdapter = headerAdapter.getWrappedAdapter();
            }
            if (!forceLoad && listAdapter instanceof BaseAdapter) {
                BaseAdapter baseAdapter = (BaseAdapter) listAdapter;
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        try {
            b = super.onKeyDown(keyCode, event);
            if (!b) {
                return b;
            }
            if (!HamoooooonApplication.getInstance().getDataManager().isStreamScrollFix()) {
                this.firstStatus = null;
                return b;
            }
            if (this.myTimeline) {
                try {
                    // If the row is not a twitter4j.Status the cast fails silently and the earlier
                    // firstStatus is kept.
                    this.firstStatus = (twitter4j.Status)this.getItemAtPosition(this.getFirstVisiblePosition());
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return b;
    }

    /**
     * With the scroll fix setting on and the own timeline, firstStatus is refreshed from the top
     * visible row when the list becomes idle, when a fling starts at row 0, or in any other state
     * if nothing has been recorded yet.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Track the first visible status of the own timeline while the scroll fix is enabled
        if (HamoooooonApplication.getInstance().getDataManager().isStreamScrollFix()) {
            if (state == SCROLL_STATE_IDLE) {
                if (this.myTimeline) {
                    try {
                        Log.v("MLV", "fistVi = " + this.firstVisibleItem);
                        this.firstStatus = (twitter4j.Status)this.getItemAtPosition(this.firstVisibleItem);
                    } catch (Exception e) {
                    }
                }
    
            } else if (this.firstVisibleItem == 0 && state == SCROLL_STATE_FLING) {
                if (this.myTimeline) {
                    try {
                        this.firstStatus = (twitter4j.Status)this.getItemAtPosition(this.firstVisibleItem);
                    } catch (Exception e) {
                    }
                }
            } else if (this.firstStatus == null) {
                if (this.myTimeline) {
                    try {
                        Log.v("MLV1", "fistVi = " + this.firstVisibleItem);
                        this.firstStatus = (twitter4j.Status)this.getItemAtPosition(this.firstVisibleItem);
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            this.firstStatus = null;    
        }
        // The previous state is kept so that a change from moving to idle can be detected below.
        Integer oldState = new Integer(scrollState);
        scrollState = state;

        // Example: a fling from row 5 flips canLoadMore to true, so loadThumbnailsIfIdle(true)
        // does nothing; when the list settles, it turns false and thumbnails load. If canLoadMore
        // is unchanged, a moving-to-idle change still loads them.
        boolean canLoadMore = hasScrolledFromTop();
        // The first state change only seeds lastCanLoadMore and triggers no load.
        if (lastCanLoadMore == null) {
            lastCanLoadMore = new Boolean(canLoadMore);
        } else {
            if (canLoadMore != lastCanLoadMore.booleanValue()) {
                lastCanLoadMore = new Boolean(canLoadMore);
                loadThumbnailsIfIdle(lastCanLoadMore.booleanValue());
            } else if (oldState.intValue() != SCROLL_STATE_IDLE && scrollState == SCROLL_STATE_IDLE) {
                loadThumbnailsIfIdle(false);
            }
        }
        switch (state) {
            case OnScrollListener.SCROLL_STATE_FLING:
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_IDLE:
                break;
            default:
                break;
        }
    }
    public void setDeleteNoticeStreamTweet(boolean deleteNoticeStreamTweet) {
        this.deleteNoticeStreamTweet = deleteNoticeStreamTweet;
    }

    public void setMyTimeline(boolean b) {
        this.myTimeline = b;
    }
    public twitter4j.Status getFirstStatus() {
        return firstStatus;
    }
    public void setFirstStatus(twitter4j.Status firstStatus) {
        this.firstStatus = firstStatus;
    }
    
    public void setReadTweetInterface(ActionHandler readTweetInterface) {
        this.readTweetInterface = readTweetInterface;
    }
    /**
     * Scans from the bottom row upward and selects the first unread row it finds, returning true,
     * or false if none is found or an error occurs. With readTweetInterface set, Status and
     * PostItem rows are checked by unique id and creation time, and rows without a creation time
     * are skipped. Without it, only Status rows are checked, and a row counts as unread when its
     * id is absent from the home map.
     */
    public boolean selectLastUnread() {
        try {
            int count = getCount();
            AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();

            for (int i = count - 1; i >= 0; i--) {
                Object item = getItemAtPosition(i);
                if (item instanceof twitter4j.Status) {
                    twitter4j.Status status = (twitter4j.Status)item;
                    if (readTweetInterface != null) {
                        PostItem pi = new PostItem(status);
                        if (pi.getCreatedAt2() != null) {
                            if (!readTweetInterface.isRead(pi.getUniqueId(), pi.getCreatedAt2().getTime())) {
                                this.setSelection(i);
                                return true;
                            }
                        }
                    } else {
                        if (!dataManager.isInHomeMap(status.getId())) {
                            this.setSelection(i);
                            return true;
                        }
                    }
                } else if (item instanceof PostItem) {
                    PostItem postItem = (PostItem)item;
                    if (readTweetInterface != null) {
                        if (postItem.getCreatedAt2() != null) {
                            if (!readTweetInterface.isRead(postItem.getUniqueId(), postItem.getCreatedAt2().getTime())) {
                                this.setSelection(i);
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans downward from the last visible position using the same read rules, but unlike
     * selectLastUnread it considers only twitter4j.Status rows.
     */
    public boolean selectNextUnread() {
        try {
            int lastVisiblePosition = getLastVisiblePosition();
            int count = getCount();
            AppConfig dataManager = HamoooooonApplication.getInstance().getDataManager();

            for (int i = lastVisiblePosition; i < count; i++) {
                Object item = getItemAtPosition(i);
                if (item instanceof twitter4j.Status) {
                    twitter4j.Status status = (twitter4j.Status)item;
                    if (readTweetInterface != null) {
                        PostItem pi = new PostItem(status);
                        if (pi.getCreatedAt2() != null) {
                            if (!readTweetInterface.isRead(pi.getUniqueId(), pi.getCreatedAt2().getTime())) {
                                this.setSelection(i);
                                return true;
                            }
                        }
                    } else {
                        if (!dataManager.isInHomeMap(status.getId())) {
                            this.setSelection(i);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Stores the visible window for the other scroll methods; deleteNoticeStreamTweet takes effect
     * only when the top row actually changed and is now row 0.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        boolean changed = false;
        if (this.firstVisibleItem != firstVisibleItem) {
            changed = true;
            this.firstVisibleItem = firstVisibleItem;
        }
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        if (this.myTimeline) {
        }
        if (this.deleteNoticeStreamTweet && changed) {
            if (firstVisibleItem == 0) {
                int kind = 4;
                ImageUtils.cancelNotification(getContext(), kind);
            }
        }
        // The next page is requested when the last row is visible; for example, first 10, visible
        // 8 and total 18 gives 18 == 18, then 9 < 18, so the listener is called.
        if (totalItemCount == firstVisibleItem + visibleItemCount) {
            // Skips the request when every row, or all but one, fits on screen: visible 8 and
            // total 9 gives 9 < 9, which is false.
            if (visibleItemCount + 1 < totalItemCount) {
                if (nextPageListener != null) {
                    nextPageListener.attachToList(this);
                }
            }
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable t) {}
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
