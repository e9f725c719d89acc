/*
 * Wraps another unlock listener and forwards unlockFlowStart, unlockFlowEnd and showCustomAd to it
 * with the same arguments, adding no logic of its own. build is shorthand for the constructor. The
 * wrapped listener decides how each unlock step proceeds.
 */
package com.zenrira.yixun.newmod.episode.listener;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.Map;

public class DefaultDramaUnlockListener implements IDJXDramaUnlockListener {

    public static final String TAG = "DefaultDramaUnlockListener";

    private int lockSet;
    private IDJXDramaUnlockListener listener;

    public static DefaultDramaUnlockListener build(int set, IDJXDramaUnlockListener listener) {
        return new DefaultDramaUnlockListener(set, listener);
    }

    /**
     * The listener must be non-null, because all three callbacks call it directly and would throw
     * otherwise.
     */
    public DefaultDramaUnlockListener(int set, IDJXDramaUnlockListener listener) {
        lockSet = set;
        this.listener = listener;
    }

    @Override
    public void unlockFlowStart(DJXDrama djxDrama, IDJXDramaUnlockListener.UnlockCallback unlockCallback, Map<String, ?> map) {
        // The same callback object is passed through, so the wrapped listener is what completes or
        // fails the unlock.
        listener.unlockFlowStart(djxDrama, unlockCallback,map);
    }

    @Override
    public void unlockFlowEnd(DJXDrama djxDrama, IDJXDramaUnlockListener.UnlockErrorStatus unlockErrorStatus, Map<String, ?> map) {
        listener.unlockFlowEnd(djxDrama, unlockErrorStatus,map);
    }

    @Override
    public void showCustomAd(DJXDrama drama, CustomAdCallback callback){
        listener.showCustomAd(drama,callback);
    }
}
