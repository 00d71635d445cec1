/*
 * Uses two new phone users to test following. The first signs in to get its account id, the second
 * signs in and follows it, and the first signs back in. On the fans list, the follower's row
 * offers "关注", and tapping it turns the label into "已关注". On the follow list, the row's action
 * opens a dialog whose first entry, "不再关注", unfollows; the test then waits until position 0 no
 * longer has view type 0.
 */
package com.brimelin.main.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.MListView;
import android.widget.TextView;

import com.brimelin.R;
import com.brimelin.main.login.LoginSteps;
import com.brimelin.net.NetApi;
import com.brimelin.testing.Backend;
import com.brimelin.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/** Job 5: the fans list follows back, the follow list unfollows. */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest {

    @Test
    public void followAndUnfollowFromTheLists() {
        String me = LoginSteps.newPhone();
        LoginSteps.login(me);
        String myId = SharedPreferencesUtils.getUserInfoAccountId();
        LoginSteps.login(LoginSteps.newPhone());
        AtomicBoolean followed = new AtomicBoolean();
        // The follow is asynchronous; the flag set in then, polled by Backend.await, holds the
        // test until the server has answered.
        NetApi.addFollow(myId).then(bean -> followed.set(true));
        Backend.await(followed::get);
        LoginSteps.login(me);

        SettingMyFansActivity fans = LoginSteps.show(SettingMyFansActivity.class,
                SettingMyFansActivity.buildIntent("我的粉丝", myId)).get();
        // Position 0 reports view type 0 once a user row has loaded; the test waits for that
        // before it reads the row.
        Backend.await(() -> fans.adapter.getItemViewType(0) == 0);
        TextView action = firstAction(fans.findViewById(R.id.id_list));
        assertEquals("关注", action.getText().toString());
        action.performClick();
        Backend.await(() -> "已关注".contentEquals(firstAction(fans.findViewById(R.id.id_list)).getText()));

        SettingMyFollowActivity following = LoginSteps.show(SettingMyFollowActivity.class,
                SettingMyFollowActivity.buildIntent("我的关注", myId)).get();
        Backend.await(() -> following.adapter.getItemViewType(0) == 0);
        firstAction(following.findViewById(R.id.id_list)).performClick();
        // The first child of the dialog's id_parent container is the unfollow entry.
        TextView unfollow = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.id_parent)).getChildAt(0);
        assertEquals("不再关注", unfollow.getText().toString());
        unfollow.performClick();
        Backend.await(() -> following.adapter.getItemViewType(0) == -1);
    }

    /** The button of the first row, once the list has laid it out. */
    private static TextView firstAction(MListView list) {
        // Runs the main looper for 100 ms so the list lays out its rows;
        // findViewHolderForAdapterPosition only finds a holder for a row that has been laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_action);
    }
}
