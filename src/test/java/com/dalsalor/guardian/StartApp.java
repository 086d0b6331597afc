package com.dalsalor.guardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import standin.server.BackendServer;

/**
 * The app's start under Robolectric (run by ./start, not part of the test suite): starts the stand-in
 * backend, boots the Application and the launcher activity (or -Dstart.activity with -Dstart.extras
 * "k=v,k2=i:3,k3=b:true"), plays -Dstart.steps ("type:id=text;click:id;clicktext:text;swipe;back;open:activity;wait:2";
 * "type:id={sms}" types the SMS code the stand-in server sent last; "open:.mvp.ui.activity.X" starts X, as a
 * screen would, e.g. after a login), follows the activities each screen starts (pausing the one left; one that
 * finishes uncovers it), prints the texts the screen shows (and the popup's) and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private ActivityController<? extends Activity> controller;
    /** The screens left open below the current one, the latest first. */
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private Activity current;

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
        open(intent);
        for (String step : System.getProperty("start.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            if (step.startsWith("click:")) find(step.substring(6)).performClick();
            else if (step.startsWith("clicktext:")) tap(findText(window(), step.substring(10)));
            else if (step.startsWith("type:")) {
                String[] a = step.substring(5).split("=", 2);
                ((EditText) find(a[0])).setText(a[1].equals("{sms}") ? BackendServer.shared().accounts.lastCode : a[1]);
            } else if (step.equals("swipe")) {
                ViewPager pager = findPager(window());
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            } else if (step.equals("back")) current.onBackPressed();
            else if (step.startsWith("open:")) current.startActivity(intent(step.substring(5)));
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

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(cls, intent).setup();
        current = controller.get();
        System.out.println("== " + cls.getName());
        settle(1500);
        follow();
    }

    /** Starts what the current screen started, as the Android host would; a screen that closed shows the one under it again. */
    private void follow() throws Exception {
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            controller.pause().stop();
            if (!current.isFinishing()) below.push(controller);
            open(next);
        } else if (current.isFinishing() && !below.isEmpty()) {
            // a screen that finishes uncovers the one below it
            controller.pause().stop().destroy();
            controller = below.pop().restart().resume();
            current = controller.get();
            System.out.println("== back to " + current.getClass().getName());
            settle(1500);
            follow();
        }
    }

    /** A tap: the view, or the first of its parents that takes clicks (a list row). */
    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    private static void settle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25)); // the clock runs as time does
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The open dialog, else the screen's open popup, else the screen. */
    private View window() {
        Dialog d = ShadowDialog.getLatestDialog();
        PopupWindow p = popup();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : p != null ? p.getContentView() : current.getWindow().getDecorView();
    }

    private PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView().getContext() == current ? p : null;
    }

    private View find(String id) {
        int res = current.getResources().getIdentifier(id, "id", current.getPackageName());
        View v = window().findViewById(res);
        if (v == null) v = current.findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view " + id + " on " + current);
        return v;
    }

    /** The pager a swipe moves to its next page. */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager && v.isShown()) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager f = findPager(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void show() throws Exception {
        System.out.println("== screen: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView(), "");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("== dialog");
            print(d.getWindow().getDecorView(), "");
        }
        PopupWindow p = popup();
        if (p != null) {
            System.out.println("== popup");
            print(p.getContentView(), "");
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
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
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
