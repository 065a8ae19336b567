/*
 * Routes a scanned or typed code from the capture screen to the matching server lookup, then opens
 * the next screen with the result. handleCode sorts a code by pattern: all-digit codes go to a
 * customer lookup by phone or by id, "hd" codes go to the sign-up presenter, "smg" codes go to a
 * scan-buy write-off, and anything else goes to a code-info lookup that opens the voucher
 * verification screen. startCapture wires a ScanInputDialog whose listener feeds typed input into
 * the same lookups or submits customer details. The scanDialog and couponTitle fields are shared
 * between the dialog listener and the request callbacks, and AppSession.customer must be non-null
 * before any lookup, since its store and business ids are read on every request.
 */
package app.elsator.model.work;

import android.content.Intent;

import app.elsator.api.ApiClient;
import app.elsator.core.AppSession;
import app.elsator.couponverify.presenter.CouponVerifyContract;
import app.elsator.couponverify.presenter.CouponVerifyPresenterImpl;
import app.elsator.model.javabean.CustomerInfoBean;
import app.elsator.model.javabean.couponVerify.CodeInfoBean;
import app.elsator.model.parse.ResultAnalysis;
import app.elsator.view.couponVerify.CustomCaptureActivity;
import app.elsator.view.couponVerify.InputCustomerInfoActivity;
import app.elsator.view.couponVerify.VerificationCardVoucherActivity;
import app.elsator.view.customView.ScanInputDialog;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.NumberUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.ValidateUtils;
import com.sylarix.androidframe.common.toast.ToastUtil;
import com.sylarix.module.request.ApiRequest;
import com.sylarix.module.request.ApiResponse;
import com.sylarix.module.request.JsonHelper;
import com.sylarix.module.request.LogUtils;
import com.sylarix.module.request.ResponseHandler;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomCaptureWorker {
	private static final String TAG = "CustomCaptureWork";
	/**
	 * Presenter built from the activity in the constructor; it handles "hd" sign-up codes and
	 * "smg" scan-buy write-offs.
	 */
	private CouponVerifyContract.CouponVerifyPresenter couponHandler;
	
	/**
	 * Title from the latest successful code-info lookup; verifyCallback later cuts a coupon name
	 * out of it, so it holds the previous lookup's title until another lookup overwrites it.
	 */
	private String couponTitle;
	
	private CustomCaptureActivity activity;
	
	/**
	 * Null whenever no dialog is open; set by startCapture and cleared on dismiss, on a failed
	 * code lookup and after a customer submit.
	 */
	private ScanInputDialog scanDialog = null;
	
	private static CustomCaptureWorker instance;
	
	
	public CustomCaptureWorker(CustomCaptureActivity activity) {
		this.activity = activity;
		couponHandler = new CouponVerifyPresenterImpl(activity);
	}
	
	/**
	 * Checks patterns in order, so a code that is all digits never reaches the later tests.
	 * "13800138000" goes to the phone lookup if ValidateUtils.isMobile accepts it, and "123" goes
	 * to the id lookup. An empty string also matches "[0-9]*" and goes to the id lookup. "HD12"
	 * lowercases to "hd12", which matches "h", one or more "d", then digits; it is loaded only
	 * when autoLoad is true and is otherwise dropped with no message.
	 */
	public void handleCode(String code, boolean autoLoad) {
		if (Pattern.compile("[0-9]*").matcher(code).matches()) {
			// 匹配数字键盘输入的电话号码
			if (ValidateUtils.isMobile(code)) {
				loadCustomerByPhone(code);
			} else {
				loadCustomerById(code);
			}
		}
		// 匹配正则表达式
		else if (Pattern.compile("hd+[0-9]*").matcher(code.toLowerCase()).matches()) {
			// 识别到优惠码时自动跳转
			if (autoLoad) {
				couponHandler.loadSignUpInfo(AppSession.customer.getStoreId(), code);
			}
		} else if (Pattern.compile("smg+[0-9]{8}").matcher(code.toLowerCase()).matches()) {
			writeOffScanBuy(AppSession.customer.getStoreId(), code);
		} else {
			loadCodeInfo(code);
		}
	}
	
	private void writeOffScanBuy(String storeId, String code) {
		couponHandler.writeOffScanBuy(activity, storeId, code);
	}
	
	// 根据手机号获取信息
	private void loadCustomerByPhone(String phone) {
		// An empty phone sends no request.
		if (!StringUtils.isEmpty(phone)) {
			String storeId = AppSession.customer.getStoreId();
			ApiClient.getInstance().getCustomerByPhone(storeId, phone, new ApiRequest(activity, true) {
				
				@Override
				public void onSuccessResponse(ApiResponse response) {
					LogUtils.logTaggedInfo(TAG, "response-=" + response.getResult().toString());
					// Failed or empty responses are dropped silently; on success the parsed
					// customer is stored in AppSession before InputCustomerInfoActivity is opened.
					if (response.isSuccess()) {
						String result = response.getResult().toString();
						if (!StringUtils.isEmpty(result)) {
							JsonHelper<CustomerInfoBean> helper = new JsonHelper<>();
							AppSession.setCustomerInfo(helper.fromJson(result, CustomerInfoBean.class));
							activity.startActivity(new Intent(activity, InputCustomerInfoActivity.class), false);
						}
					}
				}
				
				@Override
				public void onRequestStateChanged(int state) {
				}
			});
		}
	}
	
	/**
	 * Same flow as the phone lookup, but with no empty check, and the id is also passed to the
	 * next screen as the "customerId" extra.
	 */
	private void loadCustomerById(final String customerId) {
		ApiClient.getInstance().getCustomerById(AppSession.customer.getStoreId(), customerId, new ApiRequest(activity, true) {
			
			@Override
			public void onSuccessResponse(ApiResponse response) throws Exception {
				LogUtils.logTaggedInfo(TAG, response.getResult());
				if (response.isSuccess()) {
					String result = response.getResult().toString();
					if (!StringUtils.isEmpty(result)) {
						JsonHelper<CustomerInfoBean> helper = new JsonHelper<>();
						AppSession.setCustomerInfo(helper.fromJson(result, CustomerInfoBean.class));
						activity.startActivity(new Intent(activity, InputCustomerInfoActivity.class).putExtra("customerId", customerId), false);
					}
				}
			}
			
			@Override
			public void onRequestStateChanged(int state) {
			}
		});
	}
	
	private void loadCodeInfo(String code) {
		
		// An empty code sends no request.
		if (!StringUtils.isEmpty(code)) {
			String storeId = AppSession.customer.getStoreId();
			String businessId = AppSession.customer.getBusinessId();
			ApiClient.getInstance().getCodeInfo(code, storeId, businessId, new ResponseHandler(activity) {
				
				@Override
				public void onSuccess(JSONObject response) {
					LogUtils.logTaggedInfo(TAG, "response-=" + response);
					if (response != null) {
						ResultAnalysis analysis = new ResultAnalysis(response);
						String result = response.optString("Result");
						// An empty "Result" shows the failure toast, and the success check still
						// runs after it; if that check passes, new JSONObject("") throws a
						// JSONException, which the catch below prints.
						if (StringUtils.isEmpty(result)) {
							LogUtils.logTaggedInfo(TAG, "-----analysis.msg()！----" + analysis.getMessage());
							showVerifyResult(0, analysis.getMessage());
						}
						if (analysis.isSuccess()) {
							JSONObject json;
							try {
								json = new JSONObject(result);
								if (json != null) {
									
									CodeInfoBean codeInfo = new CodeInfoBean();
									String codeType = json.optString("codeType");
									// A missing codeType leaves the bean's own default in place
									// instead of setting 0.
									if (!StringUtils.isEmpty(codeType)) {
										codeInfo.setCodeType(NumberUtils.toInt(codeType));
									}
									couponTitle = json.optString("title");
									codeInfo.setTitle(couponTitle);
									codeInfo.setExchageCode(json.optString("exchageCode"));
									// -1 marks a missing or empty field, kept apart from an
									// explicit 0; a value that is not numeric still becomes 0
									// through optInt.
									if (!StringUtils.isEmpty(json.optString("isNeedSmallTicket"))) {
										codeInfo.setIsNeedSmallTicket(json.optInt("isNeedSmallTicket"));
									} else {
										codeInfo.setIsNeedSmallTicket(-1);
									}
									if (!StringUtils.isEmpty(json.optString("isNeedAmount"))) {
										codeInfo.setIsNeedAmount(json.optInt("isNeedAmount"));
									} else {
										codeInfo.setIsNeedAmount(-1);
									}
									// These use optInt directly, so a missing key becomes 0.
									codeInfo.setIsActive(json.optInt("isActive"));
									codeInfo.setIsBelongCurrentStore(json.optInt("isBelongCurrentStore"));
									codeInfo.setCustomerName(json.optString("customerName"));
									codeInfo.setGuiderName(json.optString("guiderName"));
									codeInfo.setGuiderId(json.optString("guiderId"));
									codeInfo.setIsPartjobGuider(json.optInt("isPartjobGuider"));
									
									Intent intent = new Intent(activity, VerificationCardVoucherActivity.class);
									intent.putExtra("codeInfo", codeInfo);
									activity.startActivity(intent, false);
									// The dialog is closed only after the verification screen has
									// been started, and only if it is still open.
									if (scanDialog != null) {
										scanDialog.dismiss();
									}
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						} else if (analysis.isWarningCode()) {
							ToastUtil.show(activity, analysis.getMessage());
						}
					}
				}
				
				@Override
				public void onFailure(VolleyError error) {
					// Drops the dialog reference without dismissing the dialog.
					ToastUtil.showRequestError(activity.getApplicationContext());
					scanDialog = null;
				}
			});
		}
	}
	
	/**
	 * infoCode 0 means failure and shows info, or the default failure text when info is empty; any
	 * other value shows info followed by the success suffix.
	 */
	public void showVerifyResult(int infoCode, String info) {
		if (infoCode == 0) {
			LogUtils.logTaggedInfo(TAG, "--model---核销失败！----");
			if (StringUtils.isEmpty(info)) {
				info = "核销失败！";
			}
			ToastUtil.show(activity.getApplicationContext(), info);
		} else {
			LogUtils.logTaggedInfo(TAG, "--model---核销成功！----" + info);
			ToastUtil.showSuccess(activity, info + "核销成功!");
		}
	}
	
	/**
	 * Reuses an open dialog but re-initialises it on every call; type -5 is the value onSubmit
	 * checks to treat the input as a code.
	 */
	public void startCapture() {
		if (scanDialog == null) {
			scanDialog = new ScanInputDialog();
		}
		scanDialog.init(activity);
		scanDialog.setType(-5);
		scanDialog.setListener(scanListener);
	}
	
	/**
	 * onDismiss clears scanDialog so that later callbacks do not dismiss a dialog that is already
	 * closed.
	 */
	ScanInputDialog.OnInputListener scanListener = new ScanInputDialog.OnInputListener() {
		
		@Override
		public void onDismiss(ScanInputDialog dialog) {
			scanDialog = null;
		}
		
		@Override
		public void onPhoneSearch(ScanInputDialog dialog, String code) {
			loadCustomerByPhone(code);
		}
		
		@Override
		public void onSubmit(ScanInputDialog dialog, String name, String sex, String birthday, String address, String id_card, int type,
				String phone) {
			// For type -5 the id_card field carries the code. "hd" codes go straight to the
			// presenter with no autoLoad check, and every other code, including digits and "smg"
			// codes, goes to loadCodeInfo, unlike handleCode. Other types submit customer details
			// only when the phone is empty or valid.
			if (type == -5) {
				if (Pattern.compile("hd+[0-9]*").matcher(id_card.toLowerCase()).matches()) {
					couponHandler.loadSignUpInfo(AppSession.customer.getStoreId(), id_card);
				} else {
					loadCodeInfo(id_card);
				}
			} else {
				if (StringUtils.isEmpty(phone) || ValidateUtils.isMobile(phone)) {
					submitCustomerInfo(birthday, address, type + "", id_card, name, sex, phone);
				} else {
					ToastUtil.show(activity.getApplicationContext(), "请输入正确的手机号！");
				}
			}
		}
	};
	private void submitCustomerInfo(String birthDay, String address, final String cardType, String cardNum,
			String customerName, String sex, final String phoneNum) {
		String storeId = AppSession.customer.getStoreId();
		String businessId = AppSession.customer.getBusinessId();
		
		// The card type is passed as the string form of the dialog type.
		ApiClient.getInstance().submitCustomer(birthDay, address, cardNum, cardType, customerName, sex, storeId, businessId,
				phoneNum, "", verifyCallback());
	}
	
	/**
	 * Built at each submit, once the constructor has assigned activity; a field initializer would
	 * run before that and get null.
	 */
	private ApiRequest verifyCallback() {
		return new ApiRequest(activity) {
			@Override
			public void onSuccessResponse(ApiResponse response) throws Exception {
				// On success, the toast appears only when couponTitle is set, but the dialog is
				// closed and cleared in both cases.
				if (response.isFailed()) {
					ToastUtil.show(activity.getApplicationContext(), response.getMessage());
				} else if (response.isSuccess()) {
					String couponName = "";
					if (!StringUtils.isEmpty(couponTitle)) {
						// Takes the text between the first "[" and the first "]". For "[Gift]Card" the
						// name is "Gift". A title without a "]" after its "[" is taken whole.
						int end = couponTitle.indexOf("]");
						// With no "[" at all, indexOf gives -1, so "Gift]Card" yields "Gift".
						couponName = end > couponTitle.indexOf("[") ? couponTitle.substring(couponTitle.indexOf("[") + 1, end) : couponTitle;
						ToastUtil.showSuccess(activity.getApplicationContext(), couponName + "核销成功!");
					}
					// If the dialog was already dismissed, onDismiss has set it to null.
					if (scanDialog != null) {
						scanDialog.dismiss();
					}
					scanDialog = null;
				}
			
			}
		
			@Override
			public void onRequestStateChanged(int state) {
				// Any state change reported here closes the dialog, clears it and shows the
				// request-error toast; the other requests in this file leave this method empty.
				if (scanDialog != null) {
					scanDialog.dismiss();
				}
				ToastUtil.showRequestError(activity.getApplicationContext());
				scanDialog = null;
			}
		};
	}
}
