/*
 * Runs a calculator inside a home-screen app widget. onUpdate builds the key grid and, for paying
 * users, points every key at a broadcast back to this provider; onReceive then routes each press
 * to a handler by the button id the broadcast carries. The typed expression and the shown output
 * live in SharedPref under CALCULATE_TEXT and OUTPUT_TEXT, and the companion object holds the last
 * numeric result and the flags that link one press to the next. Each handler reads the saved
 * input, plays the chosen click feedback, rewrites the input, and refreshes the live preview
 * through CalculateExpression or updateResultDisplay. The equals key goes through equal_click,
 * which evaluates again, turns malformed input into "Error" and writes a history row. Handlers
 * only record changes on RemoteViews objects, and nothing reaches the screen until onReceive
 * passes the main layout to updateAppWidget.
 */
package com.mirovik.calculatorplus.Widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.media.SoundPool
import android.view.View
import android.widget.RemoteViews
import com.mirovik.calculatorplus.Activities.SubscriptionActivity
import com.mirovik.calculatorplus.Calculations.Words
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.NumberToWordsConverter
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.sharedprefrense.SettingFunctional
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import java.util.regex.Pattern
import com.mirovik.calculatorplus.Calculations.NumberFormatter
import com.mirovik.calculatorplus.Calculations.Calculator
import com.mirovik.calculatorplus.Calculations.Expression
import com.mirovik.calculatorplus.Calculations.getResult
import com.mirovik.calculatorplus.Calculations.prepareExpression
import com.mirovik.calculatorplus.Calculations.tryBalancingBrackets
import java.util.regex.Matcher
import com.mirovik.calculatorplus.Calculations.division_by_0
import com.mirovik.calculatorplus.Calculations.domain_error
import com.mirovik.calculatorplus.Calculations.is_infinity
import com.mirovik.calculatorplus.Calculations.require_real_number
import com.mirovik.calculatorplus.Calculations.syntax_error
import java.math.BigDecimal
import java.math.RoundingMode
import com.mirovik.calculatorplus.sharedprefrense.SettingFunctional.Companion.getColorWidget

/**
 * Android creates a new receiver object for each broadcast delivered to a manifest-declared
 * receiver such as this provider, so every instance field below starts at its initial value on
 * each key press. Only SharedPref and the companion object carry state from one press to the next,
 * and the companion values last only as long as the process does.
 */
class CalculatorWidget : AppWidgetProvider() {

    private val TAG = "NewAppWidget"
    var isFirstTime = false

    /**
     * Main calculator_widget layout for the current broadcast. onReceive assigns a fresh one
     * before dispatching, every handler records its changes on it (remove_button label,
     * reverseText visibility, the nested display added into layTextview), and onReceive finally
     * sends it with updateAppWidget. Reading it before onReceive has assigned it throws
     * UninitializedPropertyAccessException, so the handlers can only be called from onReceive.
     */
    private lateinit var views: RemoteViews
    /**
     * Taken from the default locale when the provider object is created, e.g. "." for US English
     * and "," for German. It is passed to getCleanExpression and is how updateDisplay tells a
     * separator key press from a digit.
     */
    private val decimalSeparatorSymbol =
        DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    /**
     * Default-locale grouping character, e.g. "," for US English. It is passed to
     * getCleanExpression together with the decimal separator, and backspaceButton strips it from
     * the text before the caret before deleting a character.
     */
    val groupingSeparatorSymbol =
        DecimalFormatSymbols.getInstance().groupingSeparator.toString()

    /**
     * Filled from CALCULATE_TEXT at the start of onReceive. The handlers read SharedPref again
     * themselves, and clickButtons, updateDisplay and addSub declare locals with this same name
     * that hide the field.
     */
    private var currentText: String = ""
    private var isEqualLastAction = false
    var helper = Helper()
    /**
     * Starts true for every new provider object. dot_click sets it false once it appends a
     * separator, and most other edits set it back to true; only dot_click's guard reads it, and
     * only within the same broadcast.
     */
    var addDotvalue = true
    private var isPerecent = false
    var update = ""
    /**
     * Epoch milliseconds as text, taken when the provider object is built. Because a new object is
     * built per broadcast, dataInsert stamps each history row with the time of the press that
     * produced it.
     */
    var current_date = Calendar.getInstance().timeInMillis.toString()
    /**
     * Set true by clickEqual. The trailing-percent checks in clickButtons, clickDot and
     * clickBracketsAdd read it, but as an instance field it starts false again on the next press.
     */
    var iseuqalpress = false
    /**
     * Passed to history rows as title.toString(); with the initial "" every row gets an empty
     * title.
     */
    var title: String? = ""
    /**
     * Nothing here changes it, so Calculator.evaluate always receives true; the getResult calls
     * are given "deg" separately.
     */
    private var isDegreeModeActivated = true
    var expression = "historycalculator"
    val df: DecimalFormat =
        DecimalFormat("0.##################################################################################")
    /**
     * History store. onReceive creates a new helper for each press, and dataInsert writes through
     * it with safe calls, so a null here simply means no row is saved.
     */
    var mDatabase: DataBaseHelper? = null
    /**
     * Result text built by updateResultDisplay with NumberFormatter and compared with the
     * space-stripped input, to tell whether the input is already just that number.
     */
    var formattedResult: String? = ""
    var isequals = false
    /**
     * Replaced by every key handler with a new ten-stream pool, into which the click samples are
     * loaded before the selected one is played.
     */
    lateinit var soundPool: SoundPool


    companion object {
        /**
         * Action that onUpdate puts on every key broadcast; onReceive does its own work only for
         * this action.
         */
        const val ACTION_BUTTON_CLICK = "ACTION_BUTTON_CLICK"
        /**
         * True while the output shows the answer spelled out in words. clickReverse toggles it,
         * equal_click turns the words back into digits when it finds it true, and the editing keys
         * set it false. Kept in the companion so it survives from one broadcast to the next.
         */
        var secondClick = false
        /**
         * Gate for equal_click's evaluation and history insert. Editing keys set it true;
         * equal_click sets it false after writing a row, so pressing '=' again on the same input
         * adds no second row. updateResultDisplay's timer may overwrite it with whether the newly
         * saved output equals the output shown before.
         */
        var iseuqaldataInsert = false
        /**
         * Set by equal_click once an answer has been produced, and consumed by the next key:
         * digits, '(' and '.' start a fresh input, while operators, π and ± build on the previous
         * answer. clickRemove clears it so a backspace edits the kept input instead.
         */
        private var isreplaceans = false
        /**
         * Last numeric value from Calculator.evaluate, shared between presses. It is NaN until the
         * first evaluation and again after the process restarts; clickRemove, clickEqual and
         * equal_click treat NaN as "no result" and clear the output or hide the words toggle.
         */
        var result = Double.NaN
    }

