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
 * App widget provider whose operator-key handling keeps the typed expression and its result in
 * SharedPref under CALCULATE_TEXT and OUTPUT_TEXT. Every key press reloads them from there rather
 * than from fields.
 */
class CalculatorWidget : AppWidgetProvider() {
    companion object{
        /**
         * Companion fields live as long as the process and are shared by every instance of this
         * class. Flags set while one click is handled are still set for the next click, even if a
         * different instance handles it.
         */
        private var isreplaceans = false
        private var iseuqaldataInsert = false
        private var secondClick = false
        /**
         * Starts as Double.NaN. If nothing has assigned it yet, the continue-from-result path
         * passes NaN to getFormattedDigits.
         */
        private var result: Double = Double.NaN
    }

    /**
     * Must be assigned before clickButtonsSigns runs. Reading a lateinit property before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var views: RemoteViews
    /**
     * Instance fields, unlike the companion ones, start fresh for every new instance of this
     * provider.
     */
    private var isequals = false
    private var addDotvalue = false
    private var helper: Helper = Helper()


    // Handles an operator key: plays the click feedback, then adds or replaces the operator in the saved input.
    fun clickButtonsSigns(context: Context, value: String, textRemoteView: RemoteViews) {
        // An operator press always clears secondClick and sets iseuqaldataInsert, before any of
        // the checks below can return early.
        secondClick = false
        iseuqaldataInsert = true


            // Feedback runs before the input is read, so the click sound and vibration happen even
            // when the operator is then rejected.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val audioManager: AudioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // SoundPool takes a volume from 0.0 to 1.0, so the music stream level is scaled to
            // that range. For example, level 7 of a maximum 15 gives about 0.47.
            val volume =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    .toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // Up to 10 streams may play at once on the music stream. The third argument is the
            // sample-rate-converter quality, which SoundPool ignores.
            soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
            soundPool.setOnLoadCompleteListener { _, _, _ -> }

            // All four samples are loaded on every press so that any selected position can be
            // played. The soundId values are what play() needs.
            val soundId =
                soundPool.load(context, R.raw.sound_1, 1)
            val soundId1 = soundPool.load(context, R.raw.sound_3, 1)
            val soundId2 = soundPool.load(context, R.raw.sound_4, 1)
            val soundId3 = soundPool.load(context, R.raw.sound_5, 1)

            // The default of 0 means vibration stays off until the preference is stored as 1.
            if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1
            ) {
                // VibrationEffect needs API 26, so older devices get no vibration here at all.
                if (Build.VERSION.SDK_INT >= 26) {
                    val vibe =
                        VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                    // Cancelling first stops a vibration still running from an earlier press, so
                    // quick taps do not overlap.
                    vibrator.cancel()
                    vibrator.vibrate(vibe)
                }
            }
            // The default of 1 means sound is on until turned off. Sound plays only in normal
            // ringer mode, never in silent or vibrate mode.
            if (SharedPref.newInstance(context).getInt("select_on", 1) == 1
                && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Position mapping: 0, 1 and 5 play sound_1; 2 plays sound_3; 3 plays sound_4; 4
                // plays sound_5. Any other stored value plays nothing. The default of 5 gives
                // sound_1.
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 0)
                    soundPool.play(soundId, volume, volume, 1, 0, 1.0f)

