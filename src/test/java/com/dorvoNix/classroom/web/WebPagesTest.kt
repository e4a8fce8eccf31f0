/*
 * Each test opens one web activity with the extras its callers pass and finds its WebView. Through
 * Robolectric's shadow it checks the URL the WebView last loaded and gets the object registered as
 * "JsCall", then calls that object as page script would. The agreement and question-bank tests
 * sign in first, so the bridge's token must equal Screens.TOKEN. The link-page test does not sign
 * in and checks only loading and sharing.
 */
package com.dorvoNix.classroom.web

import android.content.Intent
import android.webkit.WebView
import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.Screens
import com.dorvoNix.classroom.model.course.activity.CoursesDetailActivity
import com.dorvoNix.classroom.net.Api
import com.dorvoNix.classroom.utils.CacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The three web pages as their callers open them, and the JsCall bridge each registers. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * The cast fails the test when nothing, or something other than a JsJavaBridge, is registered
     * under "JsCall".
     */
    private fun bridge(web: WebView) = shadowOf(web).getJavascriptInterface("JsCall") as JsJavaBridge

    @Test
    fun theAgreementPageLoadsItsUrlUnderItsTitleAndThePageReadsTheTokenAndCloses() {
        Screens.signIn()
        val url = "https://app-h5.example/agreement/?course_agreement_id=7&course_id=101"
        val page = Screens.open(XWebView2Activity::class.java, Intent().putExtra("url", url).putExtra("title", "协议内容"))
        val web = page.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(Screens.texts(page).contains("协议内容"))
        assertEquals(Screens.TOKEN, bridge(web).getUserToken())
        bridge(web).goBackPage()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aLinkPageLoadsItsUrlAndItsShareCallOpensTheShareSheet() {
        val url = "https://h5.example/activity/spring"
        val page = Screens.open(XWebViewActivity::class.java, Intent().putExtra("url", url).putExtra("title", "春季活动"))
        val web = page.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        bridge(web).shareAction(url)
        // The condition never holds, so this call only passes time up to its limit. That gives the
        // work queued by shareAction a chance to show the popup before it is read.
        Screens.until(500) { false }
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(sheet.isShowing)
        assertTrue(sheet.contentView.findViewById<android.view.View>(R.id.ll_share_wechat) != null)
    }

    @Test
    fun theQuestionBankPageLoadsItsRouteAndRoutesAnInAppLink() {
        Screens.signIn()
        // the settings the start caches
        CacheUtil.setConfigBean(Api.instance.getConFigInfo().execute().body()!!.data)
        val page = Screens.open(XWebView3Activity::class.java, Intent().putExtra("route", "question/home").putExtra("title", "题库"))
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals("https://question-h5.example/question/home", shadowOf(web).lastLoadedUrl)
        assertEquals(Screens.TOKEN, bridge(web).getUserToken())

        // A true return means the page's WebViewClient handled the link itself instead of letting
        // the WebView load it. The param decodes to {"id":101}, which becomes the course_id
        // checked below.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://xhkt-app/course/detail?param=%7B%22id%22%3A101%7D"))
        val toCourse = shadowOf(page).nextStartedActivity
        assertEquals(CoursesDetailActivity::class.java.name, toCourse.component!!.className)
        assertEquals(101, toCourse.getIntExtra("course_id", -1))
    }
}
