package com.dorvoNix.classroom.model.datapreview

import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.Material
import com.dorvoNix.classroom.model.datapreview.activity.TxtPreviewActivity
import com.dorvoNix.classroom.model.datapreview.utils.DataJumpUtils
import com.dorvoNix.classroom.model.download.activity.DownloadCenterActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Material preview (J20): a courseware file of a video opens by its type and shows its content. */
@RunWith(RobolectricTestRunner::class)
class DataPreviewTest {

    @Test
    fun aTextCoursewareOpensInTheTextPreviewWithItsContent() {
        Screens.signIn()
        val params = JSONObject()
        params["video_id"] = 7012
        params["course_id"] = 101
        val answer = Api.getInstance().videoCourseware(params).execute().body()!!
        val materials = GsonUtil.GsonToList(GsonUtil.GsonString(answer.data), Material::class.java)
        val host = Screens.open(DownloadCenterActivity::class.java)

        DataJumpUtils.jump(host, materials.first { it.type == "8" })
        val intent = Screens.next(host)!!
        assertEquals(TxtPreviewActivity::class.java.name, intent.component!!.className)
        val preview = Screens.open(TxtPreviewActivity::class.java, intent)
        val content = preview.findViewById<TextView>(R.id.tv_content)
        assertTrue(content.text.toString(), Screens.until { content.text.contains("物质与意识的关系") })
    }
}
