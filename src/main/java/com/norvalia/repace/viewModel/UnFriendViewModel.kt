package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** Removes a friend; the screen starts useCase with the friend's id (UnFriendHandler). */
class UnFriendViewModel(
    val useCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by the success handler of the request.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult
}
