// Stand-in for the Pangle/GroMore ad SDK (com.pangle.cn:ads-sdk-pro), which no registry serves; it never has an ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Has no getMediationManager here, though the SDK's reward ad offers one, as TTFullScreenVideoAd
 * does in these stubs.
 */
public interface TTRewardVideoAd {
    String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    String REWARD_EXTRA_KEY_REWARD_PROPOSE = "reward_extra_key_reward_propose";
    String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";

    int getRewardVideoAdType();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener);

    void setRewardPlayAgainController(RewardAdPlayAgainController controller);

    void setDownloadListener(TTAppDownloadListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int nextPlayAgainCount, Callback callback);

        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }
}
