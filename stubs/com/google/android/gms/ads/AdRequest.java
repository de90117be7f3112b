// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a request carries
// nothing that the stand-in's answers depend on.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
