// Stand-in for the image picker library (com.github.dhaval2404:imagepicker), which no registry
// this build uses serves. Only the builder call the profile screen makes is kept: start() asks the
// system for an image (ACTION_GET_CONTENT, image/*) and the picked Uri comes back to the
// activity's onActivityResult under REQUEST_CODE, as the library delivers its result.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker {

    class Builder(private val activity: Activity) {
        fun start() {
            val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    companion object {
        const val REQUEST_CODE = 2404

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)
    }
}
