/*
 * Loads one page of notices through NoticesRepository, where NoticesGetAllHandler sets
 * noticeResult on success and NoticesFailureHandler takes failures.
 */
package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import usecase.NoticesRepository

class NoticesViewModel(
    private val noticesRepository: NoticesRepository
) : BaseViewModel() {

    // Load notice result
    // Set by NoticesGetAllHandler.
    internal val noticeResult = MutableLiveData<ResBaseModel>()
    val noticeResultView: LiveData<ResBaseModel> = noticeResult

    /**
     * The page number goes to the repository unchanged, and each call starts a new request for
     * that page.
     */
    fun loadNotices(page: Int) {
        noticesRepository(page, viewModelScope) { it.fold(NoticesFailureHandler(this), NoticesGetAllHandler(this)) }
    }
}
