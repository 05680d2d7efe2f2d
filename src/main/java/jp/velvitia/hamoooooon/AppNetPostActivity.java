/*
 * Shows a single App.net post with its author, linked text, inline images, counts and action
 * buttons; the taps of its views go through one onClick switch, and the timestamp has its own link
 * listener. onCreate reads the post id, access token and optional post JSON from the intent. If
 * the JSON parses, the post is drawn at once. loadPost then starts AppNetPostRunnable with the
 * post id on a background thread, showing dialog 701 only when nothing was drawn yet. The field
 * post keeps the post as received, which may be a repost wrapper, and the handlers reach the
 * reposted original through getOrgRepost, getOrgUser and getOrgPostId.
 */
package jp.velvitia.hamoooooon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;

import jp.velvitia.hamoooooon.gsonmodel.AppNetPost;
import jp.velvitia.hamoooooon.support.AppNetTextLinker;

public class AppNetPostActivity extends TwitterPostBaseActivity implements View.OnClickListener {

    /**
     * Post as received, possibly a repost wrapper; it stays null when the intent has no JSON or
     * the JSON fails to parse or draw.
     */
    AppNetPost post = null;
    /**
     * Created in onCreate on the UI thread before any showPost call, because showPost hands it to
     * PostItem.createImageViews.
     */
    Handler handler3 = null;
    private final int invalidId = -2;
    /**
     * Set to true before FavoriteToggleTask starts; while it is true, further taps on the favorite
     * text start no second task.
     */
    boolean favoriteRunning = false;
    /**
     * Same guard for the repost task started from the retweet button or text.
     */
    boolean repostRunning = false;

    @Override
    public View getContentView() {

        return this.findViewById(R.id.rootLayout);
    }

    @Override
    public EditText getInputEditText() {

        // This screen has no input field and no timeline list, so both getters return null.
        return null;
    }

    @Override
    public ListView getTimelineListView() {

        return null;
    }

    @Override
    public PostItem getContextPostItem(AdapterView.AdapterContextMenuInfo info) {

        // The menu info is ignored: whichever view opened the context menu, the item is the
        // current post, or null when none is loaded.
        if (post == null) {
            return null;
        }
        return new PostItem(this.post);
    }

    @Override
    public void onCreateContextMenu(ContextMenu cm, View v, ContextMenu.ContextMenuInfo acmi) {

        super.onCreateContextMenu(cm, v, acmi);
    }

