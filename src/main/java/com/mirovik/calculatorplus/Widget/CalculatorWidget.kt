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

/**
 * AppWidgetProvider is a BroadcastReceiver, so Android creates a new instance for each broadcast.
 * The instance fields below start fresh on every click. State that must outlast a click is kept in
 * the companion object or in SharedPref.
 */
class CalculatorWidget : AppWidgetProvider() {

    private val TAG = "NewAppWidget"
    var isFirstTime = false

    private lateinit var views: RemoteViews
    /**
     * The separators come from the default locale when this instance is created, which happens
     * again for every broadcast.
     */
    private val decimalSeparatorSymbol =
        DecimalFormatSymbols.getInstance().decimalSeparator.toString()
    val groupingSeparatorSymbol =
        DecimalFormatSymbols.getInstance().groupingSeparator.toString()
    private var newValue: String? = null

    private var currentText: String = ""
    private var isEqualLastAction = false
    var helper = Helper()
    var addDotvalue = true
    private var isPerecent = false
    var update = ""
    var current_date = Calendar.getInstance().timeInMillis.toString()
    var iseuqalpress = false
    var title: String? = ""
    private var isDegreeModeActivated = true
    var expression = "historycalculator"
    /**
     * This pattern prints no grouping and drops trailing zeros, so 2.50 becomes "2.5" and 7.0
     * becomes "7".
     */
    val df: DecimalFormat =
        DecimalFormat("0.##################################################################################")
    var mDatabase: DataBaseHelper? = null
    var formattedResult: String? = ""
    var isequals = false
    lateinit var soundPool: SoundPool


    companion object {
        const val ACTION_BUTTON_CLICK = "ACTION_BUTTON_CLICK"
        /**
         * This flag selects which of the two views the next clickReverse shows. It lives only as
         * long as the process, so after the process restarts the next toggle always takes the
         * words branch.
         */
        var secondClick = false
        var iseuqaldataInsert = false
        private var isreplaceans = false
        /**
         * This stays NaN until some handler stores a calculation result in it.
         */
        var result = Double.NaN
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.calculator_widget)

            setTheme(context, views)

            setSizes(context, views)

