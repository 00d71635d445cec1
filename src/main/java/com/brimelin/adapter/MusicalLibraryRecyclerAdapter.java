/*
 * Shows a list of instrument models as cards with an image, the brand, the model name and series,
 * the guide price, and a favorite star with its count. Each card handles two kinds of tap through
 * one shared click listener. Binding stores the list position on the like area, and the instrument
 * id and display name on the card, and the listener reads those tags back. A like tap records the
 * position, checks login and sends the favorite request; on success it flips the model's flag,
 * adjusts its count, may drop the model on the favorites page, and redraws. A card tap either
 * returns the id and name to the calling activity or opens the detail screen.
 */
package com.brimelin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimelin.R;
import com.brimelin.Widget.MyImageView;
import com.brimelin.Widget.OnClickListenerNoDouble;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.ImageViewUtils;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;
import com.brimelin.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 乐器图库Adapter
 */
public class MusicalLibraryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //从哪个activity传过来的
    private Activity mActivity;                     //当前的Activity
    /**
     * Tag sent with every favorite request through getApiTag.
     */
    private String mApiTag;                         //网络请求标识
    /**
     * Backing list. The constructors and notifyDataSetChanged(List) keep the caller's list object
     * itself, so a removal here also changes the caller's list.
     */
    private List<MusicalInstrumentIdModel> mMusicalItemModelList = new ArrayList<>();
    /**
     * When true, a successful unfavorite removes the item from the list instead of only updating
     * its star.
     */
    private boolean isFavoritePage = false;              //是否是收藏页
    /**
     * Chooses what a card tap does: true returns the selection to the calling activity as a
     * result, false opens the detail screen.
     */
    private boolean mIsFromBaseReleaseActivity=false;   //是否是个人定制关联厂商里面的
    /**
     * Set on each like click and read when that request is sent.
     */
    private int favoritePosition = 0;                //收藏的位置


    /**
     * A null list keeps the empty list made at declaration, so getItemCount returns 0 instead of
     * failing.
     */
    public MusicalLibraryRecyclerAdapter(Activity activity,String apiTag, List<MusicalInstrumentIdModel> models) {
        mActivity = activity;
        mApiTag = apiTag;
        mIsFromBaseReleaseActivity=false;
        if (models != null) {
            mMusicalItemModelList = models;
        }
    }

    /**
     * Same as the other constructor, plus the flag that sets the card-tap mode.
     */
    public MusicalLibraryRecyclerAdapter(Activity activity,boolean isFromBaseReleaseActivity,String apiTag, List<MusicalInstrumentIdModel> models) {
        mActivity = activity;
        mApiTag = apiTag;
        mIsFromBaseReleaseActivity=isFromBaseReleaseActivity;
        if (models != null) {
            mMusicalItemModelList = models;
        }
    }

    public void setFavoritePage(boolean favoritePage) {
        isFavoritePage = favoritePage;
    }

    private String getApiTag(){
        return mApiTag;
    }


    /**
     * A null list is ignored and nothing is redrawn. Otherwise the new list replaces the current
     * one and the whole list is redrawn. The favorite callback passes the current list just to
     * force that redraw.
     */
    public void notifyDataSetChanged(List<MusicalInstrumentIdModel> models) {
        if (models != null) {
            mMusicalItemModelList = models;
            notifyDataSetChanged();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return new ViewHolder(View.inflate(mActivity, R.layout.musical_library_item, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders of any other class are left untouched.
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            MusicalInstrumentIdModel musicalItemModel = mMusicalItemModelList.get(position);

            ImageViewUtils.setMyImageViewForUrl(holder.image_iv, musicalItemModel.getImage(), "200",1);
            holder.brand_tv.setText(musicalItemModel.getBrandName());
            // The card title is the model name, two spaces, then the series, e.g. model X1 and
            // series Pro give "X1  Pro". The same string travels in the card's tag to the click
            // listener.
            final String name=musicalItemModel.getModelName()+ "  " + musicalItemModel.getSeries();
            holder.name_tv.setText(name);
            if (musicalItemModel.isIsFavorite()) {
                holder.like_iv.setImageResource(R.mipmap.list_star_pressed);
            } else {
                holder.like_iv.setImageResource(R.mipmap.list_star_normal);
            }
            String price = musicalItemModel.getPrice();

            // An empty price shows the no-data text; otherwise a price of 1999 becomes "厂商指导价: ￥
            // 1999".
            if (StringUtils.isEmpty(price)) {
                price = "暂无数据";
            } else {
                price = "￥ " + price;
            }
            holder.price_tv.setText("厂商指导价: " + price);

            holder.like_tv.setText(musicalItemModel.getCounter().getFavorites() + "");
            // The like tag is the index into the backing list, which the click listener reads to
            // find the model.
            holder.like_ll.setTag(position);
            holder.like_ll.setOnClickListener(onClickListener);

            // Two keyed tags carry the instrument id and the title to the click listener, so a
            // card tap needs no list lookup.
            holder.main_ll.setTag(R.id.tag_first,musicalItemModel.getInstrumentId());
            holder.main_ll.setTag(R.id.tag_second,name);
            holder.main_ll.setOnClickListener(onClickListener);

        }
    }

    @Override
    public int getItemCount() {
        return mMusicalItemModelList.size();
    }

    /**
     * Plain holder whose views are looked up once by id in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout main_ll;
        public MyImageView image_iv;
        public TextView brand_tv;
        public TextView name_tv;
        public TextView price_tv;
        public LinearLayout like_ll;
        public TextView like_tv;
        public ImageView like_iv;
        public ImageView relation_tv;


        private ViewHolder(View itemView) {
            super(itemView);
            main_ll = (LinearLayout) itemView.findViewById(R.id.main_ll);
            image_iv = (MyImageView) itemView.findViewById(R.id.image_iv);
            brand_tv = (TextView) itemView.findViewById(R.id.brand_tv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            price_tv = (TextView) itemView.findViewById(R.id.price_tv);
            like_ll = (LinearLayout) itemView.findViewById(R.id.like_ll);
            like_tv = (TextView) itemView.findViewById(R.id.like_tv);
            like_iv = (ImageView) itemView.findViewById(R.id.like_iv);
            relation_tv = (ImageView) itemView.findViewById(R.id.relation_tv);
        }
    }

    //收藏乐器
    private void sendpostfavoriteinstrument(final String instrumentId, final boolean isFavoriter) {
        final MusicalInstrumentIdModel model = mMusicalItemModelList.get(favoritePosition);
        // The request carries the instrument id as text and the target favorite state. Nothing in
        // the list changes until the success callback runs.
        ApiUtils.sendpostfavoriteinstrument(instrumentId, isFavoriter, getApiTag(), new ApiResponseListener() {
            @Override
            public void onResponseSuccess(JSONObject json_obj) {
                super.onResponseSuccess(json_obj);

                // Uses the item captured when this request was sent.
                model.setIsFavorite(isFavoriter);
                // Worked example: with a count of 5, favoriting gives 6 and unfavoriting gives 4.
                int favorites = model.getCounter().getFavorites();
                //收藏就加一,取消收藏且数量大于0就减一,否则加一
                if (isFavoriter) {
                    favorites += 1;
                } else {
                    if (favorites > 0) {
                        favorites -= 1;
                    } else {
                        favorites += 1;
                    }
                }
                model.getCounter().setFavorites(favorites);

                //如果是收藏页面,并且做的是取消收藏的操作 那么移除这个item  列表也要同时删除去掉
                if (isFavoritePage && !isFavoriter) {
                    // Removal is by object, so it still finds the model if its index has moved.
                    mMusicalItemModelList.remove(model);
                }

                notifyDataSetChanged(mMusicalItemModelList);
            }
        });
    }

    //点击事件
    private View.OnClickListener onClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.like_ll://收藏
                    // The position comes from the tag set in onBindViewHolder. It is kept so
                    // sendpostfavoriteinstrument can look up the same model.
                    favoritePosition = (Integer) v.getTag();
                    //收藏乐器
                    if (Utils.checkLogin(mActivity)) {
                        // The request is sent only when the login check passes. The target state
                        // is the model's getChangeIsFavorite value, which the callback then writes
                        // back as isFavorite.
                        sendpostfavoriteinstrument(mMusicalItemModelList.get(favoritePosition).getInstrumentId() + "", mMusicalItemModelList.get(favoritePosition).getChangeIsFavorite());
                    }
                    break;

                case R.id.main_ll:  //点击乐器

                    // The id tag was stored from getInstrumentId and is unboxed to int here. It is
                    // turned back into a string for the result or the detail screen.
                    int tag_first = (int) v.getTag(R.id.tag_first);
                    String tag_second = (String) v.getTag(R.id.tag_second);

                    if (mIsFromBaseReleaseActivity){
                        Intent intent=new Intent();
                        intent.putExtra("reLatedInstrumentId",tag_first+"");
                        intent.putExtra("reLatedName",tag_second);
                        // Returns result code 9992 with extras reLatedInstrumentId and
                        // reLatedName, then closes the activity so the caller receives them.
                        mActivity.setResult(9992,intent);
                        mActivity.finish();
                    }else {
                        StartActivityUtils.gotoMusicalDetailActivity(mActivity, tag_first + "");
                    }
                    break;


                default:
                    break;
            }
        }
    };

}
