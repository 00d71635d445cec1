/*
 * Loads this tab's orders through MallNetApi.orderVoList with every argument null, reports success
 * or failure to the optional refresh listener, and passes the returned list to the base class's
 * setData; loadMore does nothing.
 */
package com.brimelin.main.me;

import com.brimelin.common.MSwipeRefreshLayout;
import com.brimelin.net.MallNetApi;

public class AllTradeStatusFragment extends TradeStatusBaseFragment {
    @Override
    void onLoadData(MSwipeRefreshLayout.Listener listener) {
        MallNetApi.orderVoList(null,null,null,null)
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
