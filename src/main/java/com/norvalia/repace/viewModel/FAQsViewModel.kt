package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.viewmodel.callbacks.FaqsSubscriber
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** The help screen's FAQ list. */
class FAQsViewModel(
    private val faqsUseCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by GetFaqsRef.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult

    /** A failure goes to failure, the answer (data: the FAQ array) to result. */
    fun loadFaqs() {
        faqsUseCase(BaseRepositoryTask.NoParams(), viewModelScope, FaqsSubscriber(this))
    }
}
