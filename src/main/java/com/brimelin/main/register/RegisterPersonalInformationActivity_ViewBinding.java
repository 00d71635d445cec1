/*
 * Connects the personal-information registration screen's views to the activity's fields and sends
 * their taps to the activity's handler methods. Each lookup fails if the id is missing from the
 * layout. Five of the views also get a tap listener, and each of those views is kept in a field so
 * that unbind() can detach its listener later. unbind() then clears the activity's fields and
 * listeners and can run only once.
 */
package com.brimelin.main.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimelin.R;
import com.brimelin.common.views.CircleImageView;

import me.next.tagview.TagCloudView;

public class RegisterPersonalInformationActivity_ViewBinding implements Unbinder {
  private RegisterPersonalInformationActivity target;

  /**
   * Holds the view wired to headImageCiv() so that unbind() can detach its listener; the four view
   * fields below do the same for their own handlers.
   */
  private View view2131231236;

  private View view2131231739;

  private View view2131231060;

  private View view2131231488;

  private View view2131231612;

  public RegisterPersonalInformationActivity_ViewBinding(
      RegisterPersonalInformationActivity target) {
    // Searches the whole window from its decor view, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPersonalInformationActivity_ViewBinding(
      final RegisterPersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the typed field and the click listener. The description string names
    // the field and method in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.head_image_civ, "field 'headImageCiv' and method 'headImageCiv'");
    target.headImageCiv = Utils.castView(view, R.id.head_image_civ, "field 'headImageCiv'", CircleImageView.class);
    view2131231236 = view;
    // The debouncing listener collapses rapid repeated taps, so a quick double tap reaches
    // headImageCiv() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headImageCiv();
      }
    });
    // This view has no click handler, so it is found and cast in one call and no extra view field
    // is kept.
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv' and method 'sexTv'");
    target.sexTv = Utils.castView(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view2131231739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv' and method 'birthdayTv'");
    target.birthdayTv = Utils.castView(view, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.birthdayTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.region_tv, "field 'regionTv' and method 'regionTv'");
    target.regionTv = Utils.castView(view, R.id.region_tv, "field 'regionTv'", TextView.class);
    view2131231488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regionTv();
      }
    });
    target.personalSignatureEt = Utils.findRequiredViewAsType(source, R.id.personal_signature_et, "field 'personalSignatureEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.registration_completed_tv, "field 'registrationCompletedTv' and method 'registrationCompletedTv'");
    target.registrationCompletedTv = Utils.castView(view, R.id.registration_completed_tv, "field 'registrationCompletedTv'", TextView.class);
    view2131231612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registrationCompletedTv();
      }
    });
    // The tag cloud is bound last and only as a field; it has no click listener to detach in
    // unbind().
    target.myLabelTcv = Utils.findRequiredViewAsType(source, R.id.my_label_tcv, "field 'myLabelTcv'", TagCloudView.class);
  }

  @Override
  public void unbind() {
    RegisterPersonalInformationActivity target = this.target;
    // A second call finds the target already nulled and throws, so each binding can be undone only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references even if the activity object
    // itself outlives its window.
    target.headImageCiv = null;
    target.nicknameEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.regionTv = null;
    target.personalSignatureEt = null;
    target.registrationCompletedTv = null;
    target.myLabelTcv = null;

    // The anonymous listeners capture the final target, so they are detached to stop the views
    // from keeping the activity reachable.
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231739.setOnClickListener(null);
    view2131231739 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231488.setOnClickListener(null);
    view2131231488 = null;
    view2131231612.setOnClickListener(null);
    view2131231612 = null;
  }
}
