package extensions

import androidx.lifecycle.MutableLiveData
import event.Event

/** Sets [value] wrapped in an [Event]; main thread only, like [MutableLiveData.setValue]. */
fun <T> MutableLiveData<Event<T>>.setEvent(value: T) {
    this.value = Event(value)
}

/** Posts [value] wrapped in an [Event]; callable from any thread, delivered on the main thread. */
fun <T> MutableLiveData<Event<T>>.postEvent(value: T) {
    postValue(Event(value))
}
