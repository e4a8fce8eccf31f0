package com.dorvoNix.classroom.model.record

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.time.Duration

/** Recorded lessons (J17): a section of the catalogue plays through the VOD stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w800dp-h1280dp") // a pad, the device the app is made for
class RecordVideoTest {

    @Test
    fun aTrialSectionPlaysBesideTheCatalogueAndItsStudyTimeIsReported() {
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
        // the VOD stand-in reports its progress every second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(time.text.toString(), time.text.startsWith("00:02 / 05:00"))

        // a minute watched is reported; the study details count the section as studied
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        Screens.until(1_000) { false }
        screen.findViewById<View>(R.id.tv_detail).performClick()
        assertTrue(Screens.until { ShadowApplication.getInstance().latestPopupWindow?.isShowing == true })
        val pop = ShadowApplication.getInstance().latestPopupWindow.contentView
        assertEquals("1", pop.findViewById<TextView>(R.id.tv_finish_task).text.toString())
        assertEquals("/3节", pop.findViewById<TextView>(R.id.tv_total_task).text.toString())
    }
}
