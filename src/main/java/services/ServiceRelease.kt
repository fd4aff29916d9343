package services

import android.content.Context
import android.content.ServiceConnection

/** Unbinds [connection] from [context]; a connection that was never bound is left alone. */
fun releaseService(context: Context, connection: ServiceConnection) {
    try {
        context.unbindService(connection)
    } catch (e: IllegalArgumentException) {
        // not bound
    }
}
