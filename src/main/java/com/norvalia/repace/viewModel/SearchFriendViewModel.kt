package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.NicknameSearchUseCase
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel

/** Users found by nickname; FriendsSearchTimer starts the search (SearchFriendObserver). */
class SearchFriendViewModel(
    @JvmField val nicknameSearchUseCase: NicknameSearchUseCase
) : BaseViewModel() {

    // Set by SearchFriendRequestHandler.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult
}
