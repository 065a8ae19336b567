/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout. bind
 * looks up each view by id through the Finder and casts it into the matching field. It wraps the
 * three click targets in debouncing listeners that call the activity's methods, and unbind clears
 * the fields afterwards. bind needs the layout already set, as LoginActivity.initView arranges
 * before calling ButterKnife.bind.
 */
package app.elsator.view.login;

import android.view.View;
import android.widget.EditText;

import app.elsator.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description when an id is missing, so every id here
    // must exist in the activity's layout.
    target.userNameText = finder.castView((View) finder.findRequiredView(source, R.id.login_username_et, "field 'userNameText'"), R.id.login_username_et, "field 'userNameText'");
    target.passWordText = finder.castView((View) finder.findRequiredView(source, R.id.login_password_et, "field 'passWordText'"), R.id.login_password_et, "field 'passWordText'");
    target.sellerEt = finder.castView((View) finder.findRequiredView(source, R.id.login_seller_et, "field 'sellerEt'"), R.id.login_seller_et, "field 'sellerEt'");
    target.loginUserRoleGroup = finder.castView((View) finder.findRequiredView(source, R.id.login_user_role_group, "field 'loginUserRoleGroup'"), R.id.login_user_role_group, "field 'loginUserRoleGroup'");
    View view;
    // One lookup serves both the eye-icon field and its click handler.
    view = finder.findRequiredView(source, R.id.login_password_see_change_iv, "field 'loginPasswordSeeChangeIv' and method 'togglePwdShown'");
    target.loginPasswordSeeChangeIv = finder.castView(view, R.id.login_password_see_change_iv, "field 'loginPasswordSeeChangeIv'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so rapid taps
    // don't toggle the password twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.togglePwdShown(p0);
      }
    });
    target.fenDianRoleRb = finder.castView((View) finder.findRequiredView(source, R.id.fen_dian_role_rb, "field 'fenDianRoleRb'"), R.id.fen_dian_role_rb, "field 'fenDianRoleRb'");
    target.quDaoRoleRb = finder.castView((View) finder.findRequiredView(source, R.id.qu_dao_role_rb, "field 'quDaoRoleRb'"), R.id.qu_dao_role_rb, "field 'quDaoRoleRb'");
    target.platformRoleRb = finder.castView((View) finder.findRequiredView(source, R.id.platform_role_rb, "field 'platformRoleRb'"), R.id.platform_role_rb, "field 'platformRoleRb'");
    view = finder.findRequiredView(source, R.id.login_seller_notice_iv, "method 'showNoticeDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showNoticeDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_submit_btn, "method 'submitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitLogin(p0);
      }
    });
    // The list holds the username, password and seller fields in that order; these are the same
    // instances as the single fields bound above.
    target.enterInViews = ButterKnife.Finder.listOf(
        finder.<EditText>findRequiredView(source, R.id.login_username_et, "field 'enterInViews'"), 
        finder.<EditText>findRequiredView(source, R.id.login_password_et, "field 'enterInViews'"), 
        finder.<EditText>findRequiredView(source, R.id.login_seller_et, "field 'enterInViews'"));
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.userNameText = null;
    target.passWordText = null;
    target.sellerEt = null;
    target.loginUserRoleGroup = null;
    target.loginPasswordSeeChangeIv = null;
    target.fenDianRoleRb = null;
    target.quDaoRoleRb = null;
    target.platformRoleRb = null;
    target.enterInViews = null;
  }
}
