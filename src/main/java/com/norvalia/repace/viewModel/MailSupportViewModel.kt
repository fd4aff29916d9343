/*
 * Loads the FAQ list: getFaqs runs faqsUseCase with NoParams in viewModelScope, which cancels its
 * work when the view model is cleared, and MailSupportResultHandler, wrapping this instance,
 * receives the outcome that result exposes.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.MailSupportResultHandler
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** The FAQs shown beside the mail-support address. */
class MailSupportViewModel(
    private val faqsUseCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by MailSupportGetFaqsRef.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    fun getFaqs() {
        faqsUseCase(BaseRepositoryTask.NoParams(), viewModelScope, MailSupportResultHandler(this))
    }
}
