package com.brimelin.base;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.net.api.BaseApi;

/**
 * Base of the older fragments: the tag their requests are sent under (cancelled in onDestroy)
 * and opt-in event bus registration.
 */
public class BaseFragment extends Fragment {

    public String apiTag = "REQUEST_TAG_WHOLE";

    private boolean isStartEventBus = false;

    /**
     * The class simple name, as in BaseActiviy.
     */
    public String getApiTag() {
        return getClass().getSimpleName();
    }

    public void setApiTag(String tag) {
        this.apiTag = tag;
    }

    /**
     * Subclasses call this from onCreate or onCreateView; a second call is ignored by
     * EventBusUtils. Events may still arrive after onDestroyView, until onDestroy unregisters.
     */
    public void startEventBus() {
        isStartEventBus = true;
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!"REQUEST_TAG_WHOLE".equals(getApiTag()) && !TextUtils.isEmpty(getApiTag())) {
            BaseApi.getInstance().cancel(getApiTag());
        }
        if (isStartEventBus) {
            isStartEventBus = false;
            EventBusUtils.unregister(this);
        }
    }
}
