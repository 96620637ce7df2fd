package com.mirovik.calculatorplus.Activities

import android.media.AudioManager
import android.media.SoundPool
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.databinding.ActivityGstCalculationBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

class GstCalculationActivity : AppCompatActivity() {
    private var remove_sound: Int = 0
    private var error_sound: Int = 0
    /**
     * These are shared by every instance. output must be set before clickRemove or clickEqual
     * runs.
     */
    companion object {
        var result = Double.NaN
        lateinit var output: TextView
    }
    lateinit var binding: ActivityGstCalculationBinding
    val prefs by lazy { SharedPref.newInstance(this@GstCalculationActivity) }
    private var sound_1: Int = 0
    private var sound_3: Int = 0
    private var sound_4: Int = 0
    private var sound_5: Int = 0
    lateinit var soundPool: SoundPool
    private lateinit var audioManager: AudioManager
    private var volume: Float = 0f

    private var mSepIndexes = ArrayList<Int>()

    fun getSepText(str: String): String {
        val formattedStr = getSepTextHelper(str, mSepIndexes)
        return formattedStr
    }

    private fun getSepDispText(input: String): String {
        val formattedStr = getSepText(input)
        return formattedStr
    }

    /**
     * Inserts THOUS_SEP every third digit, counted from the right, into each run of integer
     * digits. It also records in indList where each separator went. For example, "1234567" gives
     * "1" + THOUS_SEP + "234" + THOUS_SEP + "567", with indList = [1, 5].
     */
    private fun getSepTextHelper(input: String, indList: ArrayList<Int>): String {
        var digitCount: Int
        var i: Int
        var char: String

        var formattedStr: String = input
        // This is cleared on every call, so mSepIndexes only ever holds the separators of the
        // latest formatted text.
        indList.clear()
        i = 0
        digitCount = 0
        // The loop runs one step past the end, with char = "". That lets the end of the string
        // close the last digit run the same way an operator does.
        while (i <= formattedStr.length) {
            char = if (i < formattedStr.length) formattedStr.substring(
                i,
                i + 1
            ) else ""
            if (char.matches("\\d".toRegex())) {
                digitCount++
                i++
                continue
            }

            // length of digits before reaching the right end of string, or
            // an operator in between.
            if (digitCount > 3) {
                // a Separator every 3rd digit from last is output.
                var nextSepInd: Int = digitCount % 3
                while (nextSepInd < digitCount) {
                    // When the run length is a multiple of 3, no separator goes before the first
                    // digit. For "123456", only index 3 is used.
                    if (nextSepInd != 0) {
                        // Each insertion pushes i one place right, and that shift is already in i
                        // - digitCount. For "1234567", i starts at 7: the first separator goes at
                        // 1 and i becomes 8, then the second goes at 8 - 7 + 4 = 5.
                        val tempInd = i - digitCount + nextSepInd
                        formattedStr = (formattedStr.substring(0, tempInd) + THOUS_SEP
                                + formattedStr.substring(tempInd, formattedStr.length))
                        // Indexes are added left to right, and each later insertion lies to the
                        // right. So every stored index stays valid in the returned string.
                        indList.add(tempInd)
                        i++
                    }
                    nextSepInd += 3
                }
            }

            if (i == formattedStr.length) {
                return formattedStr
            } else {
                char = formattedStr.substring(i, i + 1)
                // skip the digits following a decimal point or exponent
                if (char.matches("[E.]".toRegex())) {
                    // Digits after a decimal point or 'E' are stepped over here, so fractions and
                    // exponents are never grouped.
                    do {
                        i++
                    } while (i != formattedStr.length && formattedStr.substring(
                            i,
                            i + 1
                        ).matches("\\d".toRegex())
                    )
                }
            }// operator char, skip to next
            digitCount = 0
            i++
        }

        return formattedStr
    }
   /**
    * This must be assigned before any run of more than three integer digits is formatted, or
    * reading it throws.
    */
   private lateinit var THOUS_SEP: String
    private var iseuqalpress = false
    private var isreplaceans = false
    private var isPerecent = false

    private var secondClick = false

    private var addDotvalue = false

