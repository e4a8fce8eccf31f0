/* Stand-in for the Aliyun number-auth SDK (not the real SDK): results of one-key login, as TokenRet JSON. */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
