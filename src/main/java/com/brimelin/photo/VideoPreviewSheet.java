/*
 * A bottom action sheet whose content comes from an adapter that inflates sheet_video_preview; it
 * keeps the opening activity and any PaySheet listener given through setPaySheetListener.
 */
package com.brimelin.photo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.common.PaySheet;
import com.brimelin.common.views.ActionSheet;

public class VideoPreviewSheet extends ActionSheet {
    Activity activity;



    double totalPrice = 0;
    TextView orderView;
    TextView payView2;

    TextView priceView;
    PaySheet.PaySheetListener paySheetListener;
    int payType = 0;


    public VideoPreviewSheet(Activity activity) {
        super(activity);
        this.activity = activity;
        setAdapter((parent) -> {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sheet_video_preview, parent, false);




            return view;
        });
    }




    public void setPaySheetListener(PaySheet.PaySheetListener paySheetListener) {
        this.paySheetListener = paySheetListener;
    }


    /**
     * A separate type from PaySheet.PaySheetListener, which is what setPaySheetListener accepts.
     */
    public interface PaySheetListener {
        void onPayComplete(boolean done);
    }
}
