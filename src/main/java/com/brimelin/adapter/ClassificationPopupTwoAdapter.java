package com.brimelin.adapter;

import android.app.Activity;

import com.brimelin.model.ConfigureModel;

import java.util.List;

/**
 * List of the second-level categories in the category popup; the selected one is highlighted and ticked.
 */
public class ClassificationPopupTwoAdapter extends ClassificationPopupAdapter {

    public ClassificationPopupTwoAdapter(Activity activity, List<ConfigureModel.ResultBean.CategoriesBean.ChildBean> list) {
        super(activity, list);
    }
}
