/*
 * Wraps one lazily built Dialog that either asks for a single code or shows a customer form, and
 * reports user actions to one OnInputListener. init builds the views and click handlers on its
 * first call and shows the dialog on every call. setType switches which layout is visible and
 * stores the type passed back with each submit. The code submit sends the code in the id_card slot
 * with empty strings elsewhere, while the customer submit sends every form field. setType uses
 * views that init creates, so init must come first.
 */
package app.elsator.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.elsator.R;

/**
 * The typing dialog of the scan screen. Type -5 asks for one code; any other type is the customer
 * form (name, sex, birthday, address, ID card number, mobile with a lookup), whose type is the card
 * type of the number (1 = ID card).
 */
public class ScanInputDialog {

    public interface OnInputListener {
        void onDismiss(ScanInputDialog dialog);

        void onPhoneSearch(ScanInputDialog dialog, String code);

        void onSubmit(ScanInputDialog dialog, String name, String sex, String birthday, String address, String id_card, int type,
                String phone);
    }

    private static final int TYPE_CODE = -5;
    private static final int TYPE_ID_CARD = 1;

    private Dialog dialog;
    private OnInputListener listener;
    /**
     * The type starts as the code type, but the layouts change visibility only through setType, so
     * the first show uses whatever the layout file sets.
     */
    private int type = TYPE_CODE;

    private View codeLayout;
    private View customerLayout;
    private EditText codeEt;
    private EditText nameEt;
    private RadioGroup sexRg;
    private EditText birthdayEt;
    private EditText addressEt;
    private EditText idCardEt;
    private EditText phoneEt;

    /**
     * Shows the dialog over the activity; a second call shows the same dialog again.
     */
    public void init(Activity activity) {
        // The views and listeners are built once and reused by later calls, so text typed earlier
        // stays in the fields.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.Dialog);
            dialog.setContentView(R.layout.dialog_scan_input);
            codeLayout = dialog.findViewById(R.id.scan_input_code_ll);
            customerLayout = dialog.findViewById(R.id.scan_input_customer_ll);
            codeEt = (EditText) dialog.findViewById(R.id.scan_input_code_et);
            nameEt = (EditText) dialog.findViewById(R.id.scan_input_name_et);
            sexRg = (RadioGroup) dialog.findViewById(R.id.scan_input_sex_rg);
            birthdayEt = (EditText) dialog.findViewById(R.id.scan_input_birthday_et);
            addressEt = (EditText) dialog.findViewById(R.id.scan_input_address_et);
            idCardEt = (EditText) dialog.findViewById(R.id.scan_input_id_card_et);
            phoneEt = (EditText) dialog.findViewById(R.id.scan_input_phone_et);
            dialog.findViewById(R.id.scan_input_code_submit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The code travels in the id_card argument together with the current type.
                        // For example, typing " 12345 " with no setType call gives id_card "12345"
                        // and type -5.
                        listener.onSubmit(ScanInputDialog.this, "", "", "", "", codeEt.getText().toString().trim(), type, "");
                    }
                }
            });
            dialog.findViewById(R.id.scan_input_customer_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the form and sets type 1, so a later customer submit reports the
                    // ID card type.
                    setType(TYPE_ID_CARD);
                }
            });
            dialog.findViewById(R.id.scan_input_phone_search_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Only the trimmed mobile number is passed on; the dialog does nothing
                        // further with it.
                        listener.onPhoneSearch(ScanInputDialog.this, phoneEt.getText().toString().trim());
                    }
                }
            });
            dialog.findViewById(R.id.scan_input_customer_submit_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sex is 男 or 女 according to the checked button, or an empty string when
                        // neither is checked.
                        String sex = sexRg.getCheckedRadioButtonId() == R.id.scan_input_male_rb ? "男"
                                : sexRg.getCheckedRadioButtonId() == R.id.scan_input_female_rb ? "女" : "";
                        listener.onSubmit(ScanInputDialog.this, nameEt.getText().toString().trim(), sex,
                                birthdayEt.getText().toString().trim(), addressEt.getText().toString().trim(),
                                idCardEt.getText().toString().trim(), type, phoneEt.getText().toString().trim());
                    }
                }
            });
            // Reports every dismissal, whether it comes through dismiss() or a cancel, as long as
            // a listener is set.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (listener != null) {
                        listener.onDismiss(ScanInputDialog.this);
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * -5 shows the code field, any other type the customer form.
     */
    public void setType(int type) {
        // Only visibility changes, so fields keep their text while hidden.
        this.type = type;
        codeLayout.setVisibility(type == TYPE_CODE ? View.VISIBLE : View.GONE);
        customerLayout.setVisibility(type == TYPE_CODE ? View.GONE : View.VISIBLE);
    }

    public void setListener(OnInputListener listener) {
        // This can be set before or after init. The handlers read the field at click time, so the
        // latest listener receives each event.
        this.listener = listener;
    }

    public void dismiss() {
        // Does nothing before init has built the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
