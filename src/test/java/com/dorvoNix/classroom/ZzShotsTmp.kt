package com.dorvoNix.classroom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvoNix.classroom.Screens.open
import com.dorvoNix.classroom.Screens.until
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

/** TEMPORARY: screenshots of the tabs and login pages (deleted before the report). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-hdpi")
class ZzShotsTmp {
    private val dir = File(System.getProperty("shots.dir") ?: "/tmp/layouts-screens-shots")

    private fun shot(a: Activity, name: String) {
        until(1500) { false }
        val root = a.window.decorView
        val w = 600; val h = 2400
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, w, h)
        val bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bm))
        dir.mkdirs()
        File(dir, "$name.png").outputStream().use { bm.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[shot] ==== $name")
        clicks(root, name)
    }

    private fun clicks(v: View, name: String) {
        if (!v.isShown) return
        if (v.hasOnClickListeners()) {
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            val t = (v as? TextView)?.text?.toString() ?: Screens.texts(v).joinToString("|").take(40)
            val pic = (v as? ImageView)?.drawable != null || v.background != null
            val bad = if (v.width < 30 || v.height < 30 || (t.isEmpty() && !pic)) "  <<<" else ""
            println("[shot] $name ${v.javaClass.simpleName} #$id ${v.width}x${v.height} \"$t\" pic=$pic$bad")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) clicks(v.getChildAt(i), name)
    }

    private fun tabs(prefix: String) {
        val a = open(TabActivity::class.java, millis = 4000)
        shot(a, "$prefix-home")
        for ((id, n) in listOf(R.id.rbMyStudy to "study", R.id.rbQuestion to "question", R.id.rbWelfare to "welfare", R.id.rbMine to "mine")) {
            try {
                a.findViewById<View>(id).performClick()
                until(3000) { false }
                shot(a, "$prefix-$n")
            } catch (e: Throwable) { println("[shot] $prefix-$n FAILED: $e") }
        }
    }

    @Test
    fun shots() {
        Screens.backend()
        SPUtil.put("is_login", false)
        tabs("out")
        shot(open(LoginActivity::class.java), "login-third")
        shot(open(Login2Activity::class.java), "login2")
        Screens.signIn()
        tabs("in")
    }
}
