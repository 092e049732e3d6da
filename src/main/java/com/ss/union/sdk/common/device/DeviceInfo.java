package com.ss.union.sdk.common.device;

import com.bytedance.applog.AppLog;

public class DeviceInfo {

    /**
     * The device id that analytics registered for this device, or null before that.
     */
    public static String getDeviceId() {
        return AppLog.getDid();
    }
}
