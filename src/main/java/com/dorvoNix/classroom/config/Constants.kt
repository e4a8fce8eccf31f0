package com.dorvoNix.classroom.config

/**
 * The backend's addresses come from the system properties classroom.base.url and
 * classroom.cet.url, which default to a server on this machine.
 */
object Constants {
    val BASE_URL: String = System.getProperty("classroom.base.url", "http://127.0.0.1:8080/")

    val BASE_CET_URL: String = System.getProperty("classroom.cet.url", BASE_URL)
}
