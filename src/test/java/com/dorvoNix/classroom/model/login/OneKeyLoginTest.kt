package com.dorvoNix.classroom.model.login

import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.login.activity.Login2Activity
import com.dorvoNix.classroom.thirdext.com.aliqin.mytel.login.OneKeyLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Carrier one-key login: with no SIM card the carrier gives no token, so the phone login opens instead. */
@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {
    @Test
    fun withoutASimCardThePhoneLoginOpens() {
        Screens.backend()
        val oneKey = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup().get()
        assertEquals(Login2Activity::class.java.name, Screens.next(oneKey)!!.component!!.className)
    }
}