    private var iseuqaldataInsert = false
    fun clickButtons(value: String) {
        secondClick = false // Reset flag when any button is clicked
        iseuqaldataInsert = true
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt(
                "select_on", 1
            ) == 1
        ) {
            val streamVolumeCurrent =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val streamVolumeMax =
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
            // Playback volume follows the music stream as a 0..1 ratio. For example, 6 of 15 gives
            // 0.4.
            volume = streamVolumeCurrent / streamVolumeMax
            // Key sounds play only in normal ringer mode. Positions 0, 1 and 5 (the default) all
            // use sound_1; 2, 3 and 4 use sound_3, sound_4 and sound_5.
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 0
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 1
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 2
                ) {
                    soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(this@GstCalculationActivity)
                        .getInt(
                            "select_sound_vibration_position", 5
                        ) == 3
                ) {
                    soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 4
                ) {
                    soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 5
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
            }
        }

        // A trailing '%' with no parentheses blocks further input. The exception is right after
        // '=', when the next branch handles it.
        val lastDotAfterPercent =
            binding.inputCal.text.toString().isNotEmpty() && binding.inputCal.text.toString()
                .last() == '%' &&
                    !binding.inputCal.text.toString().contains('(') &&
                    !binding.inputCal.text.toString().contains(')') && !iseuqalpress
        if (lastDotAfterPercent) {
            return
        }

        // After '=' on a percent expression, the first key press only clears both flags and is
        // swallowed.
        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        } else if (iseuqalpress) {
            iseuqalpress = false
        }


        // When isreplaceans is set, the key replaces the whole input instead of being appended,
        // and the flag is cleared.
        if (!isreplaceans) {
            updateDisplay(value)
        } else {
            isreplaceans = false
            binding.inputCal.setText(value)
        }
    }

    /**
     * A dot is added only when the last operand has none, so a number never gets a second decimal
     * point.
     */
    private fun clickDot() {
        secondClick = false // Reset flag when a button is clicked
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volume = streamVolumeCurrent / streamVolumeMax
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("select_on", 1) == 1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 0
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 1
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 2
                ) {
                    soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 3
                ) {
                    soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 4
                ) {
                    soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(
                        this@GstCalculationActivity
                    ).getInt("select_sound_vibration_position", 5) == 5
                ) {
                    soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                }
            }
        }

        val lastDotAfterPercent =
            binding.inputCal.text.toString().isNotEmpty() && binding.inputCal.text.toString()
                .last() == '%' &&
                    !binding.inputCal.text.toString().contains('(') &&
                    !binding.inputCal.text.toString().contains(')') && !iseuqalpress

        if (lastDotAfterPercent) {
            return
        }

        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        } else if (iseuqalpress) {
            iseuqalpress = false
        }
        val arr = splitByOperators(binding.inputCal.text.toString().trim())
        val endNumber = arr.size
        if (!arr.equals("")) {
            if (arr.isEmpty() || arr.size == 0) {

            } else {
                if (countDots(arr[endNumber - 1]) == 0) {
                    dot_click()
                }
            }
        }
    }

    private fun clickRemove() {
        secondClick = false // Reset flag when any button is clicked
        addDotvalue = true
        iseuqaldataInsert = true
        isreplaceans = false

        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val streamVolumeMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volume = streamVolumeCurrent / streamVolumeMax
        // Unlike the other keys, the remove sound ignores the ringer mode and the chosen sound
        // position.
        if (SharedPref.newInstance(this@GstCalculationActivity).getInt("select_on", 1) == 1) {
            soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
        }

        backspaceButton()
        // Clearing the input, or having no numeric result, also clears the result line.
        if (binding.inputCal.text.isNullOrEmpty()) {
            output.text = ""
            setVisibilityGone()

        }
        if (result.isNaN()) {
            output.text = ""
            setVisibilityGone()
        }
        setVisibilityGone()
    }

    private fun clickEqual() {
        iseuqalpress=true
        if (isPerecent) {
            isPerecent = false
        }

        // A trailing '-', '.' or ',' is dropped before evaluating. A lone "-" becomes empty, and
        // the result line is cleared below.
        if (binding.inputCal.text.toString() == "-" ||
            binding.inputCal.text.toString().endsWith(".") || binding.inputCal.text.toString()
                .endsWith(",")
        ) {
            if (prefs.getInt("select_formate_position", 0) == 1) {
                var dataaa = binding.inputCal.text.toString().substring(0, binding.inputCal.text.toString().length - 1)
                binding.inputCal.setText(dataaa)

                val newData = dataaa.toString().replace(".", ",")
                // lastIndex + 1 equals the text length, so the cursor moves to the end.
                binding.inputCal.setSelection(binding.inputCal.text?.lastIndex!! + 1)
                binding.inputCal.requestFocus()
                addDotvalue = true
            } else {
                var dataaa = binding.inputCal.text.toString().substring(0, binding.inputCal.text.toString().length - 1)
                binding.inputCal.setText(dataaa)

                val newData = dataaa.toString()
                binding.inputCal.setSelection(binding.inputCal.text?.lastIndex!! + 1)
                binding.inputCal.requestFocus()
                addDotvalue = true
                setVisibilityGone()
            }
        }
        if (binding.inputCal.text.isNullOrEmpty()) {
            output.text = ""
            setVisibilityGone()
        }

        var edtresult = ""
        if (binding.inputCal.text.isNullOrEmpty()) {
        } else {
            // A leading minus is removed before the check, so a negative first operand does not
            // count as an operator.
            if (binding.inputCal.text.toString().startsWith("-")) {
                edtresult =
                    binding.inputCal.text.toString().substring(0, 0) + (binding.inputCal.text.toString()
                        .substring(1))

            } else {
                edtresult = binding.inputCal.text.toString()
            }
        }
        if (edtresult.isNullOrEmpty()) {
        } else {
            // The expression is evaluated only when it does not end in an operator.
            if (isSignedMinusEqual(edtresult) && !edtresult.matches(Regex(".*[+\\-×÷]$")
                )
            ) {
                equal_click()
            }
        }

        if (prefs.getInt("vibration_on", 0) == 1) {
            playVibration()
        }
        val streamVolumeCurrent: Float = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val streamVolumeMax: Float = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        volume = streamVolumeCurrent / streamVolumeMax
        if (prefs.getInt("select_on", 1) == 1) {
            // An "Error" result plays error_sound instead of the selected key sound.
            if (output.text.equals("Error")) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(error_sound, volume, volume, 1, 0, 1f)
                }
            } else {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        if (prefs.getInt("select_sound_vibration_position", 5) == 0) {
                            soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 1) {
                            soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 2) {
                            soundPool.play(sound_3, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 3) {
                            soundPool.play(sound_4, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 4) {
                            soundPool.play(sound_5, volume, volume, 1, 0, 1f)
                        }
                        if (prefs.getInt("select_sound_vibration_position", 5) == 5) {
                            soundPool.play(sound_1, volume, volume, 1, 0, 1f)
                        }
                    }
                }
            }
        }

        // Result views stay hidden when no numeric result is available.
        if (result.isNaN()) {
            setVisibilityGone()
        }

        // The counter goes up on each '=' until it reaches 4, then stays there.
        val i = prefs.getInt("is_firsttime", 0)
        if (i <= 3) {
            prefs.putInt("is_firsttime", i + 1)
        }
    }
}
