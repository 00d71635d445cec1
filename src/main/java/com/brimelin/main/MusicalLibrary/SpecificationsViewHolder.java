/*
 * Recycler view holder for one specification row, showing a Chinese name, an English name and a
 * value. A static factory inflates the row layout and wraps it. The constructor binds the views
 * and stretches the row to the display width. A fill method then copies one core details bean into
 * the three text views.
 */
package com.brimelin.main.MusicalLibrary;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimelin.R;
import com.brimelin.model.MusicalInstrumentIdModel;
import com.brimelin.utils.DeviceUtils;

public class SpecificationsViewHolder extends RecyclerView.ViewHolder {

    public static SpecificationsViewHolder createSubjectViewHolder(Activity mActivity) {
        // Inflating with a null parent ignores the layout_* attributes of the XML root, which is
        // why the constructor sets layout params itself.
        View view = View.inflate(mActivity, R.layout.muscial_head_specifications_recycle_item, null);
        return new SpecificationsViewHolder(view);
    }

    @BindView(R.id.specifications_name_tv)
    TextView specificationsNameTv;

    @BindView(R.id.specifications_english_name_tv)
    TextView specificationsEnglishNameTv;

    @BindView(R.id.specifications_content_tv)
    TextView specificationsContentTv;

    @BindView(R.id.root_view)
    LinearLayout rootView;

    SpecificationsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Width is the device display width in pixels and height wraps the content; FrameLayout
        // params are used for the row's root layout.
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(DeviceUtils.getDisplayWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(rootLayoutParams);
    }

    public void initSpecificationsViewByMusicalSpecificationsModel(final Activity mActivity, MusicalInstrumentIdModel.CoreDetailsBean mCoreDetailsBean, final int position, final View.OnClickListener mOnClickListener) {
        // A null bean returns early and leaves the views unchanged, so a recycled row keeps the
        // text it showed before.
        if (mCoreDetailsBean == null) {
            return;
        }
        // Names come from the bean's dictionary entry: getCn fills the first line and getEn the
        // English line.
        specificationsNameTv.setText(mCoreDetailsBean.getFullInsDictModel().getCn());
        specificationsEnglishNameTv.setText(mCoreDetailsBean.getFullInsDictModel().getEn());
        specificationsContentTv.setText(mCoreDetailsBean.getValue());
    }
}