            // Calculator buttons get click handlers only for purchased users. Otherwise the only
            // clickable view is the proView overlay, which opens SubscriptionActivity.
            if (Helper.isPurchaseOrNot(context)) {

                views.setViewVisibility(R.id.proView, View.GONE)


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
                        action = ACTION_BUTTON_CLICK
                        putExtra("BUTTON_ID", buttonId)
                        putExtra("APP_WIDGET_ID", appWidgetId)
                    }
                    // The request code is the button id, so each button gets its own
                    // PendingIntent. Extras are not part of Intent matching, so sharing one
                    // request code would make FLAG_UPDATE_CURRENT overwrite the BUTTON_ID extra
                    // for every button.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context, buttonId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    views.setOnClickPendingIntent(buttonId, pendingIntent)
                }

            } else {

                views.setViewVisibility(R.id.proView, View.VISIBLE)
                val intent = Intent(context,
                    SubscriptionActivity::class.java
                )
                val pendingInten = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                views.setOnClickPendingIntent(R.id.proView, pendingInten)
                // This value is written at every update of an unpurchased widget, not when the
                // overlay is tapped.
                SharedPref.newInstance(context).putString("activity", "FromWidget")

            }

            // Each update nests a fresh text layout with empty input and output into layTextview,
            // so any shown expression is cleared.
            val textViews = RemoteViews(
                context.packageName,
                R.layout.layout_textview
            )
            textViews.setTextViewText(R.id.output, "")
            textViews.setTextViewText(R.id.input, "")
            views.setViewVisibility(R.id.reverse, View.GONE)

            views.addView(R.id.layTextview, textViews)

            appWidgetManager.updateAppWidget(appWidgetId, views)


        }

    }

    override fun onReceive(context: Context, intent: Intent) {

        // The base call handles the standard widget broadcasts, such as routing updates to
        // onUpdate, before the custom action is checked.
        super.onReceive(context, intent)
        if (intent.action == ACTION_BUTTON_CLICK) {
            // The default of -1 matches no branch, so an intent without this extra changes
            // nothing. The empty layout is still pushed at the end.
            val buttonId = intent.getIntExtra("BUTTON_ID", -1)
            val appWidgetId = intent.getIntExtra("APP_WIDGET_ID", 0)

            mDatabase = DataBaseHelper(context, null)

            // The handlers read and change this property, the full widget layout, so it must be
            // set before the when block below. The local `views` that follows shadows it and holds
            // only the text layout that the handlers fill.
            views = RemoteViews(
                context.packageName,
                R.layout.calculator_widget
            )
            val views = RemoteViews(
                context.packageName,
                R.layout.layout_textview
            )
            currentText =
                SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")!!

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

            // This sends the whole main layout rather than a partial update. A handler's text
            // changes appear only if it has added its text layout into `this.views`.
            AppWidgetManager.getInstance(context)
                .updateAppWidget(appWidgetId, this.views)


        }

    }

    // Toggles the output between the formatted number and the number spelled out in words
    private fun clickReverse(context: Context, textRemoteView: RemoteViews) {
        try {
            val textOutput =
                SharedPref.newInstance(context).getString(SharedPref.OUTPUT_TEXT, "")
            val input =
                SharedPref.newInstance(context).getString(SharedPref.CALCULATE_TEXT, "")
            // All children are removed first so that the single addView below leaves exactly one
            // text layout. If the stored output is empty, nothing is added back and the container
            // stays empty.
            views.removeAllViews(R.id.layTextview)

            textRemoteView.setTextViewText(R.id.input, input)
            if (!textOutput.isNullOrEmpty()) {

                if (secondClick) {

                    secondClick = false
                    val formattedDigits = helper.getFormattedDigits(
                        context,
                        result,
                        SharedPref.newInstance(context)
                            .getInt("select_formate_position", 0),
                        SharedPref.newInstance(context)
                            .getInt("select_Limit_presesure", 1)
                    )

                    // The formatted digits are saved as the output text, so the stored output
                    // always matches what is on screen after each toggle.
                    textRemoteView.setTextViewText(R.id.output, formattedDigits)
                    views.addView(R.id.layTextview, textRemoteView)

                    saveTextOutput(context, formattedDigits)
                } else {

                    secondClick = true

                    if (SharedPref.newInstance(context)
                            .getInt("select_Limit_presesure", 1) == 0
                    ) {
                        // This rounds to one decimal, so 3.14159 becomes "3.1" and then 3.1. The
                        // text comes from the default locale, and the parse below can throw
                        // NumberFormatException, which the catch at the end handles.
                        val format = String.format("%.1f", result)
                        result = format.toDouble()
                    }


                    val wordFormatCheck =
                        SharedPref.newInstance(context).getInt(SharedPref.WORDFORMAT, 0)

                    if (result.toString().contains(".") || result.toString().contains(",")) {
                        if (wordFormatCheck == 0) {

                            val format =
                                Words.convert(result, result.toLong(), 0)
                            textRemoteView.setTextViewText(R.id.output, format)
                            views.addView(R.id.layTextview, textRemoteView)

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

    fun setSizes(context: Context, textRemoteView: RemoteViews) {
        // Each getInt below reads the stored value again. 1 is used when nothing is stored.
        val prefs: SharedPref by lazy { SharedPref.newInstance(context) }
        //set Text Size
        if (Helper.isTablet(context)) {
            // Levels 1, 2 and 3 map to 19, 24 and 30 dp, converted to pixels. Any other stored
            // value falls back to 14 dp.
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
                // On phones the values are passed as-is to setTextSize, which treats the float as
                // sp. Levels 1, 2 and 3 give 25, 35 and 45, and anything else gives 15.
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
            // The keyboard size uses the same level scheme. Tablets use 19, 24 and 30, with 14 as
            // the fallback.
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
            // On phones, levels 1, 2 and 3 give 8, 10 and 12, and any other value gives 6.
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

}
