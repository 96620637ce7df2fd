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
import java.util.regex.Pattern

class CalculatorWidget : AppWidgetProvider() {
    /**
     * Companion fields are shared by every instance of this provider, so the last result and the
     * replace-answer and second-click flags carry over between clicks, while the instance fields
     * below start fresh with each new instance.
     */
    companion object {
        private var result: Double = Double.NaN
        private var iseuqaldataInsert = false
        private var isreplaceans = false
        private var secondClick = false
    }

    private var isFirstTime = false
    private var isPerecent = false
    private var isequals = false
    private var iseuqalpress = false
    lateinit var soundPool: SoundPool

    private lateinit var views: RemoteViews
    private lateinit var helper: Helper
    private var addDotvalue = false

    /**
     * Handles a pie-style key. "-" toggles the sign of the current expression, and any other key
     * is appended. Right after a result, both paths build the new input from the stored answer.
     */
    private fun clickPie(context: Context, s: String, textRemoteView: RemoteViews) {
        setVisibilityGone()
        secondClick = false
        iseuqaldataInsert = true

        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume = audioManager
            .getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Key sounds follow the media volume as a 0..1 fraction; 7 of 15 gives about 0.47.
        val volume = actualVolume / maxVolume
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { soundPool, sampleId, status -> })
        val soundID = soundPool.load(context,
            R.raw.sound_1, 1)
        val soundID2 = soundPool.load(context,
            R.raw.sound_3, 1)
        val soundID3 = soundPool.load(context,
            R.raw.sound_4, 1)
        val soundID4 = soundPool.load(context,
            R.raw.sound_5, 1)
        val text = SharedPref.newInstance(context)
            .getString(SharedPref.CALCULATE_TEXT, "")
        // VibrationEffect exists only from API 26, so older devices never vibrate here; -1 is
        // VibrationEffect.DEFAULT_AMPLITUDE.
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1 && Build.VERSION.SDK_INT >= 26) {
            val effect = VibrationEffect.createOneShot(200, -1)
            // Cancelling first stops the previous vibration, so rapid taps do not queue up.
            v.cancel()
            v.vibrate(effect)

        }
        // Sound plays only in normal ringer mode. Positions 0, 1 and 5 play sound_1, 2 plays
        // sound_3, 3 plays sound_4, and 4 plays sound_5. Any other stored position plays nothing.
        if (SharedPref.newInstance(context).getInt("select_on", 1) == 1 && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 0
            ) {
                soundPool.play(soundID, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 1
            ) {
                soundPool.play(soundID, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 2
            ) {
                soundPool.play(soundID2, volume, volume, 1, 0, 1f)

            }


            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 3
            ) {
                soundPool.play(soundID3, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 4
            ) {
                soundPool.play(soundID4, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 5
            ) {
                soundPool.play(soundID, volume, volume, 1, 0, 1f)
            }
        }
        // An empty expression clears the equals state.
        if (text!!.length == 0) {
            isequals = false
        }
        if (s == "-") {
            var text2 = SharedPref.newInstance(context)
                .getString(SharedPref.CALCULATE_TEXT, "")
            val text3 = SharedPref.newInstance(context)
                .getString(SharedPref.OUTPUT_TEXT, "")
            // The replace-answer flag is consumed once and cleared before use, so only the first
            // key after a result acts on that result and later keys edit normally.
            if (isreplaceans) {
                isreplaceans = false
                if (text3.isNullOrEmpty()) {
                    textRemoteView.setTextViewText(R.id.input, "-$text2")
                    saveText(context, "-$text2")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else {

                    if (text3.toString() != "Error") {
                         val output = helper.getFormattedDigits(context,
                            result,
                             SharedPref.newInstance(context).getInt("select_formate_position", 0),
                             SharedPref.newInstance(context).getInt("select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.input, output)
                        saveText(context, output)
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        // The input ends up as the negated answer, so "5" becomes "-5" and "-5"
                        // stays "-5". An infinite answer clears the input, and an "Error" answer
                        // leaves only "-".
                        if (text3.toString() != "∞") {
                            if (text3.trim().toString().startsWith("-")) {
                                textRemoteView.setTextViewText(R.id.input, "" + text3)
                                saveText(context, "" + text3)
                                views.addView(R.id.layTextview, textRemoteView)
                            } else {
                                textRemoteView.setTextViewText(R.id.input, "-" + text3)
                                saveText(context, "-" + text3)
                                views.addView(R.id.layTextview, textRemoteView)
                            }
                        } else {
                            textRemoteView.setTextViewText(R.id.input, "")
                            saveText(context, "")
                            views.addView(R.id.layTextview, textRemoteView)
                        }
                        setVisibilityGone()
                        CalculateExpression(context, textRemoteView)
                    } else {
                        textRemoteView.setTextViewText(R.id.input, "-")
                        saveText(context, "-")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                    }

                }

            } else {
                val inputText = text2.toString().trim()
                val changesign = inputText.let { changeSign(it, textRemoteView, context) }
                textRemoteView.setTextViewText(R.id.input, changesign)
                saveText(context, changesign)
                views.addView(R.id.layTextview, textRemoteView)
            }

        } else {
            val text = SharedPref.newInstance(context)
                .getString(SharedPref.CALCULATE_TEXT, "")
            val text3 = SharedPref.newInstance(context)
                .getString(SharedPref.OUTPUT_TEXT, "")
            if (isreplaceans) {
                isreplaceans = false
                if (text3.isNullOrEmpty()) {
                    textRemoteView.setTextViewText(R.id.input, text + s)
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, text + s)
                    setVisibilityGone()
                } else {

                    if (text3.toString() != "Error") {
                        val output = helper.getFormattedDigits(context,
                            result,
                            SharedPref.newInstance(context).getInt("select_formate_position", 0),
                            SharedPref.newInstance(context).getInt("select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.output, output)
                        saveTextOutput(context, output)
                        views.addView(R.id.layTextview, textRemoteView)
                        // Typing after a result continues from that result, so output "12" and key
                        // "+" give the input "12+". An infinite answer clears the input, and an
                        // "Error" answer is replaced by the key alone.
                        if (text3.toString() != "∞") {
                            textRemoteView.setTextViewText(R.id.input, text3 + s)
                            views.addView(R.id.layTextview, textRemoteView)
                            saveText(context, text3 + s)

                        } else {
                            textRemoteView.setTextViewText(R.id.input, "")
                            views.addView(R.id.layTextview, textRemoteView)
                            saveText(context, "")
                        }
                        setVisibilityGone()
                        CalculateExpression(context, textRemoteView)
                    } else {
                        textRemoteView.setTextViewText(R.id.input, s)
                        views.addView(R.id.layTextview, textRemoteView)
                        saveText(context, s)
                        setVisibilityGone()
                    }

                }


            } else {
                // With no answer pending, the key goes through the normal display update.
                updateDisplay(s, textRemoteView, context)
            }

        }
    }


    /**
     * Inserts "(" or ")" at the saved cursor position. Only "(" marks data as inserted after
     * equals.
     */
    private fun clickBracketsAdd(context: Context, s: String, textRemoteView: RemoteViews) {
        secondClick = false
        if (s == "(") {
            iseuqaldataInsert = true

        }
        val text = SharedPref.newInstance(context)
            .getString(SharedPref.CALCULATE_TEXT, "")
        var text2 = SharedPref.newInstance(context)
            .getString(SharedPref.OUTPUT_TEXT, "")
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume = audioManager
            .getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        val volume = actualVolume / maxVolume
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener { soundPool, sampleId, status -> })
        val soundID = soundPool.load(context,
            R.raw.sound_1, 1)
        val soundID2 = soundPool.load(context,
            R.raw.sound_3, 1)
        val soundID3 = soundPool.load(context,
            R.raw.sound_4, 1)
        val soundID4 = soundPool.load(context,
            R.raw.sound_5, 1)
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1 && Build.VERSION.SDK_INT >= 26) {
            val effect = VibrationEffect.createOneShot(200, -1)
            v.cancel()
            v.vibrate(effect)

        }
        if (SharedPref.newInstance(context).getInt("select_on", 1) == 1 && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 0
            ) {
                soundPool.play(soundID, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 1
            ) {
                soundPool.play(soundID, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 2
            ) {
                soundPool.play(soundID2, volume, volume, 1, 0, 1f)

            }


            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 3
            ) {
                soundPool.play(soundID3, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 4
            ) {
                soundPool.play(soundID4, volume, volume, 1, 0, 1f)

            }
            if (SharedPref.newInstance(context)
                    .getInt("select_sound_vibration_position", 5) == 5
            ) {
                soundPool.play(soundID, volume, volume, 1, 0, 1f)

            }
        }
        val isParenthesisGiven = text.toString().isNotEmpty()
        // An expression that ends in '%' and has no brackets ignores bracket keys, so "50%" stays
        // unchanged unless equals was just pressed.
        if (isParenthesisGiven && text.toString().last() == '%' && !text.toString().contains('(') && !text.toString().contains(')') && !iseuqalpress) {
            return
        } else if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        } else if (iseuqalpress) {
            iseuqalpress = false
        }

        // The cursor index must lie within 0..length of the expression, or StringBuilder.insert
        // throws StringIndexOutOfBoundsException.
        var index = getselectionstart(context)
        if (s == ")") {
            // Counts closing and opening brackets; "(2+(3" gives 0 closing and 2 opening.
            val ptrn = Pattern.compile("([)])")
            val m = ptrn.matcher(text.toString().trim())
            var counting = 0
            while (m.find()) {
                counting++
            }
            val ptrn2 = Pattern.compile("([(])")
            val m2 = ptrn2.matcher(text.toString().trim())
            var counting2 = 0
            while (m2.find()) {
                counting2++
            }
            // ")" is accepted only when some "(" exists and the expression does not end in an
            // operator, so "(2+" ignores it.
            if (text!!.contains("(") && text.last() != '-' && text.last() != '+' && text.last() != '^' && text.last() != '÷' && text.last() != '×') {

                // A closing bracket is inserted only while the counts differ, so "(2)" ignores
                // another ")".
                if (counting != counting2) {
                    var newcalculation = StringBuilder(text)
                    newcalculation.insert(index, s)
                    textRemoteView.setTextViewText(R.id.input, newcalculation.toString())
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, newcalculation.toString())

                }

                // Right after a result, ")" starts a new expression holding only ")" and clears
                // the shown answer.
                if (isreplaceans) {
                    isreplaceans = false
                    textRemoteView.setTextViewText(R.id.input, s)
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, s)
                    textRemoteView.setTextViewText(R.id.output, "")
                    saveTextOutput(context, "")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()

                }


            }
        } else {
            val newcalculation = StringBuilder(text.toString())
            newcalculation.insert(index, s)
            textRemoteView.setTextViewText(R.id.input, newcalculation.toString())
            views.addView(R.id.layTextview, textRemoteView)
            saveText(context, newcalculation.toString())

            // Right after a result, the "(" just inserted is discarded and the input becomes "("
            // alone, with the answer cleared.
            if (isreplaceans) {
                isreplaceans = false

                views.removeAllViews(R.id.layTextview)

                textRemoteView.setTextViewText(R.id.input, s)
                views.addView(R.id.layTextview, textRemoteView)
                saveText(context, s)
                textRemoteView.setTextViewText(R.id.output, "")
                saveTextOutput(context, "")
                views.addView(R.id.layTextview, textRemoteView)
                setVisibilityGone()
            }
        }
        // The saved expression is read again so the result preview uses the edit just made, while
        // text2 still holds the output as it was read before this edit.
        val text4 = SharedPref.newInstance(context)
            .getString(SharedPref.CALCULATE_TEXT, "")
        updateResultDisplay(text4!!, text2!!, context, textRemoteView)
        isequals = false
        isFirstTime = false
        // After any bracket key, a decimal point may be entered again.
        addDotvalue = true
    }



}
