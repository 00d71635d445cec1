/*
 * Full-screen dialog that inflates the payment-success layout and passes its two button taps to a
 * PaySuccessListener as action codes. A tap does nothing while no listener is set. loadData
 * fetches the recommended commodity list and wraps up to six entries.
 */
package com.brimelin.main.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.brimelin.R;
import com.brimelin.common.MFullDialog;
import com.brimelin.main.beans.CommodityBean;
import com.brimelin.main.mall.holder.MallCommodityHolder;
import com.brimelin.net.MallNetApi;

import java.util.ArrayList;
import java.util.List;

public class PaySuccessDialg extends MFullDialog {
    public PaySuccessDialg(Context context) {
        super(context);
        // The adapter lambda builds the dialog content from the parent it receives. It reads the
        // listener field at tap time, so setListener may be called after construction.
        setAdapter(parent -> {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_pay_success,parent,false);

            // Action 0 is sent for the back-to-cart button and action 1 for continue-shopping.
            layout.findViewById(R.id.id_back_shopcart).setOnClickListener(v->{
                if(listener!=null)
                    listener.onAction(0);
            });
            layout.findViewById(R.id.id_continue_shop).setOnClickListener(v->{
                if(listener!=null)
                    listener.onAction(1);
            });




            return layout;
        });

    }

    void loadData(){
        MallNetApi.recommendList().cacheBeforeThen(res->{
            List<CommodityBean> list = res.getData();
            if(list == null)
                return;


            List<MallCommodityHolder.MallCommodityWapper> wappers = new ArrayList<>();
            // Both bounds apply: a list of 10 gives 6 wrappers, a list of 3 gives 3, and a null
            // list returns before the loop.
            for(int i=0; i<6 && i<list.size() ; ++i){
                MallCommodityHolder.MallCommodityWapper wapper = new MallCommodityHolder.MallCommodityWapper();
                wapper.data = list.get(i);
                wappers.add(wapper);
            }


        }).fail((bean, netType, httpStatus, businessStatus) -> true);
    }

    /**
     * The listener is null until setListener is called, and both button handlers check for that.
     */
    PaySuccessListener listener;

    public void setListener(PaySuccessListener listener) {
        this.listener = listener;
    }

    public interface PaySuccessListener{
        void onAction(int action);
    }

}