                 if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 1)
                    soundPool.play(soundId, volume, volume, 1, 0, 1.0f)

                 if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 2)
                    soundPool.play(soundId1, volume, volume, 1, 0, 1.0f)

                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 3)
                    soundPool.play(soundId2, volume, volume, 1, 0, 1.0f)

                 if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 4)
                    soundPool.play(soundId3, volume, volume, 1, 0, 1.0f)

                 if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 5)
                    soundPool.play(soundId, volume, volume, 1, 0, 1.0f)
            }


        // The stored expression the user is building. A missing value reads as "".
        val datainsert: String? =
            SharedPref.newInstance(context)
                .getString(SharedPref.CALCULATE_TEXT, "")
        // The last shown result. It can hold a formatted number or the literal texts "Error" and
        // "∞", which are checked below.
        val datainsertoutput: String? =
            SharedPref.newInstance(context).getString(
                SharedPref.OUTPUT_TEXT,
                ""
            )
        // An empty expression means no equals result is pending for this instance.
        if (datainsert?.length == 0) {
            isequals = false
        }

        // The !! makes a null stored expression throw NullPointerException here, so every later
        // branch can treat datainsert as non-null. An empty expression also clears the stored and
        // shown output.
        if (datainsert!!.isEmpty()) {
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context, "")
            views.addView(R.id.layTextview, textRemoteView)

        }

        // After equals, the next operator continues from the previous result. The flag is cleared
        // first, so only this one press does that.
        if (isreplaceans) {
            isreplaceans = false
            // With no previous output, the operator alone becomes the new expression. For example,
            // "×" becomes "×".
            if (datainsertoutput.isNullOrEmpty()) {
                textRemoteView.setTextViewText(R.id.input, value)
                saveText(context, value)
                views.addView(R.id.layTextview, textRemoteView)
            } else {
                // An "Error" result cannot be continued, so the expression is cleared and the
                // operator is not kept.
                if (datainsertoutput.toString() == "Error") {
                    textRemoteView.setTextViewText(R.id.input, "")
                    saveText(context, "")
                    views.addView(R.id.layTextview, textRemoteView)
                } else {
                    // The output is rebuilt from the numeric result using the stored format
                    // position (default 0) and limit (default 1). This way the shown result
                    // matches the current settings before it is reused.
                    val currencyValue = helper.getFormattedDigits(context,result,
                        SharedPref.newInstance(context).getInt("select_formate_position", 0),SharedPref.newInstance(context).getInt("select_Limit_presesure", 1))
                    textRemoteView.setTextViewText(R.id.output, currencyValue)
                    saveTextOutput(context, currencyValue)
                    views.addView(R.id.layTextview, textRemoteView)
                    // The previous output text is joined with the operator. For example, output
                    // "12" and "+" give the expression "12+".
                    if (datainsertoutput.toString() != "∞") {
                        textRemoteView.setTextViewText(R.id.input, datainsertoutput + value)
                        saveText(context, datainsertoutput + value)
                        views.addView(R.id.layTextview, textRemoteView)
                    } else {
                        textRemoteView.setTextViewText(R.id.input, "")
                        saveText(context, "")
                        views.addView(R.id.layTextview, textRemoteView)

                    }
                    // Recalculates so the output line reflects the new expression straight away.
                    CalculateExpression(context, textRemoteView)

                }
            }


        } else {
            // The rest handles a normal operator press on a non-empty expression.
            if (datainsert.toString().isNotEmpty()) {
                // When the cursor is not at the start, the character before it must exist. The
                // index getselectionstart - 1 must be from 0 to length - 1, or the lookup throws
                // StringIndexOutOfBoundsException.
                if (getselectionstart(context) != 0) {
                    // The operator is accepted only when neither the last character nor the
                    // character before the cursor is an operator, bracket, π, "!" or ".". This
                    // stops two operators in a row. For example, "12" becomes "12+", but pressing
                    // "×" on "12+" changes nothing.
                    if (datainsert.last() != '+' &&
                        datainsert.last() != '-' &&
                        datainsert.last() != '×' &&
                        datainsert.last() != '÷' &&
                        datainsert.last() != '%' &&
                        datainsert.toString().last() != '^' &&
                        datainsert.toString().last() != 'π' &&
                        datainsert.toString().last() != '!' &&
                        datainsert.toString().last() != '(' &&
                        datainsert.toString().last() != ')' &&
                        datainsert.toString().last() != '.'
                        && datainsert.toString()[getselectionstart(context) - 1] != '+'
                        && datainsert.toString()[getselectionstart(context) - 1] != '-'
                        && datainsert.toString()[getselectionstart(context) - 1] != '×'
                        && datainsert.toString()[getselectionstart(context) - 1] != '÷'
                        && datainsert.toString()[getselectionstart(context) - 1] != '!'
                        && datainsert.toString()[getselectionstart(context) - 1] != '^'
                        && datainsert.toString()[getselectionstart(context) - 1] != 'π'
                        && datainsert.toString()[getselectionstart(context) - 1] != '%'
                        && datainsert.toString()[getselectionstart(context) - 1] != '('
                        && datainsert.toString()[getselectionstart(context) - 1] != ')'
                        && datainsert.toString()[getselectionstart(context) - 1] != '.'
                    ) {
                        // The operator is added at the end of the expression, whatever the cursor
                        // position.
                        val data = datainsert + value
                        textRemoteView.setTextViewText(R.id.input, data)
                        saveText(context, data)
                        views.addView(R.id.layTextview, textRemoteView)
                        addDotvalue = true
                        // Recalculating after each accepted operator keeps the stored output in
                        // step with the stored expression.
                        CalculateExpression(context, textRemoteView)
                    }
                } else if (getselectionstart(context) == 0) {

                    if (datainsert.last() != '+' &&
                        datainsert.last() != '-' &&
                        datainsert.last() != '×' &&
                        datainsert.last() != '÷' &&
                        datainsert.last() != '%' &&
                        datainsert.toString().last() != '!' &&
                        datainsert.toString().last() != 'π' &&
                        datainsert.toString().last() != '^' &&
                        datainsert.toString().last() != '(' &&
                        datainsert.toString().last() != ')' &&
                        datainsert.toString().last() != '.'
                    ) {
                        // The operator is put in front of the expression. For example, "12" with
                        // "-" becomes "-12".
                        val data = value + datainsert
                        textRemoteView.setTextViewText(R.id.input, data)
                        saveText(context, data)
                        views.addView(R.id.layTextview, textRemoteView)
                        addDotvalue = true
                        CalculateExpression(context, textRemoteView)
                    }

                } else if (datainsert.toString() != value && datainsert.toString() != ".") {
                        // Replacement is done only when the cursor is at the end of the
                        // expression, because only the last character is rewritten.
                        if (getselectionstart(context) == datainsert.toString().length) {
                            // A "^" key replaces the trailing symbol with "^", except in the cases
                            // handled separately below.
                            if (value == "^") {
                                when {
                                    // A trailing "+" is swapped for "^". For example, "3+" becomes
                                    // "3^". When "π" comes just before the "+", the "+" is dropped
                                    // and no "^" is added, so "π+" becomes "π".
                                    datainsert.last() == '+' -> {
                                        // The length check keeps the index length - 2 valid. A
                                        // one-character "+" goes to the plain swap in the else
                                        // branch.
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] == 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString^"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String =
                                                mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString^"
                                            textRemoteView.setTextViewText(
                                                R.id.input,
                                                outPutString
                                            )
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }

                                    }
                                    // A trailing "-" is handled like "+", plus one extra rule:
                                    // right after "(" or ")", the "-" is dropped without adding
                                    // "^". For example, "(-" becomes "(".
                                    datainsert.last() == '-' -> {
                                        // A lone "-" skips the bracket check, because it has no
                                        // character before it. It becomes "^" on its own.
                                        if (datainsert.toString().length >1) {
                                            if(datainsert[datainsert.lastIndex - 1].toString() != "(" && datainsert[datainsert.lastIndex - 1].toString() != ")") {
                                                if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                                    if (datainsert.toString()[datainsert.toString().length - 2] == 'π') {
                                                        val mstr: String = datainsert.toString()
                                                        val outString: String =
                                                            mstr.substring(0, mstr.length - 1)
                                                        textRemoteView.setTextViewText(
                                                            R.id.input,
                                                            outString
                                                        )
                                                        saveText(context, outString)
                                                        views.addView(R.id.layTextview, textRemoteView)
                                                        addDotvalue = true
                                                        setVisibilityGone()
                                                    } else {
                                                        val mstr: String = datainsert.toString()
                                                        val outString: String =
                                                            mstr.substring(0, mstr.length - 1)
                                                        val outPutString: String = "$outString^"
                                                        textRemoteView.setTextViewText(
                                                            R.id.input,
                                                            outPutString
                                                        )
                                                        saveText(context, outPutString)
                                                        views.addView(R.id.layTextview, textRemoteView)
                                                        addDotvalue = true
                                                        setVisibilityGone()
                                                    }
                                                } else {
                                                    val mstr: String = datainsert.toString()
                                                    val outString: String =
                                                        mstr.substring(0, mstr.length - 1)
                                                    val outPutString: String = "$outString^"
                                                    textRemoteView.setTextViewText(
                                                        R.id.input,
                                                        outPutString
                                                    )
                                                    saveText(context, outPutString)
                                                    views.addView(R.id.layTextview, textRemoteView)
                                                    addDotvalue = true
                                                    setVisibilityGone()
                                                }

                                            }else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }

                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString^"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()

                                        }


                                    }
                                    // The same rule as for "+": "4×" becomes "4^", and "π×"
                                    // becomes "π".
                                    datainsert.last() == '×' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] == 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString^"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString^"
                                            textRemoteView.setTextViewText(
                                                R.id.input,
                                                outPutString
                                            )
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }


                                    }
                                    // The same rule as for "+": "4÷" becomes "4^", and "π÷"
                                    // becomes "π".
                                    datainsert.last() == '÷' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] == 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString^"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString^"
                                            textRemoteView.setTextViewText(
                                                R.id.input,
                                                outPutString
                                            )
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }


                                    }
                                    // The same rule as for "+": "4%" becomes "4^", and "π%"
                                    // becomes "π".
                                    datainsert.toString().last() == '%' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] == 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString^"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true
                                                setVisibilityGone()
                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString^"
                                            textRemoteView.setTextViewText(
                                                R.id.input,
                                                outPutString
                                            )
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }



                                    }
                                    // An existing "^" is kept as one "^", so pressing it again
                                    // never gives "^^".
                                    datainsert.last() == '^' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString^"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                        setVisibilityGone()

                                    }
                                    // A trailing factorial is replaced by "^". For example, "5!"
                                    // becomes "5^".
                                    datainsert.last() == '!' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString^"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                        addDotvalue = true

                                    }
                                    datainsert.last() == '.' -> {

                                        if (SharedPref.newInstance(context).getInt("select_formate_position", 0) == 1) {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String =
                                                ("$outString+").replace(".", ",")
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                            setVisibilityGone()
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString^"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                            setVisibilityGone()
                                        }


                                    }
                                    // A trailing decimal comma is replaced by "^". For example,
                                    // "5," becomes "5^".
                                    datainsert.last() == ',' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString^"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                    // "^" is not allowed straight after "(", so the expression is
                                    // saved back unchanged.
                                    datainsert.last() == '(' -> {
                                        var data = ""
                                        data += datainsert
                                        textRemoteView.setTextViewText(R.id.input, data)
                                        saveText(context, data)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                    // A trailing "∞" is removed and no "^" is added. For example,
                                    // "2∞" becomes "2".
                                    datainsert.last() == '∞' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        var data = ""
                                        data += outString
                                        textRemoteView.setTextViewText(R.id.input, data)
                                        saveText(context, data)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
                                    else -> {
                                        getselectionstart(context)
                                        val data = "$datainsert^"
                                        addDotvalue = true
                                        setVisibilityGone()

                                    }
                                }
                            } else if (value == "!") {
                                when {
                                    // A trailing "+" becomes "!". For example, "5+" becomes "5!".
                                    // When "π" comes before it, "π+" becomes "π".
                                    datainsert.last() == '+' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] != 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString!"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()

                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString!"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            setVisibilityGone()

                                        }


                                    }
                                    // The same rule as for "+": "5-" becomes "5!", and "π-"
                                    // becomes "π". There is no bracket check here, unlike the "^"
                                    // and plain-operator paths.
                                    datainsert.last() == '-' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] != 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString!"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()

                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString!"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            setVisibilityGone()

                                        }

                                    }
                                    // The same rule as for "+": "5×" becomes "5!", and "π×"
                                    // becomes "π".
                                    datainsert.last() == '×' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] != 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString!"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()

                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString!"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            setVisibilityGone()

                                        }


                                    }
                                    // The same rule as for "+": "5÷" becomes "5!", and "π÷"
                                    // becomes "π".
                                    datainsert.last() == '÷' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] != 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString!"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()

                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString!"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            setVisibilityGone()

                                        }


                                    }
                                    // A trailing "∞" is removed and no "!" is added.
                                    datainsert.last() == '∞' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        var data = ""
                                        data += outString
                                        textRemoteView.setTextViewText(R.id.input, data)
                                        saveText(context, data)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                    }
                                    // The same rule as for "+": "5%" becomes "5!", and "π%"
                                    // becomes "π".
                                    datainsert.toString().last() == '%' -> {
                                        if (datainsert.toString() != null && datainsert.toString().length >= 2) {
                                            if (datainsert.toString()[datainsert.toString().length - 2] != 'π') {
                                                val mstr: String = datainsert.toString()
                                                val outString: String = mstr.substring(0, mstr.length - 1)
                                                val outPutString: String = "$outString!"
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outPutString
                                                )
                                                saveText(context, outPutString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()
                                            } else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                setVisibilityGone()

                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString!"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            setVisibilityGone()

                                        }


                                    }
                                    // An existing "!" stays as one "!".
                                    datainsert.last() == '!' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString!"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()

                                    }
                                    // A trailing "π" is removed rather than followed by "!". For
                                    // example, "2π" becomes "2".
                                    datainsert.last() == 'π' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        textRemoteView.setTextViewText(R.id.input, outString)
                                        saveText(context, outString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()

                                    }

                                    // A trailing "^" is replaced by "!". For example, "5^" becomes
                                    // "5!".
                                    datainsert.last() == '^' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString!"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                    }
                                    // A trailing "." is replaced by "!". For example, "5." becomes
                                    // "5!".
                                    datainsert.last() == '.' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString!"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                        addDotvalue = true

                                    }
                                    // A trailing decimal comma is replaced by "!". For example,
                                    // "5," becomes "5!".
                                    datainsert.last() == ',' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString!"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                        addDotvalue = true

                                    }

                                    else -> {
                                        getselectionstart(context)
                                        val data = "$datainsert!"
                                        setVisibilityGone()
                                    }
                                }
                            } else {
                                // For any other operator key, the trailing symbol is replaced by
                                // the pressed operator. For example, "5+" with "×" becomes "5×".
                                when {
                                    datainsert.last() == '+' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true

                                    }
                                    // Right after "(" or ")", a trailing "-" is dropped and the
                                    // new operator is not added. For example, "(-" with "+"
                                    // becomes "(".
                                    datainsert.last() == '-' -> {
                                        // A lone "-" has no character before it to check, so it is
                                        // replaced by the pressed operator directly.
                                        if (datainsert.toString().length > 1) {
                                            if(datainsert[datainsert.lastIndex - 1].toString() != "(" && datainsert[datainsert.lastIndex - 1].toString() != ")") {
                                                    val mstr: String = datainsert.toString()
                                                    val outString: String = mstr.substring(0, mstr.length - 1)
                                                    val outPutString: String = "$outString$value"
                                                    textRemoteView.setTextViewText(
                                                        R.id.input,
                                                        outPutString
                                                    )
                                                    saveText(context, outPutString)
                                                    views.addView(R.id.layTextview, textRemoteView)
                                                    addDotvalue = true
                                            }else {
                                                val mstr: String = datainsert.toString()
                                                val outString: String =
                                                    mstr.substring(0, mstr.length - 1)
                                                textRemoteView.setTextViewText(
                                                    R.id.input,
                                                    outString
                                                )
                                                saveText(context, outString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                                addDotvalue = true

                                            }
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString$value"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                        }


                                    }
                                    datainsert.last() == '×' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true

                                    }
                                    datainsert.last() == '÷' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true

                                    }
                                    // A trailing percent sign is replaced by the pressed operator.
                                    // For example, "50%" with "+" becomes "50+".
                                    datainsert.last() == '%' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true

                                    }
                                    // A trailing factorial is replaced by the pressed operator.
                                    // For example, "5!" with "÷" becomes "5÷".
                                    datainsert.last() == '!' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true

                                    }
                                    datainsert.last() == '^' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                    }
                                    datainsert.last() == '.' -> {

                                        // With format position 1, the shown text uses commas while
                                        // the saved expression keeps dots. For example, "1.5."
                                        // with "+" shows "1,5+" but saves "1.5+".
                                        if (SharedPref.newInstance(context)
                                                .getInt("select_formate_position", 0) == 1
                                        ) {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString$value"
                                            textRemoteView.setTextViewText(
                                                R.id.input,
                                                outPutString.replace(".", ",")
                                            )
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                        } else {
                                            val mstr: String = datainsert.toString()
                                            val outString: String = mstr.substring(0, mstr.length - 1)
                                            val outPutString: String = "$outString$value"
                                            textRemoteView.setTextViewText(R.id.input, outPutString)
                                            saveText(context, outPutString)
                                            views.addView(R.id.layTextview, textRemoteView)
                                            addDotvalue = true
                                        }


                                    }
                                    datainsert.last() == ',' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                    }
                                    // No operator is allowed straight after "(", so the expression
                                    // is saved back unchanged.
                                    datainsert.last() == '(' -> {
                                        var data = ""
                                        data += datainsert
                                        textRemoteView.setTextViewText(R.id.input, data)
                                        saveText(context, data)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                    }
                                    else -> {
                                        StringBuilder(datainsert)
                                            .insert(getselectionstart(context), value)
                                        addDotvalue = true
                                    }
                                }
                            }
                            // Runs after every replacement path in this branch, so the output is
                            // recalculated from the edited expression.
                            CalculateExpression(context, textRemoteView)


                        }
                } else {
                    // An expression that is only the pressed operator, or only ".", is cleared
                    // completely. For example, "+" followed by "×" leaves an empty expression.
                    textRemoteView.setTextViewText(R.id.input, "")
                    saveText(context, "")
                    views.addView(R.id.layTextview, textRemoteView)
                    addDotvalue = true
                }
            }



        }
    }

}
