// Stand-in for the Kuaishou ad SDK, which no registry serves here (see README).
package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK start callback. */
public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
