/*
 * Shows one article full screen: its blurred cover as background, title, description, counters,
 * author avatar and a looping video, with like, favorite, follow and comment actions. onCreate
 * reads the ArticleBean passed as the "data" extra and calls onReLoad, which fetches the full
 * article by streamId; only a non-null result reaches update, which fills the views and wires the
 * action handlers. Each action sends its request, and only after the server succeeds does it
 * change articleBean and redraw through its matching update…Image method. The liking and
 * favoriting flags keep one request of each kind in flight, and onPause and onResume share seek so
 * the video resumes where it stopped.
 */
package com.brimelin.main.article;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.net.NetApi;
import com.brimelin.utils.SharedPreferencesUtils;
import com.xx.xutils.activity.XActivityUtils;

public class ArticleVideoDetailActivity extends BaseFullActivity {
    /**
     * Full article from the network; every update method reads and mutates this instance, so it
     * must be non-null before any of them runs.
     */
    ArticleBean articleBean ;
    /**
     * Bean handed in through run; only its streamId is used, to fetch articleBean.
     */
    ArticleBean intentData ;
    TextView numView ;

    ArticleDetailAdapter adapter ;
    InfiniteSlideView infiniteSlideView ;

    /**
     * Video position in milliseconds, saved in onPause and sought to in onResume; starts at 0.
     */
    int seek = 0 ;
    /**
     * Set while a like or unlike request is in flight; further taps are ignored until that request
     * succeeds or fails.
     */
    boolean liking = false ;
    /**
     * Same guard for favorite and unfavorite requests.
     */
    boolean favoriting = false ;
    VideoView videoView ;

    /**
     * Starts this screen from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required; CLEAR_TOP removes activities above an existing instance
     * in the task. The bean travels as a Serializable extra under "data", the key onCreate reads
     * back.
     */
    public static void run(ArticleBean articleBean) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(AppUtil.getApplication().getPackageName(), ArticleVideoDetailActivity.class.getName());
        intent.setComponent(comp);
        intent.putExtra("data", articleBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_video_detail);
        findViewById(R.id.id_back).setOnClickListener(v->{
            onBackPressed();
        });
        // onReLoad dereferences this bean's streamId, so the "data" extra must be present when the
        // screen starts.
        intentData = (ArticleBean) getIntent().getSerializableExtra("data");

