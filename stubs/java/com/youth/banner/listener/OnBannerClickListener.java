// Stand-in for Banner 1.4 (com.youth.banner), which no registry serves. As in Banner 1.4, this
// (old) listener gets the page's position counted from 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
