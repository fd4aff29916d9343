/*
 * Loads the pending friend requests: loadAllFriend runs the repository task with NoParams in
 * viewModelScope, so its work is cancelled once the view model is cleared, and
 * FriendsFailureCallback, given this instance, handles the outcome that screens then observe
 * through result.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.FriendsFailureCallback
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** The friend requests received and not yet answered. */
class FriendsViewModel(
    private val useCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by FriendsGetAllRef.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    fun loadAllFriend() {
        useCase(BaseRepositoryTask.NoParams(), viewModelScope, FriendsFailureCallback(this))
    }
}
