// Stand-in for the ByteDance (Pangle) ad SDK: only the members this app calls, written from its
// callers. The stand-in never loads an ad, so nothing implements this.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
