/*
 * Shows a paged list of pending applications and lets the user approve or refuse each one, in one
 * of two modes chosen by the "type" intent extra: customer VIP level upgrade requests, or requests
 * to become a daren guide. onDataPrepare loads a page from the API call that matches the mode and,
 * in guide mode, the login role. onGetView binds each row with bindStoreData or bindGuiderData,
 * tagging the clickable views with the row's item. Taps go through itemClickListener to a confirm
 * dialog, a refuse-reason dialog or a guide-type wheel popup, and every path ends in
 * SubmitApplyUpdate with status 1 to approve or 0 to refuse, plus a remark. A successful submit
 * reloads the list as a refresh.
 */
package app.elsator.view.customerUpgrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.elsator.R;
import app.elsator.api.ApiClient;
import app.elsator.core.App;
import app.elsator.core.AppSession;
import app.elsator.model.javabean.customerUpgrade.GuiderApplyUpdateBean;
import app.elsator.model.javabean.customerUpgrade.StoreApplyUpdateBean;
import app.elsator.model.javabean.guideRecruit.GuideTypeBean;
import app.elsator.model.response.ApiResponse;
import app.elsator.model.response.GuiderListResponse;
import app.elsator.model.response.StoreApplyListResponse;
import app.elsator.view.analysis.CustomerInfoActivity;
import app.elsator.view.login.MainActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.Component.wheelview.ArrayWheelAdapter;
import com.sylarix.androidframe.Component.wheelview.OnWheelChangedListener;
import com.sylarix.androidframe.Component.wheelview.WheelView;
import com.sylarix.androidframe.common.ViewHolderUtil;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class MessageApplyActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener{

    /**
     * Values of the type extra. The mode is read only in onCreate, so every branch on type sees
     * the same value for the life of the activity.
     */
    public static final int STORE_APPLY_UPDATE = 0; //门店端
    public static final int GUIDER_APPLY_UPDATE = 1; //导购端
    public static final String TYPE_KEY = "type";
    private static final String TAG = MessageApplyActivity.class.getSimpleName();
    private PopupWindow popup;
    private int type;
    /**
     * Holds the dialog built by showAgreeDialog or showRefuseDialog. Their anonymous click
     * handlers dismiss it through this field, so opening a new one replaces the reference they
     * use.
     */
    private BaseDialog dialog = null;
    /**
     * Latest parsed page response for each mode. Only the one for the current mode is filled, and
     * guiderApplyList also supplies the guide types for the approval wheel.
     */
    private StoreApplyListResponse storeApplyList = null;
    private GuiderListResponse guiderApplyList = null;
    private RelativeLayout emptyLayout;
    private int deletePosition;
    /**
     * The typed-reason refusal dialog, kept so the success handler in SubmitApplyUpdate can close
     * it.
     */
    AlertDialog alertDialog;
    private View shade;
    private WheelView checkSortWv;
    /**
     * Guide type id chosen on the wheel. It is sent with guide-mode submits for login roles 0 and
     * 2, and reset to the first type each time the popup opens.
     */
    private String guideTypeId =null;
    /**
     * Reused backing array for the wheel adapter, resized only when the number of guide types
     * differs.
     */
    private GuideTypeBean[] guideTypeBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the base onCreate, with a default of 0 (store mode), so type is already set
        // if the base setup calls back into initView or onDataPrepare, which both branch on it.
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        super.onCreate(savedInstanceState, R.layout.activity_sys_message, R.layout.title_default);
        LogUtils.logTaggedInfo(TAG, "------type = " + type+"------");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.back_iv).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title_tv);
        // Store-mode title by default, replaced for guide mode.
        title.setText("顾客升级申请");
        if(type == GUIDER_APPLY_UPDATE){
            title.setText("达人导购申请");
        }
        TextView right = (TextView) findViewById(R.id.title_right_tv);
        right.setOnClickListener(this);
        right.setText("审核记录");
        right.setVisibility(View.VISIBLE);
        emptyLayout = (RelativeLayout) findViewById(R.id.custom_empty_view);
        TextView tv_noneData = (TextView) findViewById(R.id.textNoneData);
        tv_noneData.setText("暂无申请记录");
        findViewById(R.id.empty_iv).setBackgroundResource(R.drawable.ic_no_apply);
        initAdapter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                // When the app was opened straight onto this screen and is not running, back
                // starts the role's main screen instead of leaving the user with no screen behind.
                if(!App.getContext().isAppStart()) {
                    startActivity(new Intent(MessageApplyActivity.this, App.getContext().mainScreen()), true);
                }else {
                    // Result code 1 goes back to the caller when leaving normally, the same code
                    // that the hardware back key sets in onKeyDown.
                    setResult(1);
                    finishAnimation();
                }
                break;
            case R.id.title_right_tv:
                Intent intent = new Intent(this,CheckRecordActivity.class);
                // Only a type equal to one of the two constants adds the "key" extra. Any other
                // value starts the record screen without it.
                if(type == STORE_APPLY_UPDATE){
                    intent.putExtra("key",STORE_APPLY_UPDATE);
                }
                if(type == GUIDER_APPLY_UPDATE){
                    intent.putExtra("key",GUIDER_APPLY_UPDATE);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // One handler serves both modes. It parses the JSON with the response class for the
        // current type and passes the list and the server's total to executeOnLoadDataSuccess
        // along with isRefresh.
        ResponseHandler handler = new ResponseHandler(MessageApplyActivity.this) {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.logTaggedWarn(TAG, response.toString());
                if(type == STORE_APPLY_UPDATE){
                    storeApplyList = new StoreApplyListResponse(response);
                    if (storeApplyList.isSuccess()){
                        // A total of zero or less shows the empty view. The list is still passed
                        // on to the base class.
                        if (storeApplyList.getTotal() <= 0){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        executeOnLoadDataSuccess(storeApplyList.getStoreApplies(), storeApplyList.getTotal(), isRefresh);
                    }
                }else if (type == GUIDER_APPLY_UPDATE){
                    guiderApplyList = new GuiderListResponse(response);
                    if (guiderApplyList.isSuccess()){
                        if (guiderApplyList.getTotal() <= 0){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                        executeOnLoadDataSuccess(guiderApplyList.getGuiderApplies(), guiderApplyList.getTotal(), isRefresh);
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Stops the pull-to-refresh indicator so the list does not stay in its loading
                // state after a network error.
                pullToRefreshAdapterViewBase.onRefreshComplete();
                ToastUtil.showNetworkError(MessageApplyActivity.this);
            }

        };
        if (type == STORE_APPLY_UPDATE) {
            // The store call takes page size then page index, as ints.
            ApiClient.getInstance().storeGetApplyUpdateInfos(AppSession.customer.getStoreId(), getPageSize(), getIndexPage(), 0, handler);
        }

        if (type == GUIDER_APPLY_UPDATE) {
            // Guide mode picks the endpoint by login role: 0 queries by store id, 1 by business id
            // and 2 by channel id. The role 1 and 2 calls take index then size as strings, the
            // reverse order of the store call. Any other role sends no request.
            int loginRole =AppSession.customer.getLoginRole();
            if(loginRole == 0){
                ApiClient.getInstance().guiderGetDarenGuiderMsg(AppSession.customer.getStoreId(),getPageSize(),getIndexPage(),0,handler);
            }else if(loginRole == 1){
                ApiClient.getInstance().getMessageApplyUpdateFromRegionalBusiness(AppSession.customer.getBusinessId(),getIndexPage()+"",getPageSize()+"",0,handler);
            }else if(loginRole == 2){
                ApiClient.getInstance().getMessageApplyUpdateFromRegionalChannel(AppSession.customer.getChannelId(),getIndexPage()+"",getPageSize()+"",0,handler);
            }
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // A null convertView is inflated once. Reused rows are then filled again by the bind
        // method for the current mode.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_message_apply, null);
        }
        // Items are cast by mode, so the adapter must hold GuiderApplyUpdateBean in guide mode and
        // StoreApplyUpdateBean otherwise. Any type other than 1 is treated as store mode here.
        if (type == GUIDER_APPLY_UPDATE) {
            bindGuiderData((GuiderApplyUpdateBean) adapter.getItem(position),convertView);
        } else {
            bindStoreData((StoreApplyUpdateBean) adapter.getItem(position),convertView);
        }
        return convertView;
    }

    /**
     * Opens a bottom popup with a wheel of guide types for approving guide application recordId.
     * Callers must first check that guiderApplyList has at least one guide type, as onGuiderClick
     * does, because the default selection reads index 0.
     */
    public void showCheckSortPopWindow(int recordId){
        // Defaults to the first type, so confirming without turning the wheel approves with that
        // type.
        guideTypeId = guiderApplyList.getGuideTypes().get(0).getGuideTypeId();
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_popupwindow_check_sort,null);
        Button cancle_btn = (Button)viewGroup.findViewById(R.id.layout_check_sort_cancel_btn);
        Button confirm_btn = (Button)viewGroup.findViewById(R.id.layout__check_sort_confirm_btn);
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the wheel reference makes the next call look the wheel up again in its
                // freshly inflated layout.
                popup.dismiss();
                popup = null;
                checkSortWv = null;
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm approves with status 1 and an empty remark. SubmitApplyUpdate reads
                // guideTypeId when the request is built, so the last wheel selection is what gets
                // sent.
                SubmitApplyUpdate(recordId,1,"");
                popup.dismiss();
            }
        });
        // checkSortWv is null after any dismiss, so this lookup runs for each new popup and binds
        // to the wheel in the new view group.
        if(checkSortWv == null){
            checkSortWv = (WheelView)viewGroup.findViewById(R.id.check_sort_wheelView);
        }
        checkSortWv.setShadowColor(0x00f0f0f0, 0x00f0f0f0, 0x00f0f0f0);
        checkSortWv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel positions map one to one to list positions: newValue 2 selects the id of
                // the third guide type.
                guideTypeId = guiderApplyList.getGuideTypes().get(newValue).getGuideTypeId();
            }
        });
        if(guideTypeBeans == null || guideTypeBeans.length != guiderApplyList.getGuideTypes().size()){
            // The array is kept in the field and sized again whenever the number of guide types
            // changes, so the wheel shows exactly the current types.
            guideTypeBeans = new GuideTypeBean[guiderApplyList.getGuideTypes().size()];
        }
        // List.toArray fills the given array when it is exactly big enough, so the wheel shows the
        // types in list order.
        ArrayWheelAdapter<GuideTypeBean> adapter  = new ArrayWheelAdapter<GuideTypeBean>(this,guiderApplyList.getGuideTypes().toArray(guideTypeBeans));
        checkSortWv.setViewAdapter(adapter);
        // The popup is full width with content height and is anchored further down to the bottom
        // of the list view.
        popup = new PopupWindow(viewGroup, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, false);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup = null;
                checkSortWv = null;
            }
        });
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.showAtLocation((View) findViewById(R.id.pull_to_refresh_adapter_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Back on the popup content dismisses it. Returning false leaves the key event to other
        // handlers.
        viewGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popup.dismiss();
                    popup = null;
                }
                return false;
            }
        });
    }
    /**
     * Builds the sentence "guider asked to raise customer X from LV a to LV b", colouring the
     * guider name and, when present, the customer's real name. Every clickable view is tagged with
     * the item for itemClickListener.
     */
    private void bindStoreData(StoreApplyUpdateBean item,View convertView){
        TextView tv_applyUpdateMsg = ViewHolderUtil.get(convertView,R.id.tv_applyUpdateMsg);
        TextView tv_reason = ViewHolderUtil.get(convertView,R.id.tv_reason);
        TextView tv_refuse = ViewHolderUtil.get(convertView,R.id.tv_refuse);
        TextView tv_consent = ViewHolderUtil.get(convertView,R.id.tv_consent);

        if(item != null){
            String applyUserName = item.getGuiderName();
            // A missing real name becomes an empty string, so the sentence still builds and the
            // second span is skipped.
            String userNameTemp = "";
            if(!StringUtils.isEmpty(item.getRealName())){
                userNameTemp = item.getRealName();
            }
            String content = applyUserName+"申请将顾客 "+userNameTemp+"从LV"+item.getCurrentVIPLevel()+"升级到LV"+item.getApplyUpdateVIPLevel();
            SpannableString string = new SpannableString(content);
            // The first span covers the guider name, from 0 to its length.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa72d")),0, applyUserName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if(!StringUtils.isEmpty(userNameTemp)){
                // The fixed text before the real name is six characters ending in a space, so this
                // range colours that space and the real name. Example: a 3-character guider name
                // and a 2-character real name give 8 to 11. That covers index 8 (the space) and
                // indexes 9 to 10 (the name).
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa72d")),applyUserName.length()+5, applyUserName.length()+userNameTemp.length()+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_applyUpdateMsg.setText(string);
            tv_applyUpdateMsg.setTag(item);
            tv_applyUpdateMsg.setOnClickListener(itemClickListener);
            tv_reason.setTag(item);
            tv_reason.setOnClickListener(itemClickListener);
            String tempReason = item.getReason();
            if(!StringUtils.isEmpty(tempReason)){
                // Reasons over 35 characters are cut to the first 35 plus "...", so a 40-character
                // reason shows as 38 characters. Empty or null reasons are set unchanged.
                if(tempReason.length() > 35){
                    tempReason = tempReason.substring(0,35)+"...";
                }
            }
            tv_reason.setText(tempReason);
            tv_refuse.setTag(item);
            tv_refuse.setOnClickListener(itemClickListener);
            tv_consent.setTag(item);
            tv_consent.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Guide mode reuses the store row layout. It hides the divider and the reason line, then
     * relabels the two buttons as refuse and agree before filling the message.
     */
    private void bindGuiderData(GuiderApplyUpdateBean item,View convertView){
        ViewHolderUtil.get(convertView,R.id.div).setVisibility(View.GONE);
        TextView tv_applyUpdateMsg = ViewHolderUtil.get(convertView,R.id.tv_applyUpdateMsg);
        TextView tv_reason = ViewHolderUtil.get(convertView,R.id.tv_reason);
        TextView tv_refuse = ViewHolderUtil.get(convertView,R.id.tv_refuse);
        TextView tv_consent = ViewHolderUtil.get(convertView,R.id.tv_consent);
        tv_refuse.setText("拒绝申请");
        tv_consent.setText("同意申请");
        tv_reason.setVisibility(View.GONE);
        if(item != null){
            String applyUserName = item.getDarenGuiderName();
            String content = applyUserName+"("+item.getDarenGuiderMobile()+")申请成为达人导购";
            SpannableString string = new SpannableString(content);
            // The coloured range covers the name, both parentheses and the mobile number between
            // them: a 2-character name with an 11-character number gives 0 to 15.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#77C9DD")),0, applyUserName.length()+item.getDarenGuiderMobile().length()+2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_applyUpdateMsg.setText(string);
            // The message view is tagged but gets no listener here, so in guide mode only the two
            // buttons react to taps.
            tv_applyUpdateMsg.setTag(item);
            tv_refuse.setTag(item);
            tv_refuse.setOnClickListener(itemClickListener);
            tv_consent.setTag(item);
            tv_consent.setOnClickListener(itemClickListener);
        }
    }


    /**
     * Shared click handler for all rows. The item to act on comes from the clicked view's tag, set
     * during binding, and the action comes from the view id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(type == STORE_APPLY_UPDATE){
                onStoreClick(v);
            }
            if (type == GUIDER_APPLY_UPDATE){
                onGuiderClick(v);
            }
        }

        public  void onGuiderClick(View v){
            GuiderApplyUpdateBean item = (GuiderApplyUpdateBean)v.getTag();
            if (item != null){
                switch (v.getId()){
                    case R.id.tv_refuse:
                        showRefuseDialog(item.getRecordId());
                        break;
                    case R.id.tv_consent:
                        // Approval needs at least one guide type for the wheel. With none, a toast
                        // says that no guide categories are maintained on the server, and nothing
                        // is sent.
                        if(guiderApplyList.getGuideTypes().size() > 0){
                            showCheckSortPopWindow(item.getRecordId());
                        }else {
                            ToastUtil.showToast(MessageApplyActivity.this,"无法通过申请，后台未维护导购分类");
                        }
                        break;
                }
            }
        }

        public void onStoreClick(View v){
            StoreApplyUpdateBean item = (StoreApplyUpdateBean)v.getTag();
            if (item != null){
                switch (v.getId()){
                    // Both the message text and the reason open the customer's detail screen for
                    // that item's customerId.
                    case R.id.tv_applyUpdateMsg:
                    case R.id.tv_reason:
                        Intent intent = new Intent(MessageApplyActivity.this, CustomerInfoActivity.class);
                        intent.putExtra("customerId", item.getCustomerId());
                        startActivity(intent,false);
                        break;
                    case R.id.tv_refuse:
                        showRefuseDialog(item.getRecordId());
                        break;
                    case R.id.tv_consent:
                        // Store approval confirms in a dialog that names the target VIP level,
                        // instead of using the wheel.
                        showAgreeDialog(item.getRecordId(), item.getApplyUpdateVIPLevel());
                        break;
                }
            }
        }


    };

    /**
     * Confirmation dialog shown before approval. Confirm submits status 1 with an empty remark,
     * and cancel only closes the dialog.
     */
    private void showAgreeDialog(final int recordId,final String level){
        dialog = new BaseDialog(this, R.layout.dialog_common, R.style.dialog_common) {
            @Override
            public void initView() {
                super.initView();
                // level is formatted into the message. Callers in this file pass the store item's
                // requested VIP level.
                if(type == STORE_APPLY_UPDATE){
                        ((TextView)findViewById(R.id.dialog_message_tv)).setText(String.format("确定将顾客升级到Lv.%s吗?", level));
                }
                if(type == GUIDER_APPLY_UPDATE){
                    ((TextView)findViewById(R.id.dialog_message_tv)).setText(String.format("确定同意%s成为达人导购吗",level));
                }
                findViewById(R.id.dialog_confirm_btn).setOnClickListener(this);
                findViewById(R.id.dialog_cancel_btn).setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                //这里的dialog是自定义的继承自BaseDialog
                switch (view.getId()) {
                    case R.id.dialog_confirm_btn:
                        SubmitApplyUpdate(recordId, 1, "");
                        dialog.dismiss();
                        break;
                    case R.id.dialog_cancel_btn:
                        dialog.dismiss();
                        break;
                }
            }
        };
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);
    }

    /**
     * Refusal dialog offering preset reasons. Each preset submits status 0 with its reason text as
     * the remark and then closes. In store mode the fourth option opens showAddReasonDialog so a
     * reason can be typed.
     */
    private void showRefuseDialog(final int recordId){
        dialog = new BaseDialog(MessageApplyActivity.this, R.layout.dialog_apply_refuse_reason_select, R.style.dialog_common) {

            @Override
            public void onClick(View view) {
                //这里的dialog是自定义的继承自BaseDialog
                if(type == STORE_APPLY_UPDATE){
                    onStoreClick(view);
                }
                if (type == GUIDER_APPLY_UPDATE){
                    onGuiderClick(view);
                }
            }

            private void onGuiderClick(View view) {
                //这里的dialog是自定义的继承自BaseDialog
                switch (view.getId()) {
                    case R.id.tv_reason1:
                        SubmitApplyUpdate(recordId, 0, "招募人数已满");
                        dialog.dismiss();
                        break;
                    case R.id.tv_reason2:
                        SubmitApplyUpdate(recordId, 0, "门店停止招募");
                        dialog.dismiss();
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }
            }

            private void onStoreClick(View view) {
                //这里的dialog是自定义的继承自BaseDialog
                switch (view.getId()) {
                    case R.id.tv_reason1:
                        SubmitApplyUpdate(recordId, 0, "申请等级太高");
                        dialog.dismiss();
                        break;
                    case R.id.tv_reason2:
                        SubmitApplyUpdate(recordId, 0, "会员资质不足");
                        dialog.dismiss();
                        break;
                    case R.id.tv_reason3:
                        SubmitApplyUpdate(recordId, 0, "申请原因不明确");
                        dialog.dismiss();
                        break;
                    case R.id.tv_reason4:
                        // The typed-reason dialog opens before this one is dismissed, and its own
                        // confirm button sends the request.
                        showAddReasonDialog(recordId);
                        dialog.dismiss();
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }

            }

            @Override
            public void initView() {
                super.initView();
                TextView tv_reason1 = (TextView)findViewById(R.id.tv_reason1);
                tv_reason1.setOnClickListener(this);
                TextView tv_reason2 = (TextView)findViewById(R.id.tv_reason2);
                tv_reason2.setOnClickListener(this);
                TextView tv_reason3 = (TextView)findViewById(R.id.tv_reason3);
                tv_reason3.setOnClickListener(this);
                TextView tv_reason4 = (TextView)findViewById(R.id.tv_reason4);
                tv_reason4.setOnClickListener(this);
                findViewById(R.id.tv_cancel).setOnClickListener(this);
                // In store mode each label matches the remark that onStoreClick sends for the same
                // id.
                if(type == STORE_APPLY_UPDATE){
                       tv_reason1.setText("申请等级太高");
                       tv_reason2.setText("会员资质不足");
                       tv_reason3.setText("申请原因不明确");
                       tv_reason4.setText("其他原因");
                }
                if(type == GUIDER_APPLY_UPDATE){
                    tv_reason1.setText("招募人数已满");
                    tv_reason2.setText("门店停止招募导购");
                    tv_reason3.setVisibility(View.GONE);
                    tv_reason4.setVisibility(View.GONE);
                }

            }
        };
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);
        dialog.init();
        dialog.show();
        dialog.setCancelable(true);
        // After showing, the window width is set to the display width so the reason list spans the
        // screen.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Dialog for a typed refusal reason, built on a bare AlertDialog whose window content is
     * replaced after show().
     */
    private void showAddReasonDialog(final int recordId){
        alertDialog = new AlertDialog.Builder(MessageApplyActivity.this).create();
        final Window window = alertDialog.getWindow();
        alertDialog.show();
        alertDialog.setCancelable(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the text field in this
        // dialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_apply_refuse_reason);
        final TextView textView = (TextView) window.findViewById(R.id.et_reason);
        textView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // When the field gains focus, the keyboard is requested to stay visible.
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so text that is only whitespace counts as empty and only
                // shows a toast. A real reason is sent with status 0, and the dialog stays open
                // until the success handler in SubmitApplyUpdate dismisses it.
                String reason = textView.getText().toString().trim();
                if (reason.length() == 0) {
                    ToastUtil.showToast(MessageApplyActivity.this, "请填写原因");
                } else {
                    SubmitApplyUpdate(recordId, 0, reason);
                }
            }
        });

    }

    /**
     * Sends one decision for recordId: status 1 approves and 0 refuses, with remark as the reason.
     * The endpoint depends on the mode and, in guide mode, on the login role, using the same ids
     * that onDataPrepare used to load the list. Roles 0 and 2 also send the current guideTypeId,
     * and role 1 does not.
     */
    private void SubmitApplyUpdate(int recordId, int status, String remark){
        ResponseHandler responseHandler = new ResponseHandler(MessageApplyActivity.this) {

            @Override
            public void onFailure(VolleyError error) {
                // On network failure only a toast is shown, and any open dialogs and the list stay
                // as they are.
                ToastUtil.showNetworkError(MessageApplyActivity.this);
            }

            @Override
            public void onSuccess(JSONObject response) {
                LogUtils.logTaggedWarn(TAG, response.toString());
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()){
                    // A success reloads the list as a refresh so the handled application drops
                    // out. The toast text is then chosen by status.
                    MessageApplyActivity.this.getData(true);
                    if (status == 0){
                        ToastUtil.showToast(MessageApplyActivity.this, "已拒绝申请");
                    }else {
                        ToastUtil.showToast(MessageApplyActivity.this, "已同意申请");
                    }
                    // Closes the typed-reason dialog if one has been created.
                    if (alertDialog != null){
                        alertDialog.dismiss();
                    }
                }else {
                    // When the server rejects the submit, its message is shown and the list is not
                    // reloaded.
                    String message = apiResponse.getMessage();
                    ToastUtil.showServerMessage(MessageApplyActivity.this, message);
                }
            }

        };
        if(type == STORE_APPLY_UPDATE){
            ApiClient.getInstance().storeApplyUpdate(AppSession.customer.getStoreId(), recordId, status, remark, responseHandler);
        }else if(type == GUIDER_APPLY_UPDATE){
            switch (AppSession.customer.getLoginRole()){
                case 0:
                    ApiClient.getInstance().guideUpDateDarenGuiderBack(AppSession.customer.getStoreId(),recordId,status,remark,guideTypeId,responseHandler);
                    break;
                case 1:
                    ApiClient.getInstance().updateDarenGuiderBackFromRegionalBusiness(AppSession.customer.getBusinessId(),recordId,status,remark,responseHandler);
                    break;
                case 2:
                    ApiClient.getInstance().upDateDarenGuiderBackFromRegionalChannel(AppSession.customer.getChannelId(),recordId,status,remark,guideTypeId,responseHandler);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always closes with result 1 and consumes the event, without the
        // app-start check that the title back button makes. Other keys go to the base class.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(1);
            finishAnimation();
        }else {
            return super.onKeyDown(keyCode,event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics library records this screen's session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks ApiClient to cancel requests registered for this activity, since the handlers here
        // touch its views.
        ApiClient.getInstance().cancelRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
