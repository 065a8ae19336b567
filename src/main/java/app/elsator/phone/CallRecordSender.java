package app.elsator.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls a customer from a screen: opens the phone's dialer with the number. The type tells which
 * screen the call comes from (2 = the signed-up customers of an activity).
 */
public class CallRecordSender {

    private Activity activity;
    private int type;

    public CallRecordSender(Activity activity) {
        this.activity = activity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void send(String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed; the user still
        // presses call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
