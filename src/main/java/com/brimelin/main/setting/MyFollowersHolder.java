/*
 * Binds one UserInfoModel to a follower row with the same views, layout ids and styling rules as
 * MyFollowHolder: nickname, signature, avatar, and an action button styled by whether the user is
 * followed. A tap on the button hands the bound model to the listener set on the holder, if any.
 */
package com.brimelin.main.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.MListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brimelin.R;
import com.brimelin.model.UserInfoModel;
import com.brimelin.utils.ImageViewUtils;

class MyFollowersHolder extends MListView.SimpleHolder<UserInfoModel> {

    ImageView imageView;
    TextView titleView;
    TextView sigView;
    TextView actionView;

    public MyFollowersHolder(View view){
        super(view);
        imageView =(ImageView) view.findViewById(R.id.id_image);
        titleView =(TextView) view.findViewById(R.id.id_title);
        sigView =(TextView) view.findViewById(R.id.id_signature);
        actionView =(TextView) view.findViewById(R.id.id_action);

    }

    @Override
    public void onBindViewHolder(final UserInfoModel data, int position) {
        titleView.setText(data.getNickname());
        sigView.setText(data.getSignature());
        RequestOptions ops = new RequestOptions()
                .placeholder(R.drawable.icon_share);

        // The placeholder shows while Glide loads the avatar, whose URL first goes through
        // ImageViewUtils.convertImageUrl.
        Glide.with(itemView.getContext()).load(ImageViewUtils.convertImageUrl(data.getHeadImage())).apply(ops).into(imageView);
        // Set again on each bind so a recycled row reports the model it currently shows.
        actionView.setOnClickListener(v -> {
            if(listener!=null){
                listener.onClick(data);
            }
        });
        if(data.isRelation()){
            actionView.setText("已关注");
            actionView.setTextColor(Color.parseColor("#999999"));
            actionView.setBackgroundResource(R.drawable.bg_button_normal_1);
        }else{
            actionView.setText("关注");
            actionView.setTextColor(Color.parseColor("#00B5BD"));
            actionView.setBackgroundResource(R.drawable.bg_button_sel_1);
        }
    }
}
