// Stand-in for the app's Datadog monitoring wrapper. Datadog is a remote monitoring service that is
// not rebuilt here (and not reachable from this machine): initDataDog only records that monitoring
// was started, so RepaceApplication.onCreate runs as written.
package monitoring

class DatadogModule private constructor() {
    var initialized = false
        private set

    fun initDataDog() {
        initialized = true
    }

    companion object {
        private val instance = DatadogModule()

        @JvmStatic
        fun getInstance(): DatadogModule = instance
    }
}
