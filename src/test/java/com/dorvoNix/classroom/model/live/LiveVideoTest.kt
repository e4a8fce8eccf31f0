/*
 * Exercises the live room under Robolectric: sending chat with masked words, refused entry, the
 * buy gate, the start states, the lucky bag, the coupon cart, the more and share popups, and the
 * landscape and full-screen chat. The room helper signs a user in or up, sets the user id and
 * auto-play preferences, and opens LiveVideoActivity for a course, category and section. Most
 * checks then poll the views of the room's chat fragment or of the latest popup window. Taps on
 * the room's own controls go through tap, which waits out the double-tap guard before clicking.
 * The row helper lays a popup list out at a fixed size so its view holders exist.
 */
package com.dorvoNix.classroom.model.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.utils.SPUtil
import android.content.ClipboardManager
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.model.mine.activity.AwardRecordListActivity
import com.dorvoNix.classroom.model.mine.activity.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The live room: today's live lesson, its chat through the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {

    /** The live room of a section (of course 101 unless told), entered as user 1 or, given a phone prefix, as a new user. */
    private fun room(secId: Int, newUser: String? = null, cid: Int = 101, catId: Int = 10101): LiveVideoActivity {
        // The default is the existing user; a phone prefix makes a fresh account for tests that
        // need a user without purchases.
        if (newUser == null) Screens.signIn() else Screens.signUp(newUser)
        // userId is set to 1 even after signUp, and the kick record below names that same user.
        SPUtil.put("userId", "1")
        SPUtil.put("net_auto_play", true)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity::class.java)
            .putExtra("cid", cid).putExtra("cat_id", catId).putExtra("sec_id", secId)
        return Screens.open(LiveVideoActivity::class.java, intent)
    }

    @Test
    fun aMessageSentInTheRoomShowsMaskedBesideTheOnlineCount() {
        // the sensitive-word list the app downloads at the start
        File(RuntimeEnvironment.getApplication().filesDir, "CensorWords.txt").writeText("笨蛋\n")
        val room = room(1011)
        // The online count appearing marks that entry has finished.
        assertTrue(Screens.texts(room).toString(), Screens.until { Screens.texts(room).contains("观看人数：1") })

        val chat = room.chatInteractFragment!!.requireView()
        chat.findViewById<EditText>(R.id.et_chat).setText("老师好，我不是笨蛋")
        chat.findViewById<View>(R.id.tv_send).performClick()
        // Only the masked tail is matched, so whatever the message row adds around the text does
        // not matter.
        assertTrue(Screens.texts(chat).toString(), Screens.until { Screens.texts(chat).any { it.contains("我不是**") } })

        // a user kicked from the room within 12 hours is turned away without joining it
        SPUtil.put("kick_live_info", "[{\"roomId\":\"room1011\",\"kictTime\":${System.currentTimeMillis()},\"userId\":\"1\"}]")
        val kicked = room(1011)
        // The wait is capped at 3 s and must come back false: the count never appears.
        assertFalse(Screens.until(3_000) { Screens.texts(kicked).any { it.startsWith("观看人数") } })
        assertTrue(kicked.isFinishing)
        // Clears the record so nothing later in this test sees a kicked user.
        SPUtil.put("kick_live_info", null)
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** The room's taps share one guard against double taps (a second within a second is dropped). */
    private fun tap(v: View) {
        // A condition that never holds makes until run to its 1.1 s limit, just past the
        // one-second guard.
        Screens.until(1_100) { false }
        v.performClick()
    }

    /**
     * Throws if no popup has been shown yet; popupShows is the form that is safe to poll.
     */
    private fun popup(): View = shadowOf(app).latestPopupWindow.contentView

    /**
     * Gives false while there is no popup or the text is absent, so it can be polled.
     */
    private fun popupShows(text: String) = shadowOf(app).latestPopupWindow?.contentView?.let { Screens.find(it, text) } != null

    private fun row(list: RecyclerView, position: Int): View {
        // Measuring and laying the list out by hand at 1080 by 2000 makes it bind its leading
        // rows, so the holder is found; a position beyond those rows would fail on !!.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aLessonNotBoughtAndNoTrialIsStoppedAtTheBuyGateAndOthersShowNotStartedAboutToStartAndEnded() {
        // 1021 is no trial of course 101, which a new user does not hold
        val gated = room(1021, "135")
        assertTrue(Screens.texts(gated).toString(), Screens.until { Screens.texts(gated).contains("购买课程后即可观看") })
        Screens.find(gated.window.decorView, "去购买")!!.performClick()
        val buy = Screens.next(gated)!!
        assertEquals(CoursesDetailActivity::class.java.name, buy.component!!.className)
        assertEquals(101, buy.getIntExtra("course_id", -1))
        // the gate's answer holds no media: no replay file, no room to join
        val p = com.alibaba.fastjson.JSONObject(mapOf<String, Any>("course_id" to 101, "section_id" to 1021))
        val gate = com.dorvoNix.classroom.net.Api.getInstance().liveDetail(p).execute().body()!!.data!!
        assertTrue(gate.toString(), gate.live == null && gate.video == null)

        // 2011 starts in two hours: not started, with the time left
        val later = room(2011, cid = 201, catId = 20101)
        assertTrue(Screens.texts(later).toString(), Screens.until { Screens.texts(later).contains("直播未开始") })
        // Only the tens digit of the minutes is pinned, so anything from 1:50 to 1:59 left passes,
        // which allows seconds to pass between the answer and this read.
        assertTrue(Screens.texts(later).toString(), Screens.texts(later).any { it.startsWith("距离开播 01:5") })

        // 3012 starts within the hour: preparing, and the room joins its chat group
        val soon = room(3012, cid = 301, catId = 30101)
        assertTrue(Screens.texts(soon).toString(), Screens.until { Screens.texts(soon).containsAll(listOf("直播准备中，请稍候", "观看人数：1")) })
        // The bottom bar's visibility tells the two states apart: VISIBLE for a room with a group,
        // GONE for the ended lesson below.
        assertEquals(View.VISIBLE, soon.chatInteractFragment!!.requireView().findViewById<View>(R.id.ll_bottom).visibility)
        // 3010 has ended and has no recording: the ended screen, and a chat without a group
        val ended = room(3010, cid = 301, catId = 30101)
        assertTrue(Screens.texts(ended).toString(), Screens.until { Screens.texts(ended).contains("直播已结束") })
        assertEquals(View.GONE, ended.chatInteractFragment!!.requireView().findViewById<View>(R.id.ll_bottom).visibility)
    }

    @Test
    fun aBagRunningAtEntryIsJoinedByItsDanmakuAndItsDrawLeadsToTheAwardRecords() {
        val room = room(1011, "134")
        val chat = room.chatInteractFragment!!.requireView()
        // The bag is given 15 s to appear, longer than the default wait.
        assertTrue(Screens.until(15_000) { chat.findViewById<View>(R.id.cl_lucky_bag).isShown })
        // it counts down to its draw
        val time = chat.findViewById<android.widget.TextView>(R.id.tv_lucky_bag_time)
        // The countdown must be minutes and seconds under one minute, 00:00 to 00:59, so the draw
        // falls within the 30 s wait further down.
        assertTrue(time.text.toString(), Screens.until { Regex("00:[0-5][0-9]").matches(time.text) })

        // its condition: send its danmaku, here typed into the chat
        tap(chat.findViewById(R.id.cl_lucky_bag))
        assertTrue(Screens.until { popupShows("一键发送弹幕") })
        // The condition popup is closed so the danmaku goes through the normal chat input instead
        // of the popup's one-tap button.
        popup().findViewById<View>(R.id.iv_close).performClick()
        chat.findViewById<EditText>(R.id.et_chat).setText("我要上岸")
        tap(chat.findViewById(R.id.tv_send))
        // the stand-in counts the danmaku and the join follows
        assertTrue(Screens.until { ShadowToast.getTextOfLatestToast() == "参与成功" })
        assertTrue(Screens.texts(chat).toString(), Screens.texts(chat).any { it.contains("我要上岸") })
        // A second tap on the bag after joining shows its joined state instead of the condition.
        tap(chat.findViewById(R.id.cl_lucky_bag))
        assertTrue(Screens.until { popupShows("参与成功 等待开奖") })
        popup().findViewById<View>(R.id.iv_close).performClick()

        // the room's bags: this one waits for its draw until it ends, then opens its result and the prize
        tap(chat.findViewById(R.id.iv_lucky_bag_clock))
        assertTrue(Screens.until { popupShows("考研政治笔记本") && popupShows("待开奖") })
        popup().findViewById<View>(R.id.iv_close).performClick()
        // Waits up to 30 s for the countdown to reach the draw.
        assertTrue(time.text.toString(), Screens.until(30_000) { time.text == "已开奖" })
        tap(chat.findViewById(R.id.iv_lucky_bag_clock))
        assertTrue(Screens.until { popupShows("已开奖") })
        // The first row of the room's bag list is this bag; clicking it opens its result.
        row(popup().findViewById(R.id.recycler_view), 0).performClick()
        assertTrue(Screens.until { popupShows("恭喜中奖") })
        popup().findViewById<View>(R.id.tv_know).performClick()
        // The prize popup's button starts the award records, and the recorded intent is opened to
        // read the list.
        val records = Screens.open(AwardRecordListActivity::class.java, Screens.next(room))
        assertTrue(Screens.texts(records).toString(), Screens.texts(records).contains("考研政治笔记本 ×1"))
    }

    @Test
    fun theRoomsCouponIsClaimedFromTheCartAndItsCourseOpens() {
        val room = room(1011, "133")
        val chat = room.chatInteractFragment!!.requireView()
        // The cart icon shows once the room has loaded its goods.
        assertTrue(Screens.until { chat.findViewById<View>(R.id.iv_bag).isShown })
        tap(chat.findViewById(R.id.iv_bag))
        assertTrue(Screens.until { popupShows("政治班立减券") })
        val cart = popup().findViewById<RecyclerView>(R.id.recycler_view)
        // Row 0 is the coupon; claiming it changes its button label.
        row(cart, 0).findViewById<View>(R.id.tv_btn_label1).performClick()
        // The label change is polled first, and by then the toast has been shown.
        assertTrue(Screens.until { row(cart, 0).findViewById<android.widget.TextView>(R.id.tv_btn_label1).text == "去使用" })
        assertEquals("领取优惠券成功", ShadowToast.getTextOfLatestToast())

        // Row 1 opens its course with the course id and the stream id of the room's stream; the
        // same 5011 is the live_room_id in the landscape test.
        row(cart, 1).performClick()
        val course = Screens.next(room)!!
        assertEquals(101, course.getIntExtra("course_id", -1))
        assertEquals("stream5011", course.getStringExtra("stream_id"))
    }

    @Test
    fun theMorePopupOpensTheCourseAndFeedbackAndTheShareCopiesTheLessonLink() {
        val room = room(1011)
        tap(room.findViewById(R.id.ib_right2))
        tap(popup().findViewById(R.id.ll_mode1))
        // The first item of the more popup starts the course page for course 101.
        assertEquals(101, Screens.next(room)!!.getIntExtra("course_id", -1))
        // popup() is read again after the course starts, and the same latest popup supplies the
        // feedback item.
        popup().findViewById<View>(R.id.ll_mode4).performClick()
        assertEquals(FeedBackActivity::class.java.name, Screens.next(room)!!.component!!.className)

        tap(room.findViewById(R.id.ib_right))
        assertTrue(Screens.find(popup(), "分享课程给好友") != null)
        popup().findViewById<View>(R.id.tv_share_link).performClick()
        val copied = (room.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // Only the end of the link is pinned, so the host does not matter; the query repeats
        // room's cid, cat_id and sec_id, followed by type=1.
        assertTrue(copied, copied.endsWith("live/?cid=101&cat_id=10101&sec_id=1011&type=1"))
        popup().findViewById<View>(R.id.tv_share_chat).performClick()
        // The chat share ends in a toast here rather than in a started activity.
        assertEquals("请先下载微信", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun turnedSidewaysTheLandscapeChatTakesOverAndADanmakuSentInFullScreenIsKeptForTheReplay() {
        val room = room(1011)
        assertTrue(Screens.until { Screens.texts(room).contains("观看人数：1") })
        // The land qualifier changes the resource configuration, and onConfigurationChanged is
        // called by hand so the open activity reacts without being recreated.
        RuntimeEnvironment.setQualifiers("+land")
        room.onConfigurationChanged(room.resources.configuration)
        val land = room.chatInteractFragment2!!.requireView()
        // The landscape chat fragment shows and the portrait one hides.
        assertTrue(land.isShown && !room.chatInteractFragment!!.requireView().isShown)
        land.findViewById<EditText>(R.id.et_chat).setText("横屏也能聊")
        tap(land.findViewById(R.id.tv_send))
        assertTrue(Screens.texts(land).toString(), Screens.until { Screens.texts(land).any { it.contains("横屏也能聊") } })

        // full screen over the video: its input sends a danmaku
        room.findViewById<View>(R.id.superplayer_controller_small).performClick()
        Screens.find(room.window.decorView, "全屏")!!.performClick()
        val full = room.findViewById<android.view.ViewGroup>(R.id.superplayer_controller_large)
        full.performClick()
        // Finds the first EditText depth-first, because the large controller's input is not
        // reached by an id here.
        fun input(v: View): EditText? = v as? EditText ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { input(g.getChildAt(it)) } }
        input(full)!!.setText("老师讲得真好")
        Screens.find(full, "发送")!!.performClick()
        assertTrue(Screens.texts(full).toString(), Screens.until { Screens.texts(full).any { it.contains("老师讲得真好") } })
        // Reads back the stored messages of group 5011 from the backend, to check the danmaku was
        // kept and not only drawn.
        val p = com.alibaba.fastjson.JSONObject()
        p["live_room_id"] = 5011
        val kept = com.dorvoNix.classroom.net.Api.getInstance().liveGroupMessage(p).execute().body()!!.data!!.list!!.map { it.content }
        assertTrue(kept.toString(), kept.contains("老师讲得真好"))
    }
}