        onReLoad();
    }

    @Override
    public void onReLoad() {
        // Loading stays on until a callback below clears it, which happens on success, on a null
        // payload and on failure alike.
        setLoading(true);
        NetApi.article(intentData.streamId).cacheBeforeThen(r->{
            articleBean = r.getData();
            // A response without data is handled like a failed request: the action layouts are
            // hidden and update never runs.
            if(articleBean == null) {
                loadFail();
                setLoading(false);
                return ;
            }
            update();
            loadSuccess();
            setLoading(false);
        }).fail((r,c,m,d)->{
            loadFail();
            setLoading(false);
            return false ;
        });
    }

    @Override
    public void loadFail() {
        findViewById(R.id.id_right_layout).setVisibility(View.GONE);
        findViewById(R.id.id_bottom_layout).setVisibility(View.GONE);
    }

    /**
     * Fills the screen from articleBean; the methods it calls re-find their views and set click
     * listeners, and setting a listener replaces the previous one, so calling update again does
     * not stack handlers.
     */
    void update() {
        if(articleBean == null) {
            return ;
        }
        // 背景
        ImageView bg = (ImageView) findViewById(R.id.id_background);
        // Radius 25 is the largest radius ScriptIntrinsicBlur accepts, so the cover is blurred as
        // strongly as that blur allows.
        RequestOptions bitmapOption = new RequestOptions()
                .transforms(new BlurTransformation(bg.getContext(),25));
        Glide.with(bg.getContext()).load(articleBean.getImageUrl()).apply(bitmapOption).into(bg);
        // 标题
        TextView titleView = (TextView) findViewById(R.id.id_title);
        // 描述
        TextView descView = (TextView) findViewById(R.id.id_desc);
        // 收藏
        updateFavorite();
        // 点赞
        updateLike();
        // 关注
        updateRelation();
        // 评论
        numView = (TextView) findViewById(R.id.id_num);

        // update
        titleView.setText(articleBean.content.title);
        descView.setText(articleBean.content.contentText);
        // Concatenating with an empty string turns the count into text for setText; onShowComment
        // later rewrites the same view.
        numView.setText(""+articleBean.counter.comments);

        // Video is shown only when the article has video resources; otherwise the view is hidden
        // and nothing plays.
        ArticleBean.ContentResources resourcesVideo = articleBean.getVideoResources();
        videoView = (VideoView) findViewById(R.id.id_video);
        if(resourcesVideo != null) {
            videoView.setVisibility(View.VISIBLE);
            MediaController mediaController = new MediaController(this);
            videoView.setVideoPath(resourcesVideo.resource);
            // When playback first completes, the player restarts and turns looping on, so every
            // later pass loops inside the player without calling this listener again.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.start();
                    mp.setLooping(true);
                }
            });
            // Playback is requested right after the path is set; VideoView holds the request until
            // the media is prepared.
            videoView.start();
        } else {
            videoView.setVisibility(View.GONE);
        }

        numView.setOnClickListener(v->{onShowComment();});
    }

    /**
     * Shows the like count and toggles the like on tap, choosing the request by
     * articleBean.isLike; the flag and count change only on success, e.g. 12 likes and not liked,
     * a tap that succeeds gives isLike true and 13.
     */
    void updateLike() {
        // 点赞
        TextView likeView = (TextView) findViewById(R.id.id_like);
        likeView.setText(""+articleBean.counter.likes);
        likeView.setOnClickListener(v->{
            if(liking) {
                return ;
            }
            liking = true ;
            if(!articleBean.isLike) {
                NetApi.likeArticle(articleBean.streamId).then(r->{
                    liking = false ;
                    articleBean.isLike = true ;
                    articleBean.counter.likes ++ ;
                    updateLikeImage();
                }).fail((r,c,m,d)->{
                    liking = false ;
                    // On failure the guard is cleared so the user can retry, and the count and
                    // icon stay as they were.
                    Toast.makeText(ArticleVideoDetailActivity.this,"喜欢失败",Toast.LENGTH_SHORT).show();
                    return false ;
                });
            } else {
                NetApi.removeLikeArticle(articleBean.streamId).then(r->{
                    liking = false ;
                    articleBean.isLike = false ;
                    articleBean.counter.likes -- ;
                    updateLikeImage();
                }).fail((r,c,m,d)->{
                    liking = false ;
                    Toast.makeText(ArticleVideoDetailActivity.this,"取消喜欢失败",Toast.LENGTH_SHORT).show();
                    return false ;
                });
            }
        });
        updateLikeImage();
    }
    /**
     * Redraws the count and icon from articleBean; used for the initial draw and after every
     * successful toggle.
     */
    void updateLikeImage() {
        TextView likeView = (TextView) findViewById(R.id.id_like);
        likeView.setText(""+articleBean.counter.likes);
        if(articleBean.isLike) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_3);
            // setCompoundDrawables draws a drawable at its existing bounds, so the bounds are
            // first set to its minimum size; without them the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(null,drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(null,drawable, null, null);
        }
    }

    /**
     * Same flow as updateLike for favorites: favoriting blocks a second request, and isFavorite
     * and the favorites count change only after the server confirms.
     */
    void updateFavorite() {
        // 收藏
        TextView favoriteView = (TextView) findViewById(R.id.id_favorite);
        favoriteView.setText(""+articleBean.counter.favorites);
        favoriteView.setOnClickListener(v->{
            if(favoriting) {
                return ;
            }
            favoriting = true ;
            if(!articleBean.isFavorite) {
                NetApi.favoriteArticle(articleBean.streamId).then(r->{
                    favoriting = false ;
                    articleBean.isFavorite = true ;
                    articleBean.counter.favorites ++ ;
                    updateFavoriteImage();
                }).fail((r,c,m,d)->{
                    favoriting = false ;
                    Toast.makeText(ArticleVideoDetailActivity.this,"收藏失败",Toast.LENGTH_SHORT).show();
                    return false ;
                });
            } else {
                NetApi.removeFavoriteArticle(articleBean.streamId).then(r->{
                    favoriting = false ;
                    articleBean.isFavorite = false ;
                    articleBean.counter.favorites -- ;
                    updateFavoriteImage();
                }).fail((r,c,m,d)->{
                    favoriting = false ;
                    Toast.makeText(ArticleVideoDetailActivity.this,"取消收藏失败",Toast.LENGTH_SHORT).show();
                    return false ;
                });
            }
        });
        updateFavoriteImage();
    }
    /**
     * Redraws the favorite count and picks icon_like_4 when favorited and icon_like_3 otherwise.
     */
    void updateFavoriteImage() {
        TextView favoriteView = (TextView) findViewById(R.id.id_favorite);
        favoriteView.setText(""+articleBean.counter.favorites);
        if(articleBean.isFavorite) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_like_4);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteView.setCompoundDrawables(null,drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_like_3);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteView.setCompoundDrawables(null,drawable, null, null);
        }
    }

    /**
     * Wires the follow button: relation 0 sends a follow request and sets relation to 1 on
     * success; any other value sends an unfollow and sets 0 on success.
     */
    void updateRelation() {
        // 关注
        ImageView relationView = (ImageView) findViewById(R.id.id_relation);
        relationView.setOnClickListener(v->{
            if(articleBean.profile.relation == 0) {
                NetApi.followUser(articleBean.profile.accountId).then(r->{
                    articleBean.profile.relation = 1 ;
                    updateRelationImage();
                }).fail((r,c,m,d)->{
                    Toast.makeText(ArticleVideoDetailActivity.this,"关注失败",Toast.LENGTH_SHORT).show();
                    return false ;
                });
            } else {
                NetApi.removeFollowUser(articleBean.profile.accountId).then(r->{
                    articleBean.profile.relation = 0 ;
                    updateRelationImage();
                }).fail((r,c,m,d)->{
                    Toast.makeText(ArticleVideoDetailActivity.this,"取消关注失败",Toast.LENGTH_SHORT).show();
                    return false ;
                });
            }
        });
        updateRelationImage();
    }
    /**
     * Loads the author avatar with a default placeholder, draws the follow icon from relation, and
     * decides whether tapping the avatar opens the author's page.
     */
    void updateRelationImage() {
        ImageView headView = (ImageView) findViewById(R.id.id_image);
        RequestOptions headOptions = new RequestOptions().placeholder(R.drawable.icon_avatar_def);
        Glide.with(headView.getContext()).load(articleBean.getProfileIcon()).apply(headOptions).into(headView);

        ImageView relationView = (ImageView) findViewById(R.id.id_relation);
        if(articleBean.profile.relation == 0) {
            relationView.setBackgroundResource(R.drawable.icon_user_unfollowed);
        } else {
            relationView.setBackgroundResource(R.drawable.icon_user_followed);
        }
        // The stored account id is compared as text with the author's id; on a match the user is
        // viewing their own article, so the follow button is hidden and the avatar gets no click
        // listener.
        if(SharedPreferencesUtils.getUserInfoAccountId().equals(""+articleBean.profile.accountId)) {
            relationView.setVisibility(View.GONE);
        } else {
            headView.setOnClickListener(v->{
                // Opens the author's article list and, when it ends with RESULT_OK, copies
                // relation from the returned "pofile" extra, since the user may have followed or
                // unfollowed there; only the follow icon is redrawn.
                XActivityUtils.with(this).setCallback(res->{
                    if (res.resultCode == RESULT_OK) {
                        ArticleBean.Pofile pofile = (ArticleBean.Pofile) res.intent.getSerializableExtra("pofile");
                        articleBean.profile.relation = pofile.relation ;
                        if(articleBean.profile.relation == 0) {
                            relationView.setBackgroundResource(R.drawable.icon_user_unfollowed);
                        } else {
                            relationView.setBackgroundResource(R.drawable.icon_user_followed);
                        }
                    }
                }).launch(UserArticleListActivity.buildIntent(articleBean.profile));
            });
        }
    }

    /**
     * Opens the comment sheet for this article; its callback writes back the new count only when
     * it is above zero, so a result of 0 keeps the number already shown.
     */
    void onShowComment() {
        ArticleCommentSheet sheet = new ArticleCommentSheet(this);
        sheet.show(Integer.valueOf(articleBean.streamId),null,commentCount->{
            // 评论成功
            if(commentCount > 0) {
                articleBean.counter.comments = commentCount ;
                numView.setText("" + articleBean.counter.comments);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // videoView is assigned only in update, so before the article has loaded there is nothing
        // to pause.
        if(videoView != null) {
            seek = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(videoView != null) {
            // Seeks to the position saved in onPause, 0 before any pause, and restarts playback;
            // videoView stays null until update has run, so early resumes do nothing.
            videoView.seekTo(seek);
            videoView.start();
        }
    }
}
