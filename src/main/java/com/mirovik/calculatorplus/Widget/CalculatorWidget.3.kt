package com.mirovik.calculatorplus.Widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.RemoteViews
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

/**
 * AppWidgetProvider is a BroadcastReceiver, so the instance flags below last only as long as this
 * receiver object, while the companion fields are shared by every widget on the process.
 */
class CalculatorWidget : AppWidgetProvider() {

    /**
     * Must be assigned before clickRemove, clickEqual or the visibility helpers run, or the access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var views: RemoteViews
    private var addDotvalue: Boolean = false

    private var iseuqalpress: Boolean = false

    private var isPerecent: Boolean = false
    private var isFirstTime: Boolean = false
    private var isequals: Boolean = false
    private fun clickDot(context: Context, textRemoteView: RemoteViews) {
        secondClick = false
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Scales the music stream level to the 0.0–1.0 range SoundPool.play expects, e.g. level 7
        // of 15 gives about 0.47.
        val volume = actVolume.toFloat() / maxVolume
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        soundPool.setOnLoadCompleteListener { _, _, _ -> }

        val playSound1Id = soundPool.load(context, R.raw.sound_1, 1)
        val playSound3Id = soundPool.load(context, R.raw.sound_3, 1)
        val playSound4Id = soundPool.load(context, R.raw.sound_4, 1)
        val playSound5Id = soundPool.load(context, R.raw.sound_5, 1)
        // Vibration needs the preference set to 1 and API 26 or newer; older devices never vibrate
        // here.
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                // Cancelling first makes a quick second tap restart the 200 ms buzz instead of
                // stacking on the first.
                vibrator.cancel()
                vibrator.vibrate(effect)
            }
        }
        // Sound needs select_on (on by default) and the normal ringer mode; silent and vibrate
        // modes stay quiet.
        if (SharedPref.newInstance(context).getInt(
                "select_on",
                1
            ) == 1 && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
        ) {
            // Positions 0, 1 and 5 all play sound_1, 2 plays sound_3, 3 plays sound_4, 4 plays
            // sound_5; an unset value counts as 5 and any other value plays nothing.
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 0
            ) {
                soundPool.play(playSound1Id, volume, volume, 1, 0, 1f)
            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 1
            ) {
                soundPool.play(playSound1Id, volume, volume, 1, 0, 1f)
            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 2
            ) {
                soundPool.play(playSound3Id, volume, volume, 1, 0, 1f)
            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 3
            ) {
                soundPool.play(playSound4Id, volume, volume, 1, 0, 1f)
            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 4
            ) {
                soundPool.play(playSound5Id, volume, volume, 1, 0, 1f)
            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 5
            ) {
                soundPool.play(playSound1Id, volume, volume, 1, 0, 1f)
            }
        }

        val text = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")

        // A trailing percent outside parentheses, e.g. "50%", blocks the dot unless equals was the
        // last key.
        if (text.toString().isNotEmpty() && text.toString().last() == '%' && !text.toString().contains('(') && !text.toString().contains(')')) {

            if (!iseuqalpress) {
                return
            }
        }

        // After equals on a percent result the dot tap only resets both flags and adds nothing.
        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        }
        if (iseuqalpress) {
            iseuqalpress = false
        }

        // Only the last piece from splitByOperators is checked, so "1.5+2" still takes a dot but
        // "1+2.5" does not.
        val parts = splitByOperators(text.toString().trim())
        val lastIndex = parts.size - 1

// Ensure there are parts before accessing the last index
        if (parts.isNotEmpty() && countDots(parts[lastIndex]) == 0) {
            dot_click(text, textRemoteView, context)
        }


    }

    private fun clickRemove(context: Context, textRemoteView: RemoteViews) {
        secondClick = false
        addDotvalue = true
        iseuqaldataInsert = true
        isreplaceans = false
        val text = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = actVolume.toFloat() / maxVolume
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        soundPool.setOnLoadCompleteListener { _, _, _ -> }
        val playSound1Id = soundPool.load(context, R.raw.remove_sound, 1)
        soundPool.load(context, R.raw.ac_sound, 1)
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.cancel()
                vibrator.vibrate(effect)
            }
        }
        if (SharedPref.newInstance(context).getInt("select_on", 1) == 1) {
            soundPool.play(playSound1Id, volume, volume, 1, 0, 1f)
        }

        views.removeAllViews(R.id.layTextview)

        backspaceButton(textRemoteView, context)

        // No return here: the NaN check and the final hide below still run for empty input.
        if (text.isNullOrEmpty()) {
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context, "")
            views.addView(R.id.layTextview, textRemoteView)
            setVisibilityGone()

        }
        // result starts as NaN in the companion, so the output is cleared until a value is stored
        // there.
        if (result.isNaN()) {
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context, "")
            views.addView(R.id.layTextview, textRemoteView)
            setVisibilityGone()

        }

        setVisibilityGone()
        isFirstTime = false
        // Both flags end up false after a backspace.
        isequals = isFirstTime

    }

    private fun clickEqual(context: Context, textRemoteView: RemoteViews) {

        iseuqalpress = true
        if (isPerecent) {
            isPerecent = false
        }
        val text = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        val output = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "")
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = actVolume.toFloat() / maxVolume
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        soundPool.setOnLoadCompleteListener { _, _, _ -> }
        val playSound1Id = soundPool.load(context, R.raw.sound_1, 1)
        val playSound3Id = soundPool.load(context, R.raw.sound_3, 1)
        val playSound4Id = soundPool.load(context, R.raw.sound_4, 1)
        val playSound5Id = soundPool.load(context, R.raw.sound_5, 1)
        val playSound6Id = soundPool.load(context, R.raw.new_error_sound, 1)

        // A lone "-" or a trailing "." or "," is dropped before evaluating, e.g. "12." becomes
        // "12"; the rest of this method still uses the text read at the top.
        if (text.toString() == "-" || text.toString().endsWith(".") || text.toString().endsWith(",")) {

            if (SharedPref.newInstance(context).getInt(
                    "select_formate_position", 0
                ) == 1
            ) {
                val newText = text.toString().substring(0, text.toString().length - 1)
                // With format position 1, remaining dots are shown as commas, e.g. "1.5." becomes
                // "1,5".
                val replacedText = newText.replace(".", ",")
                textRemoteView.setTextViewText(R.id.input, replacedText)
                saveText(context, replacedText)
                views.addView(R.id.layTextview, textRemoteView)
                addDotvalue = true

            } else {
                val newText = text.toString().substring(0, text.toString().length - 1)
                textRemoteView.setTextViewText(R.id.input, newText)
                saveText(context, newText)
                views.addView(R.id.layTextview, textRemoteView)
                addDotvalue = true
                setVisibilityGone()
            }
        }

        if (text.isNullOrEmpty()) {
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context, "")
            views.addView(R.id.layTextview, textRemoteView)
            setVisibilityGone()
        }


        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.cancel()
                vibrator.vibrate(effect)
            }
        }
        var t1 = ""
        // A leading minus is stripped for the sign check only, e.g. "-5+3" is checked as "5+3";
        // substring(0, 0) is always empty.
        if (text.toString().isNotEmpty() && text.toString().startsWith("-")) {
            val substring = text.toString().substring(0, 0)
            val substring1 = text.toString().substring(1)
            val concat = substring.plus(substring1)
            t1 = t1.plus(concat)
        } else {
            t1 = text.toString()
        }

        if (t1.toString().isNotEmpty() && isSignedMinusEqual(t1)) {
            // Evaluation is skipped while the expression ends in an operator, e.g. "5+".
            if (!Regex(".*[+\\-×÷]$").matches(t1)) {
                equal_click(
                    output,
                    text,
                    textRemoteView,
                    context
                )
            }
        }


        if (SharedPref.newInstance(context).getInt("select_on", 1) == 1) {
            // output was read before equal_click ran, so the error sound follows the previously
            // stored output.
            if (output.equals("Error")) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(playSound6Id, volume, volume, 1, 0, 1f)
                }


            } else if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {


                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 0
                ) {
                    soundPool.play(playSound1Id, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 1
                ) {
                    soundPool.play(playSound1Id, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 2
                ) {
                    soundPool.play(playSound3Id, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 3
                ) {
                    soundPool.play(playSound4Id, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 4
                ) {
                    soundPool.play(playSound5Id, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 5
                ) {
                    soundPool.play(playSound1Id, volume, volume, 1, 0, 1f)
                }
            }

        }
        if (result.isNaN()) {
            setVisibilityGone()
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Removing the widget clears both stored strings; a null context throws here.
        SharedPref.newInstance(context!!).remove(SharedPref.CALCULATE_TEXT)
        SharedPref.newInstance(context).remove(SharedPref.OUTPUT_TEXT)
    }

    fun saveText(context: Context, currentText: String) {

        SharedPref.newInstance(context).putString(SharedPref.CALCULATE_TEXT, currentText)
    }

    fun saveTextOutput(context: Context, currentText: String) {

        SharedPref.newInstance(context).putString(SharedPref.OUTPUT_TEXT, currentText)
    }

    fun setVisibility() {
        views.setViewVisibility(R.id.reverseText, View.VISIBLE)
    }

    // Hide reverseText
    fun setVisibilityGone() {
        views.setViewVisibility(R.id.reverseText, View.GONE)
    }

    companion object {
        /**
         * These live for the whole process and are shared across all widget instances and
         * broadcasts.
         */
        private var iseuqaldataInsert = false
        private var isreplaceans = false
        private var secondClick = false
        private var result = Double.NaN
    }
}
