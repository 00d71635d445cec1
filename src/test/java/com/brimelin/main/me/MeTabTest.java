/*
 * Exercises the Me tab by hosting `MeFragment` in a bare `FragmentActivity` whose controller is
 * kept so its lifecycle can be driven later. Each test signs in, seeds orders, favourites, course
 * progress or a draft through the app's API calls or screens, then opens the tab and follows a
 * shortcut. Checks read the tab's views, the activity opened by `startNext`, or only the intent
 * the application started next. The draft test also checks that the stored draft list is empty at
 * the end.
 */
package com.brimelin.main.me;

import static com.brimelin.testing.Screens.awaitText;
import static com.brimelin.main.me.MeTesting.call;
import static com.brimelin.main.me.MeTesting.confirm;
import static com.brimelin.testing.Screens.idle;
import static com.brimelin.testing.Screens.pickPlace;
import static com.brimelin.testing.Screens.row;
import static com.brimelin.testing.Screens.startNext;
import static com.brimelin.testing.Screens.tap;
import static com.brimelin.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.MListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brimelin.R;
import com.brimelin.main.article.ArticleVideoDetailActivity;
import com.brimelin.main.course2.CourseDetailActivity;
import com.brimelin.main.beans.OrderBean;
import com.brimelin.main.mall.CommodityDetailActivity;
import com.brimelin.net.MallNetApi;
import com.brimelin.net.NetApi;
import com.brimelin.photo.PublishVideoActivity;
import com.brimelin.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Me tab jobs 1, 7, 8, 9 and 10 against the backend stand-in: the profile header with the order
 * badges, favourite commodities, calling customer service, the posts / favourites / courses pages
 * and the video draft box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class MeTabTest {

    /**
     * The backend is restarted per test, so each new user begins with no orders, favourites or
     * posts.
     */
    @Before
    public void start() {
        Backend.start();
    }

    /**
     * Set by `openMeTab`; tests that pause and resume the tab must open it first, or `host` is
     * null.
     */
    private ActivityController<FragmentActivity> host;

    /** The Me tab as MainActivity shows it: the fragment in a host activity. */
    View openMeTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MeFragment fragment = new MeFragment();
        // `commitNow` attaches the fragment at once so `getView()` below is not null; the
        // following `idle()` lets its queued loads run.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    @Test
    public void profileHeaderAndBadgesShowOnlyCountsAboveZero() {
        MeTesting.loginNewUser();
        MeTesting.placeOrders(2);
        View root = openMeTab();
        TextView pay = root.findViewById(R.id.id_reddot_await_pay);
        // The badge is filled by an asynchronous profile load, so the test polls until it shows
        // rather than asserting at once; two placed orders give the count "2".
        Backend.await(pay::isShown);
        assertEquals("2", pay.getText().toString());
        // Nothing shipped and nothing to review: those badges stay hidden.
        assertFalse(root.findViewById(R.id.id_reddot_await_recv).isShown());
        assertFalse(root.findViewById(R.id.id_reddot_await_evaluate).isShown());
        assertEquals("0", ((TextView) root.findViewById(R.id.id_fans_num)).getText().toString());

        // Both orders cancelled elsewhere: coming back to the tab hides the badge.
        for (OrderBean order : call(MallNetApi.orderVoList(null, null, 1, null)).getData()) {
            call(MallNetApi.cancelOrder(order.oid));
        }
        // Pausing and then resuming the host makes the fragment fetch its counts again, and with
        // no unpaid orders left the badge hides.
        host.pause().resume();
        Backend.await(() -> !pay.isShown());

        // The shortcut opens the order list on its awaiting-payment page.
        tap(root.findViewById(R.id.id_await_pay));
        MeTradeStatusActivity orders = startNext(MeTradeStatusActivity.class);
        // The awaiting-payment shortcut opens the order list on pager item 1.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void demoProfileShowsNameAndSignature() {
        MeTesting.loginDemo();
        View root = openMeTab();
        awaitText(root, "演示用户");
        awaitText(root, "每天练琴半小时");
    }

    @Test
    public void customerServiceDialsTheShopAfterConfirming() {
        MeTesting.loginNewUser();
        View root = openMeTab();
        // The permission is granted first, so confirming dials straight away, and the next started
        // intent must be an `ACTION_CALL` carrying the shop's tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(root.findViewById(R.id.id_after_sale));
        confirm("将致电示例商店官方客服\n4001234567");
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void favouriteCommoditiesListOpensTheDetail() {
        MeTesting.loginNewUser();
        // The favourite is added through the API before the tab opens, so the list loads with this
        // one commodity and its price of ¥59.0.
        call(MallNetApi.addCollection(1, 6));
        tap(openMeTab().findViewById(R.id.id_fav_goods));
        CollectCommodityListActivity list = startNext(CollectCommodityListActivity.class);
        View root = list.getWindow().getDecorView();
        TextView title = awaitText(root, "律动 夹式调音器");
        assertEquals("¥59.0", ((TextView) row(title).findViewById(R.id.id_price)).getText().toString());
        tap(row(title));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void postsFavouritesAndStudiedCoursesPages() {
        MeTesting.loginNewUser();
        // Seeding a favourite article and course progress through `NetApi` gives pages 1 and 2 of
        // the Me pager their rows.
        call(NetApi.favoriteArticle(1));
        call(NetApi.courseProgress(1001, 60));
        View root = openMeTab();
        ViewPager pager = root.findViewById(R.id.view_pager);
        // My posts: none yet.
        awaitText(pager, "你还没有发布内容");

        pager.setCurrentItem(1);
        idle();
        // Page 1's fragment view is fetched from the adapter after idling, so its view exists by
        // the time the test looks inside it.
        View favourites = ((MePageStateAdapter) pager.getAdapter()).getItem(1).getView();
        View post = row(awaitText(favourites, "换弦小技巧"));
        assertNotNull(text(post, "林老师"));
        tap(post.findViewById(R.id.id_image));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleVideoDetailActivity.class.getName(), detail.getComponent().getClassName());

        pager.setCurrentItem(2);
        idle();
        TextView course = awaitText(pager, "认识吉他与持琴");
        tap(row(course));
        Intent series = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), series.getComponent().getClassName());
    }

    @Test
    public void draftSavedFromPublishingIsListedOpenedAndDeleted() throws Exception {
        MeTesting.loginNewUser();
        Context app = RuntimeEnvironment.getApplication();
        File cover = new File(app.getCacheDir(), "cover.jpg");
        File video = new File(app.getCacheDir(), "clip.mp4");
        // The cover and video only need to exist as files; their paths travel through the draft
        // and come back in the reopen intent.
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        Files.write(video.toPath(), new byte[]{4, 5, 6});
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class,
                PublishVideoActivity.buildIntent(app, cover.getPath(), video.getPath(), "", "", true)).setup().get();
        ((EditText) publish.findViewById(R.id.id_title_xx)).setText("第一次弹唱");
        pickPlace(publish, "琴房", 31.2, 121.4);
        tap(publish.findViewById(R.id.id_save));
        confirm("确认保存视频至草稿箱吗?");
        // Confirming the save finishes the publish screen, so the draft box is reached through the
        // Me tab, not through publishing.
        assertTrue(publish.isFinishing());

        tap(openMeTab().findViewById(R.id.id_draft_box));
        DraftBoxActivity box = startNext(DraftBoxActivity.class);
        MListView list = box.findViewById(R.id.id_list);
        assertEquals(1, list.getAdapter().getItemCount());
        tap(list.getChildAt(0).findViewById(R.id.id_image));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublishVideoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("第一次弹唱", open.getStringExtra("title"));
        assertEquals(video.getPath(), open.getStringExtra("videoSrc"));
        // Building a second publish screen from the intent shows that the place picked before
        // saving survives the round trip through the draft.
        PublishVideoActivity again = Robolectric.buildActivity(PublishVideoActivity.class, open).setup().get();
        assertEquals("琴房", ((TextView) again.findViewById(R.id.id_address)).getText().toString());

        // Deleting needs selection mode first; the delete label counts the chosen rows, so
        // selecting the one draft gives "删除(1)".
        tap(text(box.getWindow().getDecorView(), "选择"));
        tap(list.getChildAt(0).findViewById(R.id.id_select));
        TextView delete = box.findViewById(R.id.id_delete);
        assertEquals("删除(1)", delete.getText().toString());
        tap(delete);
        awaitText(list, "草稿箱空空如也");
        // Deletion reaches the stored drafts as well as the list, so `getAll` on the application
        // context comes back empty.
        assertTrue(DraftBoxData.getAll(app).isEmpty());
    }
}
