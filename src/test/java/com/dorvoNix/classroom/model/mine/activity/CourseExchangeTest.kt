package com.dorvoNix.classroom.model.mine.activity

import android.view.View
import android.widget.EditText
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.utils.ButtonUtils
import com.dorvoNix.classroom.bean.ExchangeCourseResBean
import com.dorvoNix.classroom.ui.mine.activity.CourseExchangeConfirmActivity
import com.dorvoNix.classroom.ui.mine.activity.CourseExchangeSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M3: redeeming a course code; a code redeems once. */
@RunWith(RobolectricTestRunner::class)
class CourseExchangeTest {
    private fun redeem(screen: CourseExchangeActivity, code: String) {
        ButtonUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0) // taps in a row within the guard time count as one
        screen.findViewById<EditText>(R.id.et_exchange_code).setText(code)
        screen.findViewById<View>(R.id.tv_confirm).performClick()
    }

    @Test
    fun aCodeRedeemsItsCourseOnceThenIsRefused() {
        Screens.signUp("135")
        val screen = Screens.open(CourseExchangeActivity::class.java)
        redeem(screen, "EX2026XC")
        val success = Screens.next(screen)!!
        assertEquals(CourseExchangeSuccessActivity::class.java.name, success.component!!.className)
        val bean = success.getSerializableExtra("bean") as ExchangeCourseResBean
        assertEquals(1, bean.status)
        assertEquals("行测数量关系", bean.course!!.name)

        redeem(screen, "EX2026XC")
        val again = Screens.next(screen)!!
        assertEquals(CourseExchangeConfirmActivity::class.java.name, again.component!!.className)
        assertEquals(0, (again.getSerializableExtra("bean") as ExchangeCourseResBean).status)
    }
}
