/*
 * Click handler for the settings screen that plays the held MediaPlayer and saves position 0 under
 * select_sound_vibration_position.
 */
package com.mirovik.calculatorplus.Activities

import android.media.MediaPlayer
import android.view.View
import kotlin.jvm.internal.Ref

class SelectSoundClickListener(private val sound: Ref.ObjectRef<MediaPlayer>, private val activity: Advance_settings_Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        sound.element!!.start()
        activity.prefs.putInt("select_sound_vibration_position", 0)
    }
}
