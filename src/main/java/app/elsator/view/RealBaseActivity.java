package app.elsator.view;

import com.sylarix.module.base.BaseActivity;

/**
 * 应用内所有页面的基类
 */
public class RealBaseActivity extends BaseActivity {
}
