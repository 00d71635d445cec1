package com.brimelin.main.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;
import com.brimelin.main.home.MainActivity;
import com.brimelin.net.NetApi;
import com.brimelin.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Shared steps of the Article tab job tests: sign-in, screens the app starts, media made here. */
public final class ArticleTesting {
    static final String DEMO_PHONE = "13800000000";
    static final int TEACHER_ID = 10002;

    private ArticleTesting() {
    }

    /** Points the app at the stand-in and grants what the system would ask the user for. */
    static void start() {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Signs in by password through NetApi and stores it the way the login screens do. */
    static void login(String phone, String password) {
        start();
        Backend.login(phone, password);
    }

    /** Signs a user new to the stand-in in by SMS code (LoginPhoneCodeActivity's calls); returns the account id. */
    static int loginNewUser() {
        start();
        return Backend.loginNewUser().getProfile().getAccountIntId();
    }

    /** The newest posts the stand-in lists first (one page). */
    static List<ArticleBean> newest(int size) {
        AtomicReference<List<ArticleBean>> out = new AtomicReference<>();
        NetApi.getArticleNew(size, null).then(r -> out.set(r.getData().data));
        Backend.await(() -> out.get() != null);
        return out.get();
    }

    /** The Article tab of MainActivity, opened by touching its tab. */
    static ArticleFragment openArticleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.id_tab3));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleFragment && f.isVisible()) {
                return (ArticleFragment) f;
            }
        }
        throw new AssertionError("the Article tab shows no ArticleFragment");
    }

    /** Runs the main thread, letting half a second pass for what it scheduled. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Taps the list row at this adapter position. */
    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        tap(holder.itemView);
    }

    /** The shown text view with exactly this text, or null. */
    static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls the list down as a user does to refresh it. */
    static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds and shows the screen the app last asked to start, which must be of that class. */
    static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands a finished screen's result to the screen that started it for one, as the system does. */
    static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * A small MP4 made on this machine (a file type box and a data box), fed to the video decoder's
     * shadows: 6 s long, a 90x160 frame each second, playable by MediaPlayer.
     */
    static File makeVideo(File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
            out.write("ftypisom\0\0\2\0isommp42".getBytes(StandardCharsets.US_ASCII));
            byte[] data = new byte[4096];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) i;
            }
            out.write(new byte[]{0, 0, 0x10, 8});
            out.write("mdat".getBytes(StandardCharsets.US_ASCII));
            out.write(data);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        for (int s = 0; s < 6; s++) {
            Bitmap frame = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xFF000000 | (s * 40) << 16 | 0x4080);
            ShadowMediaMetadataRetriever.addFrame(path, s * 1_000_000L, frame);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(6000, 0));
        return file;
    }

    /** Puts videos in the system gallery (MediaStore) that the photo picker reads, newest first. */
    static void galleryVideos(File... videos) {
        GalleryProvider.videos.clear();
        for (File v : videos) {
            GalleryProvider.videos.add(v.getAbsolutePath());
        }
        Robolectric.buildContentProvider(GalleryProvider.class).create("media");
    }

    /** Stand-in for the media store's provider: the gallery's videos with their file paths. */
    public static class GalleryProvider extends ContentProvider {
        static final List<String> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            String last = uri.getLastPathSegment();
            for (int i = 0; i < videos.size(); i++) {
                if (last.equals("media") || last.equals("" + (i + 1))) {
                    cursor.addRow(new Object[]{i + 1, videos.get(i)});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
