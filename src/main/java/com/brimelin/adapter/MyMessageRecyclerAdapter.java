/*
 * Shows the user's messages and lets a long press delete one after a confirm dialog. Every message
 * is bound through the same system-message holder, whatever its msgType. A confirmed delete
 * captures the message object and sends the delete request with its id. On success, that object is
 * removed from the list and the list is redrawn from a posted runnable.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brimelin.R;
import com.brimelin.main.message.BaseMessageViewHolder;
import com.brimelin.main.message.MessageSystemViewHolder;
import com.brimelin.model.MyMessageModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的信息
 */
public class MyMessageRecyclerAdapter extends RecyclerView.Adapter<BaseMessageViewHolder> {
    private Activity mActivity;
    private List<MyMessageModel.ResultBean.MessageModel> mMessageModelArrayList = new ArrayList<>();//消息 集合


    public MyMessageRecyclerAdapter(Activity activity, List<MyMessageModel.ResultBean.MessageModel> messageModels) {
        mActivity = activity;

        if (messageModels != null) {
            mMessageModelArrayList = messageModels;
        }
    }


    /**
     * A null list keeps the current one but still triggers a full redraw.
     */
    public void notifyDataSetChanged(List<MyMessageModel.ResultBean.MessageModel> messageModels) {
        if (messageModels != null) {
            mMessageModelArrayList = messageModels;
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the message type, though onCreateViewHolder does not use it.
        return mMessageModelArrayList.get(position).getMsgType();

    }


    @Override
    public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder comes from the same factory, so all message types share one layout.
        return MessageSystemViewHolder.CreateOneHomeViewHolder(mActivity);

    }

    @Override
    public void onBindViewHolder(final BaseMessageViewHolder holder, final int position) {
        holder.initData(mMessageModelArrayList.get(position));
        holder.setOnLongClickListener(position, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The clicked position is read back from the view's tag_second tag, not from the
                // position captured at bind time.
                final int position = (int) view.getTag(R.id.tag_second);
                AlertView mAlertView = new AlertView("删除", "确认删除", "取消", new String[]{"确定"}, null, mActivity, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position2) {
                        // Only index 0 deletes; that is the single confirm entry in the others
                        // array.
                        if (position2 == 0) {

                            MyMessageModel.ResultBean.MessageModel messageModel = mMessageModelArrayList.get(position);
                            if (messageModel == null) return;
                            // The position is passed along so the success callback removes the
                            // message found at that index now.
                            sendDeleteMyMessage(position, messageModel.getMsgId() + "");
                        }
                    }
                });
                mAlertView.show();
                return true;
            }
        });


    }

    @Override
    public int getItemCount() {
        return mMessageModelArrayList.size();
    }


    //删除消息
    private void sendDeleteMyMessage(final int position, String msgid) {
        // The message object is captured when the request is sent and is removed by identity in
        // the callback, so later index shifts do not change which object is removed.
        final MyMessageModel.ResultBean.MessageModel target = mMessageModelArrayList.get(position);

        ApiUtils.sendDeleteMyMessage(msgid, "", new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject json_obj) {
                super.onResponseSuccess(json_obj);

                // A new Handler takes the Looper of the thread running the callback, so the
                // removal and redraw run as a later message on that thread.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mMessageModelArrayList.remove(target);
                            // Passing the same list only triggers a full redraw.
                            notifyDataSetChanged(mMessageModelArrayList);
                        } catch (Exception e) {
                            // Errors from the removal are caught and reported here.
                            Utils.showTry("删除我的消息 异常 ", e);
                        }
                    }
                });
            }
        });

    }

}
