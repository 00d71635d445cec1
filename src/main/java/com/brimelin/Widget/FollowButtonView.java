/*
 * A text button that shows and toggles a follow state for one account. setFollow sets the state
 * and redraws the label and background. A click posts the current state for mAccountId through
 * ApiUtils, then flips the state and redraws. Without an account id, a click only logs an error
 * and changes nothing.
 */
package com.brimelin.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.net.api.ApiUtils;
import com.brimelin.utils.LogUtils;
import com.brimelin.utils.ResourcesUtils;
import com.brimelin.utils.StringUtils;

public class FollowButtonView extends TextView {
    /**
     * When true the view draws the R.string.follow label on button_bg; when false it draws
     * already_concerned on button_bg_1.
     */
    private boolean isFollow = false;
    private String mAccountId;

    public FollowButtonView(Context context) {
        super(context);
        init();
    }

    public FollowButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FollowButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Setting the id does not redraw. It must be set before clicks send anything.
     */
    public void setmAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * The only public way to apply the label and background; until it is called, the view shows
     * its XML text.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
        initView();

    }

    private void init(){
        setOnClickListener(onClickListener);
    }

    private void initView(){
        if(isFollow){
            setText(ResourcesUtils.getStringResources(R.string.follow));
            setBackgroundResource(R.drawable.button_bg);
        }else{
            setText(ResourcesUtils.getStringResources(R.string.already_concerned));
            setBackgroundResource(R.drawable.button_bg_1);
        }

    }

    private OnClickListener onClickListener = new OnClickListenerNoDouble() {
        @Override
        public void onNoDoubleClick(View v) {
            if(StringUtils.isEmpty(mAccountId)){
                LogUtils.e("FollowButtonView    mAccountId 为空 ");
                return;
            }
            // The current value is sent as 1 or 0, then isFollow is toggled and the view
            // redrawn, so the next click sends the opposite.
            sendPostFollow();
            isFollow = !isFollow;
            initView();
        }
    };

    private void sendPostFollow(){
        if(StringUtils.isEmpty(mAccountId)){
            LogUtils.e("FollowButtonView    mAccountId 为空 ");
            return;
        }
        // true sends 1 and false sends 0, and the call's third argument is the empty string in
        // every call from this class.
        int follow = isFollow?1:0;
        ApiUtils.sendPostFollow(mAccountId,follow,"");
    }
}
