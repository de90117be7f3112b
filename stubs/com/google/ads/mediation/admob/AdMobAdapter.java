// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the key class
// under which OpMain hands its network extras to AdRequest.Builder.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
