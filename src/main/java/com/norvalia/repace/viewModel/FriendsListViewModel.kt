/*
 * Fetches the accepted friends: get runs the injected repository task with NoParams in
 * viewModelScope, so work it starts there is cancelled when this view model is cleared, and
 * FriendsListResultLambda, built around this instance, takes the outcome.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.FriendsListResultLambda
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** The accepted friends. */
class FriendsListViewModel(
    private val useCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by GetAllFriendsListFunction.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    fun get() {
        useCase(BaseRepositoryTask.NoParams(), viewModelScope, FriendsListResultLambda(this))
    }
}
