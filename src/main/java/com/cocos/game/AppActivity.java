/*
 * Passes each lifecycle step of the game's activity on to SdkHelper, always after the superclass
 * step has run. It sets up the bridge and the SDKs once per onCreate.
 */
package com.cocos.game;

import android.content.Intent;
import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.jalrazo.ReflectionHelper;
import com.jalrazo.SdkHelper;

/**
 * The launcher activity. It keeps itself for ReflectionHelper, joins the script bridge and starts
 * the SDKs; its lifecycle calls go on to SdkHelper.
 */
public class AppActivity extends CocosActivity {

    /**
     * Only onCreate writes it, so it holds the most recently created activity, and it still does
     * after that activity is destroyed.
     */
    private static AppActivity appActivity;

    public static AppActivity getAppActivity() {
        return appActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the two init calls, so getAppActivity already returns this activity
        // while they run.
        appActivity = this;
        ReflectionHelper.init();
        // On a first start this shows the consent dialog. SdkHelperTest shows that the channel and
        // analytics SDKs start only once that dialog is agreed to.
        SdkHelper.onInitSDK(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkHelper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkHelper.onActivityResult(requestCode, resultCode, data);
    }
}
