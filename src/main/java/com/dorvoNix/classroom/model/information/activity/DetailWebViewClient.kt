package com.dorvoNix.classroom.model.information.activity

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The article body's web client: once the page is drawn its images get the tap / long-press handlers,
 * and a tapped link opens in the browser instead of replacing the article.
 */
class DetailWebViewClient(
    private val activity: InformationDetailActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.injectImageClickHandler()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        activity.openInBrowser(url)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url == null) return false
        activity.openInBrowser(url)
        return true
    }
}
