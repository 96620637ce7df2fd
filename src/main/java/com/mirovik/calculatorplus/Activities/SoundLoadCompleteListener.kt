/*
 * Receives SoundPool load-complete callbacks and takes no action.
 */
package com.mirovik.calculatorplus.Activities

import android.media.SoundPool

class SoundLoadCompleteListener : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
    }
}
