/*
 * Two tests open courseware previews. The first buys course 101, fetches the courseware for video
 * 7012 through the API, converts it into Material objects and hands the type "8" item to
 * DataJumpUtils. That must start TxtPreviewActivity, whose text view must come to contain the
 * expected passage. The second enrols in the free course 102 and follows the catalogue from the
 * course detail through the record screen into the PDF preview, which must reach one page. It then
 * taps a picture row on the record screen and checks that the image preview keeps the picture's
 * 120 by 80 proportions.
 */
package com.dorvoNix.classroom.model.datapreview

import android.content.Intent
import android.widget.TextView
import com.bm.library.PhotoView
import com.github.barteksc.pdfviewer.PDFView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.datapreview.activity.ImgPreviewActivity
import com.dorvoNix.classroom.model.datapreview.activity.PdfPreviewActivity
import com.dorvoNix.classroom.model.datapreview.activity.TxtPreviewActivity
import com.dorvoNix.classroom.model.datapreview.utils.DataJumpUtils
import com.dorvoNix.classroom.model.download.activity.DownloadCenterActivity
import com.dorvoNix.classroom.model.record.activity.RecordVideoActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Material preview: a courseware file of a video opens by its type and shows its content. */
@RunWith(RobolectricTestRunner::class)
class DataPreviewTest {

    @Test
    fun aTextCoursewareOpensInTheTextPreviewWithItsContent() {
        Screens.signUp("138")
        Screens.buy(101)
        val params = JSONObject()
        params["video_id"] = 7012
        params["course_id"] = 101
        val answer = Api.getInstance().videoCourseware(params).execute().body()!!
        // Writing the response data back to JSON and reading it as a list turns whatever shape
        // Gson gave data into Material objects.
        val materials = GsonUtil.GsonToList(GsonUtil.GsonString(answer.data), Material::class.java)
        // The download centre only serves as the activity the jump starts from.
        val host = Screens.open(DownloadCenterActivity::class.java)

        // first throws if the courseware has no type "8" item.
        DataJumpUtils.jump(host, materials.first { it.type == "8" })
        val intent = Screens.next(host)!!
        assertEquals(TxtPreviewActivity::class.java.name, intent.component!!.className)
        val preview = Screens.open(TxtPreviewActivity::class.java, intent)
        val content = preview.findViewById<TextView>(R.id.tv_content)
        // The message shows the current text if the poll times out.
        assertTrue(content.text.toString(), Screens.until { content.text.contains("物质与意识的关系") })
    }

    @Test
    @Config(qualifiers = "w480dp-h1600dp")
    fun thePdfAndThePictureOfTheCatalogueShowTheirContent() {
        Screens.signUp("131")
        Screens.enrolFree(102)
        // the PDF's one page, from the course detail's catalogue through the record screen
        val detail = Screens.open(CoursesDetailActivity::class.java, Intent().putExtra("course_id", 102), 3000)
        // The chapter row is tapped first so its section row is on screen for the next tap.
        Screens.tapRow(detail.window.decorView, "02.词汇资料")
        Screens.tapRow(detail.window.decorView, "2-1 【资料】高频词讲义")
        val screen = Screens.open(RecordVideoActivity::class.java, Screens.next(detail)!!)
        // The record screen itself starts the PDF preview for the tapped section, so its started
        // intent is opened here.
        val pdf = Screens.open(PdfPreviewActivity::class.java, Screens.next(screen)!!)
        val pages = pdf.findViewById<PDFView>(R.id.pdfView)
        assertTrue(Screens.until { pages.pageCount == 1 })

        // the picture (120 x 80), fitted to the screen, from the record screen's catalogue
        assertTrue(Screens.texts(screen).toString(), Screens.until { Screens.texts(screen).contains("词根图解") })
        // Waits past the record screen's one-second tap guard before tapping again.
        Thread.sleep(1100)
        Screens.tapRow(screen.window.decorView, "词根图解")
        val picture = Screens.open(ImgPreviewActivity::class.java, Screens.next(screen)!!).findViewById<PhotoView>(R.id.photoView)
        // Cross-multiplying checks the 3:2 ratio at any scale: a drawable fitted to 480 by 320
        // gives 480 × 80 = 38400 = 320 × 120. A null drawable counts as not loaded yet.
        assertTrue(Screens.until { picture.drawable?.let { it.intrinsicWidth * 80 == it.intrinsicHeight * 120 } == true })
    }
}
