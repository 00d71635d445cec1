/*
 * Connects the phone-registration screen's views to the activity's fields. The get-code, reset_tv
 * and have-account views also get debounced tap listeners that call the activity's method of the
 * same name as their field. Those three views are kept in fields so that unbind() can detach their
 * listeners, clear the activity's fields and forbid any second unbind.
 */
package com.brimelin.main.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;

public class RegisterTelephoneActivity_ViewBinding implements Unbinder {
  private RegisterTelephoneActivity target;

  /**
   * Holds the view wired to getVerificationCodeTv(); the two fields below hold the views for
   * nextTv() and haveAccountTv().
   */
  private View view2131231043;

  private View view2131231646;

  private View view2131231059;

  public RegisterTelephoneActivity_ViewBinding(RegisterTelephoneActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterTelephoneActivity_ViewBinding(final RegisterTelephoneActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain input fields are found and cast in one step, with no listener and no extra view field.
    target.teltphoneEt = Utils.findRequiredViewAsType(source, R.id.teltphone_et, "field 'teltphoneEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_verification_code_tv, "field 'getVerificationCodeTv' and method 'getVerificationCodeTv'");
    target.getVerificationCodeTv = Utils.castView(view, R.id.get_verification_code_tv, "field 'getVerificationCodeTv'", TextView.class);
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCodeTv();
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // The reset_tv id feeds the field nextTv and the handler nextTv(), which submits the
    // registration.
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'nextTv' and method 'nextTv'");
    target.nextTv = Utils.castView(view, R.id.reset_tv, "field 'nextTv'", TextView.class);
    view2131231646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.have_account_tv, "field 'haveAccountTv' and method 'haveAccountTv'");
    target.haveAccountTv = Utils.castView(view, R.id.have_account_tv, "field 'haveAccountTv'", TextView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.haveAccountTv();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterTelephoneActivity target = this.target;
    // After the first unbind the target is null, so a repeated call throws instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teltphoneEt = null;
    target.verificationCodeEt = null;
    target.getVerificationCodeTv = null;
    target.passwordEt = null;
    target.nextTv = null;
    target.haveAccountTv = null;

    // The listeners capture the final target, so they are detached to stop the views from keeping
    // the activity reachable.
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131231646.setOnClickListener(null);
    view2131231646 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
  }
}
