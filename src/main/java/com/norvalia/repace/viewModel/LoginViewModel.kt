package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.AuthRequestUseCase
import app.base.BaseViewModel
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.UserModel

/**
 * Email login. loginUseCase is the AuthRequestUseCase for AuthApi.login.
 */
class LoginViewModel(
    private val loginUseCase: AuthRequestUseCase
) : BaseViewModel() {

    /** The login reply; LoginActivity reads the token and user from its data. */
    val result = MutableLiveData<ResBaseModel>()

    /** Observed by LoginActivity, which only logs the size; no request here fills it. */
    val loginState = MutableLiveData<List<UserModel>>()

    fun login(request: RequestLoginModel) {
        // Failures go to handleFailure; replies, successful or not, to result.
        loginUseCase(request, viewModelScope) { it.fold(::handleFailure, ::handleLogin) }
    }

    private fun handleLogin(model: ResBaseModel) {
        result.value = ResBaseModel(model.success, model.msg, model.responseCode, model.data)
    }
}
