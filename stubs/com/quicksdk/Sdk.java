// Stand-in for the channel SDK's entry: a privacy dialog (agree or disagree), and an init and an
// exit that answer their notifiers at once.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy and user agreement")
                .setMessage("Agree to the privacy policy and the user agreement to play.")
                .setPositiveButton("Agree", (dialog, which) -> callBack.onSuccess())
                .setNegativeButton("Disagree", (dialog, which) -> callBack.onFailed())
                .show();
    }

    public void onCreate(Activity activity) {
        Log.d("QuickSDK", "onCreate");
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d("QuickSDK", "init " + productCode);
        // Succeeds at once; the SDK's init can also fail.
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        // Succeeds at once, with no channel exit dialog.
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }
}
