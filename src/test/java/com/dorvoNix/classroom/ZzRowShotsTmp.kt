package com.dorvoNix.classroom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.model.login.activity.Login2Activity
import com.dorvoNix.classroom.model.login.activity.LoginActivity
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import com.dorvoNix.classroom.utils.SPUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** TEMPORARY (layouts-items): screenshots of the tabs and login pages; deleted before the report. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class ZzRowShotsTmp {
    private val dir = File("/tmp/layouts-items-shots").apply { mkdirs() }

    private fun shot(root: View, name: String, h: Int = 3000) {
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, h)
            val bitmap = Bitmap.createBitmap(720, h, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Throwable) { println("[shot] $name failed $e") }
        audit(root, name)
    }

    private fun content(v: View): Boolean = when {
        !v.isShown -> false
        v is TextView && v.text.isNotEmpty() -> true
        v is ImageView && v.drawable != null -> true
        v.background != null && v !is ViewGroup -> true
        v is ViewGroup -> (0 until v.childCount).any { content(v.getChildAt(it)) }
        else -> false
    }

    private fun audit(v: View, name: String) {
        if (!v.isShown) return
        if (v.hasOnClickListeners() || v.isClickable) {
            val d = v.resources.displayMetrics.density
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val w = (v.width / d).toInt(); val h = (v.height / d).toInt()
            val bad = w < 32 || h < 24 || !content(v)
            if (bad) println("[audit] $name ${v.javaClass.simpleName} #$id ${w}x${h}dp content=${content(v)} text=${(v as? TextView)?.text}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) audit(v.getChildAt(i), name)
    }

    private fun tab(a: Activity, id: Int, name: String) {
        a.findViewById<View>(id).performClick()
        Screens.until(3000) { false }
        shot(a.window.decorView, name)
    }

    @Test
    fun shots() {
        Screens.backend()
        SPUtil.put("is_login", false)
        val out = Screens.open(TabActivity::class.java, millis = 4000)
        shot(out.window.decorView, "out-home")
        tab(out, R.id.rbMine, "out-mine")
        shot(Screens.open(LoginActivity::class.java).window.decorView, "login-third")
        shot(Screens.open(Login2Activity::class.java).window.decorView, "login2")
        Screens.signIn()
        val a = Screens.open(TabActivity::class.java, millis = 4000)
        shot(a.window.decorView, "in-home")
        tab(a, R.id.rbMyStudy, "in-study")
        tab(a, R.id.rbQuestion, "in-question")
        tab(a, R.id.rbMine, "in-mine")
        runCatching { tab(a, R.id.rbWelfare, "in-welfare") }.onFailure { println("[shot] welfare: $it") }
    }
}
