/* Stand-in for the Tencent IM SDK (not the real SDK): offline push settings of a message (none here). */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
