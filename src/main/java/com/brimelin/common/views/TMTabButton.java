/*
 * A tab with an image and a title read from XML attributes, shown in either a normal or a focused
 * look. setFocus(true) shows the focused drawable and dark text and then, if a FragmentManager was
 * given, replaces the content of R.id.main_content with the stored fragment using a fade.
 * setFocus(false) only restores the normal look and never touches fragments.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brimelin.R;

public class TMTabButton extends LinearLayout {

    boolean bfocus = false;
    ImageView imageView;
    TextView textView;
    FragmentManager fragmentManager;
    Fragment fragment;
    Drawable normalImage;
    Drawable focusImage;

    

    public TMTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    void initView(AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.c_tm_tabbutton, this);
        imageView = view.findViewById(R.id.tab_image);
        textView = view.findViewById(R.id.tab_title);

        // Without attributes both drawables stay null, so neither look shows an image and the
        // title keeps whatever the layout sets.
        if (attrs == null) return;

		TypedArray styledAttr = getContext().obtainStyledAttributes(attrs, R.styleable.TMTabButton);
        // Reads by raw index into the TMTabButton styleable, so the indices follow the attribute
        // order there: 2 is the title, 1 the normal image and 0 the focused image.
        String title = styledAttr.getString(2);
        normalImage = styledAttr.getDrawable(1);
        focusImage = styledAttr.getDrawable(0);
        styledAttr.recycle();

        imageView.setImageDrawable(normalImage);
        textView.setText(title);
    }

    public void setFocus(boolean v) {
        bfocus = v;

        if (bfocus) {
            imageView.setImageDrawable(focusImage);
            textView.setTextColor(Color.parseColor("#333333"));
            
        } else {
            imageView.setImageDrawable(normalImage);
            textView.setTextColor(Color.parseColor("#999999"));
        }
        if (bfocus) {
            if (fragmentManager != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Needs setFragment to have been called before focusing. The commit runs later on
                // the main thread and, unlike commit(), does not throw once the activity has saved
                // its state.
                ft.replace(R.id.main_content, fragment).commitAllowingStateLoss();
            }
        }

    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }


}
