package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.AuthRequestUseCase
import app.base.BaseViewModel
import app.viewmodel.callbacks.ForgetPasswordObserver
import com.norvalia.repace.model.RequestForgetPasswordModel
import com.norvalia.repace.model.ResBaseModel

/**
 * Asks the server to mail a password reset. forgetPasswordUseCase is the AuthRequestUseCase for
 * AuthApi.forgetPassword.
 */
class ForgetPasswordViewModel(
    private val forgetPasswordUseCase: AuthRequestUseCase
) : BaseViewModel() {

    /** Set by ForgetPasswordPutHandler with the server's reply. */
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    fun forgetPassword(request: RequestForgetPasswordModel) {
        // ForgetPasswordObserver sends failures to handleFailure and replies to mutableResult.
        forgetPasswordUseCase(request, viewModelScope, ForgetPasswordObserver(this))
    }
}
