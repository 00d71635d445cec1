/*
 * Shows the payment-success screen and sends the user on from it. run() starts it from the
 * application context, and each of its two buttons opens another screen and then calls finish(),
 * so this screen does not stay behind in the back stack.
 */
package com.brimelin.main.mall;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseNavActivity;
import com.brimelin.main.home.MainActivity;
import com.brimelin.photo.XVideoSlicingView;

public class PaySuccessActivity extends BaseNavActivity {

    public static void run(){
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppUtil.getApplication().getPackageName(),"com.brimelin.main.mall.PaySuccessActivity"));
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity. CLEAR_TOP reuses an existing instance that is already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtil.getApplication().startActivity(intent);
    }

    XVideoSlicingView videoSlicingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);

        hideNavigationBarLine();
        // The back-to-cart button and the continue-shopping button both finish this activity after
        // starting their target.
        findViewById(R.id.id_back_shopcart).setOnClickListener(v->{
            ShopCartActivity.run();
            finish();
        });

        findViewById(R.id.id_continue_shop).setOnClickListener(v->{
            MainActivity.run();
            finish();
        });

    }
}
