package com.mirovik.calculatorplus.Activities

import android.media.AudioManager
import android.media.SoundPool
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

class GstCalculationActivity : AppCompatActivity() {

    /**
     * These members are shared by every instance of the activity, not held per screen.
     */
    companion object {
        lateinit var output: TextView
        /**
         * NaN until a calculation stores a result.
         */
        var result: Double = Double.NaN
    }

    private var iseuqaldataInsert: Boolean = false
    private var isreplaceans: Boolean = false
    private var secondClick: Boolean = false
    private var addDotvalue: Boolean = false
    private var sound_1: Int = 0
    private var sound_3: Int = 0
    private var sound_4: Int = 0
    private var sound_5: Int = 0
    lateinit var soundPool: SoundPool
    private lateinit var audioManager: AudioManager
    private var volume = 0f
    private val helper: Helper = Helper()

    // Plays the key sound and vibration, then inserts the operator value into the input field.
    fun addSub(value: String) {
        setVisibilityGone()
        // Any key press here cancels a pending second click.
        secondClick = false
        // Vibration defaults to off: an unset "vibration_on" reads as 0.
        if (SharedPref.newInstance(this).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val actualVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat()
        val maxVolume =
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                .toFloat()
        // This is the media stream level as a fraction of its maximum. For example, level 6 of 15
        // gives 0.4 for both channels.
        volume = actualVolume / maxVolume
        // Sound is on unless "select_on" is set to something other than 1. It plays only in normal
        // ringer mode, so silent and vibrate modes stay quiet.
        if(SharedPref.newInstance(this@GstCalculationActivity).getInt("select_on",1)==1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Positions 0, 1 and 5 all play sound_1, and 5 is the default when the preference
                // is unset. Values outside 0 to 5 play nothing.
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 0
                ) soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 1
                ) soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 2
                ) soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 3
                ) soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 4
                ) soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt("select_sound_vibration_position", 5) == 5
                ) soundPool.play(sound_1, volume, volume, 1, 0, 1f)
            }
        }
        // This is set on every call, before any branch decides whether the value is inserted.
        iseuqaldataInsert = true

        // On empty input the value becomes the whole text.
        if (binding.inputCal.text.isEmpty()) {
            binding.inputCal.setText(value)
            addDotvalue = true
            if (!isSign(binding.inputCal.text.toString())) CalculateExpression()

        } else {

            // There is no early exit after this prepend, so the replace-answer and cursor checks
            // below still run on the lengthened text.
            if (binding.inputCal.selectionStart == 0) {
                binding.inputCal.setText(value + binding.inputCal.text)
                addDotvalue = true
            }

            // A previous result is being continued. The flag is cleared on first use, so only one
            // key press consumes it.
            if (isreplaceans) {

                isreplaceans = false
                // With no output to reuse, the operator is simply appended to the current input.
                if (output.text.isNullOrEmpty()) {

                    binding.inputCal.setText(binding.inputCal.text.toString() + value)
                    setVisibilityGone()

                } else if (output.text.toString() != "Error") {
                    // The raw result is re-formatted with the current format and limit
                    // preferences. The new expression then starts from that displayed text, not
                    // from the full-precision double.
                    val s = helper.getFormattedDigits(
                        this@GstCalculationActivity, result,
                        SharedPref.newInstance(this@GstCalculationActivity)
                            .getInt("select_formate_position", 0),
                        SharedPref.newInstance(this@GstCalculationActivity)
                            .getInt("select_Limit_presesure", 1)
                    )
                    output.text = s
                    // An infinite result cannot be continued, so the input is cleared and the
                    // operator is dropped.
                    if (output.text.toString() != "∞")
                        binding.inputCal.setText(output.text.toString() + value)
                    else binding.inputCal.setText("")
                    setVisibilityGone()
                    if (!isSign(binding.inputCal.text.toString())) CalculateExpression()
                } else {
                    // After an "Error" output the input is cleared and the operator is discarded.
                    binding.inputCal.setText("")
                    setVisibilityGone()
                }
            } else {

                if (binding.inputCal.text.toString().isNotEmpty()) {

                    // With the cursor inside the text, the value is appended to the end, not
                    // inserted at the cursor. This happens only when neither the character at the
                    // cursor nor the one before it is an operator, 'π' or '.'; otherwise the key
                    // press is dropped.
                    if (binding.inputCal.selectionStart != 0 && binding.inputCal.selectionEnd != binding.inputCal.text.length) {
                        // selectionStart is below selectionEnd, which is below the length here,
                        // and is non-zero, so both this index and selectionStart - 1 are in range.
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '+'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '-'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '×'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '÷'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '%'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '!'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != 'π'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '^'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart - 1] != '.'
                        ) {

                            val la = binding.inputCal.text.toString() + value
                            binding.inputCal.setText(la)
                            addDotvalue = true
                            if (!isSign(binding.inputCal.text.toString()))
                                CalculateExpression()
                        }
                    } else if (binding.inputCal.selectionStart == 0) {
                        // The text is non-empty here, so index 0 exists. The value is prepended
                        // only when the first character is not an operator, 'π' or '.'.
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π'
                            && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.'
                        ) {
                            binding.inputCal.setText(value + binding.inputCal.text)
                            addDotvalue = true
                            if (!isSign(binding.inputCal.text.toString()))
                                CalculateExpression()
                        }

                    } else {
                        // A lone "." is cleared and the operator is not inserted.
                        if (binding.inputCal.text.toString() == ".") {
                            binding.inputCal.setText("")
                            addDotvalue = true
                        } else {

                            // Only a cursor at the very end gets here. A selection that ends at
                            // the end but starts earlier changes nothing.
                            if (binding.inputCal.selectionStart == binding.inputCal.text.toString().length) {

                                // A trailing operator or separator is replaced by the new value
                                when (binding.inputCal.text.last()) {
                                    '+' -> {
                                        // The trailing operator is swapped for the new one. For
                                        // example "5+" with "-" gives "5-".
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '-' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '×' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '÷' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '%' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '!' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '^' -> {
                                        binding.inputCal.setText(
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1) + value
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    '.' -> {

                                        // With format position 1, every '.' in the whole
                                        // expression becomes ',', not just the one replaced. For
                                        // example "12.5+3." with "×" gives "12,5+3×".
                                        val s =
                                            if (SharedPref.newInstance(this@GstCalculationActivity)
                                                    .getInt("select_formate_position", 0) == 1
                                            )
                                                replaceConsecutiveMinuses(
                                                    binding.inputCal.text.toString()
                                                        .substring(
                                                            0,
                                                            binding.inputCal.text.toString().length - 1
                                                        ) + value
                                                ).replace(".", ",")
                                            else replaceConsecutiveMinuses(
                                                binding.inputCal.text.toString()
                                                    .substring(
                                                        0,
                                                        binding.inputCal.text.toString().length - 1
                                                    ) + value
                                            )

                                        binding.inputCal.setText(s)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    ',' -> {
                                        // A trailing ',' is replaced without any separator
                                        // conversion.
                                        binding.inputCal.setText(
                                            replaceConsecutiveMinuses(
                                                (binding.inputCal.text.toString()
                                                    .substring(
                                                        0,
                                                        binding.inputCal.text.toString().length - 1
                                                    ) + value)
                                            )
                                        )
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }

                                    else -> {
                                        // Any other last character, including 'π' and digits,
                                        // keeps it, and the value is inserted at the cursor, which
                                        // sits at the end.
                                        binding.inputCal.text.insert(
                                            binding.inputCal.selectionStart,
                                            value
                                        )
                                        // Moves the cursor past the inserted value so the next key
                                        // press also lands at the end.
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                }

                                // Evaluation runs only when isSign reports false for the new text.
                                // This covers both the replace and the insert paths above.
                                if (!isSign(binding.inputCal.text.toString()))
                                    CalculateExpression()
                            }
                        }
                    }
                }
            }
        }

    }

}
