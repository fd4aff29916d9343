/*
 * Base activity that keeps the screen on and owns a TextToSpeech engine for its subclasses.
 * onCreate is final and fixes the order: create the engine, set distanceUnit, then run the
 * prepareData, initViews and setupScreen hooks. onInit picks Korean or English from the stored
 * language, and onDestroy stops and shuts down the engine.
 */
package app.test.ui

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import database.AppPreferences
import logging.Logger
import java.util.Locale

abstract class SpeechBaseActivity<T: ViewBinding>: BaseActivity<T>(), TextToSpeech.OnInitListener {
    var tts: TextToSpeech? = null
    /**
     * Read once when the activity is constructed; any value other than "metric" later gives miles.
     */
    val unitSystem: String = AppPreferences.getUnitSystem()
    var distanceUnit = "kilometer"

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The engine reports readiness later through onInit, so the hooks below may run before it
        // can speak.
        tts = TextToSpeech(applicationContext, this)
        distanceUnit = if(unitSystem == "metric") "kilometer" else "miles"
        prepareData()
        initViews()
        setupScreen(savedInstanceState)
    }

    open fun prepareData() {

    }

    abstract fun setupScreen(savedInstanceState: Bundle?)
    open fun initViews() {

    }

    override fun onDestroy() {
        try {
            // Errors are only printed, so super.onDestroy always runs.
            val isSpeaking = tts != null && tts?.isSpeaking == true
            if (isSpeaking) {
                tts?.stop()
            }
            tts?.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    final override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val lang = if (AppPreferences.getLanguage() == "ko") Locale.KOREAN else Locale.ENGLISH
            val result = tts?.setLanguage(lang)
            // An unsupported language falls back to English. Missing data, a failed init, or an
            // English retry that returns LANG_NOT_SUPPORTED leads to
            // enqueueGuideSettingsSync(false).
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    val result_EN = tts?.setLanguage(Locale.ENGLISH)
                    if (result_EN == TextToSpeech.LANG_NOT_SUPPORTED) {
                        enqueueGuideSettingsSync(false)
                    }
                } else {
                    enqueueGuideSettingsSync(false)
                }
            } else {
                Logger.log("Text to speech -> " + lang.language + " AVAILABLE")
            }
        } else {
            enqueueGuideSettingsSync(false)
            Logger.log("Text to speech -> false")
        }
    }
}
