package com.mirovik.calculatorplus.Activities

import android.media.AudioManager
import android.media.SoundPool
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

class GstCalculationActivity : AppCompatActivity() {


    /**
     * These are shared by every instance of the activity. output must be assigned before any
     * button handler runs, or the lateinit access throws.
     */
    companion object {
        var result = Double.NaN
        lateinit var output: TextView
    }
    private  lateinit var audioManager: AudioManager
    private  var iseuqaldataInsert =false

    // output clicked then after operatore Button then wrote on ediText not
    private  var isreplaceans=false

    private var secondClick = false


    lateinit var soundPool: SoundPool
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0

    private var volume = 0f


    private lateinit var helper: Helper
    private var addDotvalue = false

    // Handles the sign and operator buttons: plays the click sound and vibration, then edits the input line.
    public fun clickButtonsSigns(value: String) {
        // Every sign press resets secondClick and sets iseuqaldataInsert, whether or not the text
        // changes.
        secondClick = false
        iseuqaldataInsert = true
        // Vibration stays off unless the setting is 1 (default 0).
        if (SharedPref.newInstance(this).getInt("vibration_on",0) == 1) {
            playVibration()
        }

        // read current vol sound level from android mobile manager And play Sound From Mobile
        var curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The stream volume is scaled to 0..1 for SoundPool, e.g. 6 of 15 gives 0.4.
        volume = curVolume.toFloat() / maxVolume.toFloat()
        if (SharedPref.newInstance(this).getInt("select_on",1) == 1) {
            // Sound plays only when the setting is on (default on) and the ringer is in normal
            // mode. Silent and vibrate modes play nothing.
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {

                // Positions 0, 1 and 5 (the default) all play sound_1. Positions 2, 3 and 4 play
                // sound_3, sound_4 and sound_5.
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 0) {

                    soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 1) {

                    soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 2) {

                    soundPool.play(sound_3, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 3) {

                    soundPool.play(sound_4, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 4) {

                    soundPool.play(sound_5, volume, volume, 1, 0, 1.0f)
                }
                if (SharedPref.newInstance(this).getInt("select_sound_vibration_position",5) == 5) {

                    soundPool.play(sound_1, volume, volume, 1, 0, 1.0f)
                }
            }
        }


        // An empty input leaves no expression to show, so the answer line is cleared first.
        if (binding.inputCal.text.isNullOrEmpty()) {

            output.setText("")

        }

        // This is a one-shot flag, cleared before use. The pressed operator then continues from
        // the shown answer instead of the raw input.
        if (isreplaceans) {
            isreplaceans=false
            if (output.text.isNullOrEmpty()){

                binding.inputCal.setText(binding.inputCal.text.toString()+""+value)
                binding.inputCal.setSelection(binding.inputCal.text.length)
                setVisibilityGone()

            }else {

                // An "Error" answer also empties the input, and nothing is recalculated.
                if (output.text.toString()!="Error") {

                    // The answer is reformatted from result with the current number format and
                    // digit limit before it is copied into the input, so the new expression starts
                    // from the same text the user sees.
                    output.setText(
                        helper.getFormattedDigits(
                            this,
                            result,
                            SharedPref.newInstance(this).getInt("select_formate_position",0),
                            SharedPref.newInstance(this).getInt("select_Limit_presesure",1)
                        )
                    )
                    // An infinite answer cannot be continued, so the input is emptied instead of
                    // getting "∞" plus the operator.
                    if (output.text.toString() != "∞"){
                        binding.inputCal.setText(output.text.toString()+""+value)
                    }
                    else {
                        binding.inputCal.setText("")
                    }

                    binding.inputCal.setSelection(binding.inputCal.text.length)
                    setVisibilityGone()
                    CalculateExpression()


                }else {
                    binding.inputCal.setText("")
                    binding.inputCal.setSelection(binding.inputCal.text.length)

                    setVisibilityGone()


                }
            }

        }
        else {
            if (binding.inputCal.text.toString().length > 0) {
                // The cursor is strictly inside the text here. A selection that starts mid-text
                // but ends at the end skips this branch, and the else branch then inserts nothing
                // unless the text is a lone minus or dot.
                if (binding.inputCal.selectionStart != 0 && binding.inputCal.selectionEnd != binding.inputCal.text.length) {

                    // Both the character under the cursor and the one before it must be something
                    // other than an operator, bracket or dot. The value is then appended to the
                    // end of the text, not at the cursor, and the expression is recalculated.
                    if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '(' &&
                        binding.inputCal.text.toString()[binding.inputCal.selectionStart] != ')' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.' &&

                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '+' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '-' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '×' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '÷' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '!' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '^' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != 'π' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != '%' &&

                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '(' && binding.inputCal.text[binding.inputCal.selectionStart - 1] != ')' &&
                        binding.inputCal.text[binding.inputCal.selectionStart - 1] != '.'
                    ) {

                        val newStr = (binding.inputCal.text.toString() + value)

                        binding.inputCal.setText(newStr)

                        addDotvalue = true
                        CalculateExpression()
                    }


                } else {
                    if (binding.inputCal.selectionStart == 0) {
                        // With the cursor at the start, the value is prepended only if the first
                        // character is not an operator, bracket or dot. Index 0 exists because the
                        // text is non-empty.
                        if (binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '+' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '-' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '×' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '÷' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '%' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '!' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != 'π' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '^' &&
                            binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '(' && binding.inputCal.text.toString()[binding.inputCal.selectionStart] != ')' &&
                            binding.inputCal.text.toString()[binding.inputCal.selectionStart] != '.'

                        ) {

                            var newStr = value + "" + binding.inputCal.text

                            binding.inputCal.setText(newStr)

                            addDotvalue = true
                            CalculateExpression()
                        }
                    } else if (binding.inputCal.text.toString()!="-"&&binding.inputCal.text.toString()!=".") {

                        // Operators are only placed at the end. If the cursor is elsewhere, and
                        // not at the start, nothing changes.
                        if (binding.inputCal.selectionStart == binding.inputCal.text.toString().length) {


                            // A trailing operator, dot or comma is replaced by the new value, so
                            // two operators never stand side by side at the end, e.g. "8×" with
                            // "+" gives "8+".
                            when (binding.inputCal.text.last()) {


                                '+' -> {

                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    // This places the cursor after the last character, so the next
                                    // press again reaches the end-of-text branch.
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }

                                '-' -> {
                                    if (binding.inputCal.text.toString().length > 1) {
                                        // After "(" or ")" the minus is dropped and the new
                                        // operator is not added, e.g. "5×(-" with "+" becomes
                                        // "5×(". Otherwise the minus is swapped for the new
                                        // operator.
                                        if (binding.inputCal.text[binding.inputCal.text.lastIndex - 1].toString() != "(" && binding.inputCal.text[binding.inputCal.text.lastIndex - 1].toString() != ")") {

                                            var removelast =
                                                binding.inputCal.text.toString()
                                                    .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                            binding.inputCal.setText(removelast + "" + value)
                                            binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                            binding.inputCal.requestFocus()
                                            addDotvalue = true
                                        }
                                        else {
                                            var removelast =
                                                binding.inputCal.text.toString()
                                                    .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                            binding.inputCal.setText(removelast)
                                            binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                            binding.inputCal.requestFocus()
                                            addDotvalue = true

                                        }


                                    }
                                    else {
                                        var removelast =
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                        binding.inputCal.setText(removelast + "" + value)
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true

                                    }

                                }
                                '×' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '÷' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '%' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '!' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '^' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '.' -> {
                                    if (SharedPref.newInstance(this).getInt("select_formate_position",0) == 1) {
                                        var removelast =
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char
                                        // With format position 1 the trailing dot is replaced and
                                        // every remaining dot in the text becomes a comma, e.g.
                                        // "1.5." with "+" gives "1,5+".
                                        var add = (removelast + "" + value).replace(".", ",")
                                        binding.inputCal.setText(add)
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true
                                    }
                                    else {
                                        var removelast =
                                            binding.inputCal.text.toString()
                                                .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                        binding.inputCal.setText(removelast + "" + value)
                                        binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                        binding.inputCal.requestFocus()
                                        addDotvalue = true
                                    }


                                }
                                ',' -> {
                                    var removelast =
                                        binding.inputCal.text.toString()
                                            .substring(0, binding.inputCal.text.toString().length - 1)// remove the last char

                                    binding.inputCal.setText(removelast + "" + value)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                '(' -> {


                                    // An operator right after "(" is ignored. The text is set
                                    // again unchanged and only the cursor moves to the end.
                                    binding.inputCal.setText("" + binding.inputCal.text)
                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true

                                }
                                else -> {

                                    val cursorPosition = binding.inputCal.selectionStart
                                    // Insert the new value at the cursor position
                                    val updatedText = binding.inputCal.text.insert(cursorPosition, value).toString()

                                    binding.inputCal.setSelection(binding.inputCal.text.lastIndex + 1)
                                    binding.inputCal.requestFocus()
                                    addDotvalue = true
                                }
                            }


                            // The expression is recalculated after every end-of-text edit,
                            // including the unchanged "(" case.
                            CalculateExpression()
                        }
                    }
                    else{
                        binding.inputCal.text.clear()
                        addDotvalue = true
                    }
                }
            }
        }
    }
}
