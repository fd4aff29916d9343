package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.norvalia.repace.core.exception.Failure
import event.Event
import kotlinx.coroutines.flow.Flow
import extensions.observeEvent as observeEventOf
import extensions.observeFailure as observeFailureOf
import extensions.observeFlow as observeFlowOf

/* Observing helpers under the names some screens import from here; extensions.* holds them. */

/** Calls [block] with each failure posted to [liveData]. */
fun LifecycleOwner.observeFailure(liveData: LiveData<Failure>, block: (Failure) -> Unit) =
    observeFailureOf(liveData, block)

/** Collects [flow] while this owner is at least started. */
fun <T> LifecycleOwner.observeFlow(flow: Flow<T>, block: (T) -> Unit) = observeFlowOf(flow, block)

/** Calls [block] with the content of each event of [liveData] not handled yet. */
fun <T> LifecycleOwner.observeState(liveData: LiveData<Event<T>>, block: (T) -> Unit) =
    observeEventOf(liveData, block)
