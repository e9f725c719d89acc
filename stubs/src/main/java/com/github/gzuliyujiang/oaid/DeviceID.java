// Stand-in for the OAID library, which no registry serves here (see README).
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Stand-in for the OAID library (published outside the registries here). It answers as a host
 * that has no OEM device-id service: OAID is not supported and a query reports an error.
 */
public class DeviceID {
    public static boolean supportedOAID(Context context) {
        return false;
    }

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
