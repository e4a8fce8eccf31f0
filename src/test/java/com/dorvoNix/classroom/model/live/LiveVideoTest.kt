package com.dorvoNix.classroom.model.live

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.live.activity.LiveVideoActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The live room (J16): today's live lesson, its chat through the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveVideoTest {

    private fun room(secId: Int): LiveVideoActivity {
        Screens.signIn()
        SPUtil.put("userId", "1")
        SPUtil.put("net_auto_play", true)
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity::class.java)
            .putExtra("cid", 101).putExtra("cat_id", 10101).putExtra("sec_id", secId)
        return Screens.open(LiveVideoActivity::class.java, intent)
    }

    @Test
    fun aMessageSentInTheRoomShowsMaskedBesideTheOnlineCount() {
        // the sensitive-word list the app downloads at the start
        File(RuntimeEnvironment.getApplication().filesDir, "CensorWords.txt").writeText("笨蛋\n")
        val room = room(1011)
        assertTrue(Screens.texts(room).toString(), Screens.until { Screens.texts(room).contains("观看人数：1") })

        val chat = room.chatInteractFragment!!.requireView()
        chat.findViewById<EditText>(R.id.et_chat).setText("老师好，我不是笨蛋")
        chat.findViewById<View>(R.id.tv_send).performClick()
        assertTrue(Screens.texts(chat).toString(), Screens.until { Screens.texts(chat).any { it.contains("我不是**") } })

    }
}
