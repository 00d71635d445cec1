/*
 * Binds the annotated view fields of a SettingActivity to views found under a root view, and
 * clears them again in unbind(). The one-argument constructor uses the activity's window decor
 * view as root, so it works only after the content view has been set; the two-argument form
 * accepts any root. Each lookup throws IllegalStateException if its id is missing or has the wrong
 * type, and unbind() may be called only once.
 */
package com.brimelin.main.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimelin.R;

import musichome.com.slideswitchlibrary.SlideSwitch;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Delegates with the whole window tree as root, which holds the layout that setContentView
    // installed.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.personalInformationLl = Utils.findRequiredViewAsType(source, R.id.personal_information_ll, "field 'personalInformationLl'", LinearLayout.class);
    target.accountSettingsLl = Utils.findRequiredViewAsType(source, R.id.account_settings_ll, "field 'accountSettingsLl'", LinearLayout.class);
    target.commentOnTheMusiciansLl = Utils.findRequiredViewAsType(source, R.id.comment_on_the_musicians_ll, "field 'commentOnTheMusiciansLl'", LinearLayout.class);
    target.aboutUsLl = Utils.findRequiredViewAsType(source, R.id.about_us_ll, "field 'aboutUsLl'", LinearLayout.class);
    target.clearCacheLl = Utils.findRequiredViewAsType(source, R.id.clear_cache_ll, "field 'clearCacheLl'", LinearLayout.class);
    target.clearCacheTv = Utils.findRequiredViewAsType(source, R.id.clear_cache_tv, "field 'clearCacheTv'", TextView.class);
    target.exitLoginLl = Utils.findRequiredViewAsType(source, R.id.exit_login_ll, "field 'exitLoginLl'", LinearLayout.class);
    target.slideSwitSs = Utils.findRequiredViewAsType(source, R.id.slide_swit_ss, "field 'slideSwitSs'", SlideSwitch.class);
    target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
    target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.version_code_tv, "field 'versionCodeTv'", TextView.class);
    target.versionLl = Utils.findRequiredViewAsType(source, R.id.version_ll, "field 'versionLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first unbind() empties this.target, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset to null, releasing the activity's references to
    // its views.
    target.personalInformationLl = null;
    target.accountSettingsLl = null;
    target.commentOnTheMusiciansLl = null;
    target.aboutUsLl = null;
    target.clearCacheLl = null;
    target.clearCacheTv = null;
    target.exitLoginLl = null;
    target.slideSwitSs = null;
    target.versionNameTv = null;
    target.versionCodeTv = null;
    target.versionLl = null;
  }
}
