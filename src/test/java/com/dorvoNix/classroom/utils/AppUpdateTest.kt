/*
 * Checks the update popup that TabActivity shows from the cached ConfigBean. The first test writes
 * configs through CacheUtil and opens the tabs three times: a plain update shows once, stays
 * hidden on the next open that day, and a must-update shows anyway. The second takes the download
 * URL from the served config, taps the update button and waits for VersionUtils to hold the
 * downloaded file's path, then expects the unknown-sources settings screen.
 */
package com.dorvoNix.classroom.utils

import android.Manifest
import android.provider.Settings
import android.view.View
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.model.tab.activity.TabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** App update: a newer build named in the config is announced when the tabs open, once a day unless it is a must; 立即更新 downloads it. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    /**
     * Returns the latest popup's texts only while it is showing, so a popup dismissed earlier
     * reads as empty.
     */
    private fun shown(): List<String> =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }?.let { Screens.texts(it.contentView) } ?: emptyList()

    @Test
    fun aNewerBuildIsAnnouncedOnceADayAndAMustUpdateEveryTime() {
        Screens.signIn()
        // Reset to 0 so the day check does not hold back the first announcement.
        SPUtil.put("show_update_pop_day", 0)
        CacheUtil.setConfigBean(ConfigBean(max_cache_course_number = 20, pad_android_version = "1.1.0", pad_android_version_code = 2, pad_android_update_content = "新增题库"))
        val first = Screens.open(TabActivity::class.java)
        assertTrue(shown().toString(), shown().containsAll(listOf("有最新版本1.1.0", "新增题库")))
        // Dismissed and finished so the next open starts without this popup or activity.
        PopUtils.dissmiss()
        first.finish()

        Screens.open(TabActivity::class.java)
        // Same day and the same plain update, so nothing is showing.
        assertTrue(shown().toString(), shown().isEmpty())

        // The same version, now marked must-update with "1" and given no update content.
        CacheUtil.setConfigBean(ConfigBean(max_cache_course_number = 20, pad_android_version = "1.1.0", pad_android_version_code = 2, pad_is_must_update_android = "1"))
        Screens.open(TabActivity::class.java)
        assertTrue(shown().toString(), shown().contains("有最新版本1.1.0"))
    }

    @Test
    fun updateNowDownloadsTheServedPackageToItsInstallStep() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        // Storage permissions are granted up front, so the download does not stop on a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Read synchronously so the cached config points at the URL the server actually serves.
        val served = Api.getInstance().getConFigInfo().execute().body()!!.data!!
        CacheUtil.setConfigBean(ConfigBean(max_cache_course_number = 20, pad_android_version = "1.1.0", pad_android_version_code = 2,
            pad_is_must_update_android = "1", pad_android_apk_download_url = served.pad_android_apk_download_url))
        val tabs = Screens.open(TabActivity::class.java)
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.tv_version_commit).performClick()
        assertTrue(Screens.until { VersionUtils.installUrl != null })
        // A non-empty file at installUrl shows that the download wrote bytes.
        assertTrue(File(VersionUtils.installUrl!!).length() > 0)
        // The next started intent must carry the unknown-sources settings action.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Screens.next(tabs)!!.action)
    }
}
