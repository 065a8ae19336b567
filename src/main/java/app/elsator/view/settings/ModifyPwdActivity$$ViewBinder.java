/*
 * Connects the password screen's three input fields, confirm button, back button and title to the
 * activity's fields. Taps on both buttons go to the activity's onClick. unbind clears all six
 * fields again.
 */
package app.elsator.view.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.elsator.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylarix.androidframe.customView.ClearEditText;

public class ModifyPwdActivity$$ViewBinder<T extends app.elsator.view.settings.ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_modify_pwd_old_psw_et, "field 'activityModifyPwdOldPswEt'");
    target.activityModifyPwdOldPswEt = finder.castView(view, R.id.activity_modify_pwd_old_psw_et, "field 'activityModifyPwdOldPswEt'");
    view = finder.findRequiredView(source, R.id.activity_modify_pwd_new_psw_et, "field 'activityModifyPwdNewPswEt'");
    target.activityModifyPwdNewPswEt = finder.castView(view, R.id.activity_modify_pwd_new_psw_et, "field 'activityModifyPwdNewPswEt'");
    view = finder.findRequiredView(source, R.id.activity_modify_pwd_confirm_psw_et, "field 'activityModifyPwdConfirmPswEt'");
    target.activityModifyPwdConfirmPswEt = finder.castView(view, R.id.activity_modify_pwd_confirm_psw_et, "field 'activityModifyPwdConfirmPswEt'");
    // The confirm button is stored and made clickable; the debouncing listener lets one tap of a
    // quick pair reach onClick.
    view = finder.findRequiredView(source, R.id.setting_confirm_modify_btn, "field 'settingConfirmModifyBtn' and method 'onClick'");
    target.settingConfirmModifyBtn = finder.castView(view, R.id.setting_confirm_modify_btn, "field 'settingConfirmModifyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the write-off screen, this activity keeps a field for the back button as well as its
    // click.
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  /**
   * Only fields are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.activityModifyPwdOldPswEt = null;
    target.activityModifyPwdNewPswEt = null;
    target.activityModifyPwdConfirmPswEt = null;
    target.settingConfirmModifyBtn = null;
    target.backIv = null;
    target.titleTv = null;
  }
}
