/* Stand-in for Umeng's Honor push channel (not the real SDK): there is no vendor push service here, so
   registering does nothing. */
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
    public static void register(Context context) {
    }
}
