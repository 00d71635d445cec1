package com.brimelin.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app for a person to look at (README's start command), not a test: its name does not
 * match what surefire runs by default, so it runs only when named:
 * <pre>mvn -B test -Dtest=StartApp</pre>
 * It starts the backend stand-in, points the app at it through its setting, lets Robolectric create
 * the manifest's Application and starts the manifest's launcher Activity as Android does, then
 * prints the texts on the screen shown and saves a picture of it under target/start/. With
 * {@code -Dstart.tour=true} it then agrees to the privacy dialog and touches each of the five tabs,
 * showing each screen in turn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Umeng's classes carry no stack map frames, which Java 17 refuses; Robolectric's instrumentation adds them.
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.umeng")
public class StartApp {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private int shots;

    @Test
    public void start() throws Exception {
        String url = Backend.start();
        StartSupport.wifi();
        Application app = RuntimeEnvironment.getApplication();
        say("backend stand-in: " + url);
        say("application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        open(launch);
        show("launch");

        if (Boolean.getBoolean("start.tour")) {
            View agree = findInDialogs(R.id.yes);
            if (agree != null) {
                say("touch: " + ((TextView) agree).getText());
                agree.performClick();
                show("agreed");
            }
            int[] tabs = {R.id.id_tab1, R.id.id_tab2, R.id.id_tab3, R.id.id_tab4, R.id.id_tab5};
            for (int i = 0; i < tabs.length; i++) {
                View tab = top().findViewById(tabs[i]);
                if (tab == null) {
                    break;
                }
                say("touch: tab " + (i + 1));
                tab.performClick();
                show("tab" + (i + 1));
            }
        }
    }

    /** Creates the Activity an intent names and brings it to the screen, as the system would. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (intent.getComponent() == null && info == null) {
            say("no activity of this app handles " + intent);
            return;
        }
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
        say("start activity: " + name);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        started.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Runs the main thread for a while (requests to the stand-in answer on other threads, and the
     * launch screen waits 2 s), starting each Activity the app asks for and closing finished ones.
     */
    private void settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                open(next);
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
                if (c.get().isFinishing() && started.size() > 1) {
                    c.pause().stop().destroy();
                    started.remove(c);
                }
            }
            Thread.sleep(50);
        }
    }

    private Activity top() {
        return started.get(started.size() - 1).get();
    }

    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    private View findInDialogs(int id) {
        for (Dialog d : dialogs()) {
            View v = d.getWindow().getDecorView().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Prints the texts of the top screen and its dialogs and saves them as one picture. */
    private void show(String label) throws Exception {
        settle();
        Activity activity = top();
        View decor = activity.getWindow().getDecorView();
        say("== screen: " + activity.getClass().getSimpleName());
        texts(decor);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            say("== dialog: " + d.getClass().getSimpleName());
            texts(dv);
            canvas.save();
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, label));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        say("screenshot: " + file.getAbsolutePath());
    }

    private void texts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null) {
                text = "[" + tv.getHint() + "]";
            }
            if (!text.isEmpty()) {
                if (text.length() > 200) {
                    text = text.substring(0, 200) + "… (" + text.length() + " characters)";
                }
                say("  " + text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i));
            }
        }
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
