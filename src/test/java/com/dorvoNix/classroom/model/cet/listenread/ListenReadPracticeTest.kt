package com.dorvoNix.classroom.model.cet.listenread

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.cet.PlayerWithSpeed
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadMainActivity
import com.dorvoNix.classroom.model.cet.listenread.activity.ListenReadPricticeDetailActivity
import com.dorvoNix.classroom.thirdext.superplayer.ui.view.PointSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/** C1: listening practice by section, from the question tab's 听力 entry to the handed-in answers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayerWithSpeed::class])
class ListenReadPracticeTest {

    private fun options(root: View): List<LinearLayout> =
        if (root.id == R.id.ll_child_options && root.isShown) listOf(root as LinearLayout)
        else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { options(g.getChildAt(it)) } } ?: emptyList()

    /** Every window on screen (activity, dialogs, pop-ups). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    }

    private fun textViews(v: View): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { textViews(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

    @Test
    fun aSectionIsPractisedHandedInAndShownWithItsAnswers() {
        Screens.signIn()
        // the device plays every clip as one minute of audio
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val intent = Intent(RuntimeEnvironment.getApplication(), ListenReadMainActivity::class.java)
            .putExtra("subject_id", 1).putExtra("category_id", 1).putExtra("title", "四级听力")
        val main = Screens.open(ListenReadMainActivity::class.java, intent)
        println(">>MAIN " + Screens.texts(main))
        main.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val practice = Screens.open(ListenReadPricticeDetailActivity::class.java, Screens.next(main)!!)
        println(">>PRACTICE " + Screens.texts(practice))

        // speed 1.5 and a drag to the middle of the clip
        practice.findViewById<View>(R.id.tv_speed).performClick()
        val speed = windows().flatMap { textViews(it) }.first { it.text.toString() == "1.5x" }
        speed.performClick()
        Screens.until(300) { false }
        println(">>SPEED " + practice.findViewById<TextView>(R.id.tv_speed).text)
        val bar = practice.findViewById<PointSeekBar>(R.id.seekbar_progress)
        practice.onStartTrackingTouch(bar)
        practice.onProgressChanged(bar, 50, true)
        practice.onStopTrackingTouch(bar)
        Screens.until(2_500) { false }
        println(">>PLAYER " + practice.findViewById<TextView>(R.id.tv_time_player).text)

        // question 1 right (B), question 2 wrong (A)
        println(">>OPTIONS " + options(practice.window.decorView).map { Screens.texts(it) })
        options(practice.window.decorView)[0].getChildAt(1).performClick()
        Screens.until(600) { false }
        println(">>AFTER1 " + Screens.texts(practice))
        practice.findViewById<View>(R.id.tv_next).performClick()
        Screens.until(600) { false }
        println(">>OPTIONS2 " + options(practice.window.decorView).map { Screens.texts(it) })
        options(practice.window.decorView).last().getChildAt(0).performClick()
        Screens.until(600) { false }
        println(">>AFTER2 " + Screens.texts(practice))
        practice.findViewById<View>(R.id.tv_next).performClick()
        Screens.until(600) { false }
        println(">>DIALOG " + ShadowDialog.getLatestDialog()?.let { Screens.texts(it.window!!.decorView) })
    }
}
