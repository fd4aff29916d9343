package com.norvalia.repace.viewModel

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import event.Event

/** The exercise purposes the LT result allows (Externer.getPurpose), see PreparePurposeCoroutine. */
class ExercisePrescriptionViewModel : BaseViewModel() {
    val mutablePrescriptions = MutableLiveData<Event<PurposeModelUI>>()
}
