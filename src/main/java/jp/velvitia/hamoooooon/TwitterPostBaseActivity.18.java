package jp.velvitia.hamoooooon;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationListener;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.velvitia.hamoooooon.database.TweetDbHelper;
import jp.velvitia.hamoooooon.facebook.FacebookClient;
import jp.velvitia.hamoooooon.gsonmodel.PostAccount;
import jp.velvitia.hamoooooon.support.AppConfig;
import jp.velvitia.hamoooooon.support.ImageFileInfo;
import jp.velvitia.hamoooooon.support.TwitterKeys;
import twitter4j.StatusUpdate;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;
import twitter4j.media.ImageUpload;
import twitter4j.media.ImageUploadFactory;
import twitter4j.media.MediaProvider;

public abstract class TwitterPostBaseActivity extends BaseActivity implements LocationListener, Handler.Callback,
        TextWatcher, View.OnClickListener, ActionHandler, DialogViewClickListener {
    protected AppConfig settings;
    GestureDetector gestureDetector;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureHandler(
            this);

    protected Handler uiHandler = null;

    Map<String, List<String>> extraParams = new HashMap<String, List<String>>();
    ProgressDialog progressDialog = null;

    /**
     * The value -1 means none; every check tests for a value above 0.
     */
    private long replyId = -1;
    private long pendingId = -1;
    protected boolean hideTitle = false;

    private String uploadImage(int userNum, InputStream is, String message, MediaProvider mediaProvider, String filename)
            throws Exception {
        // Without a Flickr client, this shows the login prompt and the registration screen, then
        // throws so the caller's upload loop stops.
        if (mediaProvider != null && mediaProvider == MediaProvider.FLICKR) {
            com.e.a.a_2 flickrAuth = HamoooooonApplication.getInstance().getTumblrClient();
            if (flickrAuth == null) {
                (new LoginPrompt(this)).show();
                Intent activity = new Intent();
                activity.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.flickr.FlickrjAndroidSampleActivity");
                this.startActivity(activity);
                throw new Exception("Dont regist flickr.");
            }
            if (flickrAuth != null) {
                com.e.a.h.b_2 uf = new com.e.a.h.b_2();
                uf.a(message);
                uf.b("");
                uf.b(false);
                String photoId = flickrAuth.g().a(filename, is, uf);
                // A photo id that is not numeric throws NumberFormatException to the caller. A
                // numeric id becomes a short link through base-58 encoding.
                long pId = Long.parseLong(photoId);
                String imgurl = "http://flic.kr/p/" + HashtagParser.encodeBase58(pId);
                return imgurl;
            }
        }
        else if (mediaProvider != null) {
            ConfigurationBuilder builder = AppHelper.createConfigBuilder(this, userNum);
            if (mediaProvider == MediaProvider.TWITPIC) {
                builder.setMediaProviderAPIKey("YOUR_TWITPIC_API_KEY");
            }
            else if (mediaProvider == MediaProvider.YFROG) {
                builder.setMediaProviderAPIKey("YOUR_YFROG_API_KEY");
            }
            else if (mediaProvider == MediaProvider.MOBYPICTURE) {
                builder.setMediaProviderAPIKey("YOUR_MOBYPICTURE_API_KEY");
            }
            // The response read may take up to 180000 ms (3 minutes); connecting may take up to
            // 10000 ms (10 s).
            builder.setHttpReadTimeout(180000);
            builder.setHttpConnectionTimeout(10000);
            Configuration ut = builder.build();
            ImageUpload upload = new ImageUploadFactory(ut).getInstance(mediaProvider);
            String url = upload.upload(filename, is, message);
            return url;
        }

        return null;
    }

    public void onPostPopdown() {

    }

    /**
     * The whole photo is buffered in memory before sending. Closing bis also closes the given
     * stream, and close errors are ignored.
     */
    public void postPhotoToFacebook(InputStream photo, String message) throws IOException {

        ByteArrayOutputStream baos = null;
        Bundle objects = HamoooooonApplication.getInstance().buildLocaleBundle();

        BufferedInputStream bis = null;
        try {
            baos = new ByteArrayOutputStream();

            bis = new BufferedInputStream(photo);

            final int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int len = 0;
            while ((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            objects.putByteArray("picture", baos.toByteArray());
            objects.putString("message", message);

            String response = FacebookClient.getInstance(this).request("me/photos", objects, "POST");
            com.c.a.m.c(response);

        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The video is sent as a file descriptor, so a real file path is required. Streams without one
     * are first copied to a temporary file.
     */
    public void postVideoToFacebook(Uri u, InputStream photo, String message) throws IOException {
        Bundle objects = HamoooooonApplication.getInstance().buildLocaleBundle();
        String response = null;
        ImageFileInfo fi = new ImageFileInfo();
        fi.load(this, u);

        String path = fi.getPath();
        if (path == null) {
            // No file path for the URI: copy the stream to a temporary file first
            File fOut = createMediaTempFile(2);

            OutputStream fout = null;
            try {
                fout = new FileOutputStream(fOut);
                byte[] buffer = new byte[4096];
                int readSize = 0;

                while (-1 != (readSize = photo.read(buffer))) {
                    fout.write(buffer, 0, readSize);
                }

                path = fOut.getPath();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (fout != null) {
                    fout.close();
                }
            }
        }
        File uploadFile = new File(path);
        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(uploadFile,
                ParcelFileDescriptor.MODE_READ_ONLY);

        // The descriptor is stored under the file's name.
        objects.putParcelable(uploadFile.getName(), parcelFileDescriptor);
        objects.putString("description", message);

        response = FacebookClient.getInstance(this).request("me/videos", objects, "POST");
        com.c.a.m.c(response);
    }

    /**
     * Returns at once if an attachment post is already running, so a repeated tap cannot start a
     * second upload. hideTitle is set before any work so that previews hide and canPost refuses
     * empty text.
     */
    private void postInBackground(String status, long reply_to, List<PostAccount> accounts) {

        if (hideTitle) {
            return;
        }

        selectPost((Tweet) null);
        this.pendingId = -1;
        hideTitle = true;
        onBeforePost();
        EditText edittext = getPostEditText();
        if (edittext != null) {
            edittext.setText("", TextView.BufferType.NORMAL);
            if (settings.getPrefBoolean(PreferenceKey.AFTER_POST_POPDOWN)) {
                onPostPopdown();
            }
            onTextCleared();
            AppHelper.showNotification(this, getString(R.string.start_post_image), Toast.LENGTH_LONG);

            // With no accounts given, the post goes to the current account only.
            if (accounts == null || accounts.size() == 0) {
                accounts = new ArrayList<PostAccount>();
                accounts.add(new PostAccount(AppHelper.getCurrentNumber(this)));
            }

            // This copy is shallow: the map is new but its value lists are shared with
            // extraParams. It is taken before clearReplyTargets runs.
            Map<String, List<String>> params = new HashMap<String, List<String>>(extraParams);
            clearReplyTargets((String) null);
            HamoooooonApplication.getInstance().showPostingNotification();

            // The attachment list is copied so the worker thread sees a fixed set.
            List<Uri> uris = new ArrayList<Uri>(
                    getAttachments());
            (new Thread(new ImagePostTask(this, accounts, status, uris, reply_to,
                    params))).start();
        }
    }
    
    /**
     * Returns null when opening, decoding or rotating fails.
     */
    private Bitmap loadScaledBitmap(Uri u)
    {
        Bitmap bmp = null;
        InputStream istream = null;
        try
        {
            final ContentResolver cr = getContentResolver();
            istream = cr.openInputStream(u);
            // Read only the image size first
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only pass consumes the stream, so it is reopened before the real decode.
            BitmapFactory.decodeStream(istream, null, options);
            istream.close();
            istream = cr.openInputStream(u);
            // Only images over 600 px on both sides are subsampled, at 1/4 per side: 4000x3000
            // decodes as 1000x750, which is 1/16 of the pixels. A 3000x500 image is decoded at
            // full size.
            if (options.outWidth > 600 && options.outHeight > 600)
            {
                options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                bmp = BitmapFactory.decodeStream(istream, null, options);
            }
            else
            {
                bmp = BitmapFactory.decodeStream(istream, null, null);
            }
            final int exifOrientation = getExifOrientation(u);
            // EXIF orientation 1 is upright. Higher values are applied as a rotation or flip
            // matrix.
            if (exifOrientation > 1)
            {
                final Matrix m = getRotationMatrix(exifOrientation);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (istream != null)
                {
                    istream.close();
                }
            }
            catch (Exception ex)
            {
            }
        }
        return bmp;
    }

    
    public void clearImageViews()
    {
        try{
            LinearLayout im = (LinearLayout) findViewById(R.id.ImageLayout);
            if (im != null)
            {
                im.removeAllViews();
            }
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds all previews from scratch, and hides the row while an attachment post is running.
     */
    public void refreshImagePreviews()
    {
        LinearLayout im = (LinearLayout) findViewById(R.id.ImageLayout);
        if (im != null)
        {
            im.removeAllViews();

            if (hideTitle)
            {
                im.setVisibility(View.GONE);
                return;
            }

            List<Uri> uris = getAttachments();
            boolean aryImages = false;
            if (uris != null)
            {
                for (Uri u : uris)
                {
                    try
                    {
                        ImageView imageView = new ImageView(this);
                        imageView.setMaxWidth(200);
                        imageView.setMaxHeight(200);
                        imageView.setAdjustViewBounds(true);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        MediaInfo mi = new MediaInfo(HamoooooonApplication.getInstance(), u);
                        if (mi.isVideo())
                        {
                            imageView.setImageResource(R.drawable.movieicon);
                        }
                        else
                        {
                            imageView.setImageBitmap(this.loadScaledBitmap(u));
                        }
                        imageView.setOnClickListener(new UriClickListener(this, u));
                        im.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    catch (OutOfMemoryError oom)
                    {
                        try{System.gc();}catch(Throwable xx){};
                        oom.printStackTrace();
                    }
                    // Set even when a preview failed, so the row stays visible if any attachment
                    // exists.
                    aryImages = true;
                }
            }
            if (aryImages)
            {
                im.setVisibility(View.VISIBLE);
            }
            else
            {
                im.setVisibility(View.GONE);
            }
        }
    }

    void afterUpload(InputStream is) {

    }

    void beforeUpload(InputStream is) {

    }

    /**
     * Videos always go to TwitterKeys.MEDIA_PROVIDER under their display name, and images go to
     * the given provider. The links are joined as "url1 url2 " and appended after a space to the
     * status. An exception from any upload aborts the tweet once the stream is closed.
     */
    void uploadImagesAndTweet(MediaProvider mediaProvider, Integer userNum, long reply_to, List<twitter4j.am> statuses,
            String status, List<MediaInfo> uris) throws Exception {
        boolean useTwitpic = false;
        // A switch on a null enum throws NullPointerException.
        switch (mediaProvider)
        {
        case TWITPIC:
            useTwitpic = true;
            break;
        default:
            useTwitpic = false;
            break;
        }
        String url = "";
        for (MediaInfo i : uris) {
            InputStream is = null;
            try {
                is = openImageStream(i, useTwitpic);
                beforeUpload(is);
                if (i.isVideo()) {
                    String filename = i.getDisplayName();
                    url += uploadImage(userNum, is, status, TwitterKeys.MEDIA_PROVIDER, filename) + " ";
                }
                else {
                    url += uploadImage(userNum, is, status, mediaProvider) + " ";
                }
            } finally {
                if (is != null) {
                    is.close();
                    afterUpload(is);
                }
            }

        }
        if (url != null) {
            twitter4j.ax twitter = AppHelper.getInstance().createTwitter(this, userNum);
            StatusUpdate up = new StatusUpdate(status + " " + url);
            // Only positive ids are treated as reply targets.
            if (reply_to > 0) {
                up.setInReplyToStatusId(reply_to);
            }
            twitter4j.am st = this.postStatusWithLocation(twitter, up);
            statuses.add(st);
            AppHelper.showNotification(this, getString(R.string.success_post), Toast.LENGTH_SHORT);
        }
        else {
            AppHelper.showNotification(this, "fail Image upload", Toast.LENGTH_SHORT);
        }
    }

    public void onBeforePost() {

    }

    public void onTextCleared() {

    }

    public void updateState() {
    }

    public boolean isNotReplyMention(String status) {
        if (replyId > 0) {
            return !HamoooooonApplication.getInstance().getBooleanSetting(PreferenceKey.MentionNoHeader).booleanValue();
        }
        if (HamoooooonApplication.getInstance().getBooleanSetting(PreferenceKey.MentionNoHeader).booleanValue()) {
            Matcher matcher = Pattern.compile("^[ ]*@[a-zA-Z0-9_]+").matcher(status);
            if (matcher.find()) {
                return false;
            }
        }
        return true;
    }

    public void shareToApp(Tweet tweet, String packageName, String className) {
        Intent intent;
        try {

            intent = new Intent();

            // A component is set only when both names are given. A package alone limits the target
            // to that app, and neither leaves any ACTION_SEND handler eligible.
            if (className != null && className.length() > 0 && packageName != null) {
                intent.setComponent(new ComponentName(packageName, className));
            }
            else if (packageName != null) {
                intent.setPackage(packageName);
            }
            intent.setAction(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, tweet.getShareText());
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, tweet.getTypeLabel(this));

            if (className != null && className.length() > 0 && packageName != null) {
            }

            startActivity(intent);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onPostSucceeded() {

    }

    public List<PostAccount> getPostAccounts() {
        return null;
    }

    void playPostSound() {
        playSound(PreferenceKey.POST_SE_URL, 10000);
    }

    void playSound(PreferenceKey key, int duration) {
        String str = this.settings.getPrefString(key);
        // An empty preference string means no sound, and getPrefString must not return null here.
        if (!str.equals("")) {
            SoundEffectManager.getInstance().playPreview(this.getApplicationContext(), str, duration, uiHandler);
        }
    }

    public void onTweetSelected(Tweet tweet) {
    }

    public void onResetState() {
    }

    public String getDefaultText() {
        return null;
    }

    public EditText getSecondaryEditText() {
        return null;
    }

    void saveReplyTweet(twitter4j.am stw, long replyId, long pendingId, int userNum) {
        // Saving happens only with REPLY_ALREADY on and a positive reply or pending id.
        if (settings.getPrefBoolean(PreferenceKey.REPLY_ALREADY) && (replyId > 0 || pendingId > 0)) {
            TweetDbHelper helper = null;
            try {
                helper = TweetDbHelper.openForUser(this.getActivity(), userNum);
                helper.saveStatus(stw, "POST_REPLY_TWEET", pendingId);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                if (helper != null) {
                    helper.close();
                }
            }
        }
    }

    /**
     * Posts with attachments go through postInBackground and return before the empty-text check,
     * so an image-only post is allowed. Empty text with no attachments does nothing.
     */
    public void post(String postText, boolean reset, boolean showProgress, boolean hideKeyboard, boolean skipConfirm,
            List<PostAccount> accounts, boolean addHeader, boolean multiPost) {

        // When post confirmation is enabled and skipConfirm is false, this call only shows the
        // dialog.
        if (!skipConfirm && settings.getPrefBoolean(PreferenceKey.TWEET_POST_CONFIRM)) {
            showTweetPostConfirmDialog(postText, reset, showProgress, hideKeyboard, accounts, addHeader, multiPost);
            return;
        }

        // Reply and pending ids are captured here, before pendingId is reset below.
        long replyId = this.replyId;
        long pendingId = this.pendingId;
        boolean enableConfirm = true;
        if (accounts != null) {
            for (PostAccount pa : accounts) {
                if (!FeedTypes.isLocalFeed(pa.getUserNum())) {
                    enableConfirm = false;
                    break;
                }
            }
        }
        List<PostAccount> newlist = accounts;
        // The configured multi-post accounts replace the given list unless that setting is empty,
        // or masking is on and the text mentions someone.
        if (multiPost) {
            String str = settings.getPrefString(PreferenceKey.MULTI_POST_USERS_STR);
            boolean valid = !str.equals("");
            if (valid && settings.getPrefBoolean(PreferenceKey.MULTI_POST_USERS_MASK_REPLY)) {
                if (HashtagParser.mentionSet(postText).size() > 0) {
                    valid = false;
                }
            }
            if (valid) {
                newlist = settings.getAccountList(PreferenceKey.MULTI_POST_USERS_STR);
            }
        }
        if (hasAttachments() && !hideTitle) {
            postInBackground(postText, replyId, newlist);
            if (hideKeyboard && settings.getPrefBoolean(PreferenceKey.AFTER_POST_POPDOWN)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (this.getPostEditText() != null) {
                    imm.hideSoftInputFromWindow(this.getPostEditText().getWindowToken(), 0);
                }
            }

            if (settings.getPrefBoolean(PreferenceKey.AFTER_POST_POPDOWN)) {
                this.onPostSucceeded();
            }
            if (this.shouldFinishAfterPost()) {
                this.finish();
            }
            return;
        }

        if (postText.length() == 0) {
            return;
        }

        selectPost((Tweet) null);
        this.pendingId = -1;

        Map<String, List<String>> params = new HashMap<String, List<String>>(extraParams);
        clearReplyTargets((String) null);

        String body;
        if (addHeader && isNotReplyMention(postText)) {
            body = new StringBuilder(150).append(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.POST_HEADER))
                    .append(postText).append(HamoooooonApplication.getInstance().getDataManager().getPrefString(PreferenceKey.POST_FOOTER)).toString();
        }
        else {
            body = postText;
        }

        // Results are saved under the first post account only when it is a local feed. Otherwise
        // they are saved under the current account.
        int savenum;
        List<PostAccount> paions = getPostAccounts();
        if (paions == null || paions.size() == 0) {
            savenum = AppHelper.getCurrentNumber(this);
        }
        else {
            PostAccount pa = paions.get(0);
            if (FeedTypes.isLocalFeed(pa.getUserNum())) {
                savenum = pa.getUserNum();
            }
            else {
                savenum = AppHelper.getCurrentNumber(this);
            }

        }

        if (showProgress) {
            // Any earlier dialog is dismissed before being replaced, so none is left showing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getText(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        int currentNumber = AppHelper.getCurrentNumber(this);
        HamoooooonApplication.getInstance().showPostingNotification();
        (new Thread(new MultiPostTask(this, body, replyId, newlist, currentNumber, pendingId, params, this, savenum)))
                .start();

        // The input is cleared only after the task has been given its copy of the body.
        EditText edittext = getPostEditText();
        if (edittext != null) {
            edittext.setText("", TextView.BufferType.NORMAL);
            if (hideKeyboard && settings.getPrefBoolean(PreferenceKey.AFTER_POST_POPDOWN)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            }

            if (settings.getPrefBoolean(PreferenceKey.AFTER_POST_POPDOWN)) {
                this.onPostSucceeded();
            }
            if (this.shouldFinishAfterPost()) {
                this.finish();
            }
        }
    }

    public boolean shouldFinishAfterPost() {
        return false;
    }

    // Half-width characters count as one, all others as two
    int countTweetLength(String str) {
        char[] ary = str.toCharArray();
        int len = 0;
        for (int i = 0; i < ary.length; i++) {
            char c = ary[i];
            if (c <= '~' || c == '\u00a5' || c == '\u203e' || (c >= '\uff61' && c <= '\uff9f')) {
                len += 1;
            }
            else {
                len += 2;
            }
        }
        return len;
    }

    public String expandTemplate(String template, String current) {
        String ret = new String(template);
        // "[text|BodyLength]" repeats text by half the body's length
        Pattern p = Pattern.compile("\\[(.+?)\\|BodyLength\\]", Pattern.CASE_INSENSITIVE);
        Integer expandCount = null;
        while (true) {
            Matcher m = p.matcher(ret);
            if (m != null && m.find()) {
                String t = m.group();
                String str = m.group(1);
                if (expandCount == null) {
                    int len = countTweetLength(current);
                    expandCount = (int) Math.ceil(Integer.valueOf(len).intValue() / 2.0);
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < expandCount.intValue(); i++) {
                    sb.append(str);
                }
                ret = ret.replace(t, sb.toString());
            }
            else {
                break;
            }
        }
        boolean bat = ret.contains("[BATTERY]");
        boolean bat2 = ret.contains("[BATTSTATE]");

        Intent batteryStatus = null;
        if (bat || bat2) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver only returns the current sticky battery intent and registers
            // nothing.
            batteryStatus = this.registerReceiver(null, ifilter);
        }
        if (bat) {

            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

            // Integer division truncates: a level of 45 on a scale of 50 gives 90, and 1 on a
            // scale of 3 gives 33.
            int levelPercent = (level * 100) / scale;

            ret = ret.replace("[BATTERY]", String.valueOf(levelPercent));

        }
        if (bat2) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            String repect;
            switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                repect = this.getString(R.string.battery_status_charging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                repect = this.getString(R.string.battery_status_full);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                repect = this.getString(R.string.battery_status_discharging);
                break;
            default:
                repect = this.getString(R.string.battery_status_unknown);
                break;
            }
            ret = ret.replace("[BATTSTATE]", repect);

        }

        // [BODY] is substituted last, so tags typed inside the body text itself are left
        // unexpanded.
        ret = ret.replace("[BODY]", current);

        return ret;
    }

    public void insertTemplate(String current, String template) {
        try {
            EditText et = getPostEditText();
            if (et != null) {
                int pos = et.getSelectionStart();
                String ret = this.expandTemplate(template, current);
                // The expansion goes in at the cursor, with the existing text left in place.
                et.getText().insert(pos, ret);
                focusInput(et, 250L, false);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void postFromInput() {
        // Unlike other callers, this assumes getPostEditText is non-null and its Editable is a
        // SpannableStringBuilder.
        SpannableStringBuilder sp = (SpannableStringBuilder) getPostEditText().getText();
        String rawtext = sp.toString();
        sendPost(rawtext, false, true);
    }

    public void postTemplate(String template) {
        EditText et = getPostEditText();
        if (et != null) {
            SpannableStringBuilder editable = (SpannableStringBuilder) et.getText();
            String current = editable.toString();
            // Templates using [BODY] are refused while the input is empty.
            if (template.contains("[BODY]") && current.length() == 0) {
                AppHelper.showNotification(this, getString(R.string.please_input_body), Toast.LENGTH_LONG);
                return;
            }
            String ret = this.expandTemplate(template, current);
            this.sendPost(ret, true, true);
        }

    }

    public boolean canPost(String current) {
        // Empty text may be posted only when attachments exist and no attachment post is running.
        if (current.length() == 0 && (hideTitle || !this.hasAttachments())) {
            return false;
        }
        return true;
    }
}
