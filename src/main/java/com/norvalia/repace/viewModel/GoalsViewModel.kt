package com.norvalia.repace.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** The user's trophies, medals and badges; GoalsActivity starts getGoalsUseCase (GoalsLambda). */
class GoalsViewModel(
    val getGoalsUseCase: BaseRepositoryTask
) : BaseViewModel() {

    // Set by GoalsHandleGoalRef.
    val mutableResult = MutableLiveData<ResBaseModel>()
    val result: LiveData<ResBaseModel> = mutableResult
}
