/*
 * Shows a bottom sheet listing a post's comments, with paging, posting, and deletion of the
 * current user's own comments. The view factory passed to setAdapter builds the layout and assigns
 * adapter, editView and titleView, so the loading and sending methods depend on that factory
 * having run. show stores the stream and reply target, then loads the first page. Scrolling to the
 * end calls loadMore, which appends rows using the stored page cursor. Sending or deleting a
 * comment reloads from the first page, and closing with cancel reports the last known total to the
 * callback.
 */
package com.brimelin.main.article;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.MListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.MSwipeRefreshLayout;
import com.brimelin.common.views.ActionSheet;
import com.brimelin.main.article.holder.ArticleCommentHolder;
import com.brimelin.main.beans.PageResult;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;
import com.brimelin.utils.KeyBoardUtils;
import com.brimelin.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentSheet extends ActionSheet {

    TextView sendView, titleView;
    ArticleCommentSheetCallBack callBack;
    EditText editView;
    ArticleCommentAdapter adapter;
    /**
     * Stream whose comments are listed; set by show and sent with every list, post and load
     * request.
     */
    Integer streamId;
    private static final int PAGE_SIZE = 20;
    List<ArticleCommentBean> commentList = new ArrayList<>();
    /**
     * Accumulated list rows shown by the adapter: onLoadData clears it, loadMore appends to it,
     * and the whole list is handed to the adapter after each batch.
     */
    List<MListView.MItem> commentListWappers = new ArrayList<>();
    /**
     * Paging state from the latest response: totals feeds the title and the close callback, and
     * nextStartId is the cursor for loadMore. It stays null until a response carries data, which
     * keeps loadMore from doing anything.
     */
    PageResult.Page page = null;
    /**
     * Guards loadMore against overlapping requests; it is cleared on both success and failure.
     */
    boolean isLoading = false;
    Activity activity;

    public ArticleCommentSheet(Activity context) {
        super(context);
        this.activity = context;
        setAdapter(parent -> {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_article_comment, parent, false);
            view.findViewById(R.id.id_cancel).setOnClickListener(v -> {
                // The total is reported only once a page has been loaded, so closing before any
                // response dismisses without calling back.
                if (callBack != null) {
                    if (page != null) {
                        callBack.onFinish(page.totals);
                    }
                }
                dismiss();
            });
            MListView listView = view.findViewById(R.id.id_list);
            GridLayoutManager manager = new GridLayoutManager(getContext(), 12);
            listView.setLayoutManager(manager);
            adapter = new ArticleCommentAdapter();
            adapter.setGridLayoutManager(manager);

            listView.setAdapter(adapter);

            editView = view.findViewById(R.id.id_edit);
            sendView = view.findViewById(R.id.id_send);
            sendView.setOnClickListener(v -> {
                onSend();
            });

            listView.setListener(() -> {
                loadMore();
            });
            titleView = view.findViewById(R.id.id_title);
            return view;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Account that a new comment replies to, forwarded unchanged to commentArticle.
     */
    Integer replyAccountId;

    public void show(Integer streamId, Integer replyAccountId, ArticleCommentSheetCallBack callBack) {
        this.callBack = callBack;
        this.streamId = streamId;
        this.replyAccountId = replyAccountId;
        // The load starts right after show; its callback writes to adapter and titleView, which
        // exist only once the view factory has run.
        show();
        //加载数据:
        onLoadData(null);
    }


    void update() {
        if (page != null) {
            // The title shows the server total, not the number of rows loaded so far: totals 35
            // gives "35条评论".
            titleView.setText(page.totals + "条评论");
        }
    }

    public void onLoadData(MSwipeRefreshLayout.Listener listener) {
        // First page, with no start id and a fixed size of 20 (the same value as PAGE_SIZE). The
        // wrappers are cleared inside the callback, so each delivery replaces the rows rather than
        // appending to them.
        NetApi.articleCommentList(streamId, null, 20).cacheBeforeThen(data -> {
            if (listener != null) listener.onComplete(true);

            commentListWappers.clear();
            // With no data the adapter still receives the now-empty list, so any earlier rows
            // disappear.
            if (data.getData() == null || data.getData().data == null) {
                adapter.setListData(commentListWappers);
            } else {
                addCommentToWapper(data.getData().data);
            }

            // page is left unchanged when the response has no data object, so loadMore keeps using
            // the previous cursor.
            if (data.getData() != null) {
                page = data.getData().page;
            }
            update();
        }).fail((data, code, msg, extra) -> {
            if (listener != null) listener.onComplete(false);
            return true;
        });
    }



    void loadMore() {
        // Returns while a request is in flight, or before the first page has arrived.
        if (isLoading) return;
        if (page == null) return;
        isLoading= true;
        NetApi.articleCommentList(streamId, page.nextStartId, PAGE_SIZE).cacheBeforeThen(data -> {
            isLoading= false;
            // Only a response that carries a list appends rows and advances the cursor; otherwise
            // page and title stay as they were.
            if (data.getData() != null && data.getData().data != null) {
                addCommentToWapper(data.getData().data);
                page = data.getData().page;
                update();
            }
        }).fail((data, code, msg, extra) -> {
            isLoading= false;
            return true;
        });
    }



    void addCommentToWapper(List<ArticleCommentBean> list) {
        // The current user is read once per batch; with no stored user, no row gets a delete
        // action.
        UserInfoModel userInfoModel = SharedPreferencesUtils.getUserInfo();
        list.stream().forEach(bean -> {
            ArticleCommentHolder.Wapper wapper = new ArticleCommentHolder.Wapper(bean);
            // Only the user's own comments get a listener, and it asks for confirmation before
            // deleting.
            if (userInfoModel!=null && bean.profile.accountId == userInfoModel.getAccountIntId()) {
                wapper.listener = item -> {
                    AlertDialog dialog = new AlertDialog(activity);
                    dialog.setTitle("提示");
                    dialog.setMessage("确定删除自己写的本条评论吗？");
                    dialog.setYesOnclickListener("确定", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            NetApi.delCommentArticle(item.commentId).then(data -> {
                                // After a deletion the list is reloaded from the first page
                                // instead of removing the row locally, which also refreshes the
                                // total.
                                onLoadData(null);
                            }).fail((data, code, msg, extra) -> {
                                Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                                return false;
                            });
                            // The dialog closes as soon as the request is sent, without waiting
                            // for its result.
                            dialog.dismiss();
                        }
                    });
                    dialog.setNoOnclickListener("取消", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                };
            }
            commentListWappers.add(wapper);
        });

        adapter.setListData(commentListWappers);
    }



    void onSend() {
        String msg = editView.getText().toString();
        // Empty input is ignored and no request is sent.
        if (TextUtils.isEmpty(msg)) return;
        NetApi.commentArticle(streamId, msg, replyAccountId).then(data -> {
            //刷新:
            onLoadData(null);
            // The input is cleared and the keyboard hidden only after the server accepts the
            // comment; on failure the text stays for another try.
            editView.setText("");
            KeyBoardUtils.hideKeyBoard(activity);
        }).fail((data, code, msg1, extra) -> {
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
            return false;
        });
    }

    public interface ArticleCommentSheetCallBack {
        /**
         * Receives page.totals when the sheet is closed with the cancel button.
         */
        void onFinish(int total);
    }


}
