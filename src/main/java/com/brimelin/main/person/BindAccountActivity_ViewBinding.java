/*
 * Fills the six view fields of BindAccountActivity from a view tree, wires its three click
 * methods, and undoes both on unbind. A view that also has a click method is looked up once, cast
 * to the field's type and kept in a private field, so unbind can remove its listener. Clicks go
 * through ButterKnife's debouncing listener, which ignores a repeat click that arrives right after
 * another.
 */
package com.brimelin.main.person;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class BindAccountActivity_ViewBinding implements Unbinder {
  private BindAccountActivity target;

  private View getVerificationCodeTvView;
  private View resetTvView;
  private View noBindAccountView;

  public BindAccountActivity_ViewBinding(BindAccountActivity target) {
    // With no view given, the window's decor view is used as the tree to search.
    this(target, target.getWindow().getDecorView());
  }

  public BindAccountActivity_ViewBinding(final BindAccountActivity target, View source) {
    this.target = target;

    target.teltphoneEt = Utils.findRequiredViewAsType(source, R.id.teltphone_et, "field 'teltphoneEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    View view;
    // If the id is missing, the description string is used in the thrown exception's message.
    view = Utils.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'getVerificationCodeTv'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    // Kept separately from the activity's field, because unbind nulls that field but still needs
    // this view to remove its listener.
    getVerificationCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCodeTv();
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'resetTv'");
    target.resetTv = Utils.castView(view, R.id.reset_tv, "field 'resetTv'", TextView.class);
    resetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_bind_account, "field 'noBindAccount' and method 'noBindAccount'");
    target.noBindAccount = Utils.castView(view, R.id.no_bind_account, "field 'noBindAccount'", LinearLayout.class);
    noBindAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noBindAccount();
      }
    });
  }

  @Override
  public void unbind() {
    BindAccountActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teltphoneEt = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.passwordEt = null;
    target.resetTv = null;
    target.noBindAccount = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    getVerificationCodeTvView.setOnClickListener(null);
    getVerificationCodeTvView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
    noBindAccountView.setOnClickListener(null);
    noBindAccountView = null;
  }
}
