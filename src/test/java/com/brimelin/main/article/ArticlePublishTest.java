/*
 * Exercises publishing from the Article tab end to end under Robolectric. The publish button
 * starts the photo picker, which hands a video path to PublishVideoActivity; the form's result
 * goes back to the tab's host activity through ArticleTesting.returnResult, and the upload runs
 * behind an overlay. makeVideo and galleryVideos register durations, frames and playback info with
 * Robolectric's media shadows, so the decoders see a playable clip. After the upload, the post is
 * read back through the newest list and raw HTTP requests to Backend, and the served bytes are
 * compared with the local file. One test records through MCameraActivity using reflection on
 * private fields; another calls publishVideo directly with a cover path the test never creates.
 */
package com.brimelin.main.article;

import static com.brimelin.main.article.ArticleTesting.startNext;
import static com.brimelin.main.article.ArticleTesting.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.brimelin.R;
import com.brimelin.photo.MCameraActivity;
import com.brimelin.photo.MPhotoActivity;
import com.brimelin.photo.MVideoActivity;
import com.brimelin.photo.PublishVideoActivity;
import com.brimelin.photo.VideoCoverSelectActivity2;
import com.brimelin.testing.Backend;
import com.brimelin.testing.Screens;
import com.xx.xvideoplayer.XVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Article tab jobs 5 and 6 against the backend stand-in: publishing a video picked from the
 * gallery or recorded, with a place and a cover, its upload, and how the post is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePublishTest {

    /**
     * The app's external files directory, where the test clips are written; their absolute paths
     * are what the picker and form pass along.
     */
    static File dir() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    /** Publish button -> gallery -> form (title, place) -> upload -> newest list, read as a video. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishAVideoFromTheGallery() throws Exception {
        ArticleTesting.loginNewUser();
        File video = ArticleTesting.makeVideo(new File(dir(), "clip.mp4"));
        // The gallery holds only this clip, so the picker grid shows two cells: the camera cell at
        // 0 and the clip at 1.
        ArticleTesting.galleryVideos(video);
        ArticleFragment tab = ArticleTesting.openArticleTab();
        FragmentActivity host = tab.getActivity();
        tap(tab.getView().findViewById(R.id.id_publish));

        MPhotoActivity picker = startNext(MPhotoActivity.class);
        MListView grid = picker.findViewById(R.id.id_list);
        Backend.await(() -> grid.getAdapter().getItemCount() == 2);
        ArticleTesting.tapRow(grid, 1);
        // Picking a clip must finish the picker and start the form with the clip's path in the
        // videoSrc extra.
        assertTrue(picker.isFinishing());

        PublishVideoActivity form = startNext(PublishVideoActivity.class);
        assertEquals(video.getAbsolutePath(), form.getIntent().getStringExtra("videoSrc"));
        // The place is given with latitude 31.23 and longitude 121.47.
        Screens.pickPlace(form, "人民广场", 31.23, 121.47);
        assertEquals("人民广场", ((TextView) form.findViewById(R.id.id_address)).getText().toString());
        ((EditText) form.findViewById(R.id.id_title_xx)).setText("新录的扫弦");
        ((EditText) form.findViewById(R.id.id_desc_xx)).setText("慢速练习");
        tap(form.findViewById(R.id.id_ok));
        // The form's result is delivered to host, the activity holding the tab; the upload overlay
        // must show at once and hide when the upload ends.
        ArticleTesting.returnResult(form, host);

        View overlay = tab.getView().findViewById(R.id.id_publish_view);
        assertTrue(overlay.isShown());
        Backend.await(() -> overlay.getVisibility() == View.GONE);

        NewArticlePageFragment page = (NewArticlePageFragment) tab.newArticlePageFragment;
        ArticleTesting.pullToRefresh(page.getView().findViewById(R.id.swipe_refresh_layout));
        // The new post appears only after a refresh, and waiting on the first row's title covers a
        // reply that arrives later.
        Backend.await(() -> !page.articleBeanList.isEmpty() && "新录的扫弦".equals(page.articleBeanList.get(0).getTitle()));
        ArticleBean mine = page.articleBeanList.get(0);
        // The read-back post must carry content type 3 and an image resource of type 1.
        assertEquals(3, mine.content.contentType);
        assertEquals(1, mine.getImageResources().type);
        // The cover (the video's first 90x160 frame) was decoded for its size.
        assertEquals(90, mine.getImageResources().width);
        // Reads the raw post JSON to check the stored place: geo holds longitude first,
        // "121.47,31.23", which is the reverse of the order pickPlace was given.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(Backend.start() + "core/social/content/detail/" + mine.streamId).build()).execute()) {
            String post = r.body().string();
            assertTrue(post, post.contains("\"geo\":\"121.47,31.23\",\"geoText\":\"人民广场\""));
        }
        // The video URL must serve exactly the bytes of the local clip, so the whole file was
        // uploaded unchanged.
        String url = mine.getVideoResources().resource;
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), r.body().bytes());
        }

        // A video post opens the video screen, which plays the uploaded file.
        ArticleDetailActivity.run(mine);
        ArticleVideoDetailActivity detail = startNext(ArticleVideoDetailActivity.class);
        Backend.await(() -> detail.articleBean != null);
        // The detail screen must play the uploaded URL, not the local path.
        assertEquals(url, shadowOf((VideoView) detail.findViewById(R.id.id_video)).getVideoPath());
    }

    /** Camera cell -> record (camera and microphone) -> preview -> form -> choose a cover. */
    @Test
    public void recordAVideoThenPreviewItAndChooseACover() throws Exception {
        ArticleTesting.loginNewUser();
        // An empty gallery leaves only the camera cell, so row 0 opens the camera.
        ArticleTesting.galleryVideos();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera with the camera shadow so the recorder has a device to
        // open.
        ShadowCamera.addCameraInfo(0, back);
        ArticleFragment tab = ArticleTesting.openArticleTab();
        FragmentActivity host = tab.getActivity();
        tap(tab.getView().findViewById(R.id.id_publish));
        MPhotoActivity picker = startNext(MPhotoActivity.class);
        MListView grid = picker.findViewById(R.id.id_list);
        Backend.await(() -> grid.getAdapter().getItemCount() == 1);
        ArticleTesting.tapRow(grid, 0);

        MCameraActivity camera = startNext(MCameraActivity.class);
        View record = camera.findViewById(R.id.id_record_btn);
        tap(record);
        // Advances the main looper's clock four seconds so scheduled timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The recorder counts wall-clock time, and pausing needs more than 5 s of it.
        Thread.sleep(5200);
        tap(record);
        View ok = camera.findViewById(R.id.id_record_ok);
        assertTrue(ok.isShown());
        // The output path is private and is read by reflection; makeVideo writes a clip there and
        // registers it with the media shadows so the preview can play it.
        Field file = MCameraActivity.class.getDeclaredField("recordFile");
        file.setAccessible(true);
        String recorded = (String) file.get(camera);
        ArticleTesting.makeVideo(new File(recorded));
        tap(ok);
        // Confirming the recording must finish the camera screen and start the preview.
        assertTrue(camera.isFinishing());

        MVideoActivity preview = startNext(MVideoActivity.class);
        XVideoPlayer player = preview.findViewById(R.id.id_video);
        // The preview must actually be playing before the next step.
        Backend.await(player::isPlaying);
        tap(preview.findViewById(R.id.id_next));
        // The preview's result goes to the host activity, which must then start the publish form.
        ArticleTesting.returnResult(preview, host);
        // Closed, the preview's window goes away, as the system removes it, and the player is freed.
        preview.getWindowManager().removeViewImmediate(preview.getWindow().getDecorView());
        Field decoder = XVideoPlayer.class.getDeclaredField("mediaPlayer");
        decoder.setAccessible(true);
        // The player's private MediaPlayer must be in the END state, which the shadow enters once
        // release is called.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf((MediaPlayer) decoder.get(player)).getState());

        PublishVideoActivity form = startNext(PublishVideoActivity.class);
        assertEquals(recorded, form.getIntent().getStringExtra("videoSrc"));
        tap(form.findViewById(R.id.id_select_cover));
        VideoCoverSelectActivity2 covers = startNext(VideoCoverSelectActivity2.class);
        tap(covers.findViewById(R.id.id_ok));
        // The cover screen returns a coverPath extra that must end in -x.jpg and name a file on
        // disk; that result is then handed back to the form.
        String cover = shadowOf(covers).getResultIntent().getStringExtra("coverPath");
        assertTrue(cover.endsWith("-x.jpg") && new File(cover).isFile());
        ArticleTesting.returnResult(covers, form);
    }

    /** When an upload fails, the Article tab's upload overlay goes away and nothing is posted. */
    @Test
    public void failedUploadHidesTheOverlay() {
        ArticleTesting.loginNewUser();
        ArticleFragment tab = ArticleTesting.openArticleTab();
        // Posts are counted first so the check after the failure can show none were added.
        int posts = ArticleTesting.newest(1000).size();
        PublishVideoActivity.PublishBean bean = new PublishVideoActivity.PublishBean();
        bean.title = "lost";
        bean.desc = "";
        bean.coverPath = new File(dir(), "missing-cover.jpg").getAbsolutePath();
        bean.videoPath = ArticleTesting.makeVideo(new File(dir(), "clip2.mp4")).getAbsolutePath();
        View overlay = tab.getView().findViewById(R.id.id_publish_view);
        // publishVideo is called directly, skipping the screens; the overlay must show at once and
        // hide once the upload ends without success.
        tab.publishVideo(bean);
        assertTrue(overlay.isShown());
        Backend.await(() -> overlay.getVisibility() == View.GONE);
        // Both the unchanged count and the missing title show that no post was created.
        assertEquals(posts, ArticleTesting.newest(1000).size());
        assertFalse(ArticleTesting.newest(1000).stream().anyMatch(a -> "lost".equals(a.getTitle())));
    }
}
