package extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.norvalia.repace.core.exception.Failure
import event.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/*
 * Observing helpers for activities and fragments. A fragment passes itself as the owner, so the
 * observation follows the fragment's lifecycle rather than its view's.
 */

/** Calls [block] with every value of [liveData] while this owner is at least started. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) {
    liveData.observe(this) { block(it) }
}

/** Like [observe], but calls [block] only with the content of events not handled yet. */
fun <T> LifecycleOwner.observeEvent(liveData: LiveData<Event<T>>, block: (T) -> Unit) {
    liveData.observe(this) { event -> event.getContentIfNotHandled()?.let(block) }
}

/** Calls [block] with every failure posted to [liveData]. */
fun LifecycleOwner.observeFailure(liveData: LiveData<Failure>, block: (Failure) -> Unit) {
    liveData.observe(this) { block(it) }
}

/**
 * Collects [flow] while this owner is at least started; collection stops below that and starts
 * again on the next start, and ends when the owner is destroyed.
 */
fun <T> LifecycleOwner.observeFlow(flow: Flow<T>, block: (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { block(it) }
        }
    }
}

/** Like [observeFlow] for a flow of events: [block] gets only the content not handled yet. */
fun <T> LifecycleOwner.observeEvent(flow: Flow<Event<T>>, block: (T) -> Unit) {
    observeFlow(flow) { event -> event.getContentIfNotHandled()?.let(block) }
}

/**
 * Like [observeFlow], but a new value cancels the [block] still running for the previous one.
 */
fun <T> LifecycleOwner.collectLatestFlow(flow: Flow<T>, block: suspend (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest { block(it) }
        }
    }
}
