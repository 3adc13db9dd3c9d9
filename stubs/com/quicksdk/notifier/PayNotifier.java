// Stand-in for the channel SDK's payment result listener.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderId, String cpOrderId, String extras);

    void onFailed(String message, String trace, String extras);

    void onCancel(String cpOrderId);
}
