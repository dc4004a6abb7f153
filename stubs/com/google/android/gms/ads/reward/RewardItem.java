// Stand-in for Google Mobile Ads' RewardItem (the SDK cannot be had here). It carries nothing.
package com.google.android.gms.ads.reward;

public final class RewardItem {
}
