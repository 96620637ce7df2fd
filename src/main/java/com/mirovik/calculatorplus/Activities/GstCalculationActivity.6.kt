package com.mirovik.calculatorplus.Activities

import android.media.AudioManager
import android.media.SoundPool
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles bracket, clear and digit input for the inputCal expression, with optional key sound and
 * vibration.
 */
class GstCalculationActivity : AppCompatActivity() {
    var remove_sound = 0
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0

    /**
     * Shared by every instance; output must be assigned before any handler here runs.
     */
    companion object {
        lateinit var output: TextView

        var result: Double = Double.NaN
    }

    private lateinit var audioManager: AudioManager
    private var volume = 0f
    private var isreplaceans = false
    private var iseuqaldataInsert = false
    private var iseuqalpress = false
    private var isPerecent = false
    private lateinit var newValue: String
    private var secondClick = false

    lateinit var soundPool: SoundPool

    private var isEqualLastAction = false

    private var addDotvalue = false
    private val decimalSeparatorSymbol = ""


    private fun clickBracketsAdd(sign: String) {
        secondClick = false
        if (sign.equals("(")) {
            iseuqaldataInsert = true
        }
        if (SharedPref.newInstance(this).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val actualVolume =
            audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume =
            audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Key sound follows media volume as a 0..1 ratio, e.g. 6 of 15 steps plays at 0.4 on both
        // channels.
        volume = actualVolume / maxVolume
        if (SharedPref.newInstance(this).getInt("select_on", 1) == 1) {
            if (audioManager!!.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Positions 0, 1 and 5 (5 being the default when unset) play sound_1; 2, 3 and 4
                // play sound_3, sound_4 and sound_5; any other value plays nothing.
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 0) {
                    soundPool.play(
                        sound_1, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 1) {
                    soundPool.play(
                        sound_1, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 2) {
                    soundPool.play(
                        sound_3, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 3) {
                    soundPool.play(
                        sound_4, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 4) {
                    soundPool.play(
                        sound_5, volume, volume, 1, 0, 1f
                    )
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position", 5) == 5) {
                    soundPool.play(
                        sound_1, volume, volume, 1, 0, 1f
                    )
                }
            }
        }
        // A bracket-free expression ending in '%' takes no bracket unless equals was just pressed,
        // though feedback still plays.
        if (binding.inputCal.text.toString().isNotEmpty() && binding.inputCal.text.toString()
                .last() == '%' && !binding.inputCal.text.toString().contains('(') && !binding.inputCal.text.toString()
                .contains(')') && !iseuqalpress
        ) {
            return
        }
        // Right after equals on a percent result, the first bracket press only resets both flags
        // and inserts nothing.
        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        }
        if (iseuqalpress) {
            iseuqalpress = false
        }
        val cursorPos = binding.inputCal.selectionStart
        // Counts both bracket kinds so ")" is added only while they differ, e.g. "(2+(3)" has 2
        // open and 1 close so ")" goes in, while "(3)" takes none.
        val closePat = Pattern.compile(
            "([)])"
        )
        val close: Matcher = closePat.matcher(binding.inputCal.text.toString().trim())
        var counter = 0
        while (close.find()) {
            counter++
        }

        val openpat = Pattern.compile(
            "([(])"
        )
        val open: Matcher = openpat.matcher(binding.inputCal.text.toString().trim())
        var opencounter = 0

        while (open.find()) {
            opencounter += 1
        }
        if (sign.equals(")")) {
            // A closing bracket only follows an open one and never an operator or "("
            if (binding.inputCal.text.contains("(") && binding.inputCal.text.last() != '-' && binding.inputCal.text.last() != '+' && binding.inputCal.text.last() != '^' && binding.inputCal.text.last() != '÷' && binding.inputCal.text.last() != '×' && binding.inputCal.text.last() != '(') {
                if (counter != opencounter) {
                    val stringBuilder = StringBuilder(binding.inputCal.text)
                    stringBuilder.insert(cursorPos, ")")
                    val builder: String = stringBuilder.toString()
                    binding.inputCal.setText(builder)
                }
                // After a result is shown, the bracket replaces the whole input and clears the
                // output, starting a new expression.
                if (isreplaceans) {
                    isreplaceans = false
                    binding.inputCal.setText(sign)
                    output.text = ""
                    setVisibilityGone()
                }
            }
        } else {

            // Inserting into the Editable keeps the cursor just after the sign.
            binding.inputCal.text.insert(cursorPos, sign).toString()
            if (isreplaceans) {
                isreplaceans = false
                binding.inputCal.setText(sign)
                output.text = ""
                setVisibilityGone()
            }
        }


        addDotvalue = true
    }

    /**
     * Plays remove_sound at the last stored volume rather than rereading the stream.
     */
    private fun clickClear() {
        if (prefs.getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        if (prefs.getInt("select_on", 1) == 1) {
            if (audioManager!!.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                soundPool.play(
                    remove_sound, volume, volume, 1, 0, 1f
                )
            }
        }
        if (!(output.text == null || output.text.isEmpty()) && output.text.contains(".") && output.text.length < 13) {
        } else if (output.text == null || output.text.isEmpty() || output.text.length >= 13) {
            if (!(output.text == null || output.text.isEmpty())) {
                if (!output.text.startsWith("-") || output.text.length >= 13) {
                    setVisibilityGone()
                }
            } else {
                setVisibilityGone()
            }
        }

        if (result.isNaN()) {
            output.text = ""
            setVisibilityGone()
        }


        addDotvalue = true
        secondClick = false
        binding.inputCal.setText("")
        output.text = ""
        isreplaceans = false
    }

    private fun updateDisplay(str: String) {
        if (isEqualLastAction) {
            // After equals, a digit starts a fresh expression, while anything else continues from
            // the end of the result.
            if (("0123456789" + decimalSeparatorSymbol).toCharArray().map {
                    it.toString()
                }.contains(str)) {
                binding.inputCal.setText("")
            } else {
                if (binding.inputCal.text.isNotEmpty()) {
                    binding.inputCal.setSelection(binding.inputCal.text.length)
                }
            }
            isEqualLastAction = false
        }

        // Formatting runs off the main thread; the text is written back on Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val originalText = binding.inputCal.text.toString()
            val editTextSelectedIndex =
                binding.inputCal.selectionStart


            val textBeforeCursor =
                originalText.subSequence(0, editTextSelectedIndex).toString()
            val textAfterCursor =
                originalText.subSequence(
                    editTextSelectedIndex,
                    originalText.length
                )
                    .toString()
            // E.g. text "1234" with the cursor at 2 and str "5" gives "12534".
            newValue = "$textBeforeCursor$str$textAfterCursor"
            var formatNumber = NumberFormatter.format(newValue)
            withContext(Dispatchers.Main) {
                binding.apply {
                    // Keep a just typed decimal separator that the formatter dropped
                    if (newValue != formatNumber && str == decimalSeparatorSymbol) {
                        formatNumber = newValue
                    }
                    inputCal.setText(formatNumber)
                    // Put the cursor back right after the inserted text
                    val cursorPosition = formatNumber.length - textAfterCursor.length
                    inputCal.setSelection(
                        if (cursorPosition >= 0) cursorPosition
                        else minOf(editTextSelectedIndex + str.length, formatNumber.length)
                    )
                }
            }

        }
    }


}
