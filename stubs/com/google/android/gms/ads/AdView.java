// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the banner view,
// which OpMain declares but never builds; its lifecycle calls stand for the renderer.
package com.google.android.gms.ads;

public final class AdView {
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
