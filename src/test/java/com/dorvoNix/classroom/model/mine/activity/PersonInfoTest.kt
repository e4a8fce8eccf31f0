/*
 * Checks the profile of a newly signed-up user on the mine tab, edits its nickname and intro on
 * the profile screen, and sees both on the tab and on the server.
 */
package com.dorvoNix.classroom.model.mine.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.net.Api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The profile opened from the mine tab shows the user; the nickname and intro saved there show on the tab. */
@RunWith(RobolectricTestRunner::class)
class PersonInfoTest {
    @Test
    fun theEditedProfileIsKeptAndShowsOnTheMineTab() {
        val phone = Screens.signUp("133")
        val tabs = Screens.open(TabActivity::class.java)
        tabs.findViewById<View>(R.id.rbMine).performClick()
        // Runs the main looper a second ahead so the mine tab's scheduled work runs before its
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The default nickname is the phone with its middle four digits hidden: "13312345678"
        // becomes "133****5678".
        val masked = phone.substring(0, 3) + "****" + phone.substring(7)
        assertTrue(Screens.texts(tabs).toString(), Screens.until { masked in Screens.texts(tabs) })

        tabs.findViewById<View>(R.id.cl_info).performClick()
        val info = Screens.open(PersonInfoSettingActivity::class.java, Screens.next(tabs))
        // The profile starts with the masked phone as its nickname.
        assertEquals(masked, info.findViewById<EditText>(R.id.et_nickname).text.toString())
        info.findViewById<EditText>(R.id.et_nickname).setText("小明")
        info.findViewById<EditText>(R.id.et_intro).setText("每天进步一点")
        info.findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(Screens.until { info.isFinishing })

        // The tab, still open, shows the new nickname and intro once the profile screen closes.
        assertTrue(Screens.until { Screens.texts(tabs).containsAll(listOf("小明", "每天进步一点")) })
        // The nickname was saved on the server, not only shown on screen.
        assertEquals("小明", Api.getInstance().userDetail().execute().body()!!.data!!.nickname)
    }
}
