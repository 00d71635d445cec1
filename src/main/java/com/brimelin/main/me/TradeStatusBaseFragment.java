/*
 * Shared base for the order-status lists. Subclasses supply onLoadData and loadMore. The base
 * builds a 12-column list with pull-to-refresh and reloads on every resume. It wraps each
 * OrderBean in a TradeStatusHolder.Wapper and wires the row actions: view, rebuy, comment, cancel,
 * pay, logistics, confirm receipt and refund. Cancel, confirm receipt and refund call MallNetApi.
 * Cancel and confirm reload the list on success, while refund shows a notice dialog.
 */
package com.brimelin.main.me;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brimelin.R;
import com.brimelin.common.AlertDialog;
import com.brimelin.common.MSwipeRefreshLayout;
import com.brimelin.common.PaySheet;
import com.brimelin.common.views.MBaseFragment;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.beans.OrderBean;
import com.brimelin.main.beans.OrderCommentDTO;
import com.brimelin.main.beans.RefundReason;
import com.brimelin.main.beans.SpecificationBean;
import com.brimelin.main.mall.ConfirmOrderActivity;
import com.brimelin.main.me.holer.TradeStatusHolder;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public abstract class TradeStatusBaseFragment extends MBaseFragment
{
    TradeStatusAdapter adapter;
    /**
     * The list calls loadMore when more rows are wanted, and refresh and resume call onLoadData.
     * The listener passed to onLoadData may be null.
     */
    abstract void loadMore();
    abstract void onLoadData(MSwipeRefreshLayout.Listener listener);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateViewEx(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contentView= inflater.inflate(R.layout.fragment_trade_status,container,false);
        MListView listView=(MListView)contentView.findViewById(R.id.id_list);
        MSwipeRefreshLayout swipeRefreshLayout=(MSwipeRefreshLayout)contentView.findViewById(R.id.swipe_refresh_layout);
        // Only the pull-to-refresh path passes a listener, which stops the spinner once loading
        // ends. Resume and the reloads after an action pass null.
        swipeRefreshLayout.setOnRefreshListener(()->{
            onLoadData(ret->{
                swipeRefreshLayout.setRefreshing(false);
            });
        });
        listView.setListener(()->{
            loadMore();
        });
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),12);
        listView.setLayoutManager(gridLayoutManager);
        adapter=new TradeStatusAdapter();
        adapter.setGridLayoutManager(gridLayoutManager);
        listView.setAdapter(adapter);
        onInitView(contentView,adapter);

        return contentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloading on each resume makes rows reflect changes made while the fragment was not
        // showing.
        onLoadData(null);
    }

    public void setData(List<OrderBean> orderBeans)
    {
        upload(orderBeans);
    }

    public void onInitView(View contentView,MListView.MultiListAdapter adapter)
    {
        // A subclass that overrides onInitView replaces this call, so the empty layout is lost
        // unless it calls super.
        adapter.setEmptyLayout(R.layout.cell_trade_order_empty);
    }

    void upload(List<OrderBean> orderBeans)
    {
        // A null list leaves the current rows untouched, while an empty list is passed on to the
        // adapter as no items.
        if(orderBeans==null)
        {
            return;
        }

        List<MListView.MItem> items=new ArrayList<>();
        for(int i=0;i<orderBeans.size();i++)
        {
            TradeStatusHolder.Wapper wapper=new TradeStatusHolder.Wapper(orderBeans.get(i));
            items.add(wapper);
            // Reviewing a single commodity sends both the order and that commodity, so the comment
            // screen posts a type 2 review. onComment below sends only the order, which gives a
            // type 1 review.
            wapper.commendCommodityListener=(order,commodityBean)->{
                OrderCommentDTO orderCommentDTO=new OrderCommentDTO();
                orderCommentDTO.orderBean=order;
                orderCommentDTO.commodityBean=commodityBean;
                PostOrderCommentActivity.run(orderCommentDTO);
            };
            wapper.listener = new TradeStatusHolder.Listener<OrderBean>()
            {
                @Override
                public void onViewOrder(OrderBean model)
                {
                    OrderDetailActivity.run(model.oid);
                }

                @Override
                public void onReBuy(OrderBean model)
                {
                    ConfirmOrderActivity.run(model.bxyCommodityList,1);
                }

                @Override
                public void onComment(OrderBean model)
                {
                    OrderCommentDTO orderCommentDTO=new OrderCommentDTO();
                    orderCommentDTO.orderBean=model;
                    PostOrderCommentActivity.run(orderCommentDTO);
                }

                // Second step of cancelling: confirming this dialog is what sends cancelOrder, and
                // the list reloads on success.
                void retips( Integer oid){
                    AlertDialog alertDialog=new AlertDialog(getContext());
                    alertDialog.setTitle("取消订单");
                    alertDialog.setMessage("我们已收到您的取消申请，客服\n将尽快与您电话联系");
                    alertDialog.setYesOnclickListener("确定",()->{
                        alertDialog.dismiss();
                        MallNetApi.cancelOrder(oid).then(res->{
                            Toast.makeText(getContext(),"取消成功",Toast.LENGTH_SHORT).show();
                            onLoadData(null);
                        }).fail((bean,code,msg,detail)->{
                            Toast.makeText(getContext(),"取消失败",Toast.LENGTH_SHORT).show();
                            return true;
                        });
                    });
                    alertDialog.setNoOnclickListener("取消",()->{
                        alertDialog.dismiss();
                    });
                    alertDialog.show();
                }

                @Override
                public void onCancelOrder(OrderBean model)
                {
                    AlertDialog alertDialog=new AlertDialog(getActivity());
                    alertDialog.setTitle("取消订单");
                    alertDialog.setMessage("确认取消当前订单?");
                    alertDialog.setYesOnclickListener("确定",()->{
                        alertDialog.dismiss();
                        // retips runs 500 ms after the first dialog is dismissed, so the two
                        // dialogs appear one after the other. No request is sent from this first
                        // dialog.
                        new Handler().postDelayed(()->{
                            retips(model.oid);
                        },500);
                    });
                    alertDialog.setNoOnclickListener("取消",()->{
                        alertDialog.dismiss();
                    });
                    alertDialog.show();
                }

                @Override
                public void onPayNow(OrderBean model)
                {
                    PaySheet paySheet=new PaySheet(getActivity());
                    paySheet.show();
                    // The sheet is shown before its price is set. The price is recomputed from the
                    // goods by getTotalPrice, while amount is passed separately as text.
                    paySheet.setPrice(getTotalPrice(model.bxyCommodityList),model.oid,model.orderNumber,""+model.amount);
                }

                @Override
                public void onViewLogistics(OrderBean model)
                {
                    LogisticsViewActivity.run(model);
                }

                @Override
                public void onConfirmRecv(OrderBean model)
                {
                    // Confirming receipt needs both oid and the order number. On success the list
                    // reloads with no listener.
                    MallNetApi.order_End(model.oid,model.orderNumber).then(res->{
                        Toast.makeText(getContext(),"确认成功",Toast.LENGTH_LONG).show();
                        onLoadData(null);
                    }).fail((bean,code,msg,detail)->{
                        Toast.makeText(getContext(),"确认失败",Toast.LENGTH_LONG).show();
                        return true;
                    });
                }

                @Override
                public void onRefund(OrderBean model, CommodityBean option)
                {
                    AlertDialog alertDialog=new AlertDialog(getActivity());
                    alertDialog.setTitle("退货");
                    alertDialog.setMessage("确定要退货吗？");
                    alertDialog.setYesOnclickListener("确定",()->{
                        alertDialog.dismiss();
                        // The first dictionary entry is always used as the refund reason, and the
                        // first specification as the item's spec, so both lists must be non-empty.
                        // The last argument is 1 when the order status is 2 and 2 otherwise, e.g.
                        // status 3 sends 2.
                        MallNetApi.getDictData().then(dictReasonResult -> {
                            RefundReason reason = dictReasonResult.getData().get(0);
                            SpecificationBean specificationBean = option.specificationlist.get(0);
                            MallNetApi.afterSaleRefund(model.oid,option.id,specificationBean.id,"" + option.price,
                                    reason.dictCode,model.status==2?1:2).then(result -> {
                                showRefundSuccess();
                            }).fail((bean,code,msg,detail) -> {
                                // The literal 1 is Toast.LENGTH_LONG. The dictionary failure and
                                // the refund failure show the same message.
                                Toast.makeText(getContext(),"退款失败，请重试", 1).show();
                                return true;
                            });

                        }).fail((bean,code,msg,detail) -> {
                            Toast.makeText(getContext(),"退款失败，请重试", 1).show();
                            return true;
                        });
                    });
                    alertDialog.setNoOnclickListener("取消",()->{
                        alertDialog.dismiss();
                    });
                    alertDialog.show();
                }
            };
        }
        adapter.setListData(items);
    }

    /** 弹出提示 */
    void showRefundSuccess(){
        AlertDialog alertDialog=new AlertDialog(getActivity());
        alertDialog.setTitle("申请退款");
        alertDialog.setMessage("我们已收到您的退款申请，客服将尽快与您电话联系");
        alertDialog.setYesOnclickListener("确定",()->{
            alertDialog.dismiss();
        });
        alertDialog.setNoOnclickListener(null,()->{
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Sums price times quantity, adds the transport fee per unit times quantity, and subtracts the
     * activity, member and red-bag discounts per unit times quantity. Goods without bxyFeeDetail
     * add only their price, and a null list gives 0. Example: price 10, quantity 2, transport fee
     * 3 and member discount 1 give 20 + 6 - 2 = 24.0.
     */
    double getTotalPrice(List<CommodityBean>  commodityBeans)
    {
        double total=0;
        double ship=0;
        double memberDiscount=0;
        if(commodityBeans!=null)
        {
            for(int k=0;k<commodityBeans.size();k++)
            {
                CommodityBean commodityBean=commodityBeans.get(k);
                total+=commodityBean.price*commodityBean.number;
                if(commodityBean.bxyFeeDetail!=null)
                {
                    ship+=commodityBean.bxyFeeDetail.transportfee*commodityBean.number;
                    memberDiscount+=commodityBean.bxyFeeDetail.activitydiscount*commodityBean.number
                            +commodityBean.bxyFeeDetail.memberdiscount*commodityBean.number
                            +commodityBean.bxyFeeDetail.redbagdiscount*commodityBean.number;
                }

            }
        }
        // Rounds to two decimals by scaling by 100, rounding to the nearest whole number and
        // dividing back, e.g. 19.999 becomes 20.0.
        return Math.round((total+ship-memberDiscount)*100)/100.0;
    }
}
