/*
 * Stand-in for the Baidu map SDK's exception (com.baidu.mapapi.common.BaiduMapSDKException),
 * thrown when the SDK is used in a way it refuses.
 */
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {
    public BaiduMapSDKException(String message) {
        super(message);
    }
}
