/*
 * Connects LoginActivity to its layout. The two text fields are looked up and assigned. The
 * forgotPassword, noAccount, wechatLl and login views are each assigned and given a click listener
 * that calls the activity method of the same name. Each view that gets a listener is also kept
 * here so unbind can detach it. unbind clears all six activity fields and the four listeners, and
 * it throws if it is called a second time.
 */
package com.brimelin.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgetPasswordTvView;
  private View noAccountTvView;
  private View wechatLlView;
  private View loginTvView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes construction throw with the quoted field
    // name in the message.
    target.teltphoneEt = Utils.findRequiredViewAsType(source, R.id.teltphone_et, "field 'teltphoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv' and method 'forgetPasswordTv'");
    target.forgetPasswordTv = Utils.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'", TextView.class);
    forgetPasswordTvView = view;
    // Debouncing drops repeated clicks until the main thread re-enables it, so one quick double
    // tap triggers the activity method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPasswordTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_account_tv, "field 'noAccountTv' and method 'noAccountTv'");
    target.noAccountTv = Utils.castView(view, R.id.no_account_tv, "field 'noAccountTv'", TextView.class);
    noAccountTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noAccountTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_ll, "field 'wechatLl' and method 'wechatLl'");
    target.wechatLl = Utils.castView(view, R.id.wechat_ll, "field 'wechatLl'", LinearLayout.class);
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLl();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'loginTv'");
    // The login view is cast to FancyButton, so the layout must use that class at login_tv or the
    // cast throws.
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", FancyButton.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginTv();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first marks the binding as spent; any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teltphoneEt = null;
    target.passwordEt = null;
    target.forgetPasswordTv = null;
    target.noAccountTv = null;
    target.wechatLl = null;
    target.loginTv = null;

    // Detaching the listeners releases the anonymous classes that capture target, leaving no path
    // from the views back to the activity.
    forgetPasswordTvView.setOnClickListener(null);
    forgetPasswordTvView = null;
    noAccountTvView.setOnClickListener(null);
    noAccountTvView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
  }
}
