/*
 * Loads this tab's orders through MallNetApi.orderVoList with 3 as the third argument, reports
 * success or failure to the optional refresh listener, and passes the returned list to the base
 * class's setData; loadMore does nothing.
 */
package com.brimelin.main.me;

import com.brimelin.common.MSwipeRefreshLayout;
import com.brimelin.net.MallNetApi;

public class AwaitRecvTradeStatusFragment extends TradeStatusBaseFragment {
    @Override
    void onLoadData(MSwipeRefreshLayout.Listener listener) {
        MallNetApi.orderVoList(null,null,3,null)
            .cacheBeforeThen(bean -> {
                if (listener != null) listener.onComplete(true);
                setData(bean.getData());
            })
            .fail((bean, state, msg, cache) -> {
                if (listener != null) listener.onComplete(false);
                return true;
            });
    }

    @Override
    void loadMore() {

    }
}
