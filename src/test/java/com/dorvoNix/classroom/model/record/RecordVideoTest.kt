package com.dorvoNix.classroom.model.record

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.datapreview.activity.MultPreviewActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.model.record.fragment.CoursesCatalogCommonFragment
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Recorded lessons (J17): a section of the catalogue plays through the VOD stand-in; a section's courseware opens from the catalogue. */
@RunWith(RobolectricTestRunner::class)
class RecordVideoTest {

    @Test
    fun aTrialSectionPlaysBesideTheCatalogueAndItsStudyTimeIsReported() {
        Screens.signIn()
        SPUtil.put("userId", "1")
        // as the course catalogue opens a recorded section
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity::class.java)
            .putExtra("cid", 101).putExtra("cat_id", 10101).putExtra("sec_id", 1011).putExtra("type", "3")
        val screen = Screens.open(RecordVideoActivity::class.java, intent)
        assertTrue(Screens.texts(screen).toString(), Screens.until { Screens.texts(screen).contains("考研政治全程班") })
        // the catalogue pane holds the course's chapters
        val catalogue = screen.supportFragmentManager.fragments.filterIsInstance<CoursesCatalogCommonFragment>().first()
        assertTrue(Screens.until { catalogue.adapter!!.data.map { it.name }.contains("第一章 马克思主义基本原理") })
        // and its rows are on screen under the player
        assertTrue(Screens.texts(screen).toString(), Screens.until { Screens.texts(screen).containsAll(listOf("第一章 马克思主义基本原理", "第一讲 马原导论")) })
        val time = screen.findViewById<TextView>(R.id.tv_time)
        // the VOD stand-in reports its progress every second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(time.text.toString(), time.text.startsWith("00:02 / 05:00"))

        // a minute watched is reported; the study details count the section as studied
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        Screens.until(1_000) { false }
        screen.findViewById<View>(R.id.tv_detail).performClick()
        // the details (shown in a popup) come back computed from the reported time
        assertTrue(Screens.until { screen.viewModel.courseStudyDetailBean.value != null })
        val details = screen.viewModel.courseStudyDetailBean.value!!
        assertEquals(1, details.finish_task)
        assertEquals(3, details.total_task)
        assertTrue(details.study_time_total.toString(), details.study_time_total >= 60)
    }

    @Test
    fun theCoursewareOfAnEnrolledSectionDownloadsAndOpensInThePreview() {
        Screens.signUp("137")
        val free = JSONObject()
        free["course_id"] = 102
        Api.getInstance().orderFree(free).execute()
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity::class.java)
            .putExtra("cid", 102).putExtra("cat_id", 10201).putExtra("sec_id", 1031).putExtra("type", "3")
        val screen = Screens.open(RecordVideoActivity::class.java, intent)
        // the catalogue row of the section with courseware offers it; a tap pops its files
        assertTrue(Screens.texts(screen).toString(), Screens.until { Screens.find(screen.window.decorView, "课件") != null })
        Screens.find(screen.window.decorView, "课件")!!.performClick()
        assertTrue(Screens.until { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null })
        val files = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_download)
        // the first tap downloads the file, the next opens it
        Screens.tapRow(files, "高频词表.txt")
        assertTrue(Screens.until { File(screen.filesDir, "高频词表.txt").length() > 0 })
        Screens.until(500) { false }
        Screens.tapRow(files, "高频词表.txt")
        assertEquals(MultPreviewActivity::class.java.name, Screens.next(screen)!!.component!!.className)
    }
}
