package com.mirovik.calculatorplus.Widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.text.DecimalFormatSymbols

// Calculator home screen widget. A button press plays feedback, vibrates,
// and then updates the calculator's input and display text.
class CalculatorWidget : AppWidgetProvider() {
    /**
     * These flags live in the companion, so every instance of this provider shares them; the
     * fields below belong to one instance.
     */
    companion object {
        private var isreplaceans: Boolean = false
        private var secondClick = false
        private var iseuqaldataInsert = false
    }

    private lateinit var views: RemoteViews
    private lateinit var newValue: String
    private val decimalSeparatorSymbol = DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    private var isequals = false
    private var isPerecent = false
    private var isEqualLastAction = false
    private var isFirstTime = false
    private var iseuqalpress: Boolean = false

    /**
     * views is lateinit, so it must be assigned before a press reaches the display code, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    fun clickButtons(context: Context, value: String, textRemoteView: RemoteViews) {
        // Vibration setup
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Click volume is the music stream level as a 0 to 1 fraction; for example, 7 of 15 gives
        // about 0.47.
        val volume = currentVolume.toFloat() / maxVolume
        // Initialize SoundPool
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        // Load sound samples
        soundPool.setOnLoadCompleteListener { _, _, _ -> }
        val soundId1 = soundPool.load(context, R.raw.sound_1, 1)
        val soundId2 = soundPool.load(context, R.raw.sound_3, 1)
        val soundId3 = soundPool.load(context, R.raw.sound_4, 1)
        val soundId4 = soundPool.load(context, R.raw.sound_5, 1)

        secondClick = false
        iseuqaldataInsert = true

        // Handle vibration
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            val vibrationEffect =
                VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
            // Cancelling first stops a pulse still running from an earlier press, so each press
            // gives one fresh 200 ms pulse.
            vibrator.cancel()
            vibrator.vibrate(vibrationEffect)
        }

        // Play the click sound selected in the settings
        if (SharedPref.newInstance(context)
                .getInt("select_on", 1) == 1
        ) {
            // Clicks sound only in normal ringer mode, so silent and vibrate modes keep the widget
            // quiet.
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Positions 0, 1 and 5 (the default) all play sound_1; positions 2, 3 and 4 play
                // sound_3, sound_4 and sound_5.
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 0
                ) {
                    soundPool.play(soundId1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 1
                ) {
                    soundPool.play(soundId1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 2
                ) {
                    soundPool.play(soundId2, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 3
                ) {
                    soundPool.play(soundId3, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 4
                ) {
                    soundPool.play(soundId4, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context)
                        .getInt("select_sound_vibration_position", 5) == 5
                ) {
                    soundPool.play(soundId1, volume, volume, 1, 0, 1f)
                }
            }
        }

        val currentText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "").toString()
        val canDelete = currentText.isNotEmpty()
        // While the input ends in '%' and has no parentheses, every press is ignored unless
        // iseuqalpress is set.
        if (canDelete && currentText.last() == '%' && (!currentText.contains('(') && !currentText.contains(')')) && !iseuqalpress) {
            return
        }

        // When both flags are set, this press only clears them and changes no text.
        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        }

        // The flag applies to one press only.
        if (iseuqalpress) {
            iseuqalpress = false

        }


        // Handle the case when we need to replace the answer
        if (isreplaceans) {
            // Cleared first so only this press replaces the input and clears the output.
            isreplaceans = false
            views.removeAllViews(R.id.layTextview)
            textRemoteView.setTextViewText(R.id.input, value)
            views.addView(R.id.layTextview, textRemoteView)
            saveText(context, value)
            textRemoteView.setTextViewText(R.id.output, "")
            views.addView(R.id.layTextview, textRemoteView)
            saveTextOutput(context, "")
        } else {
            updateDisplay(value, textRemoteView, context)
        }
        // Reset after every press that reaches the display.
        isequals = false
        isFirstTime = false
    }

    private fun updateDisplay(value: String, textRemoteView: RemoteViews, context: Context) {
        val currentText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        val outputValue = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "")

        if (isEqualLastAction) {
            // The locale decimal separator counts as a digit here, so typing "." or "," after "="
            // also starts fresh.
            if ("0123456789$decimalSeparatorSymbol".toCharArray()
                    .map { char -> char.toString() }.contains(
                    value
                )
            ) {  // A digit typed right after "=" starts a new input
                textRemoteView.setTextViewText(R.id.input, "")
                views.addView(R.id.layTextview, textRemoteView)
                saveText(context, "")
            }
            isEqualLastAction = false
        }

        val cursorPosition: Int = getselectionstart(context)

        // cursorPosition must lie within 0..currentText.length, or subSequence throws.
        val beforeCursor: String = currentText!!.subSequence(0, cursorPosition).toString()
        val afterCursor: String =
            currentText.subSequence(cursorPosition, currentText.length).toString()

        // For example, "12+3" with the cursor at 2 and value "5" gives "125+3".
        newValue = beforeCursor + value + afterCursor
        var formatted = NumberFormatter.format(newValue)
        var firstValute = ""
        var secondValue = ""
        // A separator typed into text that already has one is dropped if the number touching the
        // cursor on either side already contains a separator.
        if (value == decimalSeparatorSymbol && currentText.contains(decimalSeparatorSymbol) && currentText.isNotEmpty()) {
            if (cursorPosition > 0) {
                firstValute =
                    if (("0123456789\\$decimalSeparatorSymbol".contains(currentText.substring(
                            0,
                            cursorPosition
                        ).last()))
                    ) {
                        NumberFormatter.extractNumbers(currentText.substring(0, cursorPosition))
                            .last()
                    } else {
                        ""
                    }
            }

            if (cursorPosition < currentText.length - 1) {
                secondValue = NumberFormatter.extractNumbers(
                    currentText.substring(
                        cursorPosition, currentText.length
                    )
                ).first()
            }

            if (firstValute.contains(decimalSeparatorSymbol) || secondValue.contains(
                    decimalSeparatorSymbol
                )
            ) { // the number at the cursor already has a decimal separator
                return
            }
        }

        // This handles a value of more than one character that carries a separator, typed after
        // existing text.
        if (currentText.isNotEmpty() && cursorPosition > 0 && value.contains(decimalSeparatorSymbol) && value != decimalSeparatorSymbol) {
            var if_is_equal_null_then_use_static_number: Int = 0; // length of parentheses added around the number before the cursor
            if (NumberFormatter.extractNumbers(value).size > 0) {
                firstValute = NumberFormatter.extractNumbers(value).first()
                secondValue = NumberFormatter.extractNumbers(value).last()
                if (firstValute.contains(decimalSeparatorSymbol) || secondValue.contains(
                        decimalSeparatorSymbol
                    )
                ) {

                    firstValute = currentText.substring(0, cursorPosition)
                    // If the text before the cursor ends in an operator, bracket or constant,
                    // firstValute keeps that whole text rather than just its last number.
                    if (!("()*-/+^!√πe".contains(firstValute.last()))) {
                        firstValute = NumberFormatter.extractNumbers(firstValute).last()
                    }

                    secondValue = if (cursorPosition < currentText.length - 1) {
                        NumberFormatter.extractNumbers(
                            currentText.substring(
                                cursorPosition, currentText.length
                            )
                        ).first()
                    } else {
                        ""
                    }

                    // a number before the cursor that already has a decimal separator goes in parentheses
                    if ((firstValute.contains(decimalSeparatorSymbol))) {
                        firstValute = "(" + firstValute + ")"
                        if_is_equal_null_then_use_static_number = 2
                    }

                    // the typed value goes in parentheses if the number after the cursor has a decimal separator
                    if ((secondValue.contains(decimalSeparatorSymbol))) {
                        secondValue = "(" + value + ")"
                    } else {
                        secondValue = value
                    }
                    // With "1.5" and the cursor at 3, firstValute is "(1.5)" and the end index is
                    // 3 + 2 - 5 = 0, so no text comes before it. The added 2 offsets the two
                    // parentheses.
                    val textBeforeNumber = currentText.substring(
                        0, cursorPosition // text before the cursor without the number before it
                                + if_is_equal_null_then_use_static_number
                                - firstValute.length
                    )
                    formatted = NumberFormatter.format(textBeforeNumber + firstValute + secondValue + afterCursor)
                }
            }
        }

        textRemoteView.setTextViewText(R.id.input, formatted)
        saveText(context, formatted)
        views.addView(R.id.layTextview, textRemoteView)
        // outputValue is asserted non-null here.
        updateResultDisplay(formatted, outputValue!!, context, textRemoteView)
    }

}
