package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** Cancels a sent friend request; the screen starts useCase with the user's id (CancelRequestFriendResultHandler). */
class CancelRequestFriendViewModel(
    val useCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by the success handler of the request.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult
}
