/*
 * Lays out the goods of an order, one inflated row per CommodityBean. setGoods clears and rebuilds
 * the rows on each call, and layoutData fills each row and decides whether the comment and refund
 * actions appear. The comment and refund listeners sit in fields and are read only when a button
 * is tapped, so they can be set before or after setGoods.
 */
package com.brimelin.main.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.views.MImageView;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.me.holer.TradeStatusHolder;

import java.util.List;

public class TradeOrderGoodsView extends LinearLayout
{
    TradeOrderGoodsViewListener listener;
    TradeStatusHolder.OrderRefundListener  orderRefundListener;

    public TradeOrderGoodsView(Context context)
    {
        this(context,null);
    }


    public TradeOrderGoodsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setGoods(List<CommodityBean> goods)
    {
        // Clearing first means repeated calls replace the rows instead of appending to them. The
        // comment screen relies on this when several goods sources are present.
        removeAllViews();
        for(int i=0;i<goods.size();i++)
        {
            View v= LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_trade_order_goods,this,false);
            layoutData(goods.get(i),v,goods.size());
            addView(v);
        }

    }

    void layoutData(CommodityBean commodityBean,View itemView,int count)
    {
        MImageView imageView=(MImageView)itemView.findViewById(R.id.id_image);
        TextView textViewTitle=(TextView)itemView.findViewById(R.id.id_title);
        TextView textViewAttr=(TextView)itemView.findViewById(R.id.id_attribute);
        TextView textViewPriceUnit=(TextView)itemView.findViewById(R.id.id_price_unit);
        TextView textViewCount=(TextView)itemView.findViewById(R.id.id_count);
        TextView tvComment=(TextView)itemView.findViewById(R.id.id_comment);
        View bottom=itemView.findViewById(R.id.id_action_layout);
        TextView tvRefund=(TextView) itemView.findViewById(R.id.id_refund);
        imageView.setCenterInside();
        imageView.setImageUrl(commodityBean.photos);
        textViewTitle.setText(commodityBean.name);
        // Only the first specification's attribute text is shown, so each commodity needs a
        // non-empty specificationlist.
        textViewAttr.setText(commodityBean.specificationlist.get(0).attributeContent);
        textViewPriceUnit.setText("¥"+commodityBean.price);
        textViewCount.setText("X"+commodityBean.number);

        // The action bar with the comment and refund buttons shows only when the order has more
        // than one item. A single-item order hides it, so one good gives no per-item buttons.
        if(count>1)
        {
            bottom.setVisibility(VISIBLE);
            tvComment.setVisibility(VISIBLE);
            // commentStatus 0 shows the comment label, and taps go to the listener. Any other
            // value shows the commented label, and taps do nothing.
            if(commodityBean.commentStatus==0)
            {
                tvComment.setText("评论");
            }else
            {
                tvComment.setText("已评论");
            }
            tvComment.setOnClickListener(v->
            {
                if(commodityBean.commentStatus==0 && listener!=null)
                {
                    listener.onComment(commodityBean);
                }
            });

            // The refund button appears only for goods whose isRefund is 0, and the click handler
            // checks the same flag again.
            if(commodityBean.isRefund == 0)
            {
                tvRefund.setVisibility(VISIBLE);
                tvRefund.setOnClickListener(v->
                {
                    if(commodityBean.isRefund==0 && orderRefundListener!=null)
                    {
                        orderRefundListener.onRefund(commodityBean);
                    }
                });

            }else
            {
                tvRefund.setVisibility(GONE);
            }
        }
        else
        {
            bottom.setVisibility(GONE);
            tvComment.setVisibility(GONE);
        }

    }

    public void setListener(TradeOrderGoodsViewListener listener)
    {
        this.listener = listener;
    }



    public void setOrderRefundListener(TradeStatusHolder.OrderRefundListener orderRefundListener)
    {
        this.orderRefundListener = orderRefundListener;
    }

    public interface TradeOrderGoodsViewListener
    {
        void onComment(CommodityBean commodityBean);
    }
}
