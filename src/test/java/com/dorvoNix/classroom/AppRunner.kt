/*
 * Polls the main looper every 10 ms and rebuilds each newly started activity with Robolectric, so
 * the run follows the app's own screen changes instead of a fixed script. The deadline starts at
 * 30 s and is reset to 5 s from the moment TabActivity appears. After the loop, the visible view
 * tree is printed recursively by dump, and the decor view is drawn into a bitmap. Any failure
 * while drawing or writing is only printed, so the test passes either way.
 */
package com.dorvoNix.classroom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backendstub.BackendStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start under Robolectric: the backend stand-in, MyApplication, the launcher activity, then
 * the main looper until the app rests (on TabActivity); prints the screens it passed, what is on
 * screen and, where native graphics run, writes target/screenshots/start.png. Like a first-time
 * user it agrees to the privacy terms and skips the guide. Run with
 *   mvn -B test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-xhdpi")
class AppRunner {
    @Test
    fun start() {
        // The backend is started before any activity is built; its return value is only printed.
        println("[app] backend: " + BackendStub.startOnce())
        val app = RuntimeEnvironment.getApplication()
        // The launcher class comes from the manifest through the package manager. `!!` fails the
        // test if the package declares no launcher intent.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("[app] application=${app.javaClass.name} launcher=${cls.name}")
        // setup() takes the activity through create, start and resume. `activity` is the screen
        // the loop watches, and it is replaced each time that screen starts another.
        var activity: Activity = Robolectric.buildActivity(cls, intent).setup().get()
        // This is a var because reaching TabActivity moves the end to 5 s after that moment. For
        // example, if the tabs are reached 2 s in, the run ends near 7 s instead of 30 s.
        var end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // getLatestDialog keeps returning the last dialog even after it closes, so takeIf
            // isShowing stops a dismissed dialog from being clicked again.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_agree)?.performClick()
            // isShown needs the view and every ancestor to be visible, so a hidden tv_jump is left
            // alone.
            activity.findViewById<View>(R.id.tv_jump)?.takeIf { it.isShown }?.performClick()
            // nextStartedActivity removes the intent it returns, so each started screen is
            // followed once.
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                println("[app] ${activity.javaClass.simpleName} starts ${next.component?.className}")
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
                // once on the tabs, let their requests come back, then stop
                if (activity.javaClass.simpleName == "TabActivity") end = System.currentTimeMillis() + 5_000
            }
            // Gives other threads time to post their results to the main looper before the next
            // idle().
            Thread.sleep(10)
        }
        println("[app] resting on ${activity.javaClass.name}")
        val root = activity.window.decorView
        dump(root, 0)
        try {
            // The 1600×2560 px size at xhdpi (2×) matches the 800dp×1280dp of the @Config
            // qualifiers.
            root.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1600, 2560)
            val bitmap = Bitmap.createBitmap(1600, 2560, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val out = File("target/screenshots/start.png")
            out.parentFile?.mkdirs()
            out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("[app] screenshot: ${out.absolutePath}")
        } catch (e: Throwable) {
            println("[app] no screenshot here: $e")
        }
    }

    private fun dump(v: View, depth: Int) {
        // Covers INVISIBLE and GONE views, and their whole subtree is skipped.
        if (v.visibility != View.VISIBLE) return
        // getResourceEntryName throws for an id with no resource entry; runCatching turns that
        // into no name.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("[app] " + "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        // Each level of depth adds two spaces of indent.
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
