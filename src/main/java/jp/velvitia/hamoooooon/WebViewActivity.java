/*
 * In-app browser screen built around a WebView that is created in code and placed in the webLayout
 * frame. onCreate configures the view and its clients, then loadIntent routes the intent. A
 * FbObjectId extra is resolved on a background thread, content URIs become local file URLs, URLs
 * with inline parameters go through PageLoader, and everything else loads directly. handleUrl
 * sends some URLs to other apps by extension or MIME type, and the menus and buttons share,
 * bookmark or save the page. webView is nulled in onDestroy.
 */
package jp.velvitia.hamoooooon;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.velvitia.hamoooooon.gsonmodel.FeedlyEntry;
import jp.velvitia.hamoooooon.support.StringUtils;

public class WebViewActivity extends TwitterPostBaseActivity implements View.OnClickListener {

    @Override
    public PostItem getPostItem(AdapterView.AdapterContextMenuInfo info) {
        // Only a page opened for a feed entry yields a post item; otherwise null is returned,
        // whatever the menu info.
        if (getFeedlyEntry() != null) {
            return new PostItem(getFeedlyEntry());
        } else {
            return null;
        }
    }

    @Override
    public boolean hasTextInput() {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // Only the command button gets these four entries. Each string resource id doubles as
            // the item id, so onContextItemSelected can switch on it.
            if (view.getId() == R.id.webview_command) {
                menu.add(0, R.string.web_command_share_url, 0, getString(R.string.web_command_share_url));
                menu.add(0, R.string.web_command_share_tweet, 0, getString(R.string.web_command_share_tweet));
                menu.add(0, R.string.web_command_share_facebook, 0, getString(R.string.web_command_share_facebook));
                menu.add(0, R.string.web_command_add_bookmark, 0, getString(R.string.web_command_add_bookmark));
            } else {
                super.onCreateContextMenu(menu, view, menuInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true even when the chosen action throws, because the exception is caught after
        // the switch; unknown ids go to the superclass.
        try {
            switch (item.getItemId()) {
            case R.string.web_command_add_bookmark:
                // Bookmarks the page now shown in the WebView, which may differ from the one the
                // intent opened.
                StringUtils.addBookmark(this, webView.getUrl(), webView.getTitle(), AppHelper.getCurrentNumber(this), null, null);
                break;
            case R.string.web_command_share_url:
                shareUrl();
                break;
            case R.string.web_command_share_tweet:
                shareAsTweet();
                break;
            case R.string.web_command_share_facebook:
                shareToFacebook(webView.getUrl());
                break;
            default:
                return super.onContextItemSelected(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item uses its string resource id as both its id and its title.
        menu.add(0, R.string.webview_update, 0, R.string.webview_update);
        menu.add(0, R.string.webview_goback, 0, R.string.webview_goback);
        menu.add(0, R.string.webview_forward, 0, R.string.webview_forward);
        menu.add(0, R.string.webview_add_bookmark, 0, R.string.webview_add_bookmark);
        menu.add(0, R.string.webview_url_bookmark, 0, R.string.webview_url_bookmark);
        menu.add(0, R.string.webview_share, 0, R.string.webview_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ret becomes true only after a handled case completes; an exception leaves it false, and
        // unmatched ids defer to the superclass.
        boolean ret = false;
        try {
            switch (item.getItemId()) {
            case R.string.webview_update:
                if (webView != null) {
                    webView.reload();
                }
                break;
            case R.string.webview_goback:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.string.webview_add_bookmark:
                StringUtils.addBookmark(this, webView.getUrl(), webView.getTitle(), AppHelper.getCurrentNumber(this), null, null);
                break;
            case R.string.webview_forward:
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.string.webview_share:
                shareUrl();
                break;
            case R.string.webview_url_bookmark:
                // Opens the bookmark list filtered to URI bookmarks, passing the type numbers as a
                // serializable list extra.
                ArrayList<Integer> list = new ArrayList<Integer>();
                list.add(FavoriteManager.Type.Uri.num());
                Intent intent = new Intent();
                intent.setClassName("jp.velvitia.hamoooooon", "jp.velvitia.hamoooooon.BookmarkListActivity");
                intent.putExtra("FilterList", list);
                startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
            }
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // True when the activity was launched through the "EasyWebViewer" alias.
    boolean isEasyWebViewer(Intent intent) {
        return intent.getComponent().getClassName().equals("alias.EasyWebViewer");
    }

    /**
     * Created in onCreate and set to null in onDestroy.
     */
    WebView webView;

    @Override
    public EditText getPostEditText() {
        return null;
    }

    @Override
    public void showProgress() {
        // Both progress helpers post to the UI thread, so loader threads may call them directly.
        runOnUiThread(new ShowLoadingRunnable(this));
    }

    @Override
    public void hideProgress() {
        runOnUiThread(new HideLoadingRunnable(this));
    }

    ProgressBar progressBar = null;
    int loadCount = 0;
    /**
     * URL loaded directly from the intent; the save button uses it. Only the direct-load routes
     * set it, so the object-id, content and PageLoader routes leave it as it was.
     */
    String lastUrl;
    ActivityWebViewClient webViewClient = null;
    String fbObjectId = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            loadIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadIntent(Intent intent) {
        Uri uri = intent.getData();
        // The title is updated first; a null URI leaves it unchanged.
        this.setPageUri(uri);
        // The UserAgent extra replaces the WebView's agent for this load and all later ones.
        String userAgent = intent.getStringExtra("UserAgent");
        if (userAgent != null) {
            webView.getSettings().setUserAgentString(userAgent);
        }
        String objectId = intent.getStringExtra("FbObjectId");
        boolean miniBrowser = isEasyWebViewer(intent);
        // Routing order matters: an object id wins over any URI, and the mini-browser alias loads
        // the URI as given, without content or inline-parameter handling.
        if (objectId != null) {
            showProgress();
            // The object id is resolved on a low-priority background thread, and
            // ResolveUrlRunnable receives this activity to continue the load.
            Thread t = new Thread(new ResolveUrlRunnable(this, objectId));
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
        } else if (uri != null && miniBrowser) {
            lastUrl = uri.toString();
            showProgress();
            webView.loadUrl(uri.toString());
        } else if (uri != null) {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                final String column[] = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.SIZE };

                Cursor cursor = null;
                try {
                    cursor = getContentResolver().query(uri, column, null, null, null);
                    if (cursor != null) {
                        // An empty result loads nothing.
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(column[1]);
                            String url = cursor.getString(columnIndex);
                            url = "file://" + url;
                            webView.loadUrl(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed in finally, whether or not the query or the load
                    // failed.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                // Only the first extracted inline parameter is used, and the page loads through
                // PageLoader on a background thread instead of straight into the WebView.
                ArrayList<InlineViewParam> params = LinkSpan.extractInlineParams(uri.toString(), false);
                if (params != null && params.size() > 0) {
                    InlineViewParam param = params.get(0);
                    showProgress();
                    Thread t = new Thread(new PageLoader(this, param));
                    t.setPriority(Thread.MIN_PRIORITY);
                    t.start();
                } else {
                    lastUrl = uri.toString();
                    showProgress();
                    webView.loadUrl(uri.toString());
                }
            }
        }
        // The save button is only ever hidden here, so after a mini-browser intent it stays hidden
        // for later intents.
        View saveBtn = findViewById(R.id.save);
        if (miniBrowser) {
            saveBtn.setVisibility(View.GONE);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Read once here; the share2 and command button setup below branches on it.
            feedEntry = getFeedlyEntry();
            setContentView(R.layout.webview_activity_new);
            progressBar = (ProgressBar) findViewById(R.id.progressbar_horizontal);

            lastUrl = null;
            // Built in code and added to webLayout below, so onDestroy removes it from that same
            // frame.
            webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            StringUtils.setDomStorageEnabled(webView.getSettings(), true);
            webView.setOnLongClickListener(new WebViewLongClickListener(this));
            TextView sourceText = (TextView) findViewById(R.id.source_text);
            sourceText.setVisibility(View.GONE);
            // Pinch zoom is on while the on-screen zoom buttons are turned off; the wide viewport
            // lets pages use their own declared width.
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            StringUtils.setDisplayZoomControls(webView.getSettings(), false);
            webView.getSettings().setUseWideViewPort(true);
            // Overview mode is applied only when the OverViewMode extra is true.
            boolean bOverView = getIntent().getBooleanExtra("OverViewMode", false);
            if (bOverView) {
                StringUtils.setLoadWithOverviewMode(webView.getSettings(), true);
            }

            // Both clients are attached before loadIntent starts the first load, so that load
            // already passes through them.
            this.webViewClient = new ActivityWebViewClient(this);
            webView.setWebViewClient(this.webViewClient);
            TitleChangeChromeClient chrome = new TitleChangeChromeClient(this);
            webView.setWebChromeClient(chrome);

            FrameLayout layout = (FrameLayout) findViewById(R.id.webLayout);
            layout.addView(webView);

            // The save button's visibility is decided inside loadIntent, before its listener is
            // set below.
            loadIntent(getIntent());

            findViewById(R.id.close).setOnClickListener(this);
            findViewById(R.id.share).setOnClickListener(this);
            if (feedEntry != null) {
            }
            Button btn = (Button) findViewById(R.id.share2);
            Button btnCommand = (Button) findViewById(R.id.webview_command);
            // With a feed entry, share2 becomes a command button and the context-menu button is
            // hidden. Without one, share2 is hidden and the command button opens the context menu.
            if (feedEntry != null) {
                btn.setOnClickListener(this);
                btn.setText(R.string.btn_command);
                btnCommand.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.GONE);
                btnCommand.setOnClickListener(this);
                registerForContextMenu(btnCommand);
            }
            findViewById(R.id.save).setOnClickListener(this);
            findViewById(R.id.add_bookmark).setVisibility(View.GONE);
        } catch (OutOfMemoryError e) {
            try {
                System.gc();
            } catch (Throwable e2) {

            }
            HamoooooonApplication.getInstance().clearBitmapCache();
            e.printStackTrace();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void listDirectories(String s) {
        // Sets the text that updateTitle appends after the host and last path segment.
        subtitle = s;
        updateTitle();
    }

    String subtitle = null;
    Uri pageUri = null;

    void setPageUri(Uri uri) {
        pageUri = uri;
        // Every call rebuilds the title from the new URI and the current subtitle.
        updateTitle();
    }

    FeedlyEntry feedEntry = null;

    boolean handleUrl(Uri uri, String url) {
        // Returns true when this method has started another activity or loaded a redirect target
        // itself, and false otherwise. A URI with no path returns false at once.
        boolean handled = false;
        String path = uri.getPath();
        if (path == null) {
            return handled;
        }
        try {
            // An fbconnect URI always finishes the screen, with a notice only for the success
            // prefix, and handled stays false. A URI with no scheme throws here, is printed, and
            // falls through to the extension checks.
            if (uri.getScheme().equals("fbconnect")) {
                if (url.indexOf("fbconnect://success") == 0) {
                    AppHelper.showNotification(this, "Success", Toast.LENGTH_LONG);
                }
                finish();
                return handled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The checks use the path, so a query string does not hide the extension: /doc.pdf?x=1
        // still matches. They are case-sensitive, so .PDF falls through to the MIME lookup below,
        // which lowercases the extension.
        if (path.endsWith(".pdf")) {
            Uri target = Uri.parse(url);
            // PDF and APK links open through a chooser titled with the URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, target);
            Intent chooser = Intent.createChooser(intent, url);
            startActivity(chooser);
            handled = true;
        } else if (path.endsWith(".apk")) {
            Uri target = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, target);
            Intent chooser = Intent.createChooser(intent, url);
            startActivity(chooser);
            handled = true;
        } else if (path.endsWith(".mp3")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Media extensions get typed intents so a player can be picked; .m3u8 is given
            // audio/mpeg.
            intent.setDataAndType(Uri.parse(url), "audio/*");
            startActivity(intent);
            handled = true;
        } else if (path.endsWith(".mp4") || path.endsWith(".3gp")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/*");
            startActivity(intent);
            handled = true;
        } else if (path.endsWith(".m3u8")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "audio/mpeg");
            startActivity(intent);
            handled = true;
        } else {
            // Other http(s) URLs leave the WebView only when their extension maps to an
            // application, video, audio or multipart MIME type; for example, .zip maps to
            // application/zip. Text and image types stay in the WebView.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                String type = null;
                try {
                    // A path with no extension or a failed lookup leaves type null, so the URL is
                    // not diverted by type.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase();
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    type = mime.getMimeTypeFromExtension(extension);
                } catch (Exception e) {

                }
                if (type != null) {
                    if (type.startsWith("application")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (type.startsWith("video")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (type.startsWith("audio")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (type.startsWith("multipart")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                }
                // Google redirect links carry the target in the "url" parameter
                if (uri.getHost() != null && uri.getHost().equals("www.google.co.jp")) {
                    String param_url = uri.getQueryParameter("url");
                    // Without that parameter, handled stays false and the redirect page itself
                    // loads.
                    if (param_url != null) {
                        webView.loadUrl(param_url);
                        handled = true;
                    }
                }
            } else {
                try {
                    // Any other scheme, such as mailto or tel, goes to ACTION_VIEW. It counts as
                    // handled even when no app accepts it, so the WebView never loads it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handled = true;
            }
        }
        return handled;
    }

    private void updateTitle() {
        // The title is "host / last path segment", plus " - subtitle" when one is set. For
        // example, host h, path /a/b.html and subtitle p2 give "h / b.html - p2". Nothing changes
        // while pageUri is null.
        Uri uri = pageUri;
        if (uri != null) {
            StringBuilder sb = new StringBuilder();
            String host = uri.getHost();
            if (host != null) {
                sb.append(host).append(" / ");
            }
            sb.append(uri.getLastPathSegment());
            if (subtitle != null) {
                sb.append(" - ").append(subtitle);
            }
            setTitle(sb.toString());
        }
    }

    void shareToUser(Account ac) {
        try {
            String title = webView.getTitle();
            String url = webView.getUrl();
            // The prefilled post is a leading space, the quoted page title, a space and the URL,
            // addressed to the chosen account.
            Intent intent = PostOnlyActivity.createPostAccountIntent(ac.getPostAccount(), " " + "\"" + title + "\""
                    + " " + url, true, true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void shareAsTweet() {
        int readOnlyAvilable = StringUtils.getAccountNumber();
        List<Account> ac_list = AppHelper.getAccounts(this, false, readOnlyAvilable);
        // With no accounts nothing happens, and with one the post opens directly. With several, a
        // picker lists them as @name, and ShareToAccountClickListener gets the list in the same
        // order.
        if (ac_list.size() == 0) {

        } else if (ac_list.size() == 1) {
            shareToUser(ac_list.get(0));
        } else {
            String names[] = new String[ac_list.size()];
            for (int i = 0; i < ac_list.size(); i++) {
                names[i] = "@" + ac_list.get(i).getName();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(names, new ShareToAccountClickListener(this, ac_list));
            builder.show();
        }
    }

    void shareUrl() {
        // Sends the current URL as plain text, with the title as subject when known; nothing
        // happens before the WebView has a URL.
        String url = webView.getUrl();
        if (url != null) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_TEXT, url);
            if (webView.getTitle() != null) {
                i.putExtra(Intent.EXTRA_SUBJECT, webView.getTitle());
            }
            startActivity(i);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // All buttons dispatch here, and the outer try keeps a failing action from crashing
            // the screen.
            switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.save:
                // Saves lastUrl, the intent's URL, not a page the user has since navigated to.
                if (lastUrl != null) {
                    saveImage(lastUrl);
                }
                break;
            case R.id.add_bookmark:
                StringUtils.addBookmark(this, webView.getUrl(), webView.getTitle(), AppHelper.getCurrentNumber(this), null, null);
                break;
            case R.id.source_text:
                startActivity(new Intent(Intent.ACTION_VIEW, getIntent().getData()));
                break;
            case R.id.share2:
                try {
                    if (feedEntry != null) {
                        // With a feed entry the button opens the post screen for that entry;
                        // otherwise it shares the URL.
                        openTweet2(new PostItem(feedEntry));
                    } else {
                        shareUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.webview_command:
                openContextMenu(v);
                break;
            case R.id.share:
                try {
                    // Opens the page in an outside browser: the current URL when there is one,
                    // else the intent's URI. From API 23 the StringUtils chooser intent is used;
                    // before that, a system chooser titled with the URL.
                    String url = webView.getUrl();
                    if (url != null) {
                        Uri uri = Uri.parse(url);
                        if (Build.VERSION.SDK_INT >= 23) {
                            startActivity(StringUtils.createBrowserChooserIntent(this, uri, url));
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            Intent chooser = Intent.createChooser(intent, url);
                            startActivity(chooser);
                        }
                    } else {
                        Uri uri = getIntent().getData();
                        if (uri != null) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                startActivity(StringUtils.createBrowserChooserIntent(this, uri, uri.toString()));
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                Intent chooser = Intent.createChooser(intent, uri.toString());
                                startActivity(chooser);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveImage(final String url) {
        // Only proposes a file name and opens the name dialog; the listener does the saving.
        final SaveImageDialogListener listener = new SaveImageDialogListener(this, url);
        String saved_name = null;
        try {
            // Data URIs are named image.<type>, so data:image/png;base64 gives image.png; the
            // match ignores case, so DATA:IMAGE/PNG gives image.PNG.
            Pattern p = Pattern.compile("^data:image/([a-z]+);base64", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(url);
            if (m.find()) {
                String ext = m.group(1);
                String candidate_file_name = "image." + ext;

                String file_name = android.os.Environment.getExternalStorageDirectory() + "/hamoooooon/photo/"
                        + candidate_file_name;
                File file = new File(file_name);
                // If the proposed name already exists under hamoooooon/photo on external storage,
                // a unique prefix is added, giving <unique>.image.png.
                if (file.exists()) {
                    saved_name = StringUtils.createUniqueName() + "." + candidate_file_name;
                } else {
                    saved_name = candidate_file_name;
                }
            } else {
                Uri uri = Uri.parse(url);
                // Other URLs use their last path segment, so /img/cat.jpg proposes cat.jpg.
                String candidate_file_name = uri.getLastPathSegment();

                String file_name = android.os.Environment.getExternalStorageDirectory() + "/hamoooooon/photo/"
                        + candidate_file_name;

                File file = new File(file_name);
                if (file.exists()) {
                    saved_name = StringUtils.createUniqueName() + "." + uri.getLastPathSegment();
                } else {
                    saved_name = uri.getLastPathSegment();
                }
            }
            AppHelper.showSearchDialog(listener, this, "Save Image", saved_name, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        try {
            // Back steps through the page history first; only with no history left does the
            // default key handling run.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                ret = true;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public boolean isKeyShortcutEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        try {
            // The WebView is detached from webLayout before it is destroyed and nulled, and
            // super.onDestroy runs last even if that fails.
            FrameLayout layout = (FrameLayout) findViewById(R.id.webLayout);
            if (webView != null) {
                layout.removeView(webView);
                StringUtils.destroyWebView(webView, true);
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
