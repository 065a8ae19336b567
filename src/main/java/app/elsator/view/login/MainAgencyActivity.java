package app.elsator.view.login;

/**
 * 渠道商首页（角色2）。与品牌商首页相同，各入口按登录角色进入渠道的分支。
 */
public class MainAgencyActivity extends MainSellerActivity {
}
