// Stand-in for the channel SDK's sign-in: a dialog asks for the account; logout and role info are
// answered and logged here (tag "QuickSDK").
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(account)
                .setPositiveButton("OK", (dialog, which) -> {
                    // Takes whatever was typed as the UID, even empty, with a random token; the
                    // SDK returns the channel's account and a server-issued token.
                    String uid = account.getText().toString();
                    Log.d("QuickSDK", "login " + uid);
                    QuickSDK.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
                })
                .setNegativeButton("Cancel", (dialog, which) -> QuickSDK.getInstance().loginNotifier.onCancel())
                .show();
    }

    public void logout(Activity activity) {
        Log.d("QuickSDK", "logout");
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d("QuickSDK", "setGameRoleInfo create:" + isCreateRole + " " + roleInfo);
    }
}
