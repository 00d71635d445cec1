/*
 * Connects ForgetPasswordActivity to its layout: it looks up the five views by id, stores them in
 * the activity's fields, and routes clicks on the code and reset views to the activity's methods
 * of the same name. unbind reverses this by clearing the fields and detaching both listeners, and
 * it may run only once per instance.
 */
package com.brimelin.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View getVerificationCodeTvView;
  private View resetTvView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // With only an activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout or the view has the
    // wrong type, and the quoted field name appears in the message.
    target.teltphoneEt = Utils.findRequiredViewAsType(source, R.id.teltphone_et, "field 'teltphoneEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'getVerificationCodeTv'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    // The view is kept here so unbind can remove its listener after the activity's field has been
    // cleared.
    getVerificationCodeTvView = view;
    // The debouncing listener lets one click through and drops repeats until it is re-enabled on
    // the main thread, so a quick double tap does not request two codes.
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
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // Clearing target first makes any second unbind fail here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teltphoneEt = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.passwordEt = null;
    target.resetTv = null;

    // Removing the listeners drops the anonymous classes that capture target, so views that
    // outlive the activity do not keep it reachable.
    getVerificationCodeTvView.setOnClickListener(null);
    getVerificationCodeTvView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
  }
}
