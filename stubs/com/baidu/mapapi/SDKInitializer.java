/*
 * Stand-in for the Baidu map SDK's set-up (com.baidu.mapapi.SDKInitializer): it records the
 * privacy consent, the set-up and the coordinate type the map works in (GCJ-02 unless set).
 * Setting up before the consent is refused, as the SDK does.
 */
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.common.BaiduMapSDKException;

public class SDKInitializer {
    private static boolean agreed;
    private static boolean initialized;
    private static CoordType coordType = CoordType.GCJ02;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context context) throws BaiduMapSDKException {
        if (!agreed) {
            throw new BaiduMapSDKException("privacy not agreed");
        }
        initialized = true;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }
}
