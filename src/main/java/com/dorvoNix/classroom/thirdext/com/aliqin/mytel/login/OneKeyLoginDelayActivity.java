/*
 * Declares an empty activity that adds nothing to Activity.
 */
package com.dorvoNix.classroom.thirdext.com.aliqin.mytel.login;

import android.app.Activity;

public class OneKeyLoginDelayActivity extends Activity {

}
