package com.brimelin.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.Map.SelectLocationActivity;
import com.brimelin.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test support: following the screens the app starts and finding and touching their views. */
public final class Screens {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    private Screens() {
    }

    /** Builds and shows the activity the app last asked to start, which must be of that class. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Brings a screen built by startNext back to the front, as when the screen it started closes. */
    public static void returnTo(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
        idle();
    }

    /** Rebuilds a screen built by startNext, as turning the device does, and returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rebuild(T activity) {
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.remove(activity);
        T rebuilt = controller.recreate().get();
        CONTROLLERS.put(rebuilt, controller);
        idle();
        return rebuilt;
    }

    /**
     * Touches 添加位置 on the publish screen, then on the place screen it starts touches a place listed as a
     * location fix lists it (AMap can't locate here), and hands its answer back.
     */
    public static void pickPlace(Activity caller, String name, double latitude, double longitude) throws ReflectiveOperationException {
        tap(caller.findViewById(R.id.id_address));
        SelectLocationActivity places = startNext(SelectLocationActivity.class);
        Method add = SelectLocationActivity.class.getDeclaredMethod("addLocation", String.class, double.class, double.class);
        add.setAccessible(true);
        add.invoke(places, name, latitude, longitude);
        ((ListView) places.findViewById(R.id.listview_lv)).performItemClick(null, 0, 0);
        shadowOf(caller).receiveResult(places.getIntent(), shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        idle();
    }

    /** Runs the main thread, letting a little time pass for what it scheduled (page scrolls). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps the view and lets the main thread run what it posted. */
    public static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The list row (the item view) that holds this view. */
    public static View row(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The shown text view with exactly this text, or null. */
    public static TextView text(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Waits until a view with exactly this text is shown and returns it. */
    public static TextView awaitText(View root, String text) {
        Backend.await(() -> text(root, text) != null);
        return text(root, text);
    }

    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }
}
