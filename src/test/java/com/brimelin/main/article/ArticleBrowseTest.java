/*
 * Drives the article tab and an author's page in Robolectric against the test backend, through
 * real fragments and activities. Helpers publish image posts as the signed-in user and turn
 * article lists into ordered ids, so list checks compare both content and order. One test pages
 * the newest feed and checks the following feed, one checks the signed-out following page, and one
 * follows the path from a post's detail to its author's page and back. Each step waits with
 * Backend.await until the UI or the data reaches the expected state before asserting.
 */
package com.brimelin.main.article;

import static com.brimelin.main.article.ArticleTesting.idle;
import static com.brimelin.main.article.ArticleTesting.startNext;
import static com.brimelin.main.article.ArticleTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.MListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brimelin.R;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.main.setting.SettingMyFansActivity;
import com.brimelin.main.setting.SettingMyFollowActivity;
import com.brimelin.model.ReleaseUpModel;
import com.brimelin.model.SubjectContentResourcesModel;
import com.brimelin.net.NetApi;
import com.brimelin.testing.Backend;
import com.brimelin.utils.SharedPreferencesUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Article tab jobs 1 and 7 against the backend stand-in: the newest and the following pages with
 * refresh and load-more, and an author's page with their posts, follow and their lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleBrowseTest {

    /** Publishes an image post as the signed-in user, through NetApi. */
    static void post(String title) {
        // Each post carries one 400×300 image, and the same title is used as its text.
        ArrayList<SubjectContentResourcesModel> res = new ArrayList<>();
        SubjectContentResourcesModel image = new SubjectContentResourcesModel(1, "/files/seed/post-first.png");
        image.setWidth(400);
        image.setHeight(300);
        res.add(image);
        ReleaseUpModel model = new ReleaseUpModel();
        model.setContentType("1");
        model.setTitle(title);
        model.setContentText(title);
        model.setContentResources(res);
        // Set from the publish callback and polled by Backend.await, so the method returns only
        // after the post exists.
        AtomicInteger done = new AtomicInteger();
        NetApi.publishArticle(model).then(r -> done.set(1));
        Backend.await(() -> done.get() == 1);
    }

    /**
     * Keeps list order, so equal results mean the same articles in the same order.
     */
    static List<Integer> ids(List<ArticleBean> list) {
        return list.stream().map(a -> a.streamId).collect(Collectors.toList());
    }

    @Test
    public void newestAndFollowingPagesRefreshAndLoadMore() {
        // A fresh author posts 21 articles, one more than the first page of 20 shown below, so a
        // second page has to be loaded.
        ArticleTesting.loginNewUser();
        for (int i = 1; i <= 21; i++) {
            post("paging " + i);
        }
        // The backend's own newest order, taken before the UI loads, is the reference for every
        // page check.
        List<Integer> all = ids(ArticleTesting.newest(1000));
        ArticleTesting.login(ArticleTesting.DEMO_PHONE, "123456");

        ArticleFragment tab = ArticleTesting.openArticleTab();
        NewArticlePageFragment newest = (NewArticlePageFragment) tab.newArticlePageFragment;
        MListView list = newest.getView().findViewById(R.id.main_recycleview);
        Backend.await(() -> newest.articleBeanList.size() == 20);
        // The first page is the first 20 ids, and the newest post, "paging 21", is at the top.
        assertEquals(all.subList(0, 20), ids(newest.articleBeanList));
        assertEquals("paging 21", ((TextView) list.getChildAt(0).findViewById(R.id.id_desc)).getText().toString());

        // Scrolling to the end loads the next page from the cursor, without repeats.
        list.scrollToPosition(19);
        // Waiting for the full count and then comparing the whole list shows the rest arrived in
        // order, with nothing lost or repeated.
        Backend.await(() -> newest.articleBeanList.size() == all.size());
        assertEquals(all, ids(newest.articleBeanList));

        SwipeRefreshLayout swipe = newest.getView().findViewById(R.id.swipe_refresh_layout);
        ArticleTesting.pullToRefresh(swipe);
        Backend.await(() -> !swipe.isRefreshing());
        List<Integer> shown = ids(newest.articleBeanList);
        // After the refresh the list may hold fewer rows, but they must still be a prefix of the
        // reference order.
        assertEquals(all.subList(0, shown.size()), shown);

        // The demo user follows the teacher only.
        TabLayout tabs = tab.getView().findViewById(R.id.id_tab_layout);
        // Selecting the second tab opens the following page; idle() lets the fragment start before
        // the wait.
        tabs.getTabAt(1).select();
        idle();
        FollowingArticlePageFragment following = tab.followingArticlePageFragment;
        Backend.await(() -> following.articleBeanList.size() > 0);
        // Every article on the following page belongs to the teacher account.
        assertTrue(following.articleBeanList.stream().allMatch(a -> a.profile.accountId == ArticleTesting.TEACHER_ID));
    }

    @Test
    public void followingPageAsksToLogInWhenSignedOut() {
        ArticleTesting.start();
        // Clearing the session id signs the user out before the tab opens.
        SharedPreferencesUtils.setSessionId("");
        ArticleFragment tab = ArticleTesting.openArticleTab();
        TabLayout tabs = tab.getView().findViewById(R.id.id_tab_layout);
        tabs.getTabAt(1).select();
        idle();
        View page = tab.followingArticlePageFragment.getView();
        View login = page.findViewById(R.id.id_content_needlogin);
        // The following page shows its log-in panel instead of a list.
        Backend.await(login::isShown);
        tap(login.findViewById(R.id.id_login_btn));
        // The log-in button starts the phone-code log-in activity, read from the application's
        // queue of started activities.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPhoneCodeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void authorPageShowsPostsFollowAndTheirLists() {
        ArticleTesting.loginNewUser();
        // Takes the newest teacher post as seen by the fresh user, whose detail then shows the
        // author.
        ArticleBean teacherPost = ArticleTesting.newest(1000).stream()
                .filter(a -> a.profile.accountId == ArticleTesting.TEACHER_ID).findFirst().get();
        ArticleVideoDetailActivity.run(teacherPost);
        ArticleVideoDetailActivity detail = startNext(ArticleVideoDetailActivity.class);
        Backend.await(() -> detail.articleBean != null);
        // Tapping the post's image opens the author's page, which startNext then picks up.
        tap(detail.findViewById(R.id.id_image));

        UserArticleListActivity page = startNext(UserArticleListActivity.class);
        TextView name = page.findViewById(R.id.id_title2);
        // The page is ready once the title shows the teacher's name and the post list has loaded.
        Backend.await(() -> "林老师".contentEquals(name.getText()) && page.articleBeanList.size() > 0);
        assertTrue(page.articleBeanList.stream().allMatch(a -> a.profile.accountId == ArticleTesting.TEACHER_ID));
        // The post-count label must equal the number of posts listed.
        assertEquals("" + page.articleBeanList.size(), ((TextView) page.findViewById(R.id.id_post_num)).getText().toString());

        TextView follow = ArticleTesting.text(page.getWindow().getDecorView(), "关注");
        tap(follow);
        // Tapping the follow label changes its text to the followed text, and the backend then
        // reports relation 1 on the teacher's posts.
        Backend.await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals(1, ArticleTesting.newest(1000).stream()
                .filter(a -> a.profile.accountId == ArticleTesting.TEACHER_ID).findFirst().get().profile.relation);

        tap(page.findViewById(R.id.id_follow_num));
        // The follow count and the fan count open the follow list and the fan list activities.
        assertEquals(SettingMyFollowActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tap(page.findViewById(R.id.id_fans_num));
        assertEquals(SettingMyFansActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Back hands the new follow state to the post, whose follow mark changes.
        page.onBackPressed();
        // The author page's result is handed back to the detail activity, which sets relation 1
        // and the followed icon.
        ArticleTesting.returnResult(page, detail);
        assertEquals(1, detail.articleBean.profile.relation);
        assertEquals(R.drawable.icon_user_followed,
                shadowOf(detail.findViewById(R.id.id_relation).getBackground()).getCreatedFromResId());
    }
}
