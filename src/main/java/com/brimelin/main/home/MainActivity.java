/*
 * Hosts the main screen: five tab buttons share the support fragment manager, each is tied to its
 * own fragment, and one tab is focused at a time. onCreate finds the tabs, gives them the manager
 * and their fragments, installs click handlers, focuses the first tab and then registers for
 * event-bus events. Each switch unfocuses the other tabs and focuses the chosen one; the fifth tab
 * asks for login first when no user is logged in. A relaunch that reaches onNewIntent, or a logout
 * event, moves focus back to the first tab.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.brimelin.R;
import com.brimelin.common.AppUtil;
import com.brimelin.common.views.BaseFullActivity;
import com.brimelin.common.views.TMTabButton;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.UserExitAccountEvent;
import com.brimelin.eventbus.event.UserLoginSuccessEvent;
import com.brimelin.main.article.ArticleFragment;
import com.brimelin.main.course2.CourseFragment;
import com.brimelin.main.login.LoginPhoneCodeActivity;
import com.brimelin.main.mall.MallFragment;
import com.brimelin.main.me.MeFragment;
import com.brimelin.main.news.NewsFragment;
import com.brimelin.utils.Utils;
import com.xx.xutils.activity.XActivityUtils;

public class MainActivity extends BaseFullActivity {

    TMTabButton tab1;
    TMTabButton tab2;
    TMTabButton tab3;
    TMTabButton tab4;
    TMTabButton tab5;
    TMTabButton tab6;

    /**
     * Starts this activity from the application context, which needs FLAG_ACTIVITY_NEW_TASK
     * because there is no calling activity; CLEAR_TOP removes any activities above an existing
     * instance.
     */
    public static void run() {
        Intent intent = new Intent();
        // The component is named by a string literal, so moving or renaming the class means
        // updating this text as well.
        ComponentName componentName = new ComponentName(AppUtil.getApplication().getPackageName(), "com.brimelin.main.home.MainActivity");
        intent.setComponent(componentName);
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        intent.addFlags(flags);
        AppUtil.getApplication().startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tab2.setFocus(false);
        tab3.setFocus(false);
        tab4.setFocus(false);
        tab5.setFocus(false);
        tab1.setFocus(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        tab1 = findViewById(R.id.id_tab1);
        tab2 = findViewById(R.id.id_tab2);
        tab3 = findViewById(R.id.id_tab3);
        tab4 = findViewById(R.id.id_tab4);
        tab5 = findViewById(R.id.id_tab5);

        // All five tabs get the same manager and their fragment before any setFocus call below.
        FragmentManager fragmentManager =getSupportFragmentManager();
        tab1.setFragmentManager(fragmentManager);
        tab2.setFragmentManager(fragmentManager);
        tab3.setFragmentManager(fragmentManager);
        tab4.setFragmentManager(fragmentManager);
        tab5.setFragmentManager(fragmentManager);

        tab1.setFragment(new MallFragment());
        tab2.setFragment(new CourseFragment());
        tab3.setFragment(new ArticleFragment());
        tab4.setFragment(new NewsFragment());
        tab5.setFragment(new MeFragment());

        tab4.setOnClickListener(view -> {
            tab1.setFocus(false);
            tab2.setFocus(false);
            tab3.setFocus(false);
            tab4.setFocus(true);
            tab5.setFocus(false);
        });

        // Without a login, the login screen is launched for a result, and tab5 is focused only
        // when it returns RESULT_OK, so a cancelled login leaves the current tab focused; with a
        // login, tab5 is focused at once.
        tab5.setOnClickListener(view -> {
            if (!Utils.isLogin()) {
                XActivityUtils
                        .with(MainActivity.this)
                        .setCallback(result -> {
                            if (result.resultCode == Activity.RESULT_OK) {
                                tab1.setFocus(false);
                                tab2.setFocus(false);
                                tab3.setFocus(false);
                                tab4.setFocus(false);
                                tab5.setFocus(true);
                            }
                        })
                        .launch(LoginPhoneCodeActivity.buildIntent());
            } else {
                tab1.setFocus(false);
                tab2.setFocus(false);
                tab3.setFocus(false);
                tab4.setFocus(false);
                tab5.setFocus(true);
            }
        });

        // Tabs 1 to 3 unfocus the others first and focus themselves last.
        tab1.setOnClickListener(view -> {
            tab2.setFocus(false);
            tab3.setFocus(false);
            tab4.setFocus(false);
            tab5.setFocus(false);
            tab1.setFocus(true);
        });

        tab2.setOnClickListener(view -> {
            tab1.setFocus(false);
            tab3.setFocus(false);
            tab4.setFocus(false);
            tab5.setFocus(false);
            tab2.setFocus(true);
        });

        tab3.setOnClickListener(view -> {
            tab1.setFocus(false);
            tab2.setFocus(false);
            tab4.setFocus(false);
            tab5.setFocus(false);
            tab3.setFocus(true);
        });

        // Start-up state: every other tab is cleared, then the first tab, holding MallFragment, is
        // focused.
        tab2.setFocus(false);
        tab3.setFocus(false);
        tab4.setFocus(false);
        tab5.setFocus(false);

        tab1.setFocus(true);

        // Registration lets the onEventMainThread methods below receive posted events.
        EventBusUtils.register(this);
    }

    /**
     * After logout, focus returns to the first tab, which also moves it away from tab5 if that tab
     * needed the login.
     */
    public void onEventMainThread(UserExitAccountEvent event) {
        tab2.setFocus(false);
        tab3.setFocus(false);
        tab4.setFocus(false);
        tab5.setFocus(false);
        tab1.setFocus(true);
    }

    /**
     * A login-success event is received but changes nothing here.
     */
    public void onEventMainThread(UserLoginSuccessEvent event) {

    }
}
