package jp.velvitia.hamoooooon;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user does from the home screen, prints each screen and saves it as a PNG.
 * Run: mvn -q test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=.X -Dextras=K=V,K2=V2] [-Dsteps="tap:Text;type:#id=text;pin:#id;menu:Title;row:0;back;open:.X"]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private int toasts;
    private final java.util.Set<android.app.Notification> notices = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    /** The request code each open screen was started with, -1 when not for a result. */
    private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();

    static { TestHost.startStandIns(); }

    @Test
    public void start() throws Exception {
        Intent intent;
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(pkg(), info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(pkg(), name.startsWith(".") ? pkg() + name : name);
        }
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) putExtra(intent, kv.substring(0, eq), kv.substring(eq + 1));
        }
        open(intent);
        show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            step(step);
            show(step);
        }
    }

    private static void putExtra(Intent intent, String key, String v) {
        if (v.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(v));
        else if (v.matches("-?\\d+L")) intent.putExtra(key, Long.parseLong(v.substring(0, v.length() - 1)));
        else if (v.equals("true") || v.equals("false")) intent.putExtra(key, Boolean.parseBoolean(v));
        else intent.putExtra(key, v);
    }

    private static String pkg() { return RuntimeEnvironment.getApplication().getPackageName(); }

    private Activity current() { return stack.peek() == null ? null : stack.peek().get(); }

    private void open(Intent intent) throws Exception {
        open(intent, -1);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(resolveClass(intent));
        // A singleTask screen that is open gets the intent in onNewIntent, and the screens above it close, as on Android.
        for (ActivityController<? extends Activity> open : stack) {
            if (open.get().getClass() == c && RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    open.get().getComponentName(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                while (stack.peek() != open) requestCodes.remove(stack.pop().pause().stop().destroy().get());
                open.pause().newIntent(intent).resume();
                settle();
                return;
            }
        }
        stack.push(Robolectric.buildActivity(c, intent).setup());
        requestCodes.put(current(), requestCode);
        settle();
    }

    private static String resolveClass(Intent intent) {
        String cls = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (cls == null) {
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            cls = ri.activityInfo.targetActivity != null ? ri.activityInfo.targetActivity : ri.activityInfo.name;
        }
        try {
            android.content.pm.ActivityInfo ai = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new android.content.ComponentName(pkg(), cls), 0);
            if (ai.targetActivity != null) cls = ai.targetActivity;
        } catch (Exception ignored) { }
        return cls;
    }

    /** Lets the main looper and background tasks run, then follows an activity that was started or finished. */
    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            // The main looper's clock moves with the wait, so that tasks posted with a delay run, as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
            Thread.sleep(60);
        }
        shadowOf(Looper.getMainLooper()).idle();
        services();
        Activity a = current();
        if (a == null) return;
        // Android's removeDialog also dismisses the dialog; Robolectric's only forgets it.
        Integer shownId = shadowOf(a).getLastShownDialogId();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (shownId != null && d != null && d.isShowing() && d.getOwnerActivity() == a && shadowOf(a).getDialogById(shownId) == null) {
            d.dismiss();
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        if (next != null && next.getComponent() != null || next != null && next.getAction() != null) {
            try {
                // A picker that no app here takes stays the screen's request, for pick: to answer.
                resolveClass(next);
                open(next, shadowOf(a).getNextStartedActivityForResult().requestCode);
                return;
            } catch (Exception e) {
                System.out.println("(could not open " + next + ": " + e + ")");
            }
        }
        if (a.isFinishing() && stack.size() > 1) {
            stack.pop().pause().stop().destroy();
            // An activity started for a result hands its result back to the one below, as Android does before resuming it.
            int requestCode = requestCodes.remove(a);
            if (requestCode >= 0) shadowOf(current()).callOnActivityResult(requestCode, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            stack.peek().resume();
            settle();
        }
    }

    /** Android creates a service that the program starts and destroys one that it stops; Robolectric only records them. */
    @SuppressWarnings("unchecked")
    private void services() throws Exception {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            String cls = i.getComponent() == null ? null : i.getComponent().getClassName();
            if (cls == null || !cls.startsWith(pkg())) continue;
            org.robolectric.android.controller.ServiceController<?> c = services.get(cls);
            if (c == null) {
                System.out.println("[service started] " + cls);
                services.put(cls, c = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(cls), i).create());
            }
            c.withIntent(i).startCommand(0, 0);
        }
        for (Intent i; (i = app.getNextStoppedService()) != null; ) {
            org.robolectric.android.controller.ServiceController<?> c = i.getComponent() == null ? null : services.remove(i.getComponent().getClassName());
            if (c != null) { c.destroy(); System.out.println("[service stopped] " + i.getComponent().getClassName()); }
        }
    }

    private void step(String step) throws Exception {
        Activity a = current();
        if (step.equals("back")) {
            a.onBackPressed();
        } else if (step.startsWith("tap:")) {
            View v = find(step.substring(4));
            if (v == null) throw new IllegalArgumentException("no view " + step);
            v.performClick();
        } else if (step.startsWith("longtap:")) {
            View v = findInList(step.substring(8));
            if (v == null) v = find(step.substring(8));
            if (v == null) throw new IllegalArgumentException("no view " + step);
            v.performLongClick();
        } else if (step.startsWith("type:")) {
            String s = step.substring(5);
            int eq = s.indexOf('=');
            TextView v = (TextView) find(s.substring(0, eq));
            v.setText(s.substring(eq + 1));
        } else if (step.startsWith("row:")) {
            View root = dialogOrWindow();
            AbsListView list = findList(root);
            int pos = Integer.parseInt(step.substring(4));
            list.performItemClick(rowView(root, list, pos), pos, list.getAdapter().getItemId(pos));
        } else if (step.startsWith("menu:")) {
            Menu menu = menu(a);
            MenuItem item = findItem(menu, step.substring(5));
            if (item == null) throw new IllegalArgumentException("no menu item " + step);
            a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
            // Android opens a submenu itself once its item is selected.
            if (item.hasSubMenu()) System.out.println("  [submenu " + item.getTitle() + "] " + titles(item.getSubMenu()));
        } else if (step.startsWith("pin:")) {
            pin(step.substring(4));
        } else if (step.startsWith("web:")) {
            web(step.substring(4));
        } else if (step.startsWith("pick:")) {
            pick(step.substring(5));
        } else if (step.startsWith("share:")) {
            // As a gallery shares a picture: the file goes to the program's share target that the manifest resolves.
            open(new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(step.substring(6)).getAbsoluteFile())));
        } else if (step.startsWith("get:")) {
            // The user visits a page of a network's web site in a browser outside the program (for instance to revoke its access).
            try (java.io.InputStream in = new java.net.URL(step.substring(4)).openStream()) {
                System.out.println("  (page: " + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                        .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim() + ")");
            }
        } else if (step.startsWith("open:")) {
            open(new Intent().setClassName(pkg(), pkg() + step.substring(5)));
        } else if (step.startsWith("wait:")) {
            Thread.sleep(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("as:")) {
            as(step.substring(3));
        } else if (step.startsWith("revoke:")) {
            // The seeded Instagram user revokes the program's access: the token that the program keeps stops working.
            jp.velvitia.stub.web.WebHosts.stub(jp.velvitia.stub.instagram.InstagramStub.class).revoke(step.substring(7));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /**
     * as:NAME=favorite:ID, as:NAME=follow:SCREEN, as:NAME=tweet:TEXT or as:NAME=dm:SCREEN:TEXT: another seeded user
     * acts on the Twitter stand-in (with its own token), as that user's client would; the stand-in sends the event to
     * the user streams that are open, then the runner waits a moment for the program to take it.
     */
    private void as(String arg) throws Exception {
        int eq = arg.indexOf('=');
        String name = arg.substring(0, eq);
        String[] action = arg.substring(eq + 1).split(":", arg.startsWith("dm:", eq + 1) ? 3 : 2);
        long id = AppHelper.getInstance2().getTwitter(current()).showUser(name).getId();
        twitter4j.Twitter other = SignIn.client(name, id);
        switch (action[0]) {
            case "favorite": other.createFavorite(Long.parseLong(action[1])); break;
            case "follow": other.createFriendship(action[1]); break;
            case "tweet": other.updateStatus(action[1]); break;
            case "dm": other.sendDirectMessage(action[1], action[2]); break;
            default: throw new IllegalArgumentException("unknown action as:" + arg);
        }
        Thread.sleep(1000);
        // A status read aloud: the speech engine that the program started reports ready, as a device's does, and speaks.
        shadowOf(Looper.getMainLooper()).idle();
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && shadowOf(tts).getLastSpokenText() == null && !shadowOf(tts).isShutdown()) {
            shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            System.out.println("  [spoken] " + shadowOf(tts).getLastSpokenText());
        }
    }


    /**
     * pin:#id or pin:#id=NAME reads the authorize page that the screen's WebView opened from the Twitter stand-in
     * (signed in as NAME), prints it, and types the PIN it shows into the field, as the user does.
     */
    private void pin(String arg) throws Exception {
        int eq = arg.indexOf('=');
        android.webkit.WebView web = findWebView(current().getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        String page = System.getProperty("twitter4j.oauth.authorizationURL") + url.substring(url.indexOf('?'))
                + (eq < 0 ? "" : "&screen_name=" + arg.substring(eq + 1));
        String html;
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        System.out.println("  (authorize page: " + html.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim() + ")");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<code>(\\w+)</code>").matcher(html);
        ((TextView) find(eq < 0 ? arg : arg.substring(0, eq))).setText(m.find() ? m.group(1) : "");
    }

    /**
     * web:NAME approves the sign-in page that the program opened, as the seeded user NAME of its stand-in: in the
     * browser (a screen opened by the program's VIEW intent of a web page), which then opens the callback URI that the
     * page redirected to; or in the screen's WebView, whose client hears of the redirect or the page's title.
     */
    private void web(String name) throws Exception {
        Activity a = current();
        Intent i = a.getIntent();
        if (Intent.ACTION_VIEW.equals(i.getAction()) && i.getComponent() == null && i.getDataString() != null && i.getDataString().startsWith("http")) {
            Intent callback = WebSignIn.browser(i.getDataString(), name);
            System.out.println("  (browser: approved as " + name + ", redirect " + callback.getDataString() + ")");
            stack.pop().pause().stop().destroy();
            while (stack.size() > 1 && current().isFinishing()) stack.pop().pause().stop().destroy();
            open(callback);
            return;
        }
        android.webkit.WebView web = findWebView(dialogOrWindow());
        if (web == null) web = findWebView(a.getWindow().getDecorView());
        if (web == null) throw new IllegalArgumentException("no sign-in page on this screen");
        System.out.println("  (web view: approved as " + name + ", " + WebSignIn.webView(web, name) + ")");
    }

    /**
     * pick:NAME plays the picture picker that the screen started for a result (ACTION_GET_CONTENT): it answers with a
     * new one-colour PNG file NAME, as a gallery app hands back the picture that the user chose.
     */
    private void pick(String name) throws Exception {
        Activity a = current();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        if (asked == null) throw new IllegalArgumentException("no picker was opened on this screen");
        File file = new File(a.getCacheDir(), name);
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3080c0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    private static android.webkit.WebView findWebView(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(String.valueOf(item.getTitle()))) return item;
            if (item.hasSubMenu()) {
                MenuItem sub = findItem(item.getSubMenu(), title);
                if (sub != null) return sub;
            }
        }
        return null;
    }

    private static String titles(Menu menu) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) sb.append(i == 0 ? "" : " | ").append(menu.getItem(i).getTitle());
        return sb.toString();
    }

    private static Menu menu(Activity a) {
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        a.onPrepareOptionsMenu(menu);
        return menu;
    }

    private View find(String key) {
        View root = dialogOrWindow();
        if (key.startsWith("#")) {
            int id = root.getResources().getIdentifier(key.substring(1), "id", pkg());
            if (id == 0) id = root.getResources().getIdentifier(key.substring(1), "id", "android");
            return root.findViewById(id);
        }
        return findText(root, key);
    }

    /**
     * A row's text: the list's laid-out rows may still hold older data (no frame has run since the adapter changed),
     * so the row is found in the adapter, scrolled to and laid out before its view is taken.
     */
    private View findInList(String text) {
        View root = dialogOrWindow();
        AbsListView list = findList(root);
        if (list == null || list.getAdapter() == null || text.startsWith("#")) return null;
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            if (findText(list.getAdapter().getView(pos, null, list), text) == null) continue;
            // The row itself: a text's clickable parent would be the list, whose long press picks no row.
            return rowView(root, list, pos);
        }
        return null;
    }

    /** The list's own view of row pos (in the list, as a finger finds it), scrolled to and laid out. */
    private static View rowView(View root, AbsListView list, int pos) {
        list.setSelection(pos);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** The topmost of this screen's showing dialog and popup windows (a popup menu opens its submenus in place), else the screen. */
    private View dialogOrWindow() {
        // The newest dialog still showing: a submenu's dialog may be followed by one that its closing parent dismissed.
        // A dialog of an activity further down the stack (Robolectric's removeDialog leaves it showing) is not this screen's.
        View dialog = null;
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0 && dialog == null; i--) {
            android.app.Dialog d = shown.get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == current())) dialog = d.getWindow().getDecorView();
        }
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(current().getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w == dialog || isPopup(w) && activityOf(w.getContext()) == current()) return w;
        }
        return dialog != null ? dialog : current().getWindow().getDecorView();
    }

    private static boolean isPopup(View window) {
        return window.getClass().getName().startsWith(android.widget.PopupWindow.class.getName());
    }

    private static Activity activityOf(android.content.Context c) {
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) return f.isClickable() || !(f.getParent() instanceof View) ? f : clickableParent(f);
            }
        }
        return null;
    }

    private static View clickableParent(View v) {
        View p = v;
        while (p != null && !p.isClickable() && p.getParent() instanceof View) p = (View) p.getParent();
        return p != null && p.isClickable() ? p : v;
    }

    private static AbsListView findList(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) return (AbsListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AbsListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    private void show(String title) throws Exception {
        Activity a = current();
        System.out.println("=== " + title + " -> " + a.getClass().getSimpleName() + " \"" + a.getTitle() + "\"" + (a.isFinishing() ? " (finished)" : ""));
        View root = dialogOrWindow();
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            System.out.println("[toast] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) a.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notices.add(n)) System.out.println("[notice] " + n.tickerText + " | " + n.extras.get(android.app.Notification.EXTRA_TEXT));
        }
        if (root != a.getWindow().getDecorView()) System.out.println(isPopup(root) ? "[popup]" : "[dialog]");
        // The window's own size (a new one's 480x800): another size would have its next frame drop a scroll asked for meanwhile.
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        print(root, "  ");
        Menu menu = menu(a);
        if (menu.size() > 0) System.out.println("  menu: " + titles(menu));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", shot++, a.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (screen saved: " + png.getPath() + ")");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
            System.out.println(indent + "list (" + n + " rows" + (list.getFirstVisiblePosition() > 0 ? ", scrolled to row " + list.getFirstVisiblePosition() : "") + ")");
            for (int i = 0; i < Math.min(n, 20); i++) {
                View row = list.getAdapter().getView(i, null, list);
                StringBuilder sb = new StringBuilder();
                texts(row, sb);
                System.out.println(indent + "  row " + i + ": " + sb.toString().trim());
            }
            return;
        }
        if (v instanceof EditText) {
            TextView t = (TextView) v;
            System.out.println(indent + "field " + name(v) + ": \"" + t.getText() + "\"" + (t.getHint() != null ? " (hint: " + t.getHint() + ")" : ""));
        } else if (v instanceof CompoundButton) {
            System.out.println(indent + "[" + (((CompoundButton) v).isChecked() ? "x" : " ") + "] " + ((TextView) v).getText());
        } else if (v instanceof android.widget.Button) {
            System.out.println(indent + "button: " + ((TextView) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    private static String name(View v) {
        try {
            return v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
