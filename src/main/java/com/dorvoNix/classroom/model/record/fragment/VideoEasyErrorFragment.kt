/*
 * Shows a horizontal list of mistake entries and, next to it, a WebView page for the selected
 * entry. The host pushes data in through setNoteList1 once the view exists. For a non-empty list
 * it binds the adapter, makes item clicks reselect the entry and reload the page, scrolls to the
 * preselected entry and loads its page; a null or empty list shows the empty view instead.
 * settingWebView sets up the WebView again on every page switch, and openOtherSiteOutside keeps
 * only pages on the configured H5 host inside the WebView.
 */
package com.dorvoNix.classroom.model.record.fragment

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvoNix.classroom.R
import com.dorvoNix.classroom.base.BaseImmFragment
import com.dorvoNix.classroom.bean.ConfigBean
import com.dorvoNix.classroom.model.course.adapter.MistakeListAdapter
import com.dorvoNix.classroom.thirdext.superplayer.model.NoteInfo
import com.dorvoNix.classroom.utils.CacheUtil
import com.dorvoNix.classroom.web.JsJavaBridge

class VideoEasyErrorFragment : BaseImmFragment() {

    /**
     * Created only in setNoteList1 for a non-empty list; it is lateinit, so reading it before then
     * throws.
     */
    private lateinit var adapter: MistakeListAdapter

    /**
     * Handed to the chrome client for load progress; while it is null, progress updates are
     * ignored.
     */
    private var pbBar: ProgressBar? = null

    var configBean: ConfigBean? = null

    var noteList: MutableList<NoteInfo>? = null

    override fun getLayoutResourceID(): Int {
        return R.layout.fragment_video_note
    }

    override fun initView() {
        // The config is read from the cache once here, and its app_h5_url prefixes every page URL
        // built below.
        configBean = CacheUtil.getConfigBean()
    }

    override fun initData() {
    }


    /**
     * Every step goes through requireView(), so this must be called after the fragment's view is
     * created.
     */
    fun setNoteList1(noteList: List<NoteInfo>?) {
        // The cast needs the caller's list to be a MutableList at runtime; it keeps the same list
        // object, so isSelect flags set later change the caller's entries.
        this.noteList = noteList as MutableList<NoteInfo>?
        if (noteList?.isNotEmpty() == true) {
            adapter = MistakeListAdapter(noteList)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

            requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // A click clears every isSelect flag, marks only the clicked entry, redraws the list
            // and loads its page; for example, id 42 loads app_h5_url followed by
            // "mistake/42?from=pad".
            adapter.setOnItemClickListener { adapter, view, position ->
                noteList?.forEach {
                    it.isSelect = false
                }
                noteList?.get(position)?.isSelect = true
                adapter.notifyDataSetChanged()
                settingWebView("${configBean?.app_h5_url}mistake/${noteList?.get(position)?.id}?from=pad")
            }
            // The incoming list must already have at least one entry with isSelect set, otherwise
            // list[0] throws; the first such entry picks the initial page.
            val list = noteList.filter {
                it.isSelect
            }
            var noteId = list[0].id
            var selectPosition = 0
            // Finds that id's position for scrolling; if ids repeat, the last match wins, so ids
            // [5, 7, 5] with id 5 give position 2.
            noteList.forEachIndexed { index, notBean ->
                if (notBean.id == noteId) {
                    selectPosition = index
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view)
                .smoothScrollToPosition(selectPosition)
            settingWebView("${configBean?.app_h5_url}mistake/${noteId}?from=pad")
            requireView().findViewById<View>(R.id.view_empty).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
        }
    }


    /**
     * Runs on every page switch, so the settings, both clients and a new JsJavaBridge are applied
     * again each time; loadUrl is called before any of them are set.
     */
    private fun settingWebView(urlString: String?) {
        requireView().findViewById<WebView>(R.id.web_view)?.loadUrl(urlString)
        requireView().findViewById<WebView>(R.id.web_view)
            ?.setLayerType(View.LAYER_TYPE_HARDWARE, null) //支持视频
        val settings =
            requireView().findViewById<WebView>(R.id.web_view)?.settings

        settings?.javaScriptCanOpenWindowsAutomatically = true //设置允许JS 弹窗
        settings?.allowFileAccess = true
        settings?.domStorageEnabled = true
        settings?.databaseEnabled = true
        settings?.javaScriptEnabled = true
        settings?.savePassword = false
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        requireView().findViewById<WebView>(R.id.web_view)?.requestFocus()
        settings?.useWideViewPort = true //大视图模式
        settings?.loadWithOverviewMode = true //和setUseWideViewPort(true)一起解决网页自适应问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //支持http与https 混合加载
        }
        requireView().findViewById<WebView>(R.id.web_view)
            ?.setWebChromeClient(MyWebChromeClient(pbBar)) //处理Js的对话框和加载进度

        requireView().findViewById<WebView>(R.id.web_view)
            ?.setWebViewClient(MyWebViewClient()) //处理各种通知、请求事件
        requireView().findViewById<WebView>(R.id.web_view)
            ?.addJavascriptInterface(JsJavaBridge(requireActivity()), "JsCall")
        if (Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw()
        }
    }

    fun showEmpty() {
        requireView().findViewById<View>(R.id.view_empty).visibility = View.VISIBLE
    }

    /**
     * Feeds load progress into the optional bar and answers JavaScript alerts itself.
     */
    private class MyWebChromeClient(private val pbBar: ProgressBar?) : WebChromeClient() {
        override fun onProgressChanged(webView: WebView, newProgress: Int) {
            if (pbBar == null) {
                return
            }
            pbBar.progress = newProgress
            // The bar is hidden once loading reaches 100, and this class never shows it again.
            if (newProgress == 100) {
                pbBar?.visibility = View.GONE
            }
            super.onProgressChanged(webView, newProgress)
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult
        ): Boolean {
            // Confirming at once and returning true means no dialog appears and the page's alert()
            // returns immediately.
            result.confirm()
            return true
        }
    }

    private class MyWebViewClient : WebViewClient() {
        override fun onPageFinished(webView: WebView, url: String) {
        }

        // 本站页面在本webview里加载  其他站点使用外置浏览器加载
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            return openOtherSiteOutside(webView, url)
        }
    }

}

/** Whether url is on another site than app_h5_url; such a page opens in the browser instead. */
internal fun openOtherSiteOutside(webView: WebView, url: String): Boolean {
    val h5Host = CacheUtil.getConfigBean()?.app_h5_url?.let { Uri.parse(it).host }
    if (h5Host != null && Uri.parse(url).host != h5Host) {
        // A failure to start the activity, such as no app to handle the link, is swallowed; true
        // is still returned, so the link is not loaded in the WebView either.
        runCatching {
            webView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        return true
    }
    return false
}
