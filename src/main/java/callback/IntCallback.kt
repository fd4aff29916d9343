package callback

/** Receives one Int, such as a measured width (ScreenshotTask job 0). */
fun interface IntCallback {
    fun onResult(value: Int)
}
