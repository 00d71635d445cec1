/*
 * Fills the four view fields of AccountSettingActivity from a view tree and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the tree. Each lookup uses
 * ButterKnife's required-view helper, which throws if the id is not found or the view has a
 * different type. The quoted field names appear in that exception's message.
 */
package com.brimelin.main.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

import musichome.com.slideswitchlibrary.SlideSwitch;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSettingActivity_ViewBinding(AccountSettingActivity target, View source) {
    this.target = target;

    target.bindTelephoneStatueTv = Utils.findRequiredViewAsType(source, R.id.bind_telephone_statue_tv, "field 'bindTelephoneStatueTv'", TextView.class);
    target.bindTelephoneLl = Utils.findRequiredViewAsType(source, R.id.bind_telephone_ll, "field 'bindTelephoneLl'", LinearLayout.class);
    target.gotRightTv = Utils.findRequiredViewAsType(source, R.id.got_right_tv, "field 'gotRightTv'", ImageView.class);
    target.slideSwitSs = Utils.findRequiredViewAsType(source, R.id.slide_swit_ss, "field 'slideSwitSs'", SlideSwitch.class);
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.bindTelephoneStatueTv = null;
    target.bindTelephoneLl = null;
    target.gotRightTv = null;
    target.slideSwitSs = null;
  }
}
