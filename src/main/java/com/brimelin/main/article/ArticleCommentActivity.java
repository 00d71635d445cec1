/*
 * Shows the comments of one stream as a bottom sheet, and lets the user post a comment and delete
 * their own. The DTO extra gives the stream id and an optional account to reply to. onLoadData
 * fetches the first page and rebuilds the list, while loadMore appends the next page from
 * page.nextStartId. Both keep the latest page, whose totals feed the title and the count returned
 * on close.
 */
package com.brimelin.main.article;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.MSwipeRefreshLayout;
import com.brimelin.common.views.BaseActivity;
import com.brimelin.main.article.holder.ArticleCommentHolder;
import com.brimelin.main.beans.PageResult;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗，展示文章评论
 */
public class ArticleCommentActivity extends BaseActivity {
    /**
     * Comments requested per call, both for the first page and for each further page.
     */
    private static final int PAGE_SIZE = 20;
    EditText editView;

    ArticleCommentAdapter adapter;
    TextView titleView;

    /**
     * One list the adapter is handed each time: onLoadData clears it and loadMore appends to it.
     */
    List<MListView.MItem> commentListWappers = new ArrayList<>();
    /**
     * Null until a response carries data; until then loadMore does nothing and closing returns no
     * count.
     */
    PageResult.Page page = null;
    DTO dto;

    /**
     * Returns the intent instead of starting it, so the caller can start it for a result and read
     * "num".
     */
    public static Intent buildIntent(DTO dto) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),
                "com.brimelin.main.article.ArticleCommentActivity"));
        intent.putExtra("dto", dto);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.parseColor("#00000000"));
        setContentView(R.layout.sheet_article_comment);
        dto = (DTO) getIntent().getSerializableExtra("dto");

        titleView = findViewById(R.id.id_title);
        findViewById(R.id.id_cancel).setOnClickListener(v -> {
            // Example: after a response with totals 35, closing returns RESULT_OK with num 35;
            // before any page loads, the screen closes with no result set.
            if (page != null) {
                Intent intent = new Intent();
                intent.putExtra("num", page.totals);
                setResult(RESULT_OK, intent);
            }
            finish();
        });

        MListView mListView = findViewById(R.id.id_list);
        mListView.setListener(() -> {
            loadMore();
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        mListView.setLayoutManager(layoutManager);

        adapter = new ArticleCommentAdapter();
        adapter.setGridLayoutManager(layoutManager);
        adapter.setEmptyLayout(R.layout.layout_empty_no_comment);
        mListView.setAdapter(adapter);

        editView = findViewById(R.id.id_edit);
        findViewById(R.id.id_send).setOnClickListener(v -> {
            onSend();
        });

        // No refresh listener on the first load.
        onLoadData(null);
    }

    void update() {
        if (page != null) {
            titleView.setText(page.totals + "条评论");
        }
    }

    /**
     * replyAccountId may be null; it is passed unchanged to commentArticle.
     */
    public static class DTO implements Serializable {
        public Integer streamId;
        public Integer replyAccountId;
    }

    public void onLoadData(MSwipeRefreshLayout.Listener listener) {
        // A null start id asks for the first page.
        NetApi.articleCommentList(dto.streamId, null, PAGE_SIZE).cacheBeforeThen(netBean -> {
            if (listener != null) {
                listener.onComplete(true);
            }
            // Cleared first so a reload replaces the rows instead of adding to them; with no data
            // the adapter gets the now empty list, and page keeps its old value.
            commentListWappers.clear();
            if (netBean.getData() != null && netBean.getData().data != null) {
                addCommentToWapper(netBean.getData().data);
            } else {
                adapter.setListData(commentListWappers);
            }
            if (netBean.getData() != null) {
                this.page = netBean.getData().page;
            }
            update();
        }).fail((netBean, aBoolean, s, s2) -> {
            if (listener != null) {
                listener.onComplete(false);
            }
            return true;
        });
    }

    void loadMore() {
        // The loading flag stops a second request while one is in flight, and both outcomes reset
        // it so the next call can run. A response without data leaves page unchanged, so the same
        // start id is asked for again next time.
        if (isLoading() || page == null) {
            return;
        }
        setLoading(true);
        NetApi.articleCommentList(dto.streamId, page.nextStartId, PAGE_SIZE).cacheBeforeThen(netBean -> {
            setLoading(false);
            if (netBean.getData() != null && netBean.getData().data != null) {
                addCommentToWapper(netBean.getData().data);
                this.page = netBean.getData().page;
                update();
            }
        }).fail((netBean, aBoolean, s, s2) -> {
            setLoading(false);
            return true;
        });
    }

    void addCommentToWapper(List<ArticleCommentBean> list) {
        UserInfoModel currentUser = SharedPreferencesUtils.getUserInfo();
        list.stream().forEach(item -> {
            ArticleCommentHolder.Wapper wapper = new ArticleCommentHolder.Wapper(item);
            // 自己评论的文章允许删除
            if (currentUser != null && item.profile.accountId == currentUser.getAccountIntId()) {
                wapper.listener = comment -> {
                    AlertView alertView = new AlertView("删除评论", "确定删除自己写的本条评论吗？",
                            "取消",
                            new String[]{"删除"},
                            null, ArticleCommentActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override public void onItemClick(Object o, int position) {
                            // 0 is the first entry of the destructive button array and the only
                            // delete choice; the cancel button is passed separately.
                            if (position == 0) {
                                NetApi.delCommentArticle(comment.commentId).then(netBean -> {
                                    // Reloads from the first page so both the rows and the total
                                    // reflect the deletion.
                                    onLoadData(null);
                                    Toast.makeText(ArticleCommentActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                }).fail((netBean, aBoolean, s, s2) -> {
                                    Toast.makeText(ArticleCommentActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                    return false;
                                });
                            }
                        }
                    });
                    alertView.show();
                };
            }
            commentListWappers.add(wapper);
        });
        adapter.setListData(commentListWappers);
    }

    void onSend() {
        String content = editView.getText().toString();
        // Blank input sends nothing.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // After success the list reloads and the input is cleared; on failure the text stays for
        // another try.
        NetApi.commentArticle(dto.streamId, content, dto.replyAccountId).then(netBean -> {
            onLoadData(null);
            editView.setText("");
            KeyBoardUtils.hideKeyBoard(ArticleCommentActivity.this);
        }).fail((netBean, aBoolean, s, s2) -> {
            Toast.makeText(ArticleCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            return false;
        });
    }

}
