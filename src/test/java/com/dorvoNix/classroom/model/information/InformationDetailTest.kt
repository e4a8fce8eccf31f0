/*
 * Drives the article detail screen and the tag-filtered article list under Robolectric on a tall
 * screen, and checks each action by polling what the views show with Screens.until. The article
 * helper opens article 801 and enlarges its refresh layout. The send helper types into whichever
 * popup window Robolectric saw last and taps its send button. The row helper finds a laid-out list
 * row by its text. The first test signs in and caches the user detail before opening the article,
 * then reopens it at the end to check what the backend kept.
 */
package com.dorvoNix.classroom.model.information

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.bean.ArticleDetailTag
import com.dorvoNix.classroom.model.information.activity.InformationDetailActivity
import com.dorvoNix.classroom.model.information.activity.InformationMainActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** An article (extra article_id, as the home feed and the course detail pass it), against data-course.json's articles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class InformationDetailTest {
    /**
     * Must follow a tap that opens the comment or reply popup, because it fills whichever popup
     * was shown last and would hit an older one or a null window otherwise.
     */
    private fun send(text: String) {
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        pop.findViewById<EditText>(R.id.et_send).setText(text)
        pop.findViewById<View>(R.id.tv_send).performClick()
    }

    private fun article(): InformationDetailActivity {
        val a = Screens.open(InformationDetailActivity::class.java, Intent().putExtra("article_id", 801), 3000)
        // the comment list shares the screen with the article page here; it is given room to show its rows
        a.findViewById<View>(R.id.refresh_layout).apply { layoutParams.height = 1200; requestLayout() }
        return a
    }

    /**
     * Searches only rows currently attached as children, so a row scrolled out of view gives null
     * just as a missing one does; callers poll until it turns null or non-null.
     */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { Screens.texts(it).contains(text) }

    @Test
    fun anArticleIsLikedCommentedRepliedAndItsCommentsLikedAndDeleted() {
        Screens.signIn()
        // the user's nickname as the mine tab caches it: own comments carry the delete icon
        CacheUtil.setUserDetailBean(Api.instance.userDetail().execute().body()!!.data)
        val a = article()
        assertTrue(Screens.texts(a).toString(), Screens.until {
            Screens.texts(a).containsAll(listOf("考研政治复习时间规划", "教研组", "规划很实用，收藏了", "#考研政治"))
        })

        a.findViewById<View>(R.id.iv_article_like).performClick()
        // The count is checked both anywhere on screen and in tv_likes2, the view the reopened
        // article is compared against below.
        assertTrue(Screens.until { Screens.texts(a).contains("1") && a.findViewById<android.widget.TextView>(R.id.tv_likes2).text == "1" })

        a.findViewById<View>(R.id.tv_send_comment).performClick()
        send("第一轮基础怎么安排？")
        val mine = a.findViewById<RecyclerView>(R.id.recycler_view_my)
        // A new comment from the user lands in recycler_view_my, the user's own list, not in the
        // shared recycler_view.
        assertTrue(Screens.until { row(mine, "第一轮基础怎么安排？") != null })

        // reply to and like another user's comment
        val all = a.findViewById<RecyclerView>(R.id.recycler_view)
        val theirs = row(all, "规划很实用，收藏了")!!
        theirs.findViewById<View>(R.id.tv_huifu).performClick()
        send("谢谢分享")
        // The row is looked up again on every poll instead of reusing theirs, so a row view
        // rebound after the reply is still found.
        assertTrue(Screens.until { row(all, "规划很实用，收藏了")?.let { Screens.texts(it).contains("谢谢分享") } == true })
        row(all, "规划很实用，收藏了")!!.findViewById<View>(R.id.iv_is_like).performClick()
        // The other user's comment is expected to show a like count of 2 once this like is added.
        assertTrue(Screens.until { row(all, "规划很实用，收藏了")?.let { Screens.texts(it).contains("2") } == true })

        // delete the user's own comment
        row(mine, "第一轮基础怎么安排？")!!.findViewById<View>(R.id.iv_delete).performClick()
        // Deleting asks for confirmation in a dialog, and the right-hand button confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm_right).performClick()
        assertTrue(Screens.until { row(mine, "第一轮基础怎么安排？") == null })

        // the stand-in kept the like and the reply, and no longer has the deleted comment
        val again = article()
        // This wait is not asserted; the checks below report whether the reply came back.
        Screens.until { Screens.texts(again).contains("谢谢分享") }
        assertEquals("1", again.findViewById<android.widget.TextView>(R.id.tv_likes2).text)
        assertFalse(Screens.texts(again).contains("第一轮基础怎么安排？"))
        assertTrue(Screens.texts(again).contains("谢谢分享"))
    }

    @Test
    fun aTagOpensTheArticleListWithItsTab() {
        Screens.signIn()
        val a = Screens.open(InformationMainActivity::class.java,
            Intent().putExtra("tag", ArticleDetailTag(3, "四级")), 3000)
        // Runs queued main-thread work for 500 ms of Robolectric's clock before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(Screens.texts(a).toString(), Screens.until {
            // The tag with id 3 must pick its own tab: that tab's article shows, and the article
            // from the detail test does not.
            Screens.texts(a).containsAll(listOf("全部", "四级", "四级听力提分三步法")) && !Screens.texts(a).contains("考研政治复习时间规划")
        })
    }
}
