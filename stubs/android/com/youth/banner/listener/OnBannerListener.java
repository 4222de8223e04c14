/*
 * Stand-in for the Banner library's (1.4.x, no registry serves it) click listener of a page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    /** The page at this position (0-based, in the order of setImages) was tapped. */
    void OnBannerClick(int position);
}
