/*
 * Connects LoginLogoActivity's fields and click methods to its layout. The constructor finds each
 * view by id and casts it to the field type; for the four clickable views it also installs a
 * DebouncingOnClickListener that calls the matching activity method. Each clickable view is kept
 * in its own field so that unbind can remove its listener after clearing the activity fields.
 * unbind may be called only once.
 */
package com.brimelin.main.logo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class LoginLogoActivity_ViewBinding implements Unbinder {
  private LoginLogoActivity target;

  /**
   * Held only so that unbind can detach the click listener from this view; the same holds for the
   * three fields below.
   */
  private View view7f0802b7;

  private View view7f080384;

  private View view7f0804f2;

  private View view7f0800a3;

  public LoginLogoActivity_ViewBinding(LoginLogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing from the source view, and the description text
   * names the field and method in that error message.
   */
  public LoginLogoActivity_ViewBinding(final LoginLogoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_logo_tv, "field 'loginLogoTv' and method 'loginOnClick'");
    target.loginLogoTv = Utils.castView(view, R.id.login_logo_tv, "field 'loginLogoTv'", TextView.class);
    view7f0802b7 = view;
    // DebouncingOnClickListener passes a click on to doClick and ignores further clicks until it
    // re-enables itself after the current event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.regist_logo_tv, "field 'registLogoTv' and method 'registOnClick'");
    target.registLogoTv = Utils.castView(view, R.id.regist_logo_tv, "field 'registLogoTv'", TextView.class);
    view7f080384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_logo_ll, "field 'weixinLogoLl' and method 'weixinLoginOnClick'");
    target.weixinLogoLl = Utils.castView(view, R.id.weixin_logo_ll, "field 'weixinLogoLl'", LinearLayout.class);
    view7f0804f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixinLoginOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.casual_look_logo_ll, "field 'casualLookLogoLl' and method 'casualLookLoginOnClick'");
    target.casualLookLogoLl = Utils.castView(view, R.id.casual_look_logo_ll, "field 'casualLookLogoLl'", LinearLayout.class);
    view7f0800a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.casualLookLoginOnClick();
      }
    });
    // The video view has no click method, so it is only looked up and cast.
    target.logoVideo = Utils.findRequiredViewAsType(source, R.id.logo_video, "field 'logoVideo'", VideoView.class);
  }

  @Override
  public void unbind() {
    LoginLogoActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of touching fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginLogoTv = null;
    target.registLogoTv = null;
    target.weixinLogoLl = null;
    target.casualLookLogoLl = null;
    target.logoVideo = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous listeners.
    view7f0802b7.setOnClickListener(null);
    view7f0802b7 = null;
    view7f080384.setOnClickListener(null);
    view7f080384 = null;
    view7f0804f2.setOnClickListener(null);
    view7f0804f2 = null;
    view7f0800a3.setOnClickListener(null);
    view7f0800a3 = null;
  }
}
