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
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.record.fragment.CoursesCatalogCommonFragment
import com.dorvoNix.classroom.model.record.fragment.LiveChatFragment
import com.dorvoNix.classroom.model.record.fragment.VideoEasyErrorFragment
import com.dorvoNix.classroom.model.record.fragment.VideoNoteFragment
import com.dorvoNix.classroom.ui.download.activity.BatchDownloadActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.webkit.WebView
import android.widget.EditText
import java.io.File
import java.time.Duration

/**
 * Recorded lessons and live replays: a section of the catalogue plays through the VOD stand-in; a section's
 * courseware opens from the catalogue; a replay plays with its room's chat; the catalogue switches sections, whose
 * notes and mistakes show; the additional data leads to the class group, downloads and the evaluation.
 */
@RunWith(RobolectricTestRunner::class)
class RecordVideoTest {

    /** Plays on for that many seconds of video. */
    private fun play(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        Screens.until(300) { false }
    }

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
    fun aJumpForwardInTheVideoIsNotCountedAsStudyTime() {
        Screens.signUp("138")
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity::class.java)
            .putExtra("cid", 101).putExtra("cat_id", 10101).putExtra("sec_id", 1011).putExtra("type", "3")
        val screen = Screens.open(RecordVideoActivity::class.java, intent)
        assertTrue(Screens.until { Screens.texts(screen).contains("考研政治全程班") })
        play(2)
        // the seek bar dragged (or a note tapped) to 03:20: the 198 s skipped are not watched, nor reported
        screen.bind.superView.seek(200)
        play(2)
        Screens.settle()
        screen.findViewById<View>(R.id.tv_detail).performClick()
        assertTrue(Screens.until { screen.viewModel.courseStudyDetailBean.value != null })
        val total = screen.viewModel.courseStudyDetailBean.value!!.study_time_total
        assertTrue(total.toString(), total < 198)
    }

    @Test
    fun theCoursewareOfAnEnrolledSectionDownloadsAndOpensInThePreview() {
        Screens.signUp("137")
        Screens.enrolFree(102)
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

    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    fun aLiveReplayPlaysWithItsRoomsChatAndTheCatalogueSwitchesToASectionWithNotesAndMistakesAndBack() {
        Screens.signUp("136")
        CacheUtil.setConfigBean(Api.getInstance().getConFigInfo().execute().body()!!.data) // as the start caches it
        Screens.buy(101)
        // a message sent in the live room is kept for its replay
        val sent = JSONObject()
        sent["live_room_id"] = 5021
        sent["content"] = "三大法宝记下了"
        sent["nickname"] = "小林"
        sent["user_type"] = 0
        Api.getInstance().liveSendMessage(sent).execute()
        // as the course catalogue opens an ended live section (type "2")
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity::class.java)
            .putExtra("cid", 101).putExtra("cat_id", 10102).putExtra("sec_id", 1021).putExtra("type", "2")
        val screen = Screens.open(RecordVideoActivity::class.java, intent)
        val chat = screen.supportFragmentManager.fragments.filterIsInstance<LiveChatFragment>().first()
        assertTrue(Screens.until { chat.isVisible && chat.originList.size >= 3 })
        // the chat replays with the video: by 3 s only the first message was sent, by 7 s the teacher's too
        play(1)
        assertTrue(Screens.until { !chat.isFirst })
        play(2)
        assertTrue(Screens.until { chat.adapter!!.data.map { it.content } == listOf("老师好") })
        play(4)
        assertTrue(Screens.until { chat.adapter!!.data.map { it.content } == listOf("老师好", "今天讲新民主主义革命的三大法宝") })
        assertTrue(Screens.texts(screen).contains("[老师] 王老师："))
        assertTrue(Screens.until { play(5); chat.adapter!!.data.any { it.content == "三大法宝记下了" } })

        // another section of the catalogue, filtered to all types, plays here, with its notes: the first note's page, and a tap on another
        screen.supportFragmentManager.fragments.filterIsInstance<CoursesCatalogCommonFragment>().first().requireView().findViewById<View>(R.id.tv_type).performClick()
        Screens.tapRow(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, "全部")
        Screens.tapRow(screen.window.decorView, "第二讲 唯物论")
        val notes = screen.supportFragmentManager.fragments.filterIsInstance<VideoNoteFragment>().first()
        assertTrue(Screens.until { notes.isVisible && !chat.isVisible && notes.noteList?.size == 2 })
        val page = notes.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals("https://app-h5.example/noteId/801?from=pad", shadowOf(page).lastLoadedUrl)
        Screens.tapRow(notes.requireView(), "物质与意识的关系")
        assertEquals("https://app-h5.example/noteId/802?from=pad", shadowOf(page).lastLoadedUrl)
        // the video goes to the note's time
        assertTrue(Screens.until { screen.findViewById<TextView>(R.id.tv_time).text.startsWith("05:00") })
        // the common mistakes of the video, beside the notes
        screen.findViewById<View>(R.id.tv_mistake).performClick()
        val mistakes = screen.supportFragmentManager.fragments.filterIsInstance<VideoEasyErrorFragment>().first()
        assertTrue(Screens.until { mistakes.isVisible && !notes.isVisible })
        assertTrue(Screens.until { Screens.texts(screen).contains("易错：意识的能动作用") })
        assertEquals("https://app-h5.example/mistake/803?from=pad",
            shadowOf(mistakes.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        // the replay again, from the catalogue: its chat replays anew
        Screens.tapRow(screen.window.decorView, "第三讲 新民主主义革命")
        assertTrue(Screens.until { chat.isVisible && chat.isFirst && chat.originList.size == 3 })
        play(1)
        assertTrue(Screens.until { !chat.isFirst })
        play(7)
        assertTrue(Screens.until { chat.adapter!!.data.map { it.content } == listOf("老师好", "今天讲新民主主义革命的三大法宝") })
    }

    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    fun theAdditionalDataLeadsToTheClassGroupAndDownloadsAndTakesAnEvaluationOnceStudied() {
        Screens.signUp("135")
        Screens.buy(201)
        // as the course catalogue opens a recorded section
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity::class.java)
            .putExtra("cid", 201).putExtra("cat_id", 20101).putExtra("sec_id", 2011)
        var screen = Screens.open(RecordVideoActivity::class.java, intent)
        val modes = screen.findViewById<RecyclerView>(R.id.recycler_view_mode)
        assertTrue(Screens.texts(screen).toString(), Screens.until { Screens.texts(modes).containsAll(listOf("加入班群", "下载课程", "公众号", "评价")) })
        // the class group: QQ is not installed here, so its number is shown
        Screens.tapRow(modes, "加入班群")
        assertTrue(Screens.until { Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("QQ群号:61230201") })
        ShadowDialog.getLatestDialog().dismiss()
        Screens.tapRow(modes, "下载课程")
        val download = Screens.next(screen)!!
        assertEquals(BatchDownloadActivity::class.java.name, download.component!!.className)
        assertEquals(201, download.getIntExtra("course_id", -1))
        // evaluating needs a minute of study first
        Thread.sleep(1100)
        Screens.tapRow(modes, "评价")
        assertTrue(Screens.until { Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("您需要学习1分钟后才能评价") })
        ShadowDialog.getLatestDialog().dismiss()
        play(62)
        screen.finish()

        // back later: the evaluation sheet takes stars, a tag and the comment
        screen = Screens.open(RecordVideoActivity::class.java, intent)
        val modesAgain = screen.findViewById<RecyclerView>(R.id.recycler_view_mode)
        assertTrue(Screens.until { Screens.texts(modesAgain).contains("评价") })
        Thread.sleep(1100)
        Screens.tapRow(modesAgain, "评价")
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().window!!.decorView).toString(),
            Screens.until { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.findViewById<View>(R.id.tv_commit) != null })
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        (Screens.find(sheet, "讲解清晰")!!.parent as View).performClick()
        sheet.findViewById<EditText>(R.id.et_content).setText("听力技巧很实用")
        sheet.findViewById<View>(R.id.tv_commit).performClick()
        assertTrue(Screens.until { !shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.isShowing })

        // the course detail's evaluations list it
        val detail = Screens.open(CoursesDetailActivity::class.java, Intent().putExtra("course_id", 201), 3000)
        assertTrue(Screens.texts(detail).toString(), Screens.until { Screens.texts(detail).containsAll(listOf("听力技巧很实用", "讲解清晰")) })
    }
}
