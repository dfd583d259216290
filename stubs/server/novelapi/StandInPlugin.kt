/*
 * Starts the novel API stand-in (NovelApiServer) once per test JVM, before the first Robolectric
 * test sets up its Application, and points the app's base-URL setting at it: the system property
 * reader.api.baseUrl, which NetworkConfig reads once when it initialises, so it must be set before
 * any test touches the network. Registered in META-INF/services; a run that sets the property
 * itself keeps its own server.
 */
package novelapi

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.util.logging.Level
import java.util.logging.Logger

class StandInPlugin : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        baseUrl()
    }

    companion object {
        // A debuggable build logs every call's whole body at INFO; kept here so the quieter level stays.
        private val okhttpLog = Logger.getLogger("okhttp3").apply { level = Level.WARNING }

        @JvmStatic
        @Synchronized
        fun baseUrl(): String = System.getProperty("reader.api.baseUrl")
            ?: NovelApiServer().start().baseUrl.also { System.setProperty("reader.api.baseUrl", it) }
    }
}
