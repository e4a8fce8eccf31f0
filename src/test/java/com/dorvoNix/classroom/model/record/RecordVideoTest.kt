package com.dorvoNix.classroom.model.record

import android.content.Intent
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Recorded lessons (J17): a section of the catalogue plays through the VOD stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecordVideoTest {

    @Test
    fun aTrialSectionPlaysBesideTheCourseCatalogue() {
        Screens.signIn()
        SPUtil.put("userId", "1")
        // as the course catalogue opens a recorded section
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity::class.java)
            .putExtra("cid", 101).putExtra("cat_id", 10101).putExtra("sec_id", 1011).putExtra("type", "3")
        val screen = Screens.open(RecordVideoActivity::class.java, intent)
        assertTrue(Screens.texts(screen).toString(), Screens.until {
            Screens.texts(screen).containsAll(listOf("考研政治全程班", "第一讲 马原导论", "第二讲 唯物论"))
        })
        val time = screen.findViewById<TextView>(R.id.tv_time)
        assertTrue(time.text.toString(), Screens.until { time.text.startsWith("00:02 /") })
    }
}
