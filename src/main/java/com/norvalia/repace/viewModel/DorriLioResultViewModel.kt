/*
 * Uploads a lactate test's BLE JSON to S3 as a temp file, then sends the test payload to the
 * server with bleData swapped for the object's URL, and DorriLioResultHandler takes the answer.
 * Any failure on the way posts an LtUploadFailure carrying the payload to uploadErrorView. Save
 * and test results arrive as Event-wrapped LiveData, and locally stored results are deleted or
 * sent again through the delete and sync jobs.
 */
package com.norvalia.repace.viewModel

import app.transfer.S3Transfer
import app.di.NetworkModule
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.amazonaws.AmazonClientException
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.PutObjectResult
import com.norvalia.repace.model.DorriLioResultUI
import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.model.ResBaseModel
import database.DatabaseController
import extension.postResource
import com.norvalia.repace.core.exception.Failure
import app.viewmodel.callbacks.UploadS3FileKeyJob
import app.viewmodel.callbacks.DorriLioResultHandler
import app.viewmodel.callbacks.SyncDataResultJob
import app.viewmodel.callbacks.dorriLioResultDeleteJob
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import event.Event
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import uploadfailure.LtUploadFailure
import app.network.error.ServerConflict
import api.MultiRequestUseCase
import java.io.File

class DorriLioResultViewModel(
    private val context: Context,
    private val s3Client: AmazonS3Client,
    private val repository: MultiRequestUseCase,
    val localStore: DatabaseController
) : BaseViewModel() {

    // Save Ltr to db result
    private val _saveResult = MutableLiveData<Event<ResBaseModel>>()
    val saveResult = _saveResult
    /**
     * Exposes the content of each Event, read with peekContent, for observers that want the value
     * rather than the wrapper.
     */
    val saveResultView: LiveData<ResBaseModel> = _saveResult.map { it.peekContent() }

    // Lactate test result
    private val _ltResult = MutableLiveData<Event<DorriLioResultUI>>()
    val ltResult = _ltResult
    val ltResultView: LiveData<DorriLioResultUI> = _ltResult.map { it.peekContent() }

    // Upload fail
    private val _uploadError = MutableLiveData<Failure>()
    val uploadErrorView = _uploadError

    // Uploads the BLE data file to S3, then saves the result with the file's S3 url
    suspend fun uploadDorriLioResult(payload: PayloadLTResult) {
        try {
            val bleJson = withContext(Dispatchers.IO) {
                payload.dataBody.bleData.orEmpty()
            }
            // Only non-empty JSON is written to a temp file in the cache directory, and empty JSON
            // leaves file null.
            val file: File? = if (bleJson.isEmpty()) null else withContext(Dispatchers.IO) {
                File.createTempFile("ble", ".json", context.cacheDir).apply { writeText(bleJson) }
            }
            val fileName = withContext(Dispatchers.IO) { UploadS3FileKeyJob()() }
            // An AmazonClientException here yields a null result, which the check below treats as
            // a failed upload.
            val result: PutObjectResult? = try {
                withContext(Dispatchers.IO) {
                    s3Client.putObject(S3Transfer.BUCKET, fileName, file)
                }
            } catch (ex: AmazonClientException) {
                null
            } finally {
                // The temp file is deleted once putObject returns or throws, so cache files do not
                // pile up.
                file?.delete()
            }

            if (result?.metadata != null) {
                // The URL joins the server URL, the bucket, a slash and the key: for server S,
                // bucket B and key K it is S + B + "/" + K.
                val url = NetworkModule.serverUrl(context) + S3Transfer.BUCKET + "/" + fileName
                Logger.log("UrlS3: $url")
                payload.dataBody.bleData = url
                repository(payload.dataBody, viewModelScope,
                    DorriLioResultHandler(this, payload))
            } else {
                ServerConflict()
                postUploadError(payload)
            }
        } catch (ex: Exception) {
            ServerConflict()
            postUploadError(payload)
        }
    }

    fun postUploadError(request: PayloadLTResult) {

        _uploadError.postResource(LtUploadFailure(request))
    }

    /**
     * The server now holds the result stored locally under [idResultPref], so the local copy (kept
     * only while unsent, see LT history) is deleted.
     */
    suspend fun saveResultLocally(idResultPref: Long) = dorriLioResultDeleteJob(this, idResultPref)

    /** Sends a result that was stored locally but not uploaded (isShouldSyncResult) again. */
    fun syncData(result: DorriLioResultUI) {
        viewModelScope.launch(block = SyncDataResultJob(result, this))
    }
}
