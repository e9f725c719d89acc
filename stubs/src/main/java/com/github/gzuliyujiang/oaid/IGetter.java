// Stand-in for the OAID library, which no registry serves here (see README).
package com.github.gzuliyujiang.oaid;

/** Stand-in for the OAID library's result callback. */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