    /**
     * Builds a fresh layout for every widget id the host asks about. Purchased users get a
     * broadcast PendingIntent on every key; others get the proView overlay, which opens
     * SubscriptionActivity. Either way the display starts blank, although the saved CALCULATE_TEXT
     * and OUTPUT_TEXT are left as they were.
     */
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.calculator_widget)

            setTheme(context, views)

            setSizes(context, views)

            // Helper.isPurchaseOrNot decides which of the two layouts this widget gets.
            if (Helper.isPurchaseOrNot(context)) {

                views.setViewVisibility(R.id.proView, View.GONE)


                // Every id in this list gets a broadcast. layTextview is included, so tapping the
                // display also reaches onReceive, where no branch of the when matches it and the
                // widget is simply redrawn.
                listOf(
                    R.id.button_00, R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
                    R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8,
                    R.id.button_9, R.id.add_bracket_left, R.id.add_brackets_right,
                    R.id.remove_button, R.id.percent, R.id.button_dot, R.id.button_plusMinus,
                    R.id.button_pie, R.id.button_carat, R.id.button_exclamation, R.id.button_division,
                    R.id.button_multiply, R.id.button_subtraction, R.id.button_addition,
                    R.id.button_equals, R.id.layTextview, R.id.reverseText,
                ).forEach { buttonId ->
                    val intent = Intent(context, CalculatorWidget::class.java).apply {
                        // onReceive checks this action; BUTTON_ID chooses the handler and
                        // APP_WIDGET_ID chooses which widget receives the rebuilt layout.
                        action = ACTION_BUTTON_CLICK
                        putExtra("BUTTON_ID", buttonId)
                        putExtra("APP_WIDGET_ID", appWidgetId)
                    }
                    // The button id doubles as the request code. PendingIntent treats intents that
                    // differ only in extras as the same, so without distinct request codes all
                    // keys would share one PendingIntent and FLAG_UPDATE_CURRENT would leave each
                    // of them carrying the last BUTTON_ID. Apps targeting Android 12 or later must
                    // state mutability, hence FLAG_IMMUTABLE.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context, buttonId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    views.setOnClickPendingIntent(buttonId, pendingIntent)
                }

            } else {

                // Non-purchased path: the overlay is made visible and is the only view given a
                // click action in this branch, so a tap leads to SubscriptionActivity instead of a
                // key handler.
                views.setViewVisibility(R.id.proView, View.VISIBLE)
                val intent = Intent(context,
                    SubscriptionActivity::class.java
                )
                val pendingInten = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                views.setOnClickPendingIntent(R.id.proView, pendingInten)
                // Records "FromWidget" under the "activity" key before the user can tap the
                // overlay.
                SharedPref.newInstance(context).putString("activity", "FromWidget")

            }

            // The display is a separate layout_textview RemoteViews nested into layTextview. Here
            // it is added with empty input and output, and reverseText, the key that switches an
            // answer to words, starts hidden.
            val textViews = RemoteViews(
                context.packageName,
                R.layout.layout_textview
            )
            textViews.setTextViewText(R.id.output, "")
            textViews.setTextViewText(R.id.input, "")
            views.setViewVisibility(R.id.reverseText, View.GONE)

            views.addView(R.id.layTextview, textViews)

            // Sends the whole layout, replacing whatever the host showed for this widget id.
            appWidgetManager.updateAppWidget(appWidgetId, views)


        }

    }

    /**
     * Routes one key press. A new calculator_widget RemoteViews goes into the views field and a
     * new layout_textview RemoteViews is handed to the handler as textRemoteView; the handler
     * fills in the display, adds it into layTextview and, once it returns, the main layout is
     * pushed with updateAppWidget. The local named views hides the field, so this.views is needed
     * to reach the main layout inside this method.
     */
    override fun onReceive(context: Context, intent: Intent) {

        // Lets AppWidgetProvider handle its own system actions such as update and delete;
        // ACTION_BUTTON_CLICK is a custom action, so only the branch below acts on it.
        super.onReceive(context, intent)
        if (intent.action == ACTION_BUTTON_CLICK) {
            // -1 when the extra is missing, which matches no branch of the when, so the widget is
            // just redrawn. The widget id falls back to 0, which is
            // AppWidgetManager.INVALID_APPWIDGET_ID.
            val buttonId = intent.getIntExtra("BUTTON_ID", -1)
            val appWidgetId = intent.getIntExtra("APP_WIDGET_ID", 0)

            // A new DataBaseHelper for every press; only equal_click, through dataInsert, writes
            // to it.
            mDatabase = DataBaseHelper(context, null)

            views = RemoteViews(
                context.packageName,
                R.layout.calculator_widget
            )
            // Display layout handed to every handler; from here on, the name views means this
            // local.
            val views = RemoteViews(
                context.packageName,
                R.layout.layout_textview
            )
            currentText =
                SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")!!

            // Digits go to clickButtons; '+', '×', '÷', '%', '^' and '!' share clickButtonsSigns;
            // '-' has addSub because a minus may start a negative number; the ± key reuses
            // clickPie with "-" to flip a sign; reverseText toggles between digits and words. Each
            // handler gets the same context and display layout.
            when (buttonId) {
                R.id.button_00 -> clickButtons(context, "00", views)
                R.id.button_0 -> clickButtons(context, "0", views)
                R.id.button_1 -> clickButtons(context, "1", views)
                R.id.button_2 -> clickButtons(context, "2", views)
                R.id.button_3 -> clickButtons(context, "3", views)
                R.id.button_4 -> clickButtons(context, "4", views)
                R.id.button_5 -> clickButtons(context, "5", views)
                R.id.button_6 -> clickButtons(context, "6", views)
                R.id.button_7 -> clickButtons(context, "7", views)
                R.id.button_8 -> clickButtons(context, "8", views)
                R.id.button_9 -> clickButtons(context, "9", views)

                R.id.button_addition -> clickButtonsSigns(context, "+", views)
                R.id.button_subtraction -> addSub(context, "-", views)
                R.id.button_multiply -> clickButtonsSigns(context, "×", views)
                R.id.button_division -> clickButtonsSigns(context, "÷", views)
                R.id.button_equals -> clickEqual(context, views)
                R.id.remove_button -> clickRemove(context, views)
                R.id.button_dot -> clickDot(context, views)
                R.id.percent -> clickButtonsSigns(context, "%", views)
                R.id.add_bracket_left -> clickBracketsAdd(context, "(", views)
                R.id.add_brackets_right -> clickBracketsAdd(context, ")", views)
                R.id.button_pie -> clickPie(context, "π", views)
                R.id.button_carat -> clickButtonsSigns(context, "^", views)
                R.id.button_exclamation -> clickButtonsSigns(context, "!", views)
                R.id.button_plusMinus -> clickPie(context, "-", views)
                R.id.reverseText -> clickReverse(context, views)


            }

            // Sends the main layout, with everything the handler recorded, to the widget that was
            // pressed.
            AppWidgetManager.getInstance(context)
                .updateAppWidget(appWidgetId, this.views)


        }

    }

    // Toggles the output between the formatted number and the number spelled out in words
    private fun clickReverse(context: Context, textRemoteView: RemoteViews) {
        // Only NumberFormatException is caught; any other exception from the formatters or word
        // converters propagates out of onReceive.
        try {
            // The output decides whether there is anything to convert; the input is read so it can
            // be put back, because removeAllViews below drops the nested display.
            val textOutput =
                SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "")
            val input =
                SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
            // Clears every child of layTextview on the main layout, so the single addView in
            // whichever branch runs below gives one fresh display.
            views.removeAllViews(R.id.layTextview)

            textRemoteView.setTextViewText(R.id.input, input)
            // An empty output means no answer has been computed, so there is nothing to convert.
            if (!textOutput.isNullOrEmpty()) {

                // secondClick true means words are showing: the digits are rebuilt from result
                // with the user's format position and digit-limit settings, and the toggle returns
                // to number mode.
                if (secondClick) {

                    secondClick = false
                    // select_formate_position (default 0) and select_Limit_presesure (default 1)
                    // are passed to Helper.getFormattedDigits exactly as stored.
                    val formattedDigits = helper.getFormattedDigits(
                        context,
                        result,
                        SharedPref.newInstance(context)
                            .getInt("select_formate_position", 0),
                        SharedPref.newInstance(context)
                            .getInt("select_Limit_presesure", 1)
                    )

                    textRemoteView.setTextViewText(R.id.output, formattedDigits)
                    views.addView(R.id.layTextview, textRemoteView)

                    saveTextOutput(context, formattedDigits)
                } else {

                    // Switching to words; secondClick is set before converting so the next tap on
                    // reverseText goes back to digits.
                    secondClick = true

                    // With select_Limit_presesure 0, result itself is replaced by the rounded
                    // value and stored in the companion field, so later formatting and history
                    // rows also see one decimal.
                    if (SharedPref.newInstance(context)
                            .getInt("select_Limit_presesure", 1) == 0
                    ) {
                        // This rounds to one decimal, so 3.14159 becomes "3.1" and then 3.1.
                        val format = String.format(Locale.US, "%.1f", result)
                        result = format.toDouble()
                    }


                    // WORDFORMAT picks the converter: 0 uses Words.convert, any other value
                    // NumberToWordsConverter.convert.
                    val wordFormatCheck =
                        SharedPref.newInstance(context).getInt(SharedPref.WORDFORMAT, 0)

                    // result % 1.0 is the fractional part: 2.5 % 1.0 = 0.5 takes the fractional
                    // branch and 3.0 % 1.0 = 0.0 the whole-number branch. The whole part is passed
                    // separately as result.toLong(), so 2.5 gives 2.
                    if (result % 1.0 != 0.0) {
                        if (wordFormatCheck == 0) {

                            // The last argument to Words.convert is 0 on this fractional path and
                            // 1 on the whole-number path.
                            val format =
                                Words.convert(result, result.toLong(), 0)
                            textRemoteView.setTextViewText(R.id.output, format)
                            views.addView(R.id.layTextview, textRemoteView)

                            // The words are saved as OUTPUT_TEXT, so any handler that reads the
                            // output afterwards gets the words rather than digits.
                            saveTextOutput(context, format)
                        } else {
                            val format = NumberToWordsConverter.convert(
                                result.toDouble(),

                                result.toLong()
                            )
                            textRemoteView.setTextViewText(R.id.output, format)
                            views.addView(R.id.layTextview, textRemoteView)

                            saveTextOutput(context, format)
                        }


                        secondClick = true
                    } else {
                        if (wordFormatCheck == 0) {
                            val format =
                                Words.convert(result, result.toLong(), 1)
                            textRemoteView.setTextViewText(R.id.output, format)
                            views.addView(R.id.layTextview, textRemoteView)

                            saveTextOutput(context, format)
                        } else {


                            val format = NumberToWordsConverter.convert(
                                result, result.toLong()
                            )
                            textRemoteView.setTextViewText(R.id.output, format)
                            views.addView(R.id.layTextview, textRemoteView)

                            saveTextOutput(context, format)

                        }
                    }
                }
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    /**
     * Applies the user's text sizes to input, output and keys. Tablets, as reported by
     * Helper.isTablet, get values from Helper.dpToPx; phones pass plain numbers to
     * TextView.setTextSize(float), which reads them as sp.
     */
    fun setSizes(context: Context, textRemoteView: RemoteViews) {
        // Lazy, so SharedPref is created on first use and that one instance serves every lookup
        // below.
        val prefs: SharedPref by lazy { SharedPref.newInstance(context) }
        //set Text Size
        if (Helper.isTablet(context)) {
            // input_text_size_sml defaults to 1 when unset. On a tablet 1, 2 and 3 give 19, 24 and
            // 30 and any other value 14; on a phone the same choices give 25, 35, 45 and 15.
            if (prefs.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(context, 19))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(context, 19))
            } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(context, 24))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(context, 24))
            } else if (prefs.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(context, 30))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(context, 30))
            } else {
                textRemoteView.setFloat(R.id.input, "setTextSize", Helper.dpToPx(context, 14))
                textRemoteView.setFloat(R.id.output, "setTextSize", Helper.dpToPx(context, 14))
            }
        } else {
            if (prefs.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 25f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 25f)
            } else if (prefs.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 35f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 35f)
            } else if (prefs.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 45f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 45f)
            } else {
                textRemoteView.setFloat(R.id.input, "setTextSize", 15f)
                textRemoteView.setFloat(R.id.output, "setTextSize", 15f)
            }
        }
        //SET Button Size
        if (Helper.isTablet(context)) {
            // keyboard_text_size_sml maps the same way for the keys: 1, 2, 3 and other values give
            // 19, 24, 30 and 14 on tablets and 8, 10, 12 and 6 on phones, each passed to
            // SettingFunctional.keyboardWidgetSize.
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 19)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 24)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 30)
            } else {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 14)
            }
        } else {
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 8)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 10)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 12)
            } else {
                SettingFunctional.keyboardWidgetSize(context, textRemoteView, 6)
            }
        }

    }


    /**
     * Handles the π key and the ± key, which is routed here with "-". After the click feedback, ±
     * either negates the pending answer or flips the sign of the last number through changeSign,
     * and π either extends the pending answer or is inserted through updateDisplay like a digit.
     */
    private fun clickPie(context: Context, s: String, textRemoteView: RemoteViews) {
        // The words toggle is hidden straight away, since any answer now comes from the edited
        // input.
        setVisibilityGone()
        secondClick = false
        iseuqaldataInsert = true

        // The feedback block below is repeated in each key handler: a 200 ms one-shot vibration
        // when vibration_on is 1 on API 26 or later, and, when select_on is 1 and the ringer is in
        // normal mode, one sample picked by select_sound_vibration_position.
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val actualVolume = audioManager
            .getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
        val maxVolume = audioManager
            .getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()
        // Click volume follows the music stream: a stream volume of 6 with a maximum of 15 plays
        // the sample at 0.4.
        val volume = actualVolume / maxVolume
        // A new pool holding up to ten streams; all four samples are loaded into it before any
        // play call.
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
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1 && Build.VERSION.SDK_INT >= 26) {
            // -1 is VibrationEffect.DEFAULT_AMPLITUDE. cancel() stops a vibration still running
            // from an earlier press before the new one starts.
            val effect = VibrationEffect.createOneShot(200, -1)
            v.cancel()
            v.vibrate(effect)

        }
        // Positions 0, 1 and 5 play sound_1, 2 plays sound_3, 3 plays sound_4 and 4 plays sound_5.
        // The default 5 means an unset preference gives sound_1, and any other position plays
        // nothing.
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
        if (text!!.length == 0) {
            isequals = false
        }
        // ± key.
        if (s == "-") {
            var text2 = SharedPref.newInstance(context)
                .getString(SharedPref.CALCULATE_TEXT, "")
            val text3 = SharedPref.newInstance(context)
                .getString(SharedPref.OUTPUT_TEXT, "")
            // After '=' the previous answer is the base for the sign change, and isreplaceans is
            // consumed so the following key edits normally.
            if (isreplaceans) {
                isreplaceans = false
                // No saved output: a '-' is put in front of the kept input, so "12" becomes "-12".
                if (text3.isNullOrEmpty()) {
                    textRemoteView.setTextViewText(R.id.input, "-$text2")
                    saveText(context, "-$text2")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else {

                    // A real answer: the input is first set to result formatted with the user's
                    // settings, then replaced by the saved output text with a sign. A negative
                    // answer is reused unchanged and a positive one gets a leading '-', so "12"
                    // becomes "-12" while "-12" stays "-12".
                    if (text3.toString() != "Error") {
                         val output = helper.getFormattedDigits(context,
                            result,
                             SharedPref.newInstance(context).getInt("select_formate_position", 0),
                             SharedPref.newInstance(context).getInt("select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.input, output)
                        saveText(context, output)
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        // The literal "∞" gets no sign; the input is cleared instead.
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
                        // Recomputes the preview for the new input.
                        CalculateExpression(context, textRemoteView)
                    } else {
                        // After an "Error" answer the new input is just "-".
                        textRemoteView.setTextViewText(R.id.input, "-")
                        saveText(context, "-")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                    }

                }

            } else {
                // No pending answer: changeSign edits the last number of the input, e.g. "5+3"
                // becomes "5+-3", and the result is saved as the new input.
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
            // π key.
            if (isreplaceans) {
                isreplaceans = false
                // No saved output: π is appended to the kept input.
                if (text3.isNullOrEmpty()) {
                    textRemoteView.setTextViewText(R.id.input, text + s)
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, text + s)
                    setVisibilityGone()
                } else {

                    // The output keeps result in the user's format, the input becomes the saved
                    // output with π appended, so "12" gives "12π", and CalculateExpression
                    // evaluates it; a "∞" output clears the input instead.
                    if (text3.toString() != "Error") {
                        val output = helper.getFormattedDigits(context,
                            result,
                            SharedPref.newInstance(context).getInt("select_formate_position", 0),
                            SharedPref.newInstance(context).getInt("select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.output, output)
                        saveTextOutput(context, output)
                        views.addView(R.id.layTextview, textRemoteView)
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
                        // After an "Error" answer the input restarts as just "π".
                        textRemoteView.setTextViewText(R.id.input, s)
                        views.addView(R.id.layTextview, textRemoteView)
                        saveText(context, s)
                        setVisibilityGone()
                    }

                }


            } else {
                // Ordinary typing: π is inserted like a digit, so the same formatting and preview
                // refresh apply.
                updateDisplay(s, textRemoteView, context)
            }

        }
    }


    /**
     * Handles '(' and ')'. '(' is always appended; ')' is appended only when the input already
     * holds a '(', the counts of '(' and ')' differ and the last character is not '-', '+', '^',
     * '÷' or '×'. Both paths end with updateResultDisplay on the freshly saved input.
     */
    private fun clickBracketsAdd(context: Context, s: String, textRemoteView: RemoteViews) {
        secondClick = false
        // Only '(' reopens the equal_click gate; ')' leaves iseuqaldataInsert as it was.
        if (s == "(") {
            iseuqaldataInsert = true

        }
        val text = SharedPref.newInstance(context)
            .getString(SharedPref.CALCULATE_TEXT, "")
        // Output from before this edit, passed to updateResultDisplay at the end as the text to
        // compare the new output with.
        var text2 = SharedPref.newInstance(context)
            .getString(SharedPref.OUTPUT_TEXT, "")
        // Same click feedback as the other key handlers.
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
        // A bare percentage such as "50%" with no brackets takes no bracket, unless '=' ran in
        // this same broadcast.
        val isParenthesisGiven = text.toString().isNotEmpty()
        if (isParenthesisGiven && text.toString().last() == '%' && !text.toString().contains('(') && !text.toString().contains(')') && !iseuqalpress) {
            return
        } else if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        } else if (iseuqalpress) {
            iseuqalpress = false
        }

        // getselectionstart returns the input length, so every insert at index appends at the end.
        var index = getselectionstart(context)
        // The counts of ')' and '(' below decide whether one more closing bracket is allowed.
        if (s == ")") {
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
            // With "(2+3" there is one '(' and no ')', so ')' is added to give "(2+3)"; with "(2+"
            // the trailing '+' blocks it, and "2+3" has no '(' at all.
            if (text!!.contains("(") && text.last() != '-' && text.last() != '+' && text.last() != '^' && text.last() != '÷' && text.last() != '×') {

                if (counting != counting2) {
                    var newcalculation = StringBuilder(text)
                    newcalculation.insert(index, s)
                    textRemoteView.setTextViewText(R.id.input, newcalculation.toString())
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, newcalculation.toString())

                }

                // If an answer was pending, the input is reset to just ")" and the output cleared.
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
            // '(' branch: appended at the end.
            val newcalculation = StringBuilder(text.toString())
            newcalculation.insert(index, s)
            textRemoteView.setTextViewText(R.id.input, newcalculation.toString())
            views.addView(R.id.layTextview, textRemoteView)
            saveText(context, newcalculation.toString())

            // With an answer pending the append above is undone: the display is cleared, the input
            // starts over as "(" and the output is blanked.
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
        // Re-read because the branches above may have saved a new input; updateResultDisplay
        // refreshes the remove key label and the preview from it.
        val text4 = SharedPref.newInstance(context)
            .getString(SharedPref.CALCULATE_TEXT, "")
        updateResultDisplay(text4!!, text2!!, context, textRemoteView)
        isequals = false
        isFirstTime = false
        addDotvalue = true
    }




    /**
     * Decimal key. After feedback it refuses a dot after a bare percentage, then lets dot_click
     * append one only if the last operand has no '.' yet.
     */
    private fun clickDot(context: Context, textRemoteView: RemoteViews) {
        secondClick = false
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
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val effect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.cancel()
                vibrator.vibrate(effect)
            }
        }
        if (SharedPref.newInstance(context).getInt(
                "select_on",
                1
            ) == 1 && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
        ) {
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

        // A dot right after a bare "50%" with no brackets is ignored unless '=' ran in this
        // broadcast.
        if (text.toString().isNotEmpty() && text.toString().last() == '%' && !text.toString().contains('(') && !text.toString().contains(')')) {

            if (!iseuqalpress) {
                return
            }
        }

        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        }
        if (iseuqalpress) {
            iseuqalpress = false
        }

        // Operands are split on operator characters, so "3.5+2" gives ["3.5","2"] and a dot may go
        // after "2", while "3.5" is a single part with one dot and the key is ignored. An empty
        // input gives [""] and is allowed.
        val parts = splitByOperators(text.toString().trim())
        val lastIndex = parts.size - 1

// Ensure there are parts before accessing the last index
        if (parts.isNotEmpty() && countDots(parts[lastIndex]) == 0) {
            dot_click(text!!, textRemoteView, context)
        }


    }

    /**
     * Backspace/AC key. It resets the flags so the next edit counts as fresh typing, plays
     * remove_sound, and lets backspaceButton remove one character or function name and refresh the
     * preview.
     */
    private fun clickRemove(context: Context, textRemoteView: RemoteViews) {
        secondClick = false
        addDotvalue = true
        iseuqaldataInsert = true
        // Clearing isreplaceans means a backspace after '=' edits the kept input instead of
        // starting over.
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

        // Drops the nested display before backspaceButton adds the updated one back.
        views.removeAllViews(R.id.layTextview)

        backspaceButton(textRemoteView, context)

        // text is the input read before the deletion; if it was already empty, the output is
        // blanked.
        if (text.isNullOrEmpty()) {
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context, "")
            views.addView(R.id.layTextview, textRemoteView)
            setVisibilityGone()

        }
        // A NaN result, as left by input that couldn't be evaluated, also blanks the output.
        if (result.isNaN()) {
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context, "")
            views.addView(R.id.layTextview, textRemoteView)
            setVisibilityGone()

        }

        setVisibilityGone()
        isFirstTime = false
        isequals = isFirstTime

    }

    /**
     * Equals key. It trims a trailing '-', '.' or ',' from the saved input, sends the input to
     * equal_click only when it holds an operator and doesn't end in one, and plays the error sound
     * when the output read at the start is "Error" and the normal click otherwise.
     */
    private fun clickEqual(context: Context, textRemoteView: RemoteViews) {

        iseuqalpress = true
        if (isPerecent) {
            isPerecent = false
        }
        // Both read before any change; the output decides which sound plays at the end.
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
        // new_error_sound is loaded alongside the click samples and played only for an "Error"
        // output.
        val playSound6Id = soundPool.load(context, R.raw.new_error_sound, 1)

        // An input of just "-", or one ending in a separator, loses its last character, so "12."
        // becomes "12". In comma format (select_formate_position 1) the remaining dots are turned
        // into commas.
        if (text.toString() == "-" || text.toString().endsWith(".") || text.toString().endsWith(",")) {

            if (SharedPref.newInstance(context).getInt(
                    "select_formate_position", 0
                ) == 1
            ) {
                val newText = text.toString().substring(0, text.toString().length - 1)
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

        // Empty input: blank the output.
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
        // t1 is the input without a leading '-', so a lone negative number like "-5" counts as
        // having no operator. substring(0, 0) is always "", so t1 ends up as text.substring(1).
        if (text.toString().isNotEmpty() && text.toString().startsWith("-")) {
            val substring = text.toString().substring(0, 0)
            val substring1 = text.toString().substring(1)
            val concat = substring.plus(substring1)
            t1 = t1.plus(concat)
        } else {
            t1 = text.toString()
        }

        // Only inputs holding an operator, ')', π or a function, and not ending in + - × ÷, are
        // evaluated: "2+3" and "50%" go to equal_click, while "5", "-5" and "5+" do nothing.
        if (t1.toString().isNotEmpty() && isSignedMinusEqual(t1)) {
            if (!Regex(".*[+\\-×÷]$").matches(t1)) {
                equal_click(
                    output,
                    text,
                    textRemoteView,
                    context
                )
            }
        }


        // output is the preview read before equal_click ran, so the sound choice reflects what was
        // shown before '=' was pressed.
        if (SharedPref.newInstance(context).getInt("select_on", 1) == 1) {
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
        // A NaN result also hides the words toggle.
        if (result.isNaN()) {
            setVisibilityGone()
        }
    }

    /**
     * When widgets are removed, the saved input and output are dropped. The keys carry no
     * appWidgetId, so every widget instance reads and writes the same two values.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        SharedPref.newInstance(context!!).remove(SharedPref.CALCULATE_TEXT)
        SharedPref.newInstance(context).remove(SharedPref.OUTPUT_TEXT)
    }

    /**
     * Every input edit ends here; the next press reads it back as CALCULATE_TEXT.
     */
    fun saveText(context: Context, currentText: String) {

        SharedPref.newInstance(context).putString(SharedPref.CALCULATE_TEXT, currentText)
    }

    /**
     * Holds what the output line shows: digits, words, "Error", the infinity string or "". Other
     * handlers compare against these exact texts, such as "Error" and "∞".
     */
    fun saveTextOutput(context: Context, currentText: String) {

        SharedPref.newInstance(context).putString(SharedPref.OUTPUT_TEXT, currentText)
    }

    /**
     * Shows reverseText, the key clickReverse answers, so the answer can be switched to words.
     */
    fun setVisibility() {
        views.setViewVisibility(R.id.reverseText, View.VISIBLE)
    }

    // Hide reverseText
    fun setVisibilityGone() {
        views.setViewVisibility(R.id.reverseText, View.GONE)
    }


    /**
     * Input with the typed value joined in, built by updateDisplay; lateinit, so reading it before
     * updateDisplay sets it throws.
     */
    private lateinit var newValue: String

    /**
     * Digit keys, "0" to "9" and "00". After feedback it ignores a digit right after a bare
     * percentage, starts a new input when an answer is pending, and otherwise hands the digit to
     * updateDisplay.
     */
    fun clickButtons(context: Context, value: String, textRemoteView: RemoteViews) {
        // Vibration setup
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = currentVolume.toFloat() / maxVolume
        // Initialize SoundPool
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        // Load sound samples
        soundPool.setOnLoadCompleteListener { _, _, _ -> }
        val soundId1 = soundPool.load(context, R.raw.sound_1, 1)
        val soundId2 = soundPool.load(context, R.raw.sound_3, 1)
        val soundId3 = soundPool.load(context, R.raw.sound_4, 1)
        val soundId4 = soundPool.load(context, R.raw.sound_5, 1)

        // Typing leaves word mode and reopens the equal_click gate for the next '='.
        secondClick = false
        iseuqaldataInsert = true

        // Handle vibration
        if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        ) {
            val vibrationEffect =
                VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.cancel()
            vibrator.vibrate(vibrationEffect)
        }

        // Play the click sound selected in the settings
        if (SharedPref.newInstance(context)
                .getInt("select_on", 1) == 1
        ) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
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

        // Read after the feedback, so the sound plays even when the digit is then refused.
        val currentText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "").toString()
        val canDelete = currentText.isNotEmpty()
        // Returns without change when the input ends in '%' and has no brackets, so "50%" followed
        // by "7" stays "50%", unless '=' ran in this broadcast.
        if (canDelete && currentText.last() == '%' && (!currentText.contains('(') && !currentText.contains(')')) && !iseuqalpress) {
            return
        }

        if (iseuqalpress && isPerecent) {
            isPerecent = false
            iseuqalpress = false
            return
        }

        if (iseuqalpress) {
            iseuqalpress = false

        }


        // Handle the case when we need to replace the answer
        if (isreplaceans) {
            // After '=' the digit begins a new expression: the old display is removed, the input
            // becomes the digit alone and the output is blanked.
            isreplaceans = false
            views.removeAllViews(R.id.layTextview)
            textRemoteView.setTextViewText(R.id.input, value)
            views.addView(R.id.layTextview, textRemoteView)
            saveText(context, value)
            textRemoteView.setTextViewText(R.id.output, "")
            views.addView(R.id.layTextview, textRemoteView)
            saveTextOutput(context, "")
        } else {
            // Otherwise updateDisplay inserts the digit and refreshes the preview.
            updateDisplay(value, textRemoteView, context)
        }
        isequals = false
        isFirstTime = false
    }

    /**
     * Inserts value at the cursor, which getselectionstart always puts at the end of the saved
     * input, runs the joined text through NumberFormatter.format, saves and shows it, and calls
     * updateResultDisplay for the preview. The two blocks in between only apply when value is, or
     * contains, the decimal separator.
     */
    private fun updateDisplay(value: String, textRemoteView: RemoteViews, context: Context) {
        val currentText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        val outputValue = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "")

        if (isEqualLastAction) {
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

        // Equal to the input length, so beforeCursor is the whole input and afterCursor is empty:
        // "12" with value "3" gives newValue "123".
        val cursorPosition: Int = getselectionstart(context)

        val beforeCursor: String = currentText!!.subSequence(0, cursorPosition).toString()
        val afterCursor: String =
            currentText.subSequence(cursorPosition, currentText.length).toString()

        newValue = beforeCursor + value + afterCursor
        // formatted is what gets saved and shown; the separator blocks below may return before it
        // is used or rebuild it.
        var formatted = NumberFormatter.format(newValue)
        var firstValute = ""
        var secondValue = ""
        // Applies only when the typed value is the separator itself: it looks up the number ending
        // at the cursor and the one starting there.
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

            // Either number already holding a separator means a second one would be typed into the
            // same number, so nothing changes.
            if (firstValute.contains(decimalSeparatorSymbol) || secondValue.contains(
                    decimalSeparatorSymbol
                )
            ) { // the number at the cursor already has a decimal separator
                return
            }
        }

        // Applies when value is longer than the separator but contains it, i.e. a decimal number
        // inserted in one go. A number before the cursor that already holds a separator is wrapped
        // in brackets, and the inserted value is wrapped when the number after the cursor holds
        // one, before the text is formatted again.
        if (currentText.isNotEmpty() && cursorPosition > 0 && value.contains(decimalSeparatorSymbol) && value != decimalSeparatorSymbol) {
            var if_is_equal_null_then_use_static_number: Int = 0; // length of parentheses added around the number before the cursor
            if (NumberFormatter.extractNumbers(value).size > 0) {
                firstValute = NumberFormatter.extractNumbers(value).first()
                secondValue = NumberFormatter.extractNumbers(value).last()
                if (firstValute.contains(decimalSeparatorSymbol) || secondValue.contains(
                        decimalSeparatorSymbol
                    )
                ) {

                    // Text before the cursor; unless it ends with an operator, bracket, √, π or e,
                    // it is narrowed to its last number.
                    firstValute = currentText.substring(0, cursorPosition)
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
                        // Records the two bracket characters added around firstValute, so the
                        // substring below still ends where that number began.
                        if_is_equal_null_then_use_static_number = 2
                    }

                    // the typed value goes in parentheses if the number after the cursor has a decimal separator
                    if ((secondValue.contains(decimalSeparatorSymbol))) {
                        secondValue = "(" + value + ")"
                    } else {
                        secondValue = value
                    }
                    // Works out as cursor + 2 - (length + 2) when the number was wrapped and
                    // cursor - length otherwise; both are the index where the number before the
                    // cursor starts.
                    val textBeforeNumber = currentText.substring(
                        0, cursorPosition // text before the cursor without the number before it
                                + if_is_equal_null_then_use_static_number
                                - firstValute.length
                    )
                    formatted = NumberFormatter.format(textBeforeNumber + firstValute + secondValue + afterCursor)
                }
            }
        }

        // The formatted text is shown, saved and added to the display in one place for every path
        // that didn't return.
        textRemoteView.setTextViewText(R.id.input, formatted)
        saveText(context, formatted)
        views.addView(R.id.layTextview, textRemoteView)
        // outputValue, read before the edit, is what updateResultDisplay compares the new output
        // with when it sets iseuqaldataInsert.
        updateResultDisplay(formatted, outputValue!!, context, textRemoteView)
    }




    // Handles an operator key: plays the click feedback, then adds or replaces the operator in the saved input.
    fun clickButtonsSigns(context: Context, value: String, textRemoteView: RemoteViews) {
        // Any operator leaves word mode and reopens the equal_click gate.
        secondClick = false
        iseuqaldataInsert = true


            // Same click feedback as the other key handlers.
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            val audioManager: AudioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val volume =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    .toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
            soundPool.setOnLoadCompleteListener { _, _, _ -> }

            val soundId =
                soundPool.load(context, R.raw.sound_1, 1)
            val soundId1 = soundPool.load(context, R.raw.sound_3, 1)
            val soundId2 = soundPool.load(context, R.raw.sound_4, 1)
            val soundId3 = soundPool.load(context, R.raw.sound_5, 1)

            if (SharedPref.newInstance(context).getInt("vibration_on", 0) == 1
            ) {
                if (Build.VERSION.SDK_INT >= 26) {
                    val vibe =
                        VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                    vibrator.cancel()
                    vibrator.vibrate(vibe)
                }
            }
            if (SharedPref.newInstance(context).getInt("select_on", 1) == 1
                && audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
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


        // Input and output as they were before this key.
        val datainsert: String? =
            SharedPref.newInstance(context)
                .getString(SharedPref.CALCULATE_TEXT, "")
        val datainsertoutput: String? =
            SharedPref.newInstance(context).getString(
                SharedPref.OUTPUT_TEXT,
                ""
            )
        if (datainsert?.length == 0) {
            isequals = false
        }

        // With nothing typed the output is blanked, and unless an answer is pending none of the
        // branches below writes an input, so an operator can't start an expression.
        if (datainsert!!.isEmpty()) {
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context, "")
            views.addView(R.id.layTextview, textRemoteView)

        }

        // After '=' the operator continues from the answer: the output keeps result in the user's
        // format and the input becomes the saved output text plus the operator, so "12" and "×"
        // give "12×". An "Error" or "∞" answer clears the input instead.
        if (isreplaceans) {
            isreplaceans = false
            if (datainsertoutput.isNullOrEmpty()) {
                textRemoteView.setTextViewText(R.id.input, value)
                saveText(context, value)
                views.addView(R.id.layTextview, textRemoteView)
            } else {
                if (datainsertoutput.toString() == "Error") {
                    textRemoteView.setTextViewText(R.id.input, "")
                    saveText(context, "")
                    views.addView(R.id.layTextview, textRemoteView)
                } else {
                    // Formatted from the numeric result rather than from the saved text, with the
                    // user's format position and digit limit.
                    val currencyValue = helper.getFormattedDigits(context,result,
                        SharedPref.newInstance(context).getInt("select_formate_position", 0),SharedPref.newInstance(context).getInt("select_Limit_presesure", 1))
                    textRemoteView.setTextViewText(R.id.output, currencyValue)
                    saveTextOutput(context, currencyValue)
                    views.addView(R.id.layTextview, textRemoteView)
                    if (datainsertoutput.toString() != "∞") {
                        textRemoteView.setTextViewText(R.id.input, datainsertoutput + value)
                        saveText(context, datainsertoutput + value)
                        views.addView(R.id.layTextview, textRemoteView)
                    } else {
                        textRemoteView.setTextViewText(R.id.input, "")
                        saveText(context, "")
                        views.addView(R.id.layTextview, textRemoteView)

                    }
                    // Refreshes the preview for the new input.
                    CalculateExpression(context, textRemoteView)

                }
            }


        } else {
            // Ordinary typing. getselectionstart is the input length, so for a non-empty input the
            // first branch applies and the character before the cursor is simply the last
            // character.
            if (datainsert.toString().isNotEmpty()) {
                if (getselectionstart(context) != 0) {
                    // The operator is appended only after a character outside this set: after '+',
                    // '-', '×', '÷', '%', '^', 'π', '!', '(', ')' or '.' the key does nothing. So
                    // "5" and "×" give "5×", while "5×" followed by "+" stays "5×" and "(2+3)"
                    // followed by "×" stays as it is.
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
                        // Appended at the end, e.g. "5" and "%" give "5%", and the preview is
                        // recomputed for it.
                        val data = datainsert + value
                        textRemoteView.setTextViewText(R.id.input, data)
                        saveText(context, data)
                        views.addView(R.id.layTextview, textRemoteView)
                        // Resets the dot flag because the next operand starts without a separator.
                        addDotvalue = true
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
                        val data = value + datainsert
                        textRemoteView.setTextViewText(R.id.input, data)
                        saveText(context, data)
                        views.addView(R.id.layTextview, textRemoteView)
                        addDotvalue = true
                        CalculateExpression(context, textRemoteView)
                    }

                } else if (datainsert.toString() != value && datainsert.toString() != ".") {
                        if (getselectionstart(context) == datainsert.toString().length) {
                            if (value == "^") {
                                when {
                                    datainsert.last() == '+' -> {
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
                                    datainsert.last() == '-' -> {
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
                                                ("$outString^").replace(".", ",")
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
                                    datainsert.last() == '(' -> {
                                        var data = ""
                                        data += datainsert
                                        textRemoteView.setTextViewText(R.id.input, data)
                                        saveText(context, data)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true
                                        setVisibilityGone()
                                    }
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
                                    datainsert.last() == '!' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString!"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()

                                    }
                                    datainsert.last() == 'π' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        textRemoteView.setTextViewText(R.id.input, outString)
                                        saveText(context, outString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()

                                    }

                                    datainsert.last() == '^' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString!"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                    }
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
                                    datainsert.last() == '-' -> {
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
                                    datainsert.last() == '%' -> {
                                        val mstr: String = datainsert.toString()
                                        val outString: String = mstr.substring(0, mstr.length - 1)
                                        val outPutString: String = "$outString$value"
                                        textRemoteView.setTextViewText(R.id.input, outPutString)
                                        saveText(context, outPutString)
                                        views.addView(R.id.layTextview, textRemoteView)
                                        addDotvalue = true

                                    }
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
                            CalculateExpression(context, textRemoteView)


                        }
                } else {
                    textRemoteView.setTextViewText(R.id.input, "")
                    saveText(context, "")
                    views.addView(R.id.layTextview, textRemoteView)
                    addDotvalue = true
                }
            }



        }
    }



    /**
     * Returns the length of the saved input, or 0 when there is none. Callers use it as the cursor
     * position, so every insert lands at the end and every cursor-relative check looks at the last
     * character.
     */
    private fun getselectionstart(context: Context): Int {
        val text = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        return text?.length ?: 0
    }

    /**
     * Live preview for the saved input. It evaluates the input with Calculator into result,
     * evaluates it a second way through getInputExpression, formatstring, tryBalancingBrackets,
     * prepareExpression and getResult, and uses that text plus a set of input checks to choose
     * between the formatted result, "Error", the infinity string or a blank output. Any exception
     * ends in the catch at the bottom.
     */
    private fun CalculateExpression(context: Context, textRemoteView: RemoteViews) {
        try {
            val sharedPref = SharedPref.newInstance(context)
            val input = sharedPref.getString(SharedPref.CALCULATE_TEXT,"")

            // The remove key reads "⌫" while there is input and "AC" when it is empty.
            if(input!!.length > 0) views.setTextViewText(R.id.remove_button,"⌫")
            else views.setTextViewText(R.id.remove_button,"AC")

            // The cleaned expression and numberPrecision feed Calculator; a null precision makes
            // !! throw, which the catch turns into a blank output.
            val evaluator =
                Expression().getCleanExpression(input.toString(), decimalSeparatorSymbol, groupingSeparatorSymbol)
            val precision = SharedPref.newInstance(context).numberPrecision
            val calculator = Calculator(precision!!.toInt())
            // Set on every successful call even when the output later shows getResult's text or a
            // special string; clickRemove, clickEqual and equal_click read this companion value.
            result = calculator.evaluate(evaluator, isDegreeModeActivated).toDouble()

            // Counts of ')' and '(' in the trimmed input; they must match for getResult to be
            // called and for the formatted result to be shown.
            val regex1 = "([)])"
            val pattern1: Pattern = Pattern.compile(regex1)
            val matcher1: Matcher = pattern1.matcher(input.trim())
            var close = 0

            while (matcher1.find()) {
                close++
            }
            val regex = "([(])"

            val pattern: Pattern = Pattern.compile(regex)
            val matcher: Matcher = pattern.matcher(input.trim())

            var open: Int = 0

            while (matcher.find()) {
                open++
            }

            // Separators are removed so "1,234.5" becomes "12345" before counting and before the
            // factorial search.
            val inputFirst = input.trim().replace(",", "").trim().replace(".", "")
            var params = 0

            // Count the signs and brackets in the expression
            inputFirst.forEachIndexed { index, it ->
                if (it == '+' || it == '-' || it == '÷' || it == '×' || it == '^' || it == '!' || it == 'π' || it == '(' || it == ')') {
                    params++
                }
            }

            // textBeforeBang holds the operand of a factorial. With two or more sign characters
            // the regex helper takes the digits between a sign and '!', so "2+171!" gives "171";
            // otherwise everything before the first '!' is taken, so "5!" gives "5". '!' itself
            // counts as a sign, so "5!" has params 1 and "2+5!" has params 2.
            var textBeforeBang: String = ""
            if (params >= 2) {
                textBeforeBang = getTextBetweenSecondLastSignAndExclamation(inputFirst)
            } else {
                val index = input.indexOf('!')
                if (index != -1) {
                    textBeforeBang = input.substring(0, index)
                }
            }
            val mainNumber: String = textBeforeBang.replace(",","")
            val number = if (mainNumber != "") mainNumber.toDouble() else -1.0


            // formatstring, given the user's format position, prepares the converted expression
            // for getResult; that text only drives the checks and special messages below, while
            // the digits shown mostly come from result.
            val formatInput = helper.formatstring(getInputExpression(context), SharedPref.newInstance(context).getInt(
                "select_formate_position",0))

            // finalResult is "Can't divide by zero" when the expression ends in "/0" (so "5÷0"
            // becomes "5/0"), the infinity string when the factorial operand exceeds 170,
            // getResult's text when the brackets balance, and "0" when they don't or the
            // expression is empty.
            val finalResult: String = when {
                formatInput.isNotEmpty() -> when {
                    formatInput.endsWith("/0") -> "Can't divide by zero"
                    number != -1.0 && number > 170 -> context.resources.getString(R.string.infinity)
                    close == open -> getResult(prepareExpression(tryBalancingBrackets(formatInput)), "deg")
                    else -> "0"
                }

                else -> "0"
            }

            // Number of '.' in finalResult; at most one sends it through the detailed checks
            // below, more than one shows result formatted directly.
            var count = 0
            for (char in finalResult) { if (char == '.') { count++ } }

            // The two special texts are shown as they are and end the method, with the words
            // toggle hidden.
            if (finalResult == "Can't divide by zero") {
               textRemoteView.setTextViewText(R.id.output, "Can't divide by zero");saveTextOutput(context,"Can't divide by zero")
                views.addView(R.id.layTextview, textRemoteView)
                setVisibilityGone();return
            } else if (finalResult == context.getString(R.string.infinity)) {
                textRemoteView.setTextViewText(R.id.output, context.getString(R.string.infinity));
                saveTextOutput(context,context.getString(R.string.infinity))
                views.addView(R.id.layTextview, textRemoteView)
                setVisibilityGone();return
            }

            else if (input.length == 0){textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                views.addView(R.id.layTextview, textRemoteView) }
            else if (input.length != 0 && input.last() == '^'){textRemoteView.setTextViewText(R.id.output, "Error");saveTextOutput(context,"Error")
                views.addView(R.id.layTextview, textRemoteView)
                setVisibilityGone();return}
            // Character right after the first opening bracket, or ')' when there is none
            val fl_open = input.trim().indexOf('(')
            // fl is the character after the first '(', or ')' when there is no '(' or the '(' is
            // last; for "(!5)" it is '!'.
            val fl = when {
                fl_open != input.trim().length - 1 && fl_open >= 0 -> input.trim()[fl_open + 1]
                else -> ')'
            }
            when {
                // An empty getResult text: the output shows result when it has a fractional part
                // (2.5 gives 25 % 10 = 5, not 0) and the infinity string otherwise.
                finalResult.isEmpty() -> {
                    textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                    // result * 10 % 10 is 0.0 for whole numbers such as 7.0 (70 % 10) and non-zero
                    // for 7.5 (75 % 10).
                    if (!(result * 10 % 10 == 0.0)) {
                        val displayString = helper.getFormattedDigits(
                            context,
                            result,
                            SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt(
                            "select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.output, displayString);saveTextOutput(context,displayString)
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                    else{textRemoteView.setTextViewText(R.id.output, context.getString(R.string.infinity));saveTextOutput(context,context.getString(R.string.infinity))
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()}
                }
                // The input isn't a lone operator or function token (see isSign).
                !isSign(input.trim()) -> {
                    // A single negative number such as "-5", with params 1, has nothing to
                    // compute, so the output stays blank.
                    if (input.startsWith("-") && params == 1) {
                        textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                    else if (count == 0  || count == 1) {
                        when {
                            (isSign(finalResult) && fl == '!') -> {}
                            // A bracketed percentage with no digits, like "(%", shows "Error".
                            input.startsWith("(") && input.last() == '%' && !containsNumbers(input.trim()) -> {
                                textRemoteView.setTextViewText(R.id.output, "Error");saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                            }
                            finalResult.toDouble().isInfinite() -> {
                                result = finalResult.toDouble()
                                val displayString = helper.getFormattedDigits(
                                    context,
                                    result,SharedPref.newInstance(context).getInt("select_formate_position",0),
                                    SharedPref.newInstance(context).getInt(
                                        "select_Limit_presesure", 1))
                                textRemoteView.setTextViewText(R.id.output, displayString)
                                saveTextOutput(context,displayString)
                                views.addView(R.id.layTextview, textRemoteView)
                            }
                            // Inputs holding an operator or function show result when the brackets
                            // balance and "Error" when they don't; with "^-" in the input,
                            // getResult's text is shown instead of result.
                            isSignedMinus(input) -> {
                                when {
                                    !input.contains("^-") -> {
                                        when {
                                            close == open -> {
                                                val displayString = helper.getFormattedDigits(
                                                    context,
                                                    result,
                                                    SharedPref.newInstance(context).getInt("select_formate_position",0),
                                                    SharedPref.newInstance(context).getInt(
                                                        "select_Limit_presesure", 1))
                                                textRemoteView.setTextViewText(R.id.output, displayString)
                                                saveTextOutput(context,displayString)
                                                views.addView(R.id.layTextview, textRemoteView)
                                            }
                                            else -> {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview, textRemoteView)
                                            }
                                        }
                                    }
                                    else -> {textRemoteView.setTextViewText(R.id.output, finalResult);saveTextOutput(context,finalResult)
                                        views.addView(R.id.layTextview, textRemoteView)}
                                }
                            }
                            else -> {textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                                views.addView(R.id.layTextview, textRemoteView)}
                        }
                    }
                    else {
                        // More than one '.' in finalResult: result is shown formatted without the
                        // finer checks.
                        val displayString = helper.getFormattedDigits(
                            context,
                            result,
                            SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt(
                            "select_Limit_presesure", 1))
                        textRemoteView.setTextViewText(R.id.output, displayString);saveTextOutput(context,displayString)
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                }
                else -> {textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                    views.addView(R.id.layTextview, textRemoteView)}
            }

        }catch (e:Exception){ e.printStackTrace()
            // An exception whose message is exactly "Overflow" shows the infinity string; every
            // other failure blanks the output. The words toggle is hidden either way.
            when {
                e.message == "Overflow" ->{
                    textRemoteView.setTextViewText(R.id.output, context.getString(R.string.infinity));saveTextOutput(context,context.getString(R.string.infinity))
                    views.addView(R.id.layTextview, textRemoteView)
                }
                else ->{textRemoteView.setTextViewText(R.id.output, "");saveTextOutput(context,"")
                    views.addView(R.id.layTextview, textRemoteView)}
            } 
            setVisibilityGone()
        }
    }

    /**
     * Regex.find returns the first match, not the last: a run of sign characters, then digits as
     * group 1, then optional signs and a '!'. "2+5!" gives "5" and "(12)!" gives "12", while a
     * text with no sign before the digits, such as "5!", gives "".
     */
    private fun getTextBetweenSecondLastSignAndExclamation(input: String): String {
        val regex = Regex("[\\+\\-\\×\\÷\\^π\\(\\)]+(\\d+)[\\+\\-\\×\\÷\\^π\\(\\)]*!")
        val result = regex.find(input)
        return result?.groups?.get(1)?.value ?: "" // Extract the number safely
    }

    /**
     * True when the text has at least one digit; a null argument throws from the !!.
     */
    fun containsNumbers(input: String?): Boolean {
        val pattern: Pattern = Pattern.compile("\\d")
        return pattern.matcher(input!!).find()
    }

    /**
     * True only when the whole text is a single operator, bracket, separator, π, √ or a function
     * opener such as "sin("; "5+" and "" both give false.
     */
    private fun isSign(text: String): Boolean =
        text == "-" || text == "+" || text == "×" || text == "÷" || text == "%" || text == "," || text == "(" || text == ")" || text == "√" || text == "π" || text == "^" || text == "!" || text == "sin(" || text == "cos(" || text == "tan(" || text == "log(" || text == "ln(" || text == "sin⁻¹(" || text == "cos⁻¹(" || text == "tan⁻¹("

    /**
     * True when the text contains any operator, %, π, √, '^', '!' or a function opener, or is
     * exactly ","; brackets alone don't count, so "(5)" gives false while "-5" gives true.
     */
    private fun isSignedMinus(text: String): Boolean =
        text.contains("-") || text.contains("+") || text.contains("×") || text.contains("÷") || text.contains("%") || text == "," || text.contains('√') || text.contains('π') || text.contains("^") || text.contains('!') || text.contains("sin(") || text.contains(
            "cos("
        ) || text.contains("tan(") || text.contains("log(") || text.contains("ln(") || text.contains(
            "sin⁻¹("
        ) || text.contains("cos⁻¹(") || text.contains("tan⁻¹(")


    // True if the text contains any operator, bracket or function name
    private fun isSignedMinusEqual(s: String): Boolean {
        // Of the brackets only ')' is tested, so "(5" gives false and "(5)" gives true.
        return s.contains("-") || s.contains("+") || s.contains("×") || s.contains("÷") ||
                s.contains("%") || s.contains("√") || s.contains("π") || s.contains("^") ||
                s.contains(")") || s.contains("!") || s.contains("sin(") || s.contains("cos(") ||
                s.contains("tan(") || s.contains("log(") || s.contains("ln(") ||
                s.contains("sin⁻¹(") || s.contains("cos⁻¹(") || s.contains("tan⁻¹(")
    }

    /**
     * Turns the saved input into the operator syntax handed to formatstring and getResult: ÷ to /,
     * × to *, "-(" to "-1(", then implicit multiplication through getfinalExpression. "-(2+3)"
     * becomes "-1*(2+3)" and "4÷2(1)" becomes "4/2*(1)". The converted text is also kept in the
     * expression field.
     */
    fun getInputExpression(context: Context): String {
        expression = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")!!

        expression = expression.replace(Regex("÷"), "/")
        expression = expression.replace(Regex("×"), "*")
        // Gives a negated bracket an explicit factor, which getfinalExpression then joins with
        // '*'.
        if (expression.contains("-(")) {
            expression = expression.replace("-(", "-1(")
        }

            expression = getfinalExpression(expression)

            return expression

    }
    /**
     * Adds '*' where a bracket touches a number or another bracket: "2(3)" becomes "2*(3)",
     * "(1+2)3" becomes "(1+2)*3" and "(1+2)(3)" becomes "(1+2)*(3)".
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
    /**
     * Minus key. An empty input becomes "-" so a negative number can be started; after '=' the
     * minus continues from the answer; otherwise '-' is appended only when the last character
     * isn't '+', '-', '×', '÷', '%', '!', '^', 'π' or '.'. Brackets are not in that set, so "("
     * followed by '-' gives "(-".
     */
    fun addSub(context: Context, value: String, textRemoteView: RemoteViews) {
        // The words toggle is hidden before anything else, since the input is about to change.
        setVisibilityGone()

        val currentText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")

        val currentTextoutput = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "")

        // for vibration
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toFloat()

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
            if (sdk >= Build.VERSION_CODES.O) {
                val vibe = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
                vibrator.cancel()
                vibrator.vibrate(vibe)
            }
        }

        if (SharedPref.newInstance(context).getInt("select_on", 1) == 1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 0) {
                    soundPool.play(sound1, currentVolume, currentVolume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 1) {
                    soundPool.play(sound1, currentVolume, currentVolume, 1, 0, 1f)
                }
                if (SharedPref.newInstance(context).getInt("select_sound_vibration_position", 5) == 2) {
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

        // Reopens the equal_click gate for every path below.
        iseuqaldataInsert = true
        // Empty input: the minus starts a negative number, and the preview for a lone "-" ends
        // blank.
        if (currentText!!.isEmpty()) {
            textRemoteView.setTextViewText(R.id.input, "$value")
            saveText(context, "$value")
            views.addView(R.id.layTextview, textRemoteView)
            addDotvalue = true
            if (!isSign(currentText.toString())) {
                CalculateExpression(context,textRemoteView)
            }
        } else {
            if (getselectionstart(context) == 0) {
                textRemoteView.setTextViewText(R.id.input, "$value" + "$currentText")
                saveText(context, "$value" + "$currentText")
                views.addView(R.id.layTextview, textRemoteView)
                addDotvalue = true
            }
            // After '=' the minus continues from the answer, so "12" becomes "12-"; an "Error"
            // answer clears the input and a "∞" answer gives an empty input.
            if (isreplaceans) {
                isreplaceans = false
                if (currentTextoutput.isNullOrEmpty()) {
                    textRemoteView.setTextViewText(R.id.input, "$currentText" + "$value")
                    saveText(context, "$currentText" + "$value")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else {

                    // A real answer: the output keeps result in the user's format while the saved
                    // output text becomes the start of the new input.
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
                        // currentText is the input from before the edit; CalculateExpression
                        // itself reads the newly saved one.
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
                // getselectionstart is the input length, so the character before the cursor is the
                // last one.
                if (getselectionstart(context) != 0) {

                    // "5" gives "5-", while "5×" followed by '-' stays "5×" and "5." stays "5.".
                    if (currentText.last() != '+' && currentText.last() != '-' && currentText.last() != '×' && currentText.last() != '÷' && currentText.last() != '%' && currentText.last() != '!' && currentText.last() != '^' && currentText.last() != 'π' && currentText.last() != '.' && currentText[getselectionstart(context) - 1] != '+' && currentText[getselectionstart(context) - 1] != '-' && currentText[getselectionstart(context) - 1] != '×' && currentText[getselectionstart(context) - 1] != '÷' && currentText[getselectionstart(context) - 1] != '%' && currentText[getselectionstart(context) - 1] != '!' && currentText[getselectionstart(context) - 1] != 'π' && currentText[getselectionstart(context) - 1] != '^' && currentText[getselectionstart(context) - 1] != '.') {
                        textRemoteView.setTextViewText(R.id.input, "$currentText" + "$value")
                        saveText(context, "$currentText" + "$value")
                        views.addView(R.id.layTextview, textRemoteView)
                        addDotvalue = true

                        // isSign tests the text before the minus; CalculateExpression reads the
                        // newly saved "5-".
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
                        if (currentText.toString().equals(".")) {
                            textRemoteView.setTextViewText(R.id.input, "")
                            saveText(context, "")
                            views.addView(R.id.layTextview, textRemoteView)
                            addDotvalue = true
                        } else {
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
                                    getselectionstart(context)
                                    addDotvalue = true
                                    setVisibilityGone()
                                }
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
     * Collapses any run of '-' into one: "5--3" and "5---3" both become "5-3", and a single '-' is
     * untouched.
     */
    fun replaceConsecutiveMinuses(input: String): String {
        val regex = "-{2,}".toRegex() // Regex to match two or more consecutive minus signs
        val replacement = "-" // Replace with a single minus sign

        return input.replace(regex, replacement)
    }






    // Evaluates the entered expression and shows the result, or an error, in the widget.
    fun equal_click(outputText: String?, inputtext: String?, textRemoteView: RemoteViews, context: Context)
    {
        // Runs first so the preview matches the input; through its timer it also sets
        // iseuqaldataInsert to whether the output it saved equals outputText, the output shown
        // before '='.
        updateResultDisplay(inputtext!!,outputText!!,context,textRemoteView)
        textRemoteView.setTextViewText(R.id.input, inputtext)
        // An empty previous output is blanked here; the evaluation below still runs if the gate is
        // open.
        if(outputText.isEmpty())
        {
            setVisibilityGone()
            textRemoteView.setTextViewText(R.id.output, "")
            saveTextOutput(context,"")
            views.addView(R.id.layTextview, textRemoteView)

        }
        var fomatedreult = ""
        // If the answer was showing as words, '=' turns it back into digits: formatted with the
        // user's settings, or through df when outputText contains "0.0".
        if (secondClick) {
            secondClick = false
            if (!outputText.contains("0.0")) {
                fomatedreult = helper.getFormattedDigits(context,result,SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                textRemoteView.setTextViewText(R.id.output, fomatedreult)
                saveTextOutput(context,fomatedreult)
                views.addView(R.id.layTextview, textRemoteView)
                setVisibility()
            } else {
                textRemoteView.setTextViewText(R.id.output, df.format(result))
                saveTextOutput(context,df.format(result))
                views.addView(R.id.layTextview, textRemoteView)
            }
        } else {
            secondClick = false
        }
        // The gate is open after an edit, or when updateResultDisplay left the output unchanged.
        // Once through, the answer is final for the next key.
        if (iseuqaldataInsert) {
            secondClick = false
            // Makes the next key start from this answer; see the isreplaceans branches in the key
            // handlers.
            isreplaceans = true
            var numberDigits: Int
            try {
                val exp: com.mirovik.calculatorplus.Calculations.Expression =
                    Expression()
                val evaluatedInput = exp.getCleanExpression(
                    inputtext,
                    decimalSeparatorSymbol,
                    groupingSeparatorSymbol
                )
                // numberPrecision is required; a null makes !! throw, which the catch below
                // handles by hiding the words toggle.
                val numberPrecision = SharedPref.newInstance(context).numberPrecision
                numberDigits = numberPrecision!!.toInt()
                result =
                    Calculator(numberDigits).evaluate(
                        evaluatedInput,
                        isDegreeModeActivated
                    ).toDouble()
                // Commas are removed before counting; '!', π and brackets count as operators, as
                // in CalculateExpression.
                val new_input = inputtext.trim().replace(",", "")
                var numberOfOperators = 0
                for (i in 0 until new_input.length) {
                    val c = new_input[i]
                    if (c == '+' || c == '-' || c == '÷' || c == '×' || c == '^' || c == '!' || c == 'π' || c == '(' || c == ')') {
                        numberOfOperators++
                    }
                }
                // Same factorial-operand search as in CalculateExpression: the regex helper for
                // two or more operators, otherwise the text before the first '!'.
                var preSign: String =
                    if (numberOfOperators >= 2) {
                        getTextBetweenSecondLastSignAndExclamation(new_input)
                    } else {
                        val indexOfExclamation = inputtext.indexOf('!')
                        if (indexOfExclamation != -1) {
                            inputtext.substring(0, indexOfExclamation)
                        } else {
                            ""
                        }
                    }
                preSign = preSign.replace(",", "")
                var NumberBeforeSign: Double
                NumberBeforeSign =
                    if (preSign != "" && preSign != "(" && preSign != ")" && preSign != "()" && preSign != ")(") {
                        preSign.toDoubleOrNull() ?: -1.0
                    } else {
                        -1.0
                    }
                // Converted and formatted exactly as in CalculateExpression, so both produce the
                // same getResult text for the same input.
                val expression = helper.formatstring(getInputExpression(context),SharedPref.newInstance(context).getInt("select_formate_position",0))
                // Three outcomes as in CalculateExpression: "Can't divide by zero" for an
                // expression ending in "/0", the infinity string when the factorial operand
                // exceeds 170, or getResult's text.
                if (expression.endsWith("/0")) {
                    fomatedreult = "Can't divide by zero"
                } else if (NumberBeforeSign != -1.0 && NumberBeforeSign > 170) {
                    fomatedreult = context.getString(R.string.infinity)
                }
                else
                {
                    val reExp = prepareExpression(tryBalancingBrackets(expression))
                    fomatedreult = getResult(reExp, "deg")
                }
                var dotCount = 0
                for (element in fomatedreult) {
                    if (element == '.') {
                        dotCount++
                    }
                }
                // The trimmed input is the basis for the bracket checks that follow.
                val new_input_string = inputtext.trim()
                val firstOpenParanthesisIndex = new_input_string.indexOf('(')
                // The character after the first '(', or ')' when there is no '(' or it is last; a
                // '!' there makes the answer "Error".
                val afterospningparaindex: Char =
                    if(firstOpenParanthesisIndex == new_input_string.length - 1 || firstOpenParanthesisIndex < 0) {
                        ')'
                    }
                    else {
                        new_input_string[firstOpenParanthesisIndex + 1]
                    }
                // Bracket counts for the balance check further down.
                val pattern = Pattern.compile("([(])")
                val matcher = pattern.matcher(new_input_string)
                var numberOfOpeningParanthesis = 0
                while (matcher.find()) {
                    numberOfOpeningParanthesis++
                }
                val pattern1 = Pattern.compile("([)])")
                val matcher1 = pattern1.matcher(new_input_string)
                var numberOfClosingParanthesis = 0
                while (matcher1.find()) {
                    numberOfClosingParanthesis++
                }
                // Special texts are shown as they are and hide the words toggle; neither writes a
                // history row.
                if (fomatedreult == "Can't divide by zero") {
                    textRemoteView.setTextViewText(
                        R.id.output,
                        "Can't divide by zero"
                    )
                    saveTextOutput(context,"Can't divide by zero")
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else if (fomatedreult == context.getString(R.string.infinity)) {
                    textRemoteView.setTextViewText(
                        R.id.output,
                        context.getString(R.string.infinity)
                    )
                    saveTextOutput(context,context.getString(R.string.infinity))
                    // For the infinity answer the input is saved again unchanged.
                    saveText(context, inputtext)
                    views.addView(R.id.layTextview, textRemoteView)
                    setVisibilityGone()
                } else {
                    if (inputtext.isEmpty()) {
                        textRemoteView.setTextViewText(
                            R.id.output,
                            ""
                        )
                        saveTextOutput(context,"")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                    }
                    // Malformed shapes each give "Error" and stop: a trailing '^', ")(!", a '('
                    // with no ')' anywhere, or an empty "()".
                    if (inputtext.last() == '^') {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    if (inputtext.contains(")(!")) {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    if (inputtext.contains("(") && !inputtext.contains(")")) {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    if (inputtext.contains("()")) {
                        textRemoteView.setTextViewText(R.id.output, "Error")
                        saveTextOutput(context,"Error")
                        views.addView(R.id.layTextview, textRemoteView)
                        setVisibilityGone()
                        return
                    }
                    // getResult produced text: check the remaining shapes, then show result
                    // formatted and record history.
                    if (fomatedreult.isNotEmpty() ) {
                        // A bracketed expression ending in '-', like "(2+3)-", is "Error".
                        if (inputtext.startsWith("(") && inputtext.contains(")") && inputtext.last() == '-') {
                            textRemoteView.setTextViewText(R.id.output, "Error")
                            saveTextOutput(context,"Error")
                            views.addView(R.id.layTextview, textRemoteView)
                            setVisibilityGone()
                        } else if (dotCount == 0 || dotCount == 1) {
                            // A '!' right after the first '(', as in "(!3)", is "Error".
                            if (inputtext.contains('(') && afterospningparaindex == '!') {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                            } else if (inputtext.startsWith("(") && inputtext.last() == '%' && !containsNumbers(
                                    inputtext.trim())
                            ) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                            } else {
                                if (!inputtext.contains("^-")) {
                                    // Balanced brackets and a previous output other than the
                                    // infinity string: the answer is result in the user's format.
                                    if (numberOfClosingParanthesis == numberOfOpeningParanthesis) {
                                        if (outputText != context.getString(R.string.infinity)) {
                                            fomatedreult = helper.getFormattedDigits(context,result,SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                                            // "-0" is shown and saved as "0".
                                            if (fomatedreult == "-0") {
                                                textRemoteView.setTextViewText(
                                                    R.id.output,
                                                    fomatedreult.replace("-", "")
                                                )
                                                saveTextOutput(context,fomatedreult.replace("-", ""))
                                            } else {
                                                textRemoteView.setTextViewText(R.id.output, fomatedreult)
                                                saveTextOutput(context,fomatedreult)
                                            }
                                            views.addView(R.id.layTextview, textRemoteView)
                                            // Re-read so the visibility check and the history row
                                            // use exactly what was saved.
                                            val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")
                                            // reverseText appears only for outputs shorter than 14
                                            // characters whose result has no "E-" in its toString,
                                            // so very long or very small numbers can't be switched
                                            // to words.
                                            if (result.toString().contains("E-")) {
                                                setVisibilityGone()
                                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                                setVisibility()
                                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith("-") && lastDashInNumber.length < 14) {
                                                setVisibility()
                                            } else {
                                                setVisibilityGone()
                                            }
                                            // Closing the gate stops another '=' on the same input
                                            // from writing a second history row; isreplaceans
                                            // stays set.
                                            secondClick = false
                                            iseuqaldataInsert = false
                                            // Writes the row with the saved output and the input
                                            // as typed.
                                            dataInsert(lastDashInNumber, inputtext)
                                        }
                                    } else {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview, textRemoteView)
                                        setVisibilityGone()
                                    }
                                } else {
                                    // With "^-" in the input, getResult's text is shown directly
                                    // instead of result.
                                    textRemoteView.setTextViewText(R.id.output, fomatedreult)
                                    saveTextOutput(context,fomatedreult)
                                    views.addView(R.id.layTextview, textRemoteView)
                                    val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")
                                    if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                        setVisibility()
                                    } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith(
                                            "-"
                                        ) && lastDashInNumber.length < 14
                                    ) {
                                        setVisibility()
                                    } else {
                                        setVisibilityGone()
                                    }
                                    secondClick = false
                                    iseuqaldataInsert = false
                                    dataInsert(lastDashInNumber, inputtext)
                                }
                            }
                        } else {
                            // More than one '.' in getResult's text: the formatted result is used
                            // without the bracket checks.
                            fomatedreult = helper.getFormattedDigits(context,result,SharedPref.newInstance(context).getInt("select_formate_position",0),SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                            textRemoteView.setTextViewText(R.id.output, fomatedreult)
                            saveTextOutput(context,fomatedreult)
                            views.addView(R.id.layTextview, textRemoteView)
                            val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")

                            if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                setVisibility()
                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith(
                                    "-"
                                ) && lastDashInNumber.length < 14) {
                                setVisibility()
                            } else {
                                setVisibilityGone()
                            }
                            secondClick = false
                            iseuqaldataInsert = false
                            dataInsert(lastDashInNumber, inputtext)
                        }
                    } else {
                        // getResult returned an empty text.
                        if (inputtext.contains("()")) {
                            textRemoteView.setTextViewText(R.id.output, "Error")
                            saveTextOutput(context,"Error")
                            views.addView(R.id.layTextview, textRemoteView)
                            setVisibilityGone()
                        } else {
                            textRemoteView.setTextViewText(R.id.output, "")
                            saveTextOutput(context,"")
                            views.addView(R.id.layTextview, textRemoteView)
                            setVisibilityGone()
                            // A whole-number result on this path is shown as the infinity string,
                            // with no history row; a fractional one such as 2.5 (25 % 10 = 5) is
                            // shown formatted and recorded.
                            if (result * 10.0 % 10.0 == 0.0) {
                                textRemoteView.setTextViewText(
                                    R.id.output,
                                    context.getString(R.string.infinity)
                                )
                                saveTextOutput(context,context.getString(R.string.infinity))
                                views.addView(R.id.layTextview, textRemoteView)
                                setVisibilityGone()
                                return
                            }
                            // numberDigits now holds select_formate_position, passed as the format
                            // argument.
                            numberDigits = SharedPref.newInstance(context).getInt("select_formate_position",0)
                            fomatedreult = helper.getFormattedDigits(context,result,numberDigits,SharedPref.newInstance(context).getInt("select_Limit_presesure",1))
                            textRemoteView.setTextViewText(R.id.output, fomatedreult)
                            saveTextOutput(context,fomatedreult)
                            views.addView(R.id.layTextview, textRemoteView)
                            val lastDashInNumber = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT,"")
                            if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.length < 14) {
                                setVisibility()
                            } else if (!lastDashInNumber.isNullOrEmpty() && lastDashInNumber.startsWith(
                                    "-"
                                ) && lastDashInNumber.length < 14
                            ) {
                                setVisibility()
                            } else {
                                setVisibilityGone()
                            }
                            secondClick = false
                            iseuqaldataInsert = false
                            dataInsert(lastDashInNumber, inputtext)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure in evaluation or history insert only hides the words toggle;
                // whatever output was already saved stays.
                e.printStackTrace()
                setVisibilityGone()
            }
        }
    }



    /**
     * Writes one history row for an answer, with the input text, the time stamp from when this
     * provider object was created and title. The !! throws on a null output; equal_click's catch
     * absorbs that and any parse failure below.
     */
    fun dataInsert(outputText: String?, inputtext: String) {
        if (outputText!!.isNotEmpty()) {
            // Percent inputs store result as a number whatever the output text looks like.
            if (inputtext.endsWith("%")) {
                mDatabase?.insertData(inputtext, result, current_date, title.toString(), 0)
            } else if (outputText.contains("0.0")) {


                    // Outputs containing "0.0", such as "0.05" or "10.05", store df's
                    // plain-decimal text through insertData11 instead of the double.
                    val v: String = df.format(result)
                    mDatabase?.insertData11(inputtext, v, current_date, title.toString(), 0)


            } else {
                // Most answers store result as a number.
                if (!inputtext.contains("^-")) {
                    mDatabase?.insertData(inputtext, result, current_date, title.toString(), 0)
                } else {
                    result = outputText.toDouble()
                    mDatabase?.insertData(inputtext, result, current_date, title.toString(), 0)
                }
            }
        }
    }
    /**
     * Recomputes the preview after an edit. It evaluates the input with Calculator into result,
     * rounds finite values to 12 places, then follows a whole-number path or a fractional path;
     * each checks the input for bracket and '^' problems before showing result formatted, "Error"
     * or a blank, and then sets iseuqaldataInsert from whether the saved output now equals
     * outputtext. Infinite results show a signed infinity string, and NaN or empty input blanks
     * the output.
     */
    private fun updateResultDisplay(inputtext: String,outputtext: String, context: Context
                                    ,textRemoteView: RemoteViews){
        // The remove key label follows the input, as in CalculateExpression.
        if (inputtext.isNotEmpty()) {
            views.setTextViewText(R.id.remove_button, "⌫")
        } else {
            views.setTextViewText(R.id.remove_button, "AC")
        }
        // Spaces are stripped only for the comparison with formattedResult; evaluation uses
        // inputtext as given.
        val input: String = if (inputtext.trim().contains(" ")) {
            inputtext.trim().replace(" ", "")
        } else {
            inputtext
        }
        // Starting value of formattedResult, built from the previous result; the branches below
        // rebuild it.
        formattedResult = NumberFormatter.format(result.toString().replace(".", decimalSeparatorSymbol))
        if ((input != "")) {
            // The Calculations error flags are reset before each evaluation, so the infinity check
            // below only sees flags raised by this input.
            division_by_0 = false
            domain_error = false
            syntax_error = false
            is_infinity = false
            require_real_number = false
            // A new Expression cleans the text with the locale separators before Calculator sees
            // it.
            val expression = Expression()
            val expressionToEvaluate =
                expression.getCleanExpression(
                    inputtext,
                    decimalSeparatorSymbol,
                    groupingSeparatorSymbol
                )
            // A bare "()" is not evaluated, so result keeps its previous value.
            if (expressionToEvaluate != "()") {
                val cal = Calculator(SharedPref.newInstance(context).numberPrecision!!.toInt())
                result =cal.evaluate(expressionToEvaluate, isDegreeModeActivated).toDouble()
            }

            // Finite results go to the display paths unless the cleaned expression is nothing but
            // empty brackets, from "()" up to five levels deep.
            if (!result.isNaN() && result.isFinite() && expressionToEvaluate != "()" && expressionToEvaluate != "(())" && expressionToEvaluate != "((()))" && expressionToEvaluate != "(((())))" && expressionToEvaluate != "((((()))))") {
                    // roundResult removes floating-point noise: 0.1+0.2 gives 0.30000000000000004,
                    // which rounds to 0.3.
                    result = roundResult(result)
                    formattedResult = NumberFormatter.format(
                        result.toString().replace(
                            ".",
                            NumberFormatter.decimalSeparatorSymbol
                        )
                    )
                    // Turns a negative zero, as from "-1×0", into 0.0. On Double values == treats
                    // 0.0 and -0.0 as equal, so a plain 0.0 also passes and is unchanged.
                    if (result == -0.0) {
                        result = 0.0
                    }
                    // Whole-number path: result * 10 % 10 is 0.0 for 7.0 (70 % 10) and 5.0 for 7.5
                    // (75 % 10).
                    if (result * 10 % 10 == 0.0) {
                        // Formats with no decimals in the default locale, so 7.0 becomes "7"
                        // before NumberFormatter.format.
                        val str = String.format("%.0f", result)
                        formattedResult = NumberFormatter.format(str)
                        val charArray = (("0123456789$decimalSeparatorSymbol").toCharArray())
                        val listToString = charArray.map{it.toString()}
                        val p = Pattern.compile("([)])")
                        val m = p.matcher(inputtext)
                        // count1 counts ')' and count2 counts '(' in the raw input; they must
                        // match for the formatted result to be shown.
                        var count1 = 0
                        while (m.find()) count1 += 1
                        val p1 = Pattern.compile("([(])")
                        val m1 = p1.matcher(inputtext)
                        var count2 = 0
                        while (m1.find()) count2 += 1
                        // lastChar is the character before the first ')'; it stays '(' when there
                        // is no ')' or the input starts with one. For "()" it is '(', which marks
                        // empty brackets as "Error".
                        var lastChar = '('
                        val indexOfLastClosingBraceClose = inputtext.indexOf(')')
                        if (indexOfLastClosingBraceClose != 0 && indexOfLastClosingBraceClose >= 0) {
                            lastChar = inputtext[indexOfLastClosingBraceClose - 1]
                        }
                        // firstTwo is the character after the first '('; it stays '!' when there
                        // is no '(' or the '(' is last. A '!' there, as in "(!3)", is flagged only
                        // on the zero-result path.
                        var firstTwo = '!'
                        val indexOfLastClosingBraceOpen = inputtext.indexOf('(')
                        if (indexOfLastClosingBraceOpen != inputtext.length - 1 && indexOfLastClosingBraceOpen >= 0) {
                            firstTwo = inputtext[indexOfLastClosingBraceOpen + 1]
                        }
                        // When formattedResult equals the space-stripped input, the input is
                        // already just this number, e.g. "7", and neither the output nor
                        // iseuqaldataInsert is changed.
                        if (formattedResult != input) {

                                // Values whose toString uses E notation are shown in plain
                                // decimals through df.
                                if (result.toString().contains("E-")) {
                                        setVisibilityGone()
                                       textRemoteView.setTextViewText(R.id.output, df.format(result))
                                    val formatted=df.format(result)
                                     saveTextOutput(context,formatted)
                                      views.addView(R.id.layTextview,textRemoteView)

                                } else if (result.toString().startsWith("0.0")) {
                                    // Zero result, e.g. "5-5": the input is checked for bracket
                                    // and '^' problems, and otherwise CalculateExpression produces
                                    // the output.
                                    if (!inputtext.isNullOrEmpty()) {
                                        // Empty brackets (lastChar '(') or a '!' right after the
                                        // first '(' give "Error", as does input starting with ')'.
                                        if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                           textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.contains('(') && firstTwo == '!' && inputtext.contains(')')) {
                                            textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.startsWith(')')) {
                                            textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                            textRemoteView.setTextViewText(R.id.output, "")
                                            saveTextOutput(context,"")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else if (inputtext.last() == '^') {
                                            textRemoteView.setTextViewText(R.id.output, "Error")
                                            saveTextOutput(context,"Error")
                                            views.addView(R.id.layTextview,textRemoteView)
                                        } else {
                                            CalculateExpression(context,textRemoteView)
                                        }
                                    }
                                } else {
                                        // Non-zero whole result: the same bracket checks, plus a
                                        // ')' with no '(' at all.
                                        if (!inputtext.isNullOrEmpty()) {
                                            if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.startsWith(')')) {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                                textRemoteView.setTextViewText(R.id.output, "")
                                                saveTextOutput(context,"")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.last() == '^') {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else if (inputtext.contains(")") && !inputtext.contains("(")) {
                                                textRemoteView.setTextViewText(R.id.output, "Error")
                                                saveTextOutput(context,"Error")
                                                views.addView(R.id.layTextview,textRemoteView)
                                            } else {
                                                // Only balanced parentheses give a displayable result
                                                if (count1 == count2) {
                                                    // A plain number with a '.' and no operator, such as
                                                    // "5.", shows a blank output rather than the number
                                                    // itself.
                                                    if (inputtext.contains('.') && !isSignedMinus(inputtext)) {
                                                        textRemoteView.setTextViewText(R.id.output, "")
                                                        saveTextOutput(context,"")
                                                        views.addView(R.id.layTextview,textRemoteView)
                                                    } else {

                                                        // select_formate_position and select_Limit_presesure
                                                        // are passed to Helper.getFormattedDigits as stored,
                                                        // with defaults 0 and 1.
                                                        val user_forma_position: Int = SharedPref.newInstance(context).getInt("select_formate_position",0)
                                                        val select_max_digits: Int = SharedPref.newInstance(context).getInt("select_Limit_presesure",1)
                                                      val formattedDigits  =helper.getFormattedDigits(
                                                          context,
                                                          result,
                                                          user_forma_position,
                                                          select_max_digits
                                                      )
                                                        textRemoteView.setTextViewText(R.id.output, formattedDigits)
                                                        saveTextOutput(context,formattedDigits)
                                                        views.addView(R.id.layTextview,textRemoteView)

                                                    }
                                                } else {
                                                    textRemoteView.setTextViewText(R.id.output, "Error")
                                                    saveTextOutput(context,"Error")
                                                    views.addView(R.id.layTextview,textRemoteView)
                                                }
                                            }
                                        }
                                    }

                                // The flag is written before this method returns (run, not start:
                                // equal_click reads it right after). It compares the text now shown
                                // (as saved, rounded to the chosen places) with the caller's outputtext.
                                val timer = object : Thread() {
                                    override fun run() {
                                        iseuqaldataInsert = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "") == outputtext
                                    }
                                }
                                timer.run()

                        } else {
                            val charArray = (("0123456789$decimalSeparatorSymbol").toCharArray())
                            val listToString = charArray.map{it.toString()}
                            val p = Pattern.compile("([)])")
                            val m = p.matcher(inputtext)
                            while (m.find()) { }
                            val p1 = Pattern.compile("([(])")
                            val m1 = p1.matcher(inputtext)
                            while (m1.find()) { }
                            if (formattedResult != input) {
                                result = formattedResult!!.replace(",", "").toDouble()
                                if (result.toString().contains("E-")) {
                                    textRemoteView.setTextViewText(R.id.output, df.format(result))
                                    val formatted=df.format(result)
                                    saveTextOutput(context,formatted)
                                    views.addView(R.id.layTextview,textRemoteView)
                                } else if (result.toString().startsWith("0.0")) {
                                    textRemoteView.setTextViewText(R.id.output, df.format(result))
                                    val formatted=df.format(result)
                                    saveTextOutput(context,formatted)
                                    views.addView(R.id.layTextview,textRemoteView)
                                } else {
                                    if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview,textRemoteView)
                                    } else if (inputtext.startsWith(')')) {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview,textRemoteView)
                                    } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                        textRemoteView.setTextViewText(R.id.output, "")
                                        saveTextOutput(context,"")
                                        views.addView(R.id.layTextview,textRemoteView)
                                    } else if (inputtext.contains(")") && !inputtext.contains("(")) {
                                        textRemoteView.setTextViewText(R.id.output, "Error")
                                        saveTextOutput(context,"Error")
                                        views.addView(R.id.layTextview,textRemoteView)
                                        setVisibilityGone()
                                    } else {


                                        val user_forma_position: Int = SharedPref.newInstance(context).getInt("select_formate_position",0)
                                        val select_max_digits: Int = SharedPref.newInstance(context).getInt("select_Limit_presesure",1)
                                        val formattedDigits  =helper.getFormattedDigits(
                                            context,
                                            result,
                                            user_forma_position,
                                            select_max_digits
                                        )
                                        if (formattedDigits == "-0") {
                                            val digitsFormatted = formattedDigits.replace("-","")
                                            textRemoteView.setTextViewText(R.id.output, digitsFormatted)
                                            saveTextOutput(context,digitsFormatted)
                                        } else {

                                            textRemoteView.setTextViewText(R.id.output, formattedDigits)
                                            saveTextOutput(context,formattedDigits)
                                        }
                                        views.addView(R.id.layTextview,textRemoteView)

                                    }
                                }
                                val timer = object : Thread() {
                                    override fun run() {
                                        iseuqaldataInsert = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "") == outputtext
                                    }
                                }
                                timer.run()
                            }
                        }
                    } else {
                    // Fractional-result path.
                    val charArray = (("0123456789$decimalSeparatorSymbol").toCharArray())
                    val listToString = charArray.map{it.toString()}
                    val p = Pattern.compile("([)])")
                    val m = p.matcher(inputtext)
                    while (m.find()) { }
                    val p1 = Pattern.compile("([(])")
                    val m1 = p1.matcher(inputtext)
                    while (m1.find()) { }
                    var lastChar = '('
                    val indexOfLastClosingBraceClose = inputtext.indexOf(')')
                    if (indexOfLastClosingBraceClose != 0 && indexOfLastClosingBraceClose >= 0) {
                        lastChar = inputtext[indexOfLastClosingBraceClose - 1]
                    }
                    // Runs only when the input isn't already this number.
                    if (formattedResult != input) {
                        // result is replaced by formattedResult parsed back with commas removed,
                        // after the rounding to 12 places.
                        result = formattedResult!!.replace(",", "").toDouble()
                        // Very small values whose toString uses E notation, and values starting
                        // "0.0", go through df: 1.0E-5 shows as "0.00001" and 0.05 as "0.05".
                        if (result.toString().contains("E-")) {
                            textRemoteView.setTextViewText(R.id.output, df.format(result))
                            val formatted=df.format(result)
                            saveTextOutput(context,formatted)
                            views.addView(R.id.layTextview,textRemoteView)
                        } else if (result.toString().startsWith("0.0")) {
                            textRemoteView.setTextViewText(R.id.output, df.format(result))
                            val formatted=df.format(result)
                            saveTextOutput(context,formatted)
                            views.addView(R.id.layTextview,textRemoteView)
                        } else {
                            // Bracket problems give "Error" as on the whole-number path;
                            // everything else shows result formatted with the user's settings.
                            if (inputtext.contains('(') && lastChar == '(' && inputtext.contains(')')) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview,textRemoteView)
                            } else if (inputtext.startsWith(')')) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview,textRemoteView)
                            } else if (inputtext.endsWith('(') && !inputtext.contains(')') && !inputtext.endsWith(listToString.toString())) {
                                textRemoteView.setTextViewText(R.id.output, "")
                                saveTextOutput(context,"")
                                views.addView(R.id.layTextview,textRemoteView)
                            } else if (inputtext.contains(")") && !inputtext.contains("(")) {
                                textRemoteView.setTextViewText(R.id.output, "Error")
                                saveTextOutput(context,"Error")
                                views.addView(R.id.layTextview,textRemoteView)
                                setVisibilityGone()
                            } else {
                                val user_forma_position: Int = SharedPref.newInstance(context).getInt("select_formate_position",0)
                                val select_max_digits: Int = SharedPref.newInstance(context).getInt("select_Limit_presesure",1)
                                val formattedDigits  =helper.getFormattedDigits(context, result,user_forma_position,select_max_digits)

                                textRemoteView.setTextViewText(R.id.output, formattedDigits)
                                saveTextOutput(context,formattedDigits)
                                views.addView(R.id.layTextview,textRemoteView)
                            }
                        }
                        val timer = object : Thread() {
                            override fun run() {
                                iseuqaldataInsert = SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "") == outputtext
                            }
                        }
                        timer.run()
                    }
                }
            } else if (result.isInfinite() && !division_by_0 && !domain_error && inputtext.isNotEmpty()) {
                            // Reached for an infinite result when neither division_by_0 nor
                            // domain_error was raised and the input isn't empty: the sign picks
                            // between "-" plus the infinity string and the plain infinity string.
                            if (result < 0) {
                                val negativeInfinity="-" + context.resources.getString(R.string.infinity)
                                textRemoteView.setTextViewText(
                                    R.id.output, negativeInfinity
                                )
                                saveTextOutput(context,negativeInfinity)
                                views.addView(R.id.layTextview,textRemoteView)
                            } else {
                                val res = context.resources.getString(R.string.infinity)
                                textRemoteView.setTextViewText(R.id.output,  res)
                                saveTextOutput(context,res)
                                views.addView(R.id.layTextview,textRemoteView)
                                setVisibilityGone()
                            }
            } else {
                    // NaN, a flagged infinity or bracket-only input: blank output.
                    textRemoteView.setTextViewText(R.id.output,  "")
                    saveTextOutput(context,"")
                    views.addView(R.id.layTextview,textRemoteView)

                    setVisibilityGone()
            }
        } else {
            // The input is empty once spaces are removed.
            textRemoteView.setTextViewText(R.id.output,  "")
            saveTextOutput(context,"")
            views.addView(R.id.layTextview,textRemoteView)
            setVisibilityGone()
        }
    }


    /**
     * Function openers that backspaceButton deletes as one unit, so "sin(" goes in a single press
     * rather than leaving "sin".
     */
    private val scientificFunctionsList = listOf("cos\u207B\u00B9(", "sin\u207B\u00B9(", "tan\u207B\u00B9(", "cos(", "sin(", "tan(", "ln(", "log(", "exp(")

    /**
     * Rounds to 12 decimal places, HALF_EVEN, starting from the exact BigDecimal value of the
     * double. NaN and infinities are returned as they are because BigDecimal can't represent them
     * and its constructor would throw.
     */
    private fun roundResult(result: Double): Double {
        return if (result.isNaN() || result.isInfinite()) {
            result
        } else {
            // For 0.30000000000000004 the twelfth place rounds to 0.300000000000, returned as 0.3.
            BigDecimal(result).setScale(12, RoundingMode.HALF_EVEN).toDouble()
        }
    }

    /**
     * Deletes one step from the end of the saved input: a whole function opener when the text ends
     * with one, otherwise the last character once grouping separators are removed. The shortened
     * text goes through NumberFormatter.format, is saved and shown, and the preview is refreshed.
     */
    fun backspaceButton(textRemoteView: RemoteViews, context: Context) {
        val inputText = SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
        var newText = ""

        // getselectionstart makes the caret the input length.
        var caret: Int = getselectionstart(context)
        var removeFlag = false
        var decimalRemoved = false
        val lastcharbakspace = inputText!!.length

        if (isEqualLastAction) {

            caret = lastcharbakspace
            showResult(context,inputText,textRemoteView )
        }
        // Nothing happens for an empty input; clickRemove then blanks the output.
        if (caret != 0 && inputText.length != 0) {
            // With "2+sin(" the token "sin(" is found, newText becomes "2+" and the caret moves
            // back four places.
            for (function in scientificFunctionsList) {
                if (inputText.subSequence(0, caret).toString().endsWith(function)) {
                    val temp = inputText.subSequence(0, caret - function.length).toString()
                    newText = temp + inputText.subSequence(caret, inputText.length)
                    caret -= function.length
                    removeFlag = true
                    showResult(context,inputText,textRemoteView )
                    break
                }
            }
            // No function opener at the end: remove a single character.
            if (!removeFlag) {
                // Grouping separators are dropped from the text before the caret first: with ","
                // as grouping, "1,234" becomes "1234" and the deletion leaves "123".
                val text = inputText.subSequence(0, caret).toString()
                val numberText =
                    text.replace(groupingSeparatorSymbol, "")
                val groupingCount: Int = text.length - numberText.length
                val numberCount: Int = numberText.length
                var i: Int =
                    numberText.subSequence(0, numberText.length - 1).toString().length
                // Everything up to the last character, followed by the text after the caret, which
                // is empty because the caret is at the end.
                newText = numberText.subSequence(0, i).toString() + inputText.subSequence(
                    caret,
                    inputText.length
                )
                if (inputText[caret - 1] == decimalSeparatorSymbol[0]) {
                    decimalRemoved = true
                }
                // showResult runs CalculateExpression, which reads the saved input; calls made
                // before saveText below evaluate the old text, and only the call after saveText
                // leaves the preview matching the shortened input.
                showResult(context,inputText,textRemoteView )
            }
            // Count the digits that follow the caret.
            if (decimalRemoved) {
                var numberCount = 0
                while (caret < inputText.length && inputText[caret].isDigit()) {
                    caret++
                    numberCount++
                }
                val groupingCount: Int = numberCount / 3

                showResult(context,inputText,textRemoteView )
            }
            // The shortened text goes through NumberFormatter.format before it is saved and shown.
            val text = NumberFormatter.format(newText)
            val caretPosition: Int = caret - (text.length - newText.length)
            textRemoteView.setTextViewText(R.id.input, text)
            saveText(context, text)
            views.addView(R.id.layTextview, textRemoteView)

            // Final refresh, now that the shortened text is saved.
            showResult(context,inputText,textRemoteView )

        }
    }

    /**
     * Refreshes the preview unless inputtext is a lone operator or function token. Callers pass
     * the text from before their edit, so the isSign test looks at that text while
     * CalculateExpression reads the saved one.
     */
    fun showResult(context: Context, inputtext: String, textRemoteView: RemoteViews) {
        if (!isSign(inputtext)) {
            CalculateExpression(context,textRemoteView)
        }
    }

    private fun splitByOperators(input: String): Array<String> {
        // '%', '(' and ')' are not split points, so "(1.5+2)" gives ["(1.5", "2)"].
        val regex = "[+\\-×÷π^!]".toRegex()
        // Empty parts are kept, so "3+4×" gives ["3","4",""] and "-2" gives ["","2"].
        return regex.split(input)
            .toTypedArray<String>()
    }


    /**
     * Counts '.' only; a ',' decimal separator is not counted.
     */
    private fun countDots(input: String): Int {
        var dotCount = 0
        for (char in input.toCharArray()) {
            if (char == '.') {
                dotCount++
            }
        }
        return dotCount
    }

    /**
     * Appends a decimal point to the saved input and blanks the output. && binds tighter than ||,
     * so the guard reads (addDotvalue and no trailing '%') or no trailing '!': input ending in '!'
     * gets a dot only while addDotvalue is true.
     */
    private fun dot_click(text: String, textRemoteView: RemoteViews, context: Context) {
        val sharedPrefs: SharedPref = SharedPref.newInstance(context)
        val outputText: String? = sharedPrefs.getString(SharedPref.OUTPUT_TEXT, "")



        // Entered in most cases, since addDotvalue starts true on every new provider object.
        if (addDotvalue && !text.endsWith("%") || !text.endsWith("!")) {
            isequals = false
            if (text.length == 0) {
                isequals = false
            }
            if (text.length > 0) {
                // getselectionstart equals the length, so this first branch is taken for non-empty
                // input: "12" becomes "12." and "12+" becomes "12+.", while a trailing '.' is left
                // alone.
                if (getselectionstart(context) == text.length) {
                    if (text[text.length - 1] != '.') {
                        textRemoteView.setTextViewText(R.id.input, "$text.")
                        saveText(context, "$text.")
                        addDotvalue = false
                        textRemoteView.setTextViewText(R.id.output, "")
                        saveTextOutput(context, "")
                        views.addView(R.id.layTextview, textRemoteView)
                    }
                } else if (text.last() != '.') {
                    if (getselectionstart(context) != 0) {
                        if (text[getselectionstart(context) - 1] != '.') {
                            textRemoteView.setTextViewText(R.id.input, "$text.")
                            saveText(context, "$text.")
                            addDotvalue = false
                            textRemoteView.setTextViewText(R.id.output, "")
                            saveTextOutput(context, "")
                            views.addView(R.id.layTextview, textRemoteView)
                        }

                    } else {
                        textRemoteView.setTextViewText(R.id.input, "$text.")
                        saveText(context, "$text.")
                        addDotvalue = false
                        textRemoteView.setTextViewText(R.id.output, "")
                        saveTextOutput(context, "")
                        views.addView(R.id.layTextview, textRemoteView)
                    }

                }
            } else {
                // Empty input: in comma format (select_formate_position 1) a ',' starts the
                // number, otherwise '.'.
                if (SharedPref.newInstance(context).getInt("select_formate_position", 0) == 1) {
                    textRemoteView.setTextViewText(R.id.input, ",")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, ",")
                } else {
                    textRemoteView.setTextViewText(R.id.input, ".")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, ".")
                }
                addDotvalue = false
            }
            // After '=' the dot starts a new number: the input becomes ".", or empty for the one
            // special output tested here.
            if (isreplaceans) {
                isreplaceans = false
                if (outputText.toString() != "\u221E") {
                    textRemoteView.setTextViewText(R.id.input, ".")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, ".")


                } else {
                    textRemoteView.setTextViewText(R.id.input, "")
                    views.addView(R.id.layTextview, textRemoteView)
                    saveText(context, "")

                }
                // The old answer is removed from the output in both cases.
                textRemoteView.setTextViewText(R.id.output, "")
                views.addView(R.id.layTextview, textRemoteView)
                saveTextOutput(context, "")

                setVisibilityGone()

            }
        }
    }

    /**
     * Flips the sign of the last number and returns the new input without saving it; clickPie
     * saves it. "7" gives "-7", "-7" gives "7" with the output cleared, "5+3" gives "5+-3", "5×-3"
     * gives "5×3", "5-3" gives "5--3", "(5" gives "(-5", "(2+3)" gives "(2+3)-" and "" gives "-".
     */
    fun changeSign(inputText: String, textRemoteView: RemoteViews, context: Context): String {
        var temp = ""
        // After a closing bracket a '-' is appended as an operator, not as a sign.
        temp = if (!inputText.endsWith(")")) {
            val lastSymbolIndex = lastIndexOfSymbol(inputText)
            // 0 means no operator, or one only at index 0; the start of the text is handled in the
            // else branch.
            if (lastSymbolIndex != 0) {
                val operators = arrayOf("+", "-", "×", "÷","π", "^", "!", "(", ")")
                // A '-' that directly follows another operator is a sign and is removed; any other
                // last operator gets a '-' inserted after it.
                if (inputText.get(lastSymbolIndex).toString() == operators[1] && operators.contains(inputText.get(lastSymbolIndex - 1).toString())
                ) {
                    inputText.substring(0, lastSymbolIndex) + inputText.substring(lastSymbolIndex + 1)
                } else {
                    inputText.substring(0, lastSymbolIndex + 1) + "-" + inputText.substring(lastSymbolIndex + 1)
                }
            } else {
                // A leading '(' keeps its place and the sign goes inside it.
                if (inputText.startsWith("(")) {
                    "(" + "-" + inputText.substring(1)
                } else {
                    // A lone "-" stays "-"; a longer text loses its leading '-' and the output is
                    // blanked.
                    if (inputText.startsWith("-")) {
                        if (inputText.length == 1) {
                            inputText.substring(0, lastSymbolIndex) + "-"
                        } else {
                            val signedText = inputText.substring(0, lastSymbolIndex) + inputText.substring(lastSymbolIndex + 1)
                            textRemoteView.setTextViewText(R.id.output, "")
                            views.addView(R.id.layTextview, textRemoteView)
                            saveTextOutput(context, "")
                            signedText
                        }
                    } else {
                        "-" + inputText
                    }
                }
            }
        } else {
            // "(2+3)" becomes "(2+3)-".
            inputText + "-"
        }
        return temp
    }

    /**
     * Largest index of any of the nine operator characters, or 0 when there is none, which can't
     * be told apart from an operator at index 0. "-5+2" gives 2.
     */
    fun lastIndexOfSymbol(input: String): Int {
        val operators = arrayOf("+", "-", "×", "÷", "π", "^", "!", "(", ")")
        var lastSymbolIndex = 0
        for (i in 0..8) {
            // lastIndexOf returns -1 for an absent operator, which never beats the starting 0.
            if (lastSymbolIndex < input.lastIndexOf(operators[i])) {
                lastSymbolIndex = input.lastIndexOf(operators[i])
            }
        }
        return lastSymbolIndex
    }

    /**
     * Colours the keys: brackets, remove, %, ±, ^, π and ! get the widget colour from
     * getColorWidget as text, while ÷, ×, -, + and = get white text on a background of that
     * colour.
     */
    private fun setTheme(context: Context, textRemoteView: RemoteViews) {
        textRemoteView.setTextColor(R.id.add_bracket_left, getColorWidget(context))
        textRemoteView.setTextColor(R.id.add_brackets_right, getColorWidget(context))
        textRemoteView.setTextColor(R.id.remove_button, getColorWidget(context))
        textRemoteView.setTextColor(R.id.percent, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_plusMinus, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_carat, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_pie, getColorWidget(context))
        textRemoteView.setTextColor(R.id.button_exclamation, getColorWidget(context))
        // The five main operator keys share this white text so they stay readable on the coloured
        // backgrounds set below.
        textRemoteView.setTextColor(R.id.button_division, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_multiply, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_subtraction, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_addition, context.resources.getColor(R.color.white))
        textRemoteView.setTextColor(R.id.button_equals, context.resources.getColor(R.color.white))
        textRemoteView.setInt(R.id.button_division, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_multiply, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_subtraction, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_addition, "setBackgroundColor", getColorWidget(context))
        textRemoteView.setInt(R.id.button_equals, "setBackgroundColor", getColorWidget(context))
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }
}