    @Override
    protected void onRefresh() {

        // Redraws the stored post; with post still null, showPost throws on its first call and the
        // exception is only printed.
        try {
            showPost(this.post);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The repost header uses the wrapper's user. Then the local variable is swapped for the
     * original, so all remaining views describe the reposted post. The field post is not changed
     * by this swap.
     */
    protected void showPost(AppNetPost post) {

        final TextView retweetName = (TextView)findViewById(R.id.retweet_name);
        final ImageView retweetPict = (ImageView)findViewById(R.id.retweet_pict);
        if (post.isRepost()) {
            retweetName.setVisibility(View.VISIBLE);
            retweetName.setText("Repost By " + post.user.username);
            retweetName.setOnClickListener(this);
            retweetPict.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(this, post.user.getAvatarUrl(), retweetPict);
            retweetPict.setOnClickListener(this);
        } else {
            retweetName.setVisibility(View.GONE);
            retweetPict.setVisibility(View.GONE);
        }

        if (post.isRepost()) {
            post = post.getOrgRepost();
        }

        // Suffix appended to the author's name; a post both starred and reposted by this account
        // gets the staruser string followed by "[you reposted]".
        String names = "";
        if (post.isYouStarred()) {
            names += getString(R.string.staruser);
        }
        if (post.isYouReposted()) {
            names += "[you reposted]";
        }

        TextView nameView = (TextView)findViewById(R.id.name);
        nameView.setText(post.user.name + names);
        nameView.setOnClickListener(this);

        TextView screennameView = (TextView)findViewById(R.id.screenname);
        screennameView.setText("@" + post.user.username);
        screennameView.setOnClickListener(this);

        TextView favoriteText = (TextView)findViewById(R.id.favorite_text);
        // Each label names the action a tap would take, remove star when already starred and add
        // star otherwise; the repost label below follows the same rule.
        if (post.isYouStarred()) {
            favoriteText.setText(getString(R.string.tweet_item_del_fav));
        } else {
            favoriteText.setText(getString(R.string.tweet_item_add_fav));
        }
        favoriteText.setOnClickListener(this);

        TextView replyText = (TextView)findViewById(R.id.reply_text);
        replyText.setOnClickListener(this);

        TextView retweetText = (TextView)findViewById(R.id.retweet_text);
        retweetText.setOnClickListener(this);
        if (post.isYouReposted()) {
            retweetText.setText("Unrepost");
        } else {
            retweetText.setText("Repost");
        }

        TextView recentText = (TextView)findViewById(R.id.recent_text);
        recentText.setOnClickListener(this);

        TextView bodyView = (TextView)findViewById(R.id.body);
        // The linker builds clickable text from the post and access token. LinkMovementMethod
        // makes its spans react to taps, and registering the view lets a long press open the
        // context menu, whose item comes from getContextPostItem.
        bodyView.setText(AppNetTextLinker.buildLinkedText(this,  post, this.getAccessToken()));
        bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        this.registerForContextMenu(bodyView);

        Button closeButton = (Button)findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        Button followButton = (Button)findViewById(R.id.follow);
        followButton.setOnClickListener(this);

        Button removeButton = (Button)findViewById(R.id.remove);
        removeButton.setOnClickListener(this);

        Button dmButton = (Button)findViewById(R.id.directmail);
        dmButton.setOnClickListener(this);

        Button readMoreButton = (Button)findViewById(R.id.readmore);
        readMoreButton.setOnClickListener(this);

        Button deleteButton = (Button)findViewById(R.id.delete_status);

        Button quoteButton = (Button)findViewById(R.id.quote);
        quoteButton.setOnClickListener(this);

        Button replyButton = (Button)findViewById(R.id.reply);
        replyButton.setOnClickListener(this);

        Button retweetButton = (Button)findViewById(R.id.retweet);
        retweetButton.setOnClickListener(this);

        ImageView updateImage = (ImageView)findViewById(R.id.update_img);
        updateImage.setOnClickListener(this);

        // プロフィール画像の作成
        final ImageView pict = (ImageView)findViewById(R.id.pict);
        pict.setOnClickListener(this);
        ImageLoader.displayImage(this,  post.user.getAvatarUrl(), pict);

        // 投稿画像の作成
        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
        PostItem item = new PostItem(post);
        imageViews.addAll(item.createImageViews(this, handler3, null, false));

        LinearLayout inlineLayout = (LinearLayout)findViewById(R.id.inlineView);
        // Cleared first because showPost can run again from onRefresh on the same layout; without
        // it the inline images would be appended a second time.
        inlineLayout.removeAllViews();
        inlineLayout.setOrientation(LinearLayout.VERTICAL);

        // With no images the container is hidden so it takes no space; otherwise each image keeps
        // its wrap-content size, stacked vertically.
        if (imageViews.size() == 0) {
            inlineLayout.setVisibility(View.GONE);
        } else {
            inlineLayout.setVisibility(View.VISIBLE);
            for (ImageView inline : imageViews) {
                inlineLayout.addView(inline, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        TextView timeView = (TextView)findViewById(R.id.time);
        timeView.setText(AppHelper.formatFullDate(post.getCreatedDate()));
        final String canonical_url = post.canonical_url;
        // The timestamp opens the post's canonical URL through its own listener instead of going
        // through onClick.
        final LinkClickListener listener = new LinkClickListener(this, canonical_url);
        timeView.setOnClickListener(listener);

        TextView client = (TextView)findViewById(R.id.sorce);
        client.setText(post.source.get("name"));

        TextView numReplyView = (TextView)findViewById(R.id.reply_num);
        numReplyView.setOnClickListener(this);
        // A null count leaves whatever text the view already had, from the layout or an earlier
        // showPost; the repost and star counts below behave the same.
        if (post.num_replies != null) {
            numReplyView.setText("" + post.num_replies);
        }

        TextView numRepostView = (TextView)findViewById(R.id.repost_num);
        numRepostView.setOnClickListener(this);
        if (post.num_reposts != null) {
            numRepostView.setText("" + post.num_reposts);
        }

        TextView numStarView = (TextView)findViewById(R.id.star_num);
        numStarView.setOnClickListener(this);
        if (post.num_stars != null) {
            numStarView.setText("" + post.num_stars);
        }

        TextView replyLabel = (TextView)findViewById(R.id.reply_label);
        replyLabel.setOnClickListener(this);

        TextView repostLabel = (TextView)findViewById(R.id.repost_label);
        repostLabel.setOnClickListener(this);

        TextView starLabel = (TextView)findViewById(R.id.star_label);
        starLabel.setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        try {
            // Made here, on the UI thread, before showPost passes it to the image views.
            handler3 = new Handler();

            setContentView(R.layout.appnet_post_activity);

            // とりあえず、引数を読み込む。
            Intent intent = this.getIntent();
            String postId = getIntent().getStringExtra("PostId");
            setAccessToken(getIntent().getStringExtra("AccessToken"));
            String postJson = getIntent().getStringExtra("PostJson");
            boolean shown = false;
            // On a parse or drawing error post is reset to null and shown stays false, so the
            // loadPost call below is asked to show the dialog; it runs in both cases.
            if (postJson != null) {
                try {
                    Gson gson = new Gson();
                    post = gson.fromJson(postJson, AppNetPost.class);
                    showPost(post);
                    shown = true;
                } catch (Exception e) {
                    post = null;
                    e.printStackTrace();
                }
            }
            // postIdとpostJsonから取得を行う。
            loadPost(postId, !shown);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows dialog 701 when asked, then runs AppNetPostRunnable with this activity, the id and the
     * same flag on a new thread, so the fetch does not run on the UI thread.
     */
    void loadPost(String postId, boolean showDialog) {

        if (showDialog) {
            showDialog(701);
        }
        final Runnable runnable = new AppNetPostRunnable(this, postId, showDialog);
        final Thread thread = new Thread(runnable);
        thread.start();
    }

    @Override
    boolean isReplyDisabled(long inReplyToStatusId) {

        // Replies are disabled for every id, whatever is passed in.
        return true;
    }

    @Override
    public void onResume() {

        super.onResume();
        try {
            // Gestures are set on both the scroll view and the body text view; a failed lookup or
            // setup is only printed.
            View contentView = findViewById(R.id.profile_scroll_view);
            setGesture(contentView);
            contentView = findViewById(R.id.body);
            setGesture(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View v) {

        try {
            final Intent intent;

            // Every branch runs inside one try, so the branches that read post without a null
            // check (reply, follow, recent and the author views) end in a printed exception when
            // no post is loaded.
            switch (v.getId()) {
                case R.id.close:

                    this.finish();
                    break;

                case R.id.reply:
                case R.id.reply_text:
                    // The reply goes to the original author: the text is "@" plus that author's
                    // username and a space, and it targets the original post id. The sender id
                    // comes from the App.net account matching this screen's access token.
                    String screenName = "@" + post.getOrgUser().username + " ";
                    Intent replyIntent = PostOnlyActivity.createAppNetReplyIntent(HamoooooonApplication.getInstance().getAppNetAccount(getAccessToken()).getUser().id, screenName, true, post.getOrgPostId());
                    startActivity(replyIntent);
                    break;
                case R.id.retweet:
                case R.id.retweet_text:
                    if (repostRunning == false) {
                        repostRunning  = true;
                        final Runnable runnable = new AppNetRepostTask(this);
                        final Thread thread = new Thread(runnable);
                        thread.start();
                    }
                    break;
                case R.id.follow:

                    // Uses the original author's id, so on a repost it targets the poster, not the
                    // reposter.
                    loadUserAsync(post.getOrgUser().id);
                    break;

                case R.id.favorite_text:

                    if (favoriteRunning == false) {
                        favoriteRunning = true;
                        final Runnable runnable = new FavoriteToggleTask(this);
                        final Thread thread = new Thread(runnable);
                        thread.start();

                    }
                    break;

                case R.id.recent_text:

                    intent = new Intent();
                    intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.MessageWrapperListActivity");
                    intent.putExtra("Type", "AppNet.PostList");
                    intent.putExtra("SubType", "AppNet.UserPosts");
                    intent.putExtra("AppNetAccessToken", this.getAccessToken());
                    intent.putExtra("AppNetUserId", "" + post.getOrgUser().id);
                    startActivity(intent);
                    break;

                case R.id.name:
                case R.id.screenname:
                case R.id.pict:
                    // Name, screen name and avatar show the original author, so they open that
                    // user's page.
                    startActivity(AppNetUserActivity.createIntectWithUser(this.getAccessToken(), this.post.getOrgUser()));
                    break;

                case R.id.retweet_name:
                case R.id.retweet_pict:
                    if (post != null) {
                        // The repost header opens the wrapper's user, the reposter, because the
                        // field still holds the wrapper.
                        startActivity(AppNetUserActivity.createIntectWithUser(this.getAccessToken(), this.post.user));
                    }
                    break;

                case R.id.reply_num:
                case R.id.reply_label:
                    if (post != null) {
                        openReplyList(this.post.getOrgPostId());
                    }
                    break;

                case R.id.repost_num:
                case R.id.repost_label:
                    if (post != null) {
                        openAppNetReposts(post.getOrgPostId(), "Repost Users");
                    }
                    break;

                case R.id.star_num:
                case R.id.star_label:
                    if (post != null) {
                        openAppNetStars(post.getOrgPostId(), "Stars User");
                    }
                    break;

                case R.id.update_img:
                    if (post != null) {
                        // Reloads by the id of the post as stored, which for a repost is the
                        // wrapper's id, and shows the dialog while loading.
                        loadPost(post.id, true);
                    }
                    break;

                case R.id.readmore:
                    if (post != null) {
                        // Opens the shared post menu for the stored post, anchored on the root
                        // layout returned by getContentView.
                        this.getPollTask().showTweetMenu(new PostItem(post), this.getContentView());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
