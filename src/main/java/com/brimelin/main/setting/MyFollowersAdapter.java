/*
 * Supplies rows for a follower list, reusing the follow row and MyFollowHolder, and toggles the
 * follow relation when a row's button is tapped. A followed user is unfollowed directly, with no
 * confirmation, and one not followed is followed. In both cases a successful reply sets the
 * relation on the shared model, shows a toast and redraws the list, while a failure only shows a
 * toast.
 */
package com.brimelin.main.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.Toast;

import com.brimelin.R;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.NetApi;

class MyFollowersAdapter extends MListView.SimpleListAdapter<UserInfoModel>{


    @Override
    public MListView.SimpleHolder onCreateViewHolder2(ViewGroup parent,int ViewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_setting_my_follow_item,parent,false);
        MyFollowHolder holder = new MyFollowHolder(view);
        holder.listener = new MListView.SimpleHolderListener<UserInfoModel>() {
            @Override
            public void onClick(UserInfoModel data) {
                if(data.isRelation()){
                    NetApi.cancelFollow(data.getAccountId()).then(bean -> {
                        // Unlike MyFollowAdapter, the row stays in the list and is only redrawn in
                        // the not-followed style.
                        data.setRelation(0);
                        Toast.makeText(holder.itemView.getContext(),"取消成功",Toast.LENGTH_LONG).show();
                        notifyDataSetChanged();
                    }).fail((bean, code, message, callback) -> {
                        Toast.makeText(holder.itemView.getContext(),"取消失败",Toast.LENGTH_LONG).show();
                        return true;
                    });
                }else{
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



}
