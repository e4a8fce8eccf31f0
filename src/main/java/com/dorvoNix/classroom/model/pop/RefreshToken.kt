package com.dorvoNix.classroom.model.pop

/**
 * Whether the launcher has refreshed the login token in this process. The push dialogs
 * (CouponDialogHelper, CourseDialogHelper) ask the server only with a fresh token; a request that
 * comes earlier waits here and runs once the token is refreshed.
 */
@Volatile
var isRefreshToken: Boolean = false
    private set

private val waitingForToken = mutableListOf<() -> Unit>()

fun setRefreshToken(refreshed: Boolean) {
    isRefreshToken = refreshed
    if (refreshed) {
        val waiting = synchronized(waitingForToken) { waitingForToken.toList().also { waitingForToken.clear() } }
        waiting.forEach { it.invoke() }
    }
}

/** Runs [request] now if the token is fresh, else when setRefreshToken(true) comes. */
internal fun runWithRefreshedToken(request: () -> Unit) {
    val runNow = synchronized(waitingForToken) {
        isRefreshToken.also { if (!it) waitingForToken.add(request) }
    }
    if (runNow) {
        request.invoke()
    }
}
