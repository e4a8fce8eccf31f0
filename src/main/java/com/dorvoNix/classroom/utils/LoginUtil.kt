/*
 * Sends the user to LoginActivity when the is_login flag is false, and returns false so the caller
 * can stop. Returns true if logged in.
 */
package com.dorvoNix.classroom.utils

import android.content.Context
import android.content.Intent

import com.dorvoNix.classroom.model.login.activity.LoginActivity

object LoginUtil {
    fun unLoginJumpLogin(context: Context): Boolean {
        return if (!SPUtil.getBoolean("is_login")) {
            context.startActivity(Intent(context, LoginActivity::class.java))
            false
        } else {
            true
        }
    }
}
