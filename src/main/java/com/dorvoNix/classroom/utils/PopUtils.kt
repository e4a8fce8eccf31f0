package com.dorvoNix.classroom.utils

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.widget.pop.CustomPopWindow

/**
 * The app-update notice. One notice is shown at a time; [dissmiss] closes it.
 */
object PopUtils {

    interface NormalNotifyPopListener {
        fun commitClick()
        fun cancelClick()
        fun dissmiss()
    }

    private var popWindow: CustomPopWindow? = null

    /** True while [dissmiss] closes the notice, as opposed to the back key closing it. */
    private var closingByApp = false

    /**
     * Shows [title] and [content] with an update button and, unless [force] is "1", a later
     * button; a forced notice also ignores touches outside it. The update button only reports
     * [NormalNotifyPopListener.commitClick]: the caller decides whether the notice closes. When
     * the back key closes a forced notice, the activity is finished, as the app can't be used
     * without the update.
     */
    fun showVersionNotify(
        activity: Activity,
        title: String,
        content: String?,
        force: String,
        listener: NormalNotifyPopListener
    ) {
        if (activity.isFinishing) return
        dissmiss()
        val mustUpdate = force == "1"
        val view = LayoutInflater.from(activity).inflate(R.layout.pop_version_notify, null)
        view.findViewById<TextView>(R.id.tv_version_title).text = title
        val contentView = view.findViewById<TextView>(R.id.tv_version_content)
        contentView.text = content ?: ""
        contentView.movementMethod = ScrollingMovementMethod() // long notes scroll within maxHeight
        val cancel = view.findViewById<TextView>(R.id.tv_version_cancel)
        cancel.visibility = if (mustUpdate) View.GONE else View.VISIBLE

        lateinit var window: CustomPopWindow
        window = CustomPopWindow.PopupWindowBuilder(activity)
            .size((activity.resources.displayMetrics.density * 280).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            .setOutsideTouchable(!mustUpdate)
            .enableOutsideTouchableDissmiss(!mustUpdate)
            .setAnimationStyle(R.style.anim_scale_from_center)
            .setView(view)
            .enableBackgroundDark(true)
            .setBgDarkAlpha(0.7f)
            .setOnDissmissListener {
                if (popWindow === window) popWindow = null
                listener.dissmiss()
                if (mustUpdate && !closingByApp) activity.finish()
            }
            .create()
        popWindow = window

        cancel.setOnClickListener {
            dissmiss()
            listener.cancelClick()
        }
        view.findViewById<View>(R.id.tv_version_commit).setOnClickListener { listener.commitClick() }

        // Posted, so a call from onCreate waits until the activity's window can hold a popup.
        val decorView = activity.window.decorView
        decorView.post {
            if (popWindow === window && !activity.isFinishing) {
                window.showAtLocation(decorView, Gravity.CENTER, 0, 0)
            }
        }
    }

    fun dissmiss() {
        val window = popWindow ?: return
        popWindow = null
        closingByApp = true
        try {
            window.dissmiss()
        } finally {
            closingByApp = false
        }
    }
}
