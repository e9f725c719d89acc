/*
 * Keeps three device strings, the OAID, Android id and phone type, in one lazily created shared
 * instance; each has its own setter and getter.
 */
package com.zenrira.yixun.manager;

//存储安卓id，oaid， 设备品牌
public class AndroidDataManager {

    /**
     * All three start as null and stay null until their setter runs; each getter returns whatever
     * was last set.
     */
    private String oaid, androidId, phoneType;

    private static AndroidDataManager instance;

    private AndroidDataManager() {
    }

    public static synchronized AndroidDataManager getInstance() {
        if (instance == null) {
            instance = new AndroidDataManager();
        }
        return instance;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhoneType() {
        return phoneType;
    }

}
