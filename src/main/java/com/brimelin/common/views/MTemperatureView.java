/*
 * Shows a level from 0 to 9 as a row of five images, each image standing for two units. The type
 * picks one of three drawable sets, and update() paints the row from type and temperature. setType
 * and setTemperature repaint at once, while taps change the level only after setEnable(true). The
 * level is kept only in this view: a tap changes it without notifying anyone, so callers read it
 * back with getTemperature.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brimelin.R;

public class MTemperatureView extends RelativeLayout {
    /**
     * Only 1 and 2 pick their own drawable set; every other value, including the default 0, uses
     * the first set.
     */
    int type = 0;
    int temperature = 0;
    /**
     * Off by default, so a new view ignores taps until setEnable(true); setTemperature is not
     * affected by this flag.
     */
    boolean enableEdit = false;
    ImageView i1;
    ImageView i2;
    ImageView i3;
    ImageView i4;
    ImageView i5;

    public MTemperatureView(Context context) {
        this(context, null);
    }

    public MTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    void initView(Context context) {
        View rootView = inflate(getContext(), R.layout.layout_temperature_view, this);
        i1 = rootView.findViewById(R.id.id_i1);
        i2 = rootView.findViewById(R.id.id_i2);
        i3 = rootView.findViewById(R.id.id_i3);
        i4 = rootView.findViewById(R.id.id_i4);
        i5 = rootView.findViewById(R.id.id_i5);

        // Tapping the k-th image sets the level to 2*k, filling that image and every image to its
        // left; for example, tapping i3 sets 6, so i1 to i3 get rs1 and i4 and i5 get rs2.
        i1.setOnClickListener((v)-> {
            edit(2);
        });
        i2.setOnClickListener((v)-> {
            edit(4);
        });
        i3.setOnClickListener((v)-> {
            edit(6);
        });
        i4.setOnClickListener((v)-> {
            edit(8);
        });
        i5.setOnClickListener((v)-> {
            edit(10);
        });
    }

    public void setType(int type) {
        this.type = type;
        update();
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
        update();
    }

    public int getTemperature() {
        return this.temperature;
    }

    public void setEnable(boolean enable) {
        enableEdit = enable;
    }

    /**
     * Ignores the tap while editing is disabled, leaving both the level and the images as they
     * were.
     */
    void edit(int temperature) {
        if (!this.enableEdit) {
            return;
        }
        this.temperature = temperature;
        update();
    }
    
    /**
     * Needs i1 to i5, which the constructor fills, so it can run any time after construction.
     */
    public void update() {
        int rs1 = R.drawable.icon_temperature_1;
        int rs2 = R.drawable.icon_temperature_2;
        int rs3 = R.drawable.icon_temperature_3;

        if (type == 1) {
            rs1 = R.drawable.icon_temperature_4;
            rs2 = R.drawable.icon_temperature_5;
            rs3 = R.drawable.icon_temperature_6;
        }

        if (type == 2) {
            rs1 = R.drawable.icon_temperature_7;
            rs2 = R.drawable.icon_temperature_8;
            rs3 = R.drawable.icon_temperature_9;
        }

        // For a level t from 0 to 9, the t/2 images on the left get rs1, the next image gets rs3
        // when t is odd, and the rest get rs2; for t = 5, i1 and i2 get rs1, i3 gets rs3, and i4
        // and i5 get rs2.
        switch (temperature) {
        case 0:
            i1.setBackgroundResource(rs2);
            i2.setBackgroundResource(rs2);
            i3.setBackgroundResource(rs2);
            i4.setBackgroundResource(rs2);
            i5.setBackgroundResource(rs2);
            return;
        case 1:
            i1.setBackgroundResource(rs3);
            i2.setBackgroundResource(rs2);
            i3.setBackgroundResource(rs2);
            i4.setBackgroundResource(rs2);
            i5.setBackgroundResource(rs2);
            return;
        case 2:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs2);
            i3.setBackgroundResource(rs2);
            i4.setBackgroundResource(rs2);
            i5.setBackgroundResource(rs2);
            return;
        case 3:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs3);
            i3.setBackgroundResource(rs2);
            i4.setBackgroundResource(rs2);
            i5.setBackgroundResource(rs2);
            return;
        case 4:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs1);
            i3.setBackgroundResource(rs2);
            i4.setBackgroundResource(rs2);
            i5.setBackgroundResource(rs2);
            return;

        case 5:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs1);
            i3.setBackgroundResource(rs3);
            i4.setBackgroundResource(rs2);
            i5.setBackgroundResource(rs2);
            return;
        case 6:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs1);
            i3.setBackgroundResource(rs1);
            i4.setBackgroundResource(rs2);
            i5.setBackgroundResource(rs2);
            return;
        case 7:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs1);
            i3.setBackgroundResource(rs1);
            i4.setBackgroundResource(rs3);
            i5.setBackgroundResource(rs2);
            return;

        case 8:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs1);
            i3.setBackgroundResource(rs1);
            i4.setBackgroundResource(rs1);
            i5.setBackgroundResource(rs2);
            return;

        case 9:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs1);
            i3.setBackgroundResource(rs1);
            i4.setBackgroundResource(rs1);
            i5.setBackgroundResource(rs3);
            return;
        // Any level above 9 or below 0 lands here and paints all five images with rs1, the same
        // look as level 10.
        default:
            i1.setBackgroundResource(rs1);
            i2.setBackgroundResource(rs1);
            i3.setBackgroundResource(rs1);
            i4.setBackgroundResource(rs1);
            i5.setBackgroundResource(rs1);
            return;
        }
    }
}
