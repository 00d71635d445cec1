/*
 * Binds one UserInfoModel to a follow row: nickname, signature, avatar, and an action button whose
 * text, color and background show whether the user is followed. The holder does not act on a tap
 * itself. It forwards the bound model to the listener that the adapter sets after construction,
 * and does nothing if none was set.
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

class MyFollowHolder extends MListView.SimpleHolder<UserInfoModel> {

    ImageView imageView;
    TextView titleView;
    TextView sigView;
    TextView actionView;

    public MyFollowHolder(View view){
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
        Glide.with(itemView.getContext()).load(ImageViewUtils.convertImageUrl(data.getHeadImage())).apply(ops).into(imageView);
        // The click listener is replaced on every bind, so a recycled view reports the model it
        // shows now, not one bound earlier.
        actionView.setOnClickListener(v -> {
            if(listener!=null){
                listener.onClick(data);
            }
        });
        // Both branches set all three properties, since a recycled view keeps whatever styling its
        // previous row left.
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
