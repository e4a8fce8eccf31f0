/* Stand-in for Umeng share (not the real SDK): a share request (the app only declares a field of this type). */
package com.umeng.socialize;

public class ShareAction {
}
