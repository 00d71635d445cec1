/*
 * Opens a post's detail page and shows the post header followed by its comments. run picks the
 * video activity or the plain detail activity from the content type, and passes the post as the
 * "data" extra. onCreate reads that extra back, fills the title bar and counters, and draws the
 * header at once through update. It then loads the comments, and their arrival calls update again
 * to rebuild the rows.
 */
package com.brimelin.main.article;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.article.holder.ArticleCommentHolder;
import com.brimelin.main.article.holder.ArticleHeaderHolder;
import com.brimelin.main.common.holder.SimpleSegmentHeaderHolder;
import com.brimelin.net.NetApi;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailActivity extends BaseNavActivity {

    ArticleDetailAdapter adapter;

    ArticleBean intentData;
    /**
     * Comments from the latest response; loadData replaces the whole list and update reads it.
     */
    List<ArticleCommentBean> commentList = new ArrayList<>();


    public static void run(ArticleBean bean) {
        Intent intent = new Intent();
        // Content type 3 goes to the video detail screen; every other type opens this activity.
        if (bean.content.contentType == 3) {//视频
            intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.article.ArticleVideoDetailActivity"));
        } else {
            intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.article.ArticleDetailActivity"));

        }
        intent.putExtra("data", bean);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity; CLEAR_TOP closes any activities above an existing instance in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        View titleBar = navigationBar.addLeftAction(R.layout.layout_community_detail_leftaction);
        navigationBar.addRightAction(R.layout.layout_community_detail_rightaction);


        TextView titleTextView = titleBar.findViewById(R.id.id_title);
        ImageView imageView = titleBar.findViewById(R.id.id_image);
        // The extra must be present: the title, icon and counters below all read intentData
        // without a null check.
        intentData = (ArticleBean) getIntent().getSerializableExtra("data");
        titleTextView.setText(intentData.getProfileNickname());
        Glide.with(imageView.getContext()).load(intentData.getProfileIcon()).into(imageView);

        MListView listView = findViewById(R.id.id_list);
        TextView commentView = findViewById(R.id.id_comment);
        TextView favoritesView = findViewById(R.id.id_praise);
        TextView likeView = findViewById(R.id.id_like);
        TextView commentNumView = findViewById(R.id.id_num);

        // The counters come from the bean that was passed in, and loadData does not refresh them.
        favoritesView.setText("" + intentData.counter.favorites);
        likeView.setText("" + intentData.counter.likes);
        commentNumView.setText("" + intentData.counter.comments);

        commentView.setOnClickListener(v -> {

        });

        GridLayoutManager manager = new GridLayoutManager(this, 12);
        listView.setLayoutManager(manager);
        adapter = new ArticleDetailAdapter();
        adapter.setGridLayoutManager(manager);
        listView.setAdapter(adapter);

        // Drawing before loading shows the post header even if the comment request fails.
        update();
        loadData();
    }

    void loadData() {
        // There is no start id and no page size, so the server's defaults apply. Each delivery
        // replaces the list, so the network result supersedes the cached one.
        NetApi.articleCommentList(intentData.streamId, null, null).cacheBeforeThen(data -> {
            if (data.getData() != null && data.getData().data != null) {
                commentList.clear();
                commentList.addAll(data.getData().data);
                update();
            }
        }).fail((data, code, msg, extra) -> {
            return true;
        });
    }


    void update() {
        // The post header row always comes first. The comment section header and comment rows are
        // added only when comments exist, so 3 comments give 5 rows.
        List list = new ArrayList<>();
        list.add(new ArticleHeaderHolder.Wapper(intentData));
        if (commentList.size() > 0) {
            SimpleSegmentHeaderHolder.SegmentHeader segmentHeader = new SimpleSegmentHeaderHolder.SegmentHeader();
            // The count is the number of comments loaded, not a server total.
            segmentHeader.title = commentList.size() + "条评论";
            list.add(new SimpleSegmentHeaderHolder.Wapper(segmentHeader));

            commentList.stream().forEach(i -> {
                list.add(new ArticleCommentHolder.Wapper(i));
            });
        }
        adapter.setListData(list);
    }

}
