/*
 * Receives one page of sign-up customers with its signed, unsigned and total counts, or a bare
 * failure signal.
 */
package app.elsator.signup;

import app.elsator.model.javabean.activityRecord.SignUpCustomerBean;

import java.util.List;

public interface SignUpCustomerView {

    void requestSuccess(List<SignUpCustomerBean> result, int alreadySignNum, int noSignNum, int totalSize);

    void requestError();
}
