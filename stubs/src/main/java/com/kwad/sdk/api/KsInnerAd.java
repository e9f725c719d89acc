// Stand-in for the Kuaishou ad SDK, which no registry serves here (see README).
package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad shown inside a rewarded video. */
public interface KsInnerAd {
    interface KsInnerAdInteractionListener {
        void onAdClicked(KsInnerAd ad);

        void onAdShow(KsInnerAd ad);
    }
}
