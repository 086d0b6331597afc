package com.dalsalor.guardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.server.BackendServer;

/**
 * The app's start under Robolectric (run by ./start, not part of the test suite): starts the stand-in
 * backend, boots the Application and the launcher activity (or -Dstart.activity with -Dstart.extras
 * "k=v,k2=i:3,k3=b:true"), plays -Dstart.steps ("type:id=text;click:id;clicktext:text;ime:id;scroll:id;swipe;back;
 * open:activity;install:package;wait:2"; "type:id={sms}" types the SMS code the stand-in server sent last; "open:.mvp.ui.activity.X"
 * starts X, as a screen would, e.g. after a login; steps act on shown views, and a tap on a hidden or disabled one
 * does nothing), follows the activities each screen starts (pausing the one left; one that finishes uncovers it
 * and hands it its result; the manifest's launch modes), prints each toast and web page as it shows, then the
 * texts the screen shows (and the popup's) and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private ActivityController<? extends Activity> controller;
    /** The screens left open below the current one, the latest first. */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private Activity current;
    /** The request codes of the screens started for a result. */
    private final Map<Activity, Integer> requests = new HashMap<>();
    private int toasts;
    private String page;

    @Test
    public void start() throws Exception {
        BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // the user accepts the app's permission prompts
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        String name = System.getProperty("start.activity", "");
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()) : intent(name);
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                String k = kv.substring(0, eq), v = kv.substring(eq + 1);
                if (v.startsWith("i:")) intent.putExtra(k, Integer.parseInt(v.substring(2)));
                else if (v.startsWith("b:")) intent.putExtra(k, Boolean.parseBoolean(v.substring(2)));
                else intent.putExtra(k, v);
            }
        }
        open(intent, -1);
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.startsWith("click:")) tap(find(step.substring(6)));
            else if (step.startsWith("clicktext:")) {
                View text = findText(window(), step.substring(10));
                if (text == null) System.out.println("== no text " + step.substring(10) + " shown: nothing happens");
                else tap(row(text));
            }
            else if (step.startsWith("type:")) {
                String[] a = step.substring(5).split("=", 2);
                EditText field = (EditText) find(a[0]);
                if (usable(field)) field.setText(a[1].equals("{sms}") ? BackendServer.shared().accounts.lastCode : a[1]);
            } else if (step.startsWith("ime:")) {
                // the keyboard's action key (search, done, ...) as the field's imeOptions name it
                TextView field = (TextView) find(step.substring(4));
                if (usable(field)) field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            } else if (step.startsWith("scroll:")) {
                RecyclerView list = (RecyclerView) find(step.substring(7));
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            } else if (step.equals("swipe")) {
                ViewPager pager = (ViewPager) first(window(), v -> v instanceof ViewPager && v.isShown());
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            } else if (step.equals("back")) current.onBackPressed();
            else if (step.startsWith("open:")) current.startActivity(intent(step.substring(5)));
            else if (step.startsWith("install:")) {
                // the user installs another app (e.g. WeChat, which the WeChat and web payments look for)
                android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
                other.packageName = step.substring(8);
                shadowOf(app.getPackageManager()).installPackage(other);
            }
            else if (step.startsWith("wait:")) settle(Long.parseLong(step.substring(5)) * 1000);
            settle(800);
            follow();
        }
        show();
    }

    /** An intent for the activity named (".mvp.ui.activity.X" or a full class name). */
    private static Intent intent(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
    }

    /** Opens the screen of the intent, started for a result when the request code is 0 or more. */
    private void open(Intent intent, int request) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        if (request >= 0) requests.put(current, request);
        System.out.println("== " + cls.getName());
        settle(1500);
        follow();
    }

    /**
     * Starts what the current screen started, as the Android host would: a new screen, or, as the manifest's
     * launch mode says, the running one takes the intent (singleTop on top; singleTask and singleInstance anywhere,
     * singleTask closing the screens above it). A screen that closed shows the one under it again, with its result.
     */
    private void follow() throws Exception {
        IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() != null) {
            int mode = current.getPackageManager().getActivityInfo(next.intent.getComponent(), 0).launchMode;
            String cls = next.intent.getComponent().getClassName();
            ActivityController<? extends Activity> running = below.stream().filter(c -> c.get().getClass().getName().equals(cls)).findFirst().orElse(null);
            if (mode != ActivityInfo.LAUNCH_MULTIPLE && current.getClass().getName().equals(cls)) {
                controller.pause().newIntent(next.intent).resume();
            } else if (mode != ActivityInfo.LAUNCH_MULTIPLE && mode != ActivityInfo.LAUNCH_SINGLE_TOP && running != null) {
                controller.pause().stop();
                if (mode == ActivityInfo.LAUNCH_SINGLE_TASK || current.isFinishing()) controller.destroy();
                else below.push(controller);
                while (mode == ActivityInfo.LAUNCH_SINGLE_TASK && below.peek() != running) below.pop().destroy();
                below.remove(running);
                controller = running.restart().newIntent(next.intent).resume();
                current = controller.get();
            } else {
                controller.pause().stop();
                if (!current.isFinishing()) below.push(controller);
                open(next.intent, next.requestCode);
                return;
            }
            System.out.println("== new intent to " + current.getClass().getName());
            settle(1500);
            follow();
        } else if (current.isFinishing() && !below.isEmpty()) {
            // a screen that finishes uncovers the one below it, handing it its result if it was started for one
            Activity done = current;
            controller.pause().stop().destroy();
            controller = below.pop().restart();
            current = controller.get();
            Integer request = requests.remove(done);
            if (request != null) shadowOf(current).callOnActivityResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            controller.resume();
            System.out.println("== back to " + current.getClass().getName());
            settle(1500);
            follow();
        }
    }

    /** The first of the view and its parents that takes clicks (a list row). */
    private static View row(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** A tap, which does nothing on a view that isn't shown or enabled, as on a device. */
    private static void tap(View v) {
        if (usable(v)) v.performClick();
    }

    private static boolean usable(View v) {
        if (!v.isShown() || !v.isEnabled()) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
            System.out.println("== " + id + " is " + (v.isShown() ? "disabled" : "not shown") + ": nothing happens");
        }
        return v.isShown() && v.isEnabled();
    }

    private void settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25)); // the clock runs as time does
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // each toast as it shows, and the page a web view loaded, which Robolectric doesn't draw
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("== toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
        }
        WebView web = (WebView) first(current.getWindow().getDecorView(), v -> v instanceof WebView);
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (url != null && !(web + url).equals(page)) System.out.println("== web page: " + url);
        if (url != null) page = web + url;
    }

    /** The open dialog, else the screen's open popup, else the screen. */
    private View window() {
        Dialog d = dialog();
        PopupWindow p = popup();
        return d != null ? d.getWindow().getDecorView() : p != null ? p.getContentView() : current.getWindow().getDecorView();
    }

    /** The current screen's open dialog (one of a closed screen went with it). */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        Context c = d == null ? null : d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return d != null && d.isShowing() && c == current ? d : null;
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView().getContext() == current ? p : null;
    }

    /** The shown view with the id (else a hidden one), on the open dialog or popup first, then on the screen. */
    private View find(String id) {
        int res = current.getResources().getIdentifier(id, "id", current.getPackageName());
        for (boolean shown : new boolean[] {true, false}) {
            for (View root : new View[] {window(), current.getWindow().getDecorView()}) {
                View v = first(root, x -> x.getId() == res && (x.isShown() || !shown));
                if (v != null) return v;
            }
        }
        throw new IllegalArgumentException("no view " + id + " on " + current);
    }

    private static View findText(View root, String text) {
        return first(root, v -> v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text));
    }

    /** The first view of the tree, in layout order, that passes the test. */
    private static View first(View v, Predicate<View> test) {
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), test);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void show() throws Exception {
        System.out.println("== screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView(), "");
        Dialog d = dialog();
        if (d != null) {
            System.out.println("== dialog");
            print(d.getWindow().getDecorView(), "");
        }
        PopupWindow p = popup();
        if (p != null) {
            System.out.println("== popup");
            print(p.getContentView(), "");
        }
        View root = current.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File(System.getProperty("start.png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    private void print(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + ": " : "";
            if (t.length() > 0 || v instanceof EditText) System.out.println(indent + id + t);
        }
        if (v instanceof WebView) System.out.println(indent + "web page: " + shadowOf((WebView) v).getLastLoadedUrl());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
