/*
 * A reminder settings screen with two switches, one for system calendar reminders and one for
 * live-class tips, each saved through SPUtil under its own key. Both values are read when the
 * layout loads, shown on the switches, and written back on every change. Turning the calendar
 * option on first requires calendar read and write permissions.
 */
package com.dorvoNix.classroom.model.course.activity

import android.Manifest
import android.widget.Switch
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.gyf.immersionbar.ImmersionBar
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseActivity
import com.dorvoNix.classroom.utils.SPUtil

class ClassRemindActivity:BaseActivity() {
    internal var systemCalendarTip=false
    private var zhiboTips=false
    override fun loadViewLayout() {
        setTitle("提醒设置")
        setContentView(R.layout.activity_class_remind)

        systemCalendarTip=SPUtil.getBoolean("system_calendar_tip")
        // Live-class tips default to on when no value has been saved yet.
        zhiboTips=SPUtil.getBoolean("zhibo_tips",true)

        findViewById<Switch>(R.id.switch_calendar).isChecked=systemCalendarTip
        findViewById<Switch>(R.id.switch_calendar).setOnClickListener {
            // Turning the option off needs no permission, so the flag is cleared and saved at
            // once.
            if (systemCalendarTip){
                systemCalendarTip=!systemCalendarTip
                SPUtil.put("system_calendar_tip",systemCalendarTip)
            }
            else{
                // Turning the option on waits for the permission result, then sets the switch, the
                // field and the saved value to match it.
                PermissionsUtil.requestPermission(mContext, object : PermissionListener {
                    override fun permissionGranted(permissions: Array<out String>) {
                        systemCalendarTip=true
                        findViewById<Switch>(R.id.switch_calendar).isChecked=true
                        SPUtil.put("system_calendar_tip",true)
                    }

                    override fun permissionDenied(permissions: Array<out String>) {
                        systemCalendarTip=false

                        findViewById<Switch>(R.id.switch_calendar).isChecked=false
                        SPUtil.put("system_calendar_tip",false)
                    }
                }, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
            }
        }

        findViewById<Switch>(R.id.switch_zhibo_tips).isChecked=zhiboTips
        findViewById<Switch>(R.id.switch_zhibo_tips).setOnClickListener {
            // This toggles the field instead of reading the switch, so it relies on the field and
            // the switch starting equal, as they are set just above.
            zhiboTips=!zhiboTips
            SPUtil.put("zhibo_tips",zhiboTips)
        }
    }

    override fun loadData() {

    }

    override fun initImmersionBar(color: Int) {
        // Both system bars are white, and fitsSystemWindows keeps the content out from under them.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
            .autoDarkModeEnable(true)
            .init()
    }
}
