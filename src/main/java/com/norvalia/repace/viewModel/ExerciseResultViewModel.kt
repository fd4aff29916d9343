package com.norvalia.repace.viewModel

import app.viewmodel.callbacks.ExerciseResultSubscriber
import app.transfer.S3Transfer
import app.di.NetworkModule
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.PayloadExResult
import com.norvalia.repace.model.ResBaseModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import database.DatabaseController
import extension.postResource
import com.norvalia.repace.core.exception.Failure
import app.transfer.S3FileKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import app.viewmodel.callbacks.uploadExTestToS3Coroutine
import uploadfailure.ExResultFailure
import api.MultiRequestUseCase
import app.viewmodel.callbacks.SaveExResultToLocalCoroutine
import app.viewmodel.callbacks.SyncDataResultCoroutine2
import com.norvalia.repace.model.ExerciseResultInfo

class ExerciseResultViewModel(
    val context: Context,
    private val repository: MultiRequestUseCase,
    val localStore: DatabaseController
) : BaseViewModel() {

    // Exercise result
    private val _uploadResult = MutableLiveData<ExerciseResultModel>()
    val uploadResultView = _uploadResult

    // Exercise result upload response data
    private val _resBaseResult = MutableLiveData<ResBaseModel>()
    val resBaseResultView = _resBaseResult

    // Exercise result upload fail
    private val _uploadError = MutableLiveData<Failure>()
    val uploadErrorView = _uploadError

    // Upload progress data
    private val _progress = MutableStateFlow(0)
    val progressView = _progress

    private val _uploadState = MutableStateFlow(0)

    // Upload Exercise Result
    fun uploadDataResult(payload: PayloadExResult){
        // Runs on the IO dispatcher. Both child launches below are children of this coroutine, so
        // they run concurrently: the server request does not wait for the S3 upload to finish.
        viewModelScope.launch (Dispatchers.IO) {

            val fileName = S3FileKey.next()
            // The storage URL is written into the body before either child starts, so the server
            // request already carries the final object location built from the same fileName used
            // for the upload.
            payload.dataBody.bleData = NetworkModule.serverUrl(context) + S3Transfer.BUCKET + "/" + fileName
            // The result being uploaded goes to the completion screen first, with its local uuid, so
            // that the result screen it opens on the server's answer finds the stored result.
            payload.dataBody.resultUUID = payload.exResultUUID
            _uploadResult.postValue(payload.dataBody)

            launch {
                repository(payload.dataBody, viewModelScope) {
                    // A failure posts to both the result and the error LiveData, while a success
                    // marks the stored result uploaded and posts the server response.
                    ExerciseResultSubscriber(this@ExerciseResultViewModel, payload)(it)
                }
            }

            launch {
                uploadExTestToS3(payload, fileName)
            }

        }
    }

    // Save Exercise Result to local db
    suspend fun createResultKey(bleData: List<String>, payload: ExerciseResultModel): String =
        withContext(Dispatchers.IO) {
            SaveExResultToLocalCoroutine(this@ExerciseResultViewModel, bleData, payload)()
        }

    /** Sends again a result stored on the device that has not reached the server. */
    suspend fun syncDataResult(info: ExerciseResultInfo) = SyncDataResultCoroutine2(info, this)()

    // Ble Data Json to S3
    private suspend fun uploadExTestToS3(payload: PayloadExResult, filePath: String){
        try {
            payload.dataBody.resultUUID = payload.exResultUUID

            withContext(Dispatchers.IO) {
                uploadExTestToS3Coroutine(payload, filePath)
            }
        } catch (ex: Exception){
            Logger.log("uploadExTestToS3 err " + ex.message)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }

    }

    /**
     * Observers get the original body and a failure that wraps the whole payload, not just the
     * error.
     */
    fun onUploadFailed(payload: PayloadExResult, error: Failure) = with(payload) {
        _uploadResult.postResource(dataBody)
        _uploadError.postResource(ExResultFailure(this))
        Logger.log("handleUploadResultFailed $error")
    }

}
