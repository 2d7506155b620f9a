// Stand-in for com.youth.banner.listener.OnBannerListener of the youth Banner library (1.4.x), which no
// registry serves.
package com.youth.banner.listener;

/** Told which picture of the banner was tapped. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
