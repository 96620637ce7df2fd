package com.mirovik.calculatorplus.Widget

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

/**
 * Handles keypad input for the home-screen widget. A new provider instance is made for each
 * broadcast, so only the companion fields keep their values between key presses. views,
 * addDotvalue and expression start fresh each time.
 */
class CalculatorWidget : AppWidgetProvider() {
    companion object {
        private var iseuqaldataInsert = false
        private var isreplaceans = false
        private var secondClick = false
        /**
         * NaN until a result is stored. It is formatted when an operator continues from the
         * previous answer.
         */
        private var result = Double.NaN
    }

    /**
     * This must be assigned before addSub runs, because every branch calls views.addView.
     */
    private lateinit var views: RemoteViews
    private var helper: Helper = Helper()
    private var addDotvalue = false
    private var expression: String = ""

    // True if the text contains any operator, bracket or function name
    private fun isSignedMinusEqual(s: String): Boolean {
        return s.contains("-") || s.contains("+") || s.contains("×") || s.contains("÷") ||
                s.contains("%") || s.contains("√") || s.contains("π") || s.contains("^") ||
                s.contains(")") || s.contains("!") || s.contains("sin(") || s.contains("cos(") ||
                s.contains("tan(") || s.contains("log(") || s.contains("ln(") ||
                s.contains("sin⁻¹(") || s.contains("cos⁻¹(") || s.contains("tan⁻¹(")
    }

    fun getInputExpression(context: Context): String {
        expression = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")!!

        // Swaps the display glyphs for the ASCII operators used in the evaluated text.
        expression = expression.replace(Regex("÷"), "/")
        expression = expression.replace(Regex("×"), "*")
        // Rewriting "-(" as "-1(" lets the digit-bracket rule below add the product. For example,
        // "-(2+3)" becomes "-1*(2+3)".
        if (expression.contains("-(")) {
            expression = expression.replace("-(", "-1(")
        }

            expression = getfinalExpression(expression)

            return expression

    }
    /**
     * Adds the implied multiplication around brackets. For example, "2(3)(4)5" becomes
     * "2*(3)*(4)*5".
     */
    fun getfinalExpression(expression: String): String {
        var modifiedExpression = expression

        // Insert multiplication between digit and opening parenthesis if missing
        modifiedExpression = modifiedExpression.replace(Regex("""(\d)\(""")) { matchResult ->
            "${matchResult.groupValues[1]}*("
        }

        // Insert multiplication between closing parenthesis and any number or opening parenthesis if missing
        modifiedExpression = modifiedExpression.replace(Regex("""\)(?=\d|\()"""), ")*")

        // Insert multiplication between closing parenthesis and opening parenthesis if missing
        modifiedExpression = modifiedExpression.replace(Regex("""\)(?=\()"""), ")*(")

        return modifiedExpression
    }
    fun addSub(context: Context, value: String, textRemoteView: RemoteViews) {
        setVisibilityGone()

        // Both texts are read once, and every branch below works on these values even after
        // saveText has stored new ones.
        val currentText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")

        val currentTextoutput = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "")

        // for vibration
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // SoundPool.play takes volumes from 0.0 to 1.0, so the music stream level is scaled by its
        // maximum. For example, level 7 of 15 gives about 0.47.
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

        // Allows up to 10 streams to play at the same time.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)

        soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
            }
        })
        val sound1 = soundPool.load(context, R.raw.sound_1, 1)
        val sound2 = soundPool.load(context, R.raw.sound_3, 1)
        val sound3 = soundPool.load(context, R.raw.sound_4, 1)
        val sound4 = soundPool.load(context, R.raw.sound_5, 1)

        secondClick = false

        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1) {

            val sdk = Build.VERSION.SDK_INT
            // VibrationEffect exists only from API 26, so older devices get no vibration here.
            if (sdk >= Build.VERSION_CODES.O) {
                val vibe = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                // Cancelling first replaces any running vibration with this 200 ms one.
                vibrator.cancel()
                vibrator.vibrate(vibe)
            }
        }

        // Sound is on by default and plays only in normal ringer mode. The position defaults to 5,
        // and positions 0, 1 and 5 all play sound_1.
        if (SharedPref.newInstance(context).getInt("select_on", 1) == 1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 0) {
                    soundPool.play(sound1, currentVolume, currentVolume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 1) {
                    soundPool.play(sound1, currentVolume, currentVolume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 2) {
                    // Positions 2, 3 and 4 play sound_3, sound_4 and sound_5 in that order.
                    soundPool.play(sound2, currentVolume, currentVolume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 3) {
                    soundPool.play(sound3, currentVolume, currentVolume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 4) {
                    soundPool.play(sound4, currentVolume, currentVolume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 5) {
                    soundPool.play(sound1, currentVolume, currentVolume, 1, 0, 1f)
                }
            }
        }

        // Set before any branch, so it is true after every call whether or not the text changed.
        iseuqaldataInsert = true
        // With no text yet, the key becomes the whole input.
        if (currentText!!.isEmpty()) {
            textRemoteView.setTextViewText(R.id.input, "$value")
            saveText(context, "$value")
            views.addView(R.id.layTextview, textRemoteView)
            addDotvalue = true
            // isSign is checked on the text as it was before this key, not on the saved result.
            if (!isSign(currentText.toString())) {
                CalculateExpression(context,textRemoteView)
            }
        } else {
            // This block does not return, so the later branches still run with the text read
            // before this prepend.
            if (getselectionstart(context) == 0) {
                textRemoteView.setTextViewText(R.id.input, "$value" + "$currentText")
                saveText(context, "$value" + "$currentText")
                views.addView(R.id.layTextview, textRemoteView)
                addDotvalue = true
            }
            // This flag is consumed once and reset before use. When an answer is showing and is
            // not "Error", the output is reformatted from the stored result using the format and
            // limit prefs. The input then continues from that answer, so "12" followed by "+"
            // gives "12+". An "∞" answer clears the input instead.
            if (isreplaceans) {
                isreplaceans = false
                if (currentTextoutput.isNullOrEmpty()) {
                    textRemoteView.setTextViewText(R.id.input, "$currentText" + "$value")
                    saveText(context, "$currentText" + "$value")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else {

                    // An "Error" answer clears the input instead of continuing from it.
                    if (currentTextoutput.toString() != "Error") {
                        var resultString: String? = null
                        resultString = helper.getFormattedDigits(context, result, SharedPref.newInstance(context).getInt("select_formate_position", 0), SharedPref.newInstance(context).getInt("select_Limit_presesure", 1)
                        )
                        textRemoteView.setTextViewText(R.id.output, "$resultString")
                        saveTextOutput(context, "$resultString")
                        views.addView(R.id.layTextview, textRemoteView)
                        if (currentTextoutput.toString() != "∞") {
                            textRemoteView.setTextViewText(
                                R.id.input,
                                "${currentTextoutput}" + "$value"
                            )
                            saveText(context, "${currentTextoutput}" + "$value")
                            views.addView(R.id.layTextview, textRemoteView)
                        } else {
                            textRemoteView.setTextViewText(R.id.input, "")
                            saveText(context, "")
                            views.addView(R.id.layTextview, textRemoteView)
                        }
                        setVisibilityGone()
                        if (!isSign(currentText.toString())) {
                            CalculateExpression(context,textRemoteView)
                        }
                    } else {
                        textRemoteView.setTextViewText(R.id.input, "")
                        saveText(context, "")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                    }
                }
            } else if (currentText.toString().isNotEmpty()) {
                if (getselectionstart(context) != 0) {

                    // The character before the cursor is read at index selection minus one, so
                    // this branch relies on the selection being between 1 and the text length. The
                    // operator is added only when neither the last character nor the one before
                    // the cursor is an operator, π or a dot.
                    if (currentText.last() != '+' && currentText.last() != '-' && currentText.last() != '×' && currentText.last() != '÷' && currentText.last() != '%' && currentText.last() != '!' && currentText.last() != '^' && currentText.last() != 'π' && currentText.last() != '.' && currentText[getselectionstart(context) - 1] != '+' && currentText[getselectionstart(context) - 1] != '-' && currentText[getselectionstart(context) - 1] != '×' && currentText[getselectionstart(context) - 1] != '÷' && currentText[getselectionstart(context) - 1] != '%' && currentText[getselectionstart(context) - 1] != '!' && currentText[getselectionstart(context) - 1] != 'π' && currentText[getselectionstart(context) - 1] != '^' && currentText[getselectionstart(context) - 1] != '.') {
                        textRemoteView.setTextViewText(R.id.input, "$currentText" + "$value")
                        saveText(context, "$currentText" + "$value")
                        views.addView(R.id.layTextview, textRemoteView)
                        addDotvalue = true

                        if (!isSign(currentText.toString())) {
                            CalculateExpression(context,textRemoteView)
                        }
                    }
                } else {
                    if (getselectionstart(context) == 0) {
                        if (currentText.last() != '+' && currentText.last() != '-' && currentText.last() != '×' && currentText.last() != '÷' && currentText.last() != '%' && currentText.last() != '!' && currentText.last() != '^' && currentText.last() != 'π' && currentText.last() != '.') {
                            textRemoteView.setTextViewText(R.id.input, "$value" + "$currentText")
                            saveText(context, "$value" + "$currentText")
                            views.addView(R.id.layTextview, textRemoteView)
                            addDotvalue = true
                            if (!isSign(currentText.toString())) {
                                CalculateExpression(context,textRemoteView)
                            }
                        }
                    } else {
                        // A lone "." is cleared rather than followed by an operator.
                        if (currentText.toString().equals(".")) {
                            textRemoteView.setTextViewText(R.id.input, "")
                            saveText(context, "")
                            views.addView(R.id.layTextview, textRemoteView)
                            addDotvalue = true
                        } else {
                            // With the cursor at the end and an operator or separator as the last
                            // character, that character is dropped and the new one put in its
                            // place. For example, "5×" followed by "-" becomes "5-".
                            if (getselectionstart(context) == currentText.length) {
                                if (currentText.last() == '+') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    textRemoteView.setTextViewText(R.id.input, addString + "$value")
                                    saveText(context, addString + "$value")
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else if (currentText.last() == '-') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    textRemoteView.setTextViewText(R.id.input, addString + "$value")
                                    saveText(context, addString + "$value")
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else if (currentText.last() == '×') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    textRemoteView.setTextViewText(R.id.input, addString + "$value")
                                    saveText(context, addString + "$value")
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else if (currentText.last() == '÷') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    textRemoteView.setTextViewText(R.id.input, addString + "$value")
                                    saveText(context, addString + "$value")
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else if (currentText.last() == '%') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    textRemoteView.setTextViewText(R.id.input, addString + "$value")
                                    saveText(context, addString + "$value")
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else if (currentText.last() == '!') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    textRemoteView.setTextViewText(R.id.input, addString + "$value")
                                    saveText(context, addString + "$value")
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else if (currentText.last() == '^') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    textRemoteView.setTextViewText(R.id.input, addString + "$value")
                                    saveText(context, addString + "$value")
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else if (currentText.last() == '.') {

                                    // With format position 1, every dot in the whole text becomes
                                    // a comma after minus runs are merged. For example, "2.5."
                                    // followed by "-" becomes "2.5-" and then "2,5-".
                                    if (SharedPref.newInstance(context).getInt("select_formate_position", 0) == 1) {
                                        val addString = currentText.substring(0, currentText.length - 1)
                                        val commaString = replaceConsecutiveMinuses(addString + "$value").replace(".", ",")
                                        textRemoteView.setTextViewText(R.id.input, commaString)
                                        saveText(context, commaString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    } else {
                                        val addString = currentText.substring(0, currentText.length - 1)
                                        val result = replaceConsecutiveMinuses(addString + "$value")
                                        textRemoteView.setTextViewText(R.id.input, result)
                                        saveText(context, result)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                } else if (currentText.last() == ',') {
                                    val addString = currentText.substring(0, currentText.length - 1)
                                    val result = replaceConsecutiveMinuses(addString + "$value")
                                    textRemoteView.setTextViewText(R.id.input, result)
                                    saveText(context, result)
                                    views.addView(R.id.layTextview, textRemoteView)
                                    addDotvalue = true
                                    setVisibilityGone()
                                } else {
                                    // For any other last character the text stays as it is, and
                                    // only the flag and visibility are updated.
                                    getselectionstart(context)
                                    addDotvalue = true
                                    setVisibilityGone()
                                }
                                // Evaluation runs only after the end-of-text edits, again keyed on
                                // the text read before this key.
                                if (!isSign(currentText.toString())) {
                                    CalculateExpression(context,textRemoteView)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Any run of two or more minus signs becomes one. For example, "3--4" becomes "3-4" and "5---"
     * becomes "5-".
     */
    fun replaceConsecutiveMinuses(input: String): String {
        val regex = "-{2,}".toRegex() // Regex to match two or more consecutive minus signs
        val replacement = "-" // Replace with a single minus sign

        return input.replace(regex, replacement)
    }




}
