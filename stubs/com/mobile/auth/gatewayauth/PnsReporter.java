/* Stand-in for the Aliyun number-auth SDK (not the real SDK): SDK log switch. */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
