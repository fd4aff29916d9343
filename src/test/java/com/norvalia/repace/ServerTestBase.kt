package com.norvalia.repace

import app.di.NetworkModule
import org.junit.AfterClass
import org.junit.BeforeClass
import stubs.server.Server

/** Base of the tests run against the server stand-in: one server per test class, the app pointed at it. */
abstract class ServerTestBase {
    companion object {
        lateinit var server: Server

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Server.start(0)
            System.setProperty(NetworkModule.SERVER_URL_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(NetworkModule.SERVER_URL_PROPERTY)
        }
    }
}
