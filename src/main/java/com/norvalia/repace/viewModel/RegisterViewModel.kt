package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.AuthRequestUseCase
import app.base.BaseViewModel
import app.viewmodel.callbacks.RegisterLambda
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.ResBaseModel

/**
 * Email sign-up. registerUseCase is the AuthRequestUseCase for AuthApi.register.
 */
class RegisterViewModel(
    private val registerUseCase: AuthRequestUseCase
) : BaseViewModel() {

    /** Set by RegisterPostUserRef with the server's reply. */
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    fun register(request: RequestRegisterModel) {
        // RegisterLambda sends failures to handleFailure and replies to mutableResult.
        registerUseCase(request, viewModelScope, RegisterLambda(this))
    }
}
