/*
 * Supplies rows for the list of followed users and makes each row's action button follow or
 * unfollow. onCreateViewHolder2 inflates the follow row into a MyFollowHolder and gives it a
 * listener, which the holder calls with its bound UserInfoModel on a tap. A followed user
 * (relation 1) gets an action sheet whose one item sends cancelFollow and removes the row on
 * success. Any other user is followed at once and redrawn. The constructor's Activity hosts the
 * sheets, and actionSheet keeps the latest one so its buttons can dismiss it.
 */
package com.brimelin.main.setting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MListView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.common.views.ActionSheet;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;

class MyFollowAdapter extends MListView.SimpleListAdapter<UserInfoModel>{


    @Override
    public MListView.SimpleHolder onCreateViewHolder2(ViewGroup parent,int ViewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_setting_my_follow_item,parent,false);
        MyFollowHolder holder = new MyFollowHolder(view);
        holder.listener = new MListView.SimpleHolderListener<UserInfoModel>() {
            @Override
            public void onClick(UserInfoModel data) {
                if(data.getRelation() == 1){
                    // Already followed: ask before unfollowing
                    actionSheet = new ActionSheet(activity).setAdapter(sheetParent->{
                        View view1 = LayoutInflater.from(sheetParent.getContext()).inflate(R.layout.sheet_select_commn,sheetParent,false);
                        LinearLayout contentView =(LinearLayout) view1.findViewById(R.id.id_parent);
                        ActionSheet.ActionItemView reportUserView = new ActionSheet.ActionItemView(activity,0);
                        reportUserView.setText("不再关注");
                        contentView.addView(reportUserView);
                        reportUserView.setOnClickListener(v->{
                            if(data.isRelation()){
                                // On success the user leaves the list instead of being redrawn
                                // with relation 0.
                                NetApi.cancelFollow(data.getAccountId()).then(bean -> {
                                    removeData(data);
                                }).fail((bean, code, message, callback) -> {
                                    Toast.makeText(holder.itemView.getContext(),"取消失败",Toast.LENGTH_LONG).show();
                                    return false;
                                });
                            }
                            // The sheet closes right after the request starts, not when it ends,
                            // so a failure is reported only by the toast.
                            actionSheet.dismiss();
                        });
                        view1.findViewById(R.id.id_cancel).setOnClickListener(v->{
                            actionSheet.dismiss();
                        });
                        return view1;
                    });
                    actionSheet.show();
                }else{
                    // The relation is set in place on the same model the list holds, and
                    // notifyDataSetChanged redraws every row so the holder's bind shows the
                    // followed style.
                    NetApi.addFollow(data.getAccountId()).then(bean -> {
                        data.setRelation(1);
                        Toast.makeText(holder.itemView.getContext(),"关注成功",Toast.LENGTH_LONG).show();
                        notifyDataSetChanged();
                    }).fail((bean, code, message, callback) -> {
                        Toast.makeText(holder.itemView.getContext(),"关注失败",Toast.LENGTH_LONG).show();
                        return true;
                    });
                }
            }
        };
        return holder;
    }

    Activity activity;
    ActionSheet actionSheet;
    public MyFollowAdapter(Activity activity){
        this.activity = activity;
    }

}
