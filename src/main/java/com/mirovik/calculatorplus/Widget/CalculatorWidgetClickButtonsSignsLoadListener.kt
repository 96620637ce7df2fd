/*
 * SoundPool load-complete callback whose body is empty, so every finished load, failed or not, is
 * ignored.
 */
package com.mirovik.calculatorplus.Widget

import android.media.SoundPool

class CalculatorWidgetClickButtonsSignsLoadListener : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {}
}
