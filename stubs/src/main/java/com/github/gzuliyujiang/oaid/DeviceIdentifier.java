// Stand-in for the OAID library, which no registry serves here (see README).
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/** Stand-in for the OAID library's cached lookup: this host has no OAID, so it is empty. */
public class DeviceIdentifier {
    public static String getOAID(Context context) {
        return "";
    }
}
