/*
 * Shows a count between minus and plus buttons, bounded by a maximum. Each button changes count by
 * one; update then clamps it and picks the button images, and only after that is the listener told
 * the clamped value. The text is set only by update, so it stays as inflated until initCount or a
 * click.
 */
package com.brimelin.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brimelin.R;

public class MAdjustNumView extends RelativeLayout {

    ImageView minusView;
    ImageView plusView;
    TextView countView;

    int count = 1;

    int maxCount = 999999;

    AdjustNumListener listener;

    public MAdjustNumView(@NonNull Context context) {
        this(context, null);
    }

    public MAdjustNumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_adjust_num, this, true);
        minusView = root.findViewById(R.id.id_minus);
        plusView = root.findViewById(R.id.id_plus);
        minusView.setOnClickListener(v -> {
            count -= 1;
            update();
            if (listener != null) {
                listener.onNumChange(count);
            }
        });
        plusView.setOnClickListener(v -> {
            count += 1;
            update();
            if (listener != null) {
                listener.onNumChange(count);
            }
        });

        countView = root.findViewById(R.id.id_count);

    }

    void update() {
        plusView.setBackgroundResource(R.drawable.icon_plus_1);
        minusView.setBackgroundResource(R.drawable.icon_minus_1);
        // Example: with maxCount 3, a plus at 3 makes 4, which is clamped back to 3, and the
        // listener still gets 3.
        if (count > maxCount) {
            count = maxCount;
        }
        if (count < maxCount && maxCount > 0) {
            plusView.setBackgroundResource(R.drawable.icon_plus_2);
        }
        // A maximum of zero or less forces count to 0. Otherwise count is at least 1, so minus at
        // 1 yields 1 again.
        if (maxCount > 0) {
            if (count < 1) count = 1;
            if (count > 1) minusView.setBackgroundResource(R.drawable.icon_minus_2);
        } else {
            count = 0;
        }

        countView.setText(count + "");
    }

    /**
     * maxSale comes first; for example, initCount(5, 8) shows 5.
     */
    public void initCount(int maxSale, int curCount) {
        maxCount = maxSale;
        count = (curCount);
        update();
    }

    public void setListener(AdjustNumListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return count;
    }

    public interface AdjustNumListener {
        void onNumChange(int cout);
    }
}
