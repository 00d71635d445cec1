/*
 * Drives the Article tab's post screens under Robolectric against Backend. Each test signs in a
 * fresh user, opens a screen through the app's own taps or run methods, takes the started activity
 * with startNext, and waits with Backend.await for network callbacks before asserting. The helpers
 * fetch and comments re-read a post and its comments straight from NetApi, so each change is
 * checked both on screen and on the server. The tests find seeded posts by title, and rely on
 * ArticleTesting.tap idling the main looper after every click.
 */
package com.brimelin.main.article;

import static com.brimelin.main.article.ArticleTesting.startNext;
import static com.brimelin.main.article.ArticleTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.MListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.main.article.holder.ArticleCommentHolder;
import com.brimelin.main.article.holder.ArticleHeaderHolder;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.net.NetApi;
import com.brimelin.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Article tab jobs 2-4 against the backend stand-in: opening a post with its video playing, like,
 * favourite and follow from it, and the comments sheet with deleting one's own comment.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePostTest {

    /**
     * Makes the callback-based NetApi.article call blocking: the callback stores the response data
     * in the reference, and Backend.await polls until that data is non-null.
     */
    static ArticleBean fetch(int streamId) {
        AtomicReference<ArticleBean> out = new AtomicReference<>();
        NetApi.article(streamId).then(r -> out.set(r.getData()));
        Backend.await(() -> out.get() != null);
        return out.get();
    }

    /**
     * Reads the post's comment list with the same wait-for-callback pattern as fetch, passing 100
     * as the list size argument.
     */
    static List<ArticleCommentBean> comments(int streamId) {
        AtomicReference<List<ArticleCommentBean>> out = new AtomicReference<>();
        NetApi.articleCommentList(streamId, null, 100).then(r -> out.set(r.getData().data));
        Backend.await(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void openVideoPostPlaysItThenLikeFavouriteAndFollow() {
        ArticleTesting.loginNewUser();
        ArticleFragment tab = ArticleTesting.openArticleTab();
        NewArticlePageFragment page = (NewArticlePageFragment) tab.newArticlePageFragment;
        // The newest list loads asynchronously, so the title search below must wait for at least
        // one row.
        Backend.await(() -> page.articleBeanList.size() > 0);
        int position = 0;
        // Linear search for the seeded video post by title; if no row has that title, the index
        // runs past the end and get throws, failing the test.
        while (!"扫弦示范".equals(page.articleBeanList.get(position).getTitle())) {
            position++;
        }
        MListView list = page.getView().findViewById(R.id.main_recycleview);
        // RecyclerView binds only rows on screen, so the row is scrolled into view and the looper
        // idled before its view holder is looked up.
        list.scrollToPosition(position);
        ArticleTesting.idle();
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.id_image));

        ArticleVideoDetailActivity detail = startNext(ArticleVideoDetailActivity.class);
        // The detail screen loads its ArticleBean over the network after setup, so the video
        // checks wait for it.
        Backend.await(() -> detail.articleBean != null);
        VideoView video = detail.findViewById(R.id.id_video);
        assertTrue(shadowOf(video).getVideoPath().endsWith("/files/seed/post-strum.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        ArticleBean post = detail.articleBean;

        // The count is read before tapping, so after a like the label must read exactly one more;
        // for example, 7 likes must show "8".
        int likes = post.counter.likes;
        TextView like = detail.findViewById(R.id.id_like);
        tap(like);
        // post is the object the screen holds, so waiting on its flag waits for the screen to
        // handle the server reply.
        Backend.await(() -> post.isLike);
        assertEquals("" + (likes + 1), like.getText().toString());
        assertTrue(fetch(post.streamId).isLike);
        // A second tap turns the like off, and the server's count must return to the starting
        // value.
        tap(like);
        Backend.await(() -> !post.isLike);
        assertEquals(likes, fetch(post.streamId).counter.likes);

        int favorites = post.counter.favorites;
        tap(detail.findViewById(R.id.id_favorite));
        Backend.await(() -> post.isFavorite);
        assertEquals(favorites + 1, fetch(post.streamId).counter.favorites);

        // Following the author must set relation to 1 both locally and on the server, and swap the
        // button background to the followed icon.
        tap(detail.findViewById(R.id.id_relation));
        Backend.await(() -> post.profile.relation == 1);
        assertEquals(1, fetch(post.streamId).profile.relation);
        assertEquals(R.drawable.icon_user_followed,
                shadowOf(detail.findViewById(R.id.id_relation).getBackground()).getCreatedFromResId());
    }

    @Test
    public void imagePostOpensInTheDetailListWithItsComments() {
        ArticleTesting.loginNewUser();
        // Finds the seeded image post in one page of up to 1000 newest posts; get throws if no
        // post has that title.
        ArticleBean post = ArticleTesting.newest(1000).stream().filter(a -> "换弦小技巧".equals(a.getTitle())).findFirst().get();
        AtomicInteger sent = new AtomicInteger();
        // A comment is posted before the screen opens, so the list holds at least one comment and
        // the third row can be a comment holder.
        NetApi.commentArticle(post.streamId, "先松弦再换", null).then(r -> sent.set(1));
        Backend.await(() -> sent.get() == 1);
        // count is taken from the server after the comment is sent, and the screen's list must
        // match it.
        int count = comments(post.streamId).size();

        ArticleDetailActivity.run(post);
        ArticleDetailActivity detail = startNext(ArticleDetailActivity.class);
        Backend.await(() -> detail.commentList.size() == count);
        List<?> rows = detail.adapter.getListData();
        // One header row, one segment header, then one row per comment; for example, a post with 3
        // comments gives 5 rows.
        assertEquals(2 + count, rows.size());
        assertTrue(rows.get(0) instanceof ArticleHeaderHolder.Wapper);
        assertTrue(rows.get(1) instanceof SimpleSegmentHeaderHolder.Wapper);
        assertTrue(rows.get(2) instanceof ArticleCommentHolder.Wapper);
        MListView list = detail.findViewById(R.id.id_list);
        // The first child is the header row, which shows the post title.
        assertEquals("换弦小技巧", ((TextView) list.getChildAt(0).findViewById(R.id.id_title)).getText().toString());
        // The segment header is scrolled into view because text() matches only shown views.
        list.scrollToPosition(1);
        ArticleTesting.idle();
        assertNotNull(ArticleTesting.text(list, count + "条评论"));
    }

    @Test
    public void writeAndDeleteOwnCommentOnTheSheet() {
        ArticleTesting.loginNewUser();
        ArticleBean post = ArticleTesting.newest(1000).stream().filter(a -> "第一把吉他到了".equals(a.getTitle())).findFirst().get();
        AtomicInteger sent = new AtomicInteger();
        // The first user writes this comment and is then replaced by a second new user, so the
        // sheet holds one comment the viewer does not own.
        NetApi.commentArticle(post.streamId, "someone else's", null).then(r -> sent.set(1));
        Backend.await(() -> sent.get() == 1);

        ArticleTesting.loginNewUser();
        ArticleVideoDetailActivity.run(post);
        ArticleVideoDetailActivity detail = startNext(ArticleVideoDetailActivity.class);
        Backend.await(() -> detail.articleBean != null);
        // Tapping the comment count opens the comments sheet as a dialog, and its page loads
        // asynchronously.
        tap(detail.findViewById(R.id.id_num));
        ArticleCommentSheet sheet = (ArticleCommentSheet) ShadowDialog.getLatestDialog();
        Backend.await(() -> sheet.page != null);
        int before = sheet.page.totals;

        sheet.editView.setText("好听！");
        tap(sheet.sendView);
        // Sending counts as done once the sheet's total rises by one; the edit box must be empty
        // afterwards.
        Backend.await(() -> sheet.page.totals == before + 1);
        assertEquals("", sheet.editView.getText().toString());
        // Newest first: position 0 holds the comment just sent, and position 1 holds the other
        // user's comment.
        ArticleCommentHolder.Wapper mine = (ArticleCommentHolder.Wapper) sheet.commentListWappers.get(0);
        ArticleCommentHolder.Wapper others = (ArticleCommentHolder.Wapper) sheet.commentListWappers.get(1);
        assertEquals("好听！", mine.data.commentText);
        assertNull("only one's own comments can be deleted", others.listener);

        MListView list = sheet.findViewById(R.id.id_list);
        // A long press on one's own row opens a confirmation dialog; tapping yes deletes the
        // comment and brings the total back down.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.yes));
        Backend.await(() -> sheet.page.totals == before);
        // Confirms on the server that the deleted comment's id is gone.
        assertFalse(comments(post.streamId).stream().anyMatch(c -> c.commentId == mine.data.commentId));

        // Closing the sheet must leave the detail screen's count at its value before the comment
        // was added and deleted.
        tap(sheet.findViewById(R.id.id_cancel));
        assertFalse(sheet.isShowing());
        assertEquals("" + before, ((TextView) detail.findViewById(R.id.id_num)).getText().toString());
    }
}
