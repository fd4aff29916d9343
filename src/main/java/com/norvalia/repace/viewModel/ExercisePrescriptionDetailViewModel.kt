package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/**
 * Saving an exercise prescription: exercisePrescriptionUseCase posts the plan (saveResult), then
 * exerciseRepository fetches and stores the latest prescription for the exercise tab
 * (detailResult).
 */
class ExercisePrescriptionDetailViewModel(
    val exercisePrescriptionUseCase: BaseRepositoryTask,
    val exerciseRepository: BaseRepositoryTask,
) : BaseViewModel() {

    val mutableSaveResult = MutableLiveData<ResBaseModel?>()
    val saveResult: LiveData<ResBaseModel?> = mutableSaveResult

    val mutableDetailResult = MutableLiveData<ResBaseModel?>()
    val detailResult: LiveData<ResBaseModel?> = mutableDetailResult
}
