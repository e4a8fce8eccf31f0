/*
 * Opens batch download for course 102 with the extras the catalogue would pass, marks the sections
 * with the check control and starts the download. Each poll advances the main looper 200 ms until
 * the "txvod" folder holds two files and two rows read "已下载". The right button then opens the
 * download centre, where a confirmed long press deletes one section from the counts and from disk.
 * Tapping the remaining section starts the record screen and stores "is_from_download_center" as
 * "1".
 */
package com.dorvoNix.classroom.model.download

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.download.activity.DownloadCenterActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.ui.download.activity.BatchDownloadActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.io.File

/** Batch download of a course and the download centre through the downloader stand-in and Realm. */
@RunWith(RobolectricTestRunner::class)
class BatchDownloadTest {

    @Test
    fun theChosenSectionsDownloadThenPlayOrAreDeletedInTheDownloadCentre() {
        Screens.signIn()
        // Stored as the string "1", alongside the signed-in state.
        SPUtil.put("userId", "1")
        // as the catalogue's "下载课程" opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), BatchDownloadActivity::class.java)
            .putExtra("course_id", 102).putExtra("cover", "").putExtra("name", "考研英语词汇速记")
        val batch = Screens.open(BatchDownloadActivity::class.java, intent)
        // endsWith is used because the row's text has something before the section name.
        assertTrue(Screens.texts(batch).toString(), Screens.until { Screens.texts(batch).any { it.endsWith("高频词 101-200") } })
        assertTrue(batch.findViewById<TextView>(R.id.tv_memory).text.contains("剩余可用空间"))

        batch.findViewById<View>(R.id.tv_check).performClick()
        batch.findViewById<View>(R.id.tv_download).performClick()
        // The files downloaded for the course are counted here.
        val files = File(RuntimeEnvironment.getApplication().filesDir, "txvod")
        // the downloader stand-in writes a chunk every 200 ms
        assertTrue(Screens.until {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // list() is null until the folder exists, which simply counts as not done. Both the
            // disk and the screen must show two finished sections.
            files.list()?.size == 2 && Screens.texts(batch).count { it == "已下载" } == 2
        })

        batch.findViewById<View>(R.id.tv_right).performClick()
        val center = Screens.open(DownloadCenterActivity::class.java, Screens.next(batch))
        assertTrue(Screens.texts(center).toString(), Screens.texts(center).containsAll(listOf("考研英语词汇速记", "已下载2个 / 共2个")))
        // a long press deletes a downloaded section after the confirm
        center.findViewById<ViewGroup>(R.id.ll_children).getChildAt(1).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_right).performClick()
        assertTrue(Screens.texts(center).toString(), Screens.until { Screens.texts(center).contains("已下载1个 / 共1个") })
        // Exactly one file is left, so deleting the section also removed its file.
        assertEquals(1, files.list()!!.size)

        center.findViewById<ViewGroup>(R.id.ll_children).getChildAt(0).performClick()
        val play = Screens.next(center)!!
        assertEquals(RecordVideoActivity::class.java.name, play.component!!.className)
        // The flag is a string, so "1" is compared as text.
        assertEquals("1", SPUtil.getString("is_from_download_center"))
    }
}
