// Stand-in for the Kuaishou ad SDK, which no registry serves here (see README).
package com.kwad.sdk.api;

/** Stand-in for a Kuaishou ad placement. */
public class KsScene {
    final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
