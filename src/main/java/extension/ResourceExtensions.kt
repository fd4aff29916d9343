package extension

import androidx.lifecycle.MutableLiveData

/** Posts [value] from any thread; observers get it on the main thread. */
fun <T> MutableLiveData<T>.postResource(value: T) = postValue(value)
