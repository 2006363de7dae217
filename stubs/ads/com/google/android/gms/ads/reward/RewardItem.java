// Stand-in for the ad SDK (not served here): no ad network, so an ad that is asked for counts as
// loaded, and a rewarded video that is shown counts as watched to the end. Only the members that
// KidsAppo calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}
