package config;

import device.DeviceUtil;

public class Tokens {

    /**
     * The token that names this install to the feedback server.
     */
    public static String getToken() {
        return DeviceUtil.getDeviceId();
    }
}
