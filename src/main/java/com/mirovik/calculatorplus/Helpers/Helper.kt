/*
 * Gathers shared UI and formatting helpers. Top-level extension functions tint text, hints,
 * backgrounds and icons with the theme color that getColor looks up from the THEME_POSITION
 * preference, so themed views follow that preference each time they are styled. Helper's companion
 * holds the currency list with its index-aligned flag drawables, the percentage menu entries, the
 * unit label arrays, and device and purchase checks. Instance methods parse and format numbers
 * using the currency format and decimal-place arrays from resources. They also run the rating
 * dialog, whose star clicks store img_rate for show_rate to act on.
 */
package com.mirovik.calculatorplus.Helpers

import android.content.Context
import android.graphics.PorterDuff
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.button.MaterialButton
import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.model.PercentageModel
import com.google.android.material.snackbar.Snackbar
import java.math.BigInteger
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.sqrt

/**
 * Resolves the resource ID returned by getColor, so the preference is read on every call; the
 * other theme helpers take the same path.
 */
fun TextView.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}
fun EditText.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}
fun EditText.setHintTheme(){
    this.setHintTextColor(ContextCompat.getColor(context, getColor(context)))
}
/**
 * Inverts the theme: the theme color becomes the background tint and the text turns white.
 */
fun TextView.setTextBackgroundTheme(){
    this.setBackgroundTintList(ContextCompat.getColorStateList(context, getColor(context)))
    this.setTextColor(ContextCompat.getColor(context, R.color.white))
}

/**
 * Buttons take the theme color as their background tint, with white text.
 */
fun AppCompatButton.setBackgroundButtonTheme(){
    setTextColor(ContextCompat.getColor(context, R.color.white))
    this.backgroundTintList = ContextCompat.getColorStateList(context, getColor(context))
}

fun RelativeLayout.setBackgroundButtonTheme(){
     this.backgroundTintList = ContextCompat.getColorStateList(context, getColor(context))
}
fun ImageView.setTint(){
    // SRC_IN paints the theme color only where the icon has pixels, keeping its shape and alpha.
    this.setColorFilter(ContextCompat.getColor(context, getColor(context)), PorterDuff.Mode.SRC_IN)
}

fun MaterialButton.setBackgroundMaterialButtonTheme(){
    setTextColor(ContextCompat.getColor(context, R.color.white))
    this.backgroundTintList = ContextCompat.getColorStateList(context, getColor(context))
}

/**
 * Disabled look: fixed copy_answer text on a color_btn tint, independent of the theme preference.
 */
fun MaterialButton.setBackgroundMaterialDisButtonTheme(){
   setTextColor(ContextCompat.getColor(context, R.color.copy_answer))
    this.backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_btn)
}

fun AppCompatButton.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}

fun MaterialButton.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}

// Plain-call forms of the theme helpers above, for callers that pass the view as an argument.
@JvmName("setTextThemeOf") fun setTextTheme(view: TextView) = view.setTextTheme()
/**
 * An extension such as TextView.setTextTheme compiles to a static setTextTheme(TextView) in this
 * file's class. A plain function with the same name and parameter therefore needs another JVM name
 * to avoid a signature clash.
 */
@JvmName("setTextBackgroundThemeOf") fun setTextBackgroundTheme(view: TextView) = view.setTextBackgroundTheme()
@JvmName("setBackgroundButtonThemeOf") fun setBackgroundButtonTheme(view: AppCompatButton) = view.setBackgroundButtonTheme()
/**
 * Shares its JVM name with the AppCompatButton form above; the different parameter types keep the
 * two signatures apart.
 */
@JvmName("setBackgroundButtonThemeOf") fun setBackgroundButtonTheme(view: RelativeLayout) = view.setBackgroundButtonTheme()
@JvmName("setTintOf") fun setTint(view: ImageView) = view.setTint()
@JvmName("setBackgroundMaterialButtonThemeOf") fun setBackgroundMaterialButtonTheme(view: MaterialButton) = view.setBackgroundMaterialButtonTheme()

/**
 * Returns a color resource ID for positions 1 to 12, which callers resolve through ContextCompat.
 * The stored position defaults to 1 when unset.
 */
fun getColor(context: Context):Int{
    // Lazy delegate, so the preference wrapper is built on its first use in the next line.
    val prefs by lazy { SharedPref.newInstance(context) }
    var finalPosition = prefs.getInt(SharedPref.THEME_POSITION, 1)
   var color =  context.resources.getColor(R.color.theme_1)
    when(finalPosition){
        1-> color =  R.color.theme_1
        2-> color =  R.color.theme_2
        3-> color =  R.color.theme_3
        4-> color =  R.color.theme_4
        5-> color =  R.color.theme_5
        6-> color =  R.color.theme_6
        7-> color =  R.color.theme_7
        8 -> color =R.color.theme_8
        // Positions 9 to 12 are written back as 1, so later reads land on theme_1 directly.
        9->{
            prefs.putInt(SharedPref.THEME_POSITION, 1)
            color =  R.color.theme_1}
        10->{
            prefs.putInt(SharedPref.THEME_POSITION, 1)
            color =  R.color.theme_1}

        11->{
            prefs.putInt(SharedPref.THEME_POSITION, 1)
            color =  R.color.theme_1}

        12->{
            prefs.putInt(SharedPref.THEME_POSITION, 1)
            color =  R.color.theme_1}

    }
    return color
}

/**
 * Holds per-dialog rating state. show_rate reads what the star listeners of rate_us_Bottomsheet
 * wrote, so both must run on the same Helper instance.
 */
class Helper {
    /**
     * Selected star count, with 0 meaning none chosen; show_rate branches on it.
     */
    var img_rate: Int? = 0
    var count_rate: Int? = null

    companion object {

        /**
         * Each Currency's first argument equals its index, and currencyDrawable follows the same
         * order, so the flag for CURRENCIES[i] is currencyDrawable[i]. getCURRENCIES returns this
         * same mutable list, so changes made through it are seen by every caller.
         */
        @JvmField val CURRENCIES = ArrayList<Currency>(
            listOf(
                Currency(0, "AUD", "Australian Dollar", true),
                Currency(1, "BGN", "Bulgarian Lev", false),
                Currency(2, "BRL", "Brazilian Real", true),
                Currency(3, "CAD", "Canadian Dollar", true),
                Currency(4, "CHF", "Swiss Franc", false),
                Currency(5, "CNY", "Chinese Yuan", false),
                Currency(6, "CZK", "Czech Koruna", false),
                Currency(7, "DKK", "Danish Krone", false),
                Currency(8, "EUR", "Euro", true),
                Currency(9, "GBP", "British Pound", false),
                Currency(10, "HKD", "Hong Kong Dollar", false),
                Currency(11, "HUF", "Hungarian Forint", false),
                Currency(12, "IDR", "Indonesian Rupiah", true),
                Currency(13, "ILS", "Israeli Shekel", false),
                Currency(14, "INR", "Indian Rupee", true),
                Currency(15, "ISK", "Icelandic Króna", false),
                Currency(16, "JPY", "Japanese Yen", false),
                Currency(17, "KRW", "South Korean Won", false),
                Currency(18, "MXN", "Mexican Peso", false),
                Currency(19, "MYR", "Malaysian Ringgit", false),
                Currency(20, "NOK", "Norwegian Krone", false),
                Currency(21, "NZD", "New Zealand Dollar", false),
                Currency(22, "PHP", "Philippine Peso", false),
                Currency(23, "PLN", "Polish Zloty", false),
                Currency(24, "RON", "Romanian Leu", false),
                Currency(25, "SEK", "Swedish Krona", false),
                Currency(26, "SGD", "Singapore Dollar", true),
                Currency(27, "THB", "Thai Baht", false),
                Currency(28, "TRY", "Turkish Lira", true),
                Currency(29, "USD", "United States Dollar", true),
                Currency(30, "ZAR", "South African Rand", false)
            )
        )

        /**
         * Flag images in the order of CURRENCIES, 31 for 31. A new currency needs a drawable at
         * the same index.
         */
        private val currencyDrawable = arrayListOf(
            R.drawable.australia,
            R.drawable.bulgaria,
            R.drawable.brazil,
            R.drawable.canada,
            R.drawable.switzerland,
            R.drawable.china,
            R.drawable.czechia,
            R.drawable.denmark,
            R.drawable.eu,
            R.drawable.uk,
            R.drawable.hongkongchina,
            R.drawable.hungary,
            R.drawable.indonesia,
            R.drawable.israel,
            R.drawable.india,
            R.drawable.iceland,
            R.drawable.japan,
            R.drawable.south_korea,
            R.drawable.mexico,
            R.drawable.malaysia,
            R.drawable.norway,
            R.drawable.new_zealand,
            R.drawable.philippines,
            R.drawable.poland,
            R.drawable.romania,
            R.drawable.sweden,
            R.drawable.singapore,
            R.drawable.thailand,
            R.drawable.turkey,
            R.drawable.us,
            R.drawable.south_africa
        )

        /**
         * Menu entries for the percentage calculators, each with an icon, a title and an example
         * line.
         */
        private val percentageItem = arrayListOf(
            PercentageModel(R.drawable.ic_simple, "% of a value", "Eg. 50 % of 100 is 50"),
            PercentageModel(
                R.drawable.ic_percentage,
                "% Change",
                "Eg. Changing 100 to 50 is -50%"
            ),
            PercentageModel(
                R.drawable.ic_percentage,
                "% of a Part Value",
                "Eg. 100 is what percent of 50, 200%"
            ),
            PercentageModel(
                R.drawable.ic_increase,
                "Increase by %",
                "Eg. increasing 20 by 100% is 40"
            ),
            PercentageModel(
                R.drawable.ic_decrese,
                "Decrease by %",
                "Eg. decreasing 40 by 50% is 20"
            )
        )

        @JvmField val ITEMS_DISTANCE =
            arrayOf("m", "km", "dm", "cm", "mm", "ft", "in", "yd", "mi", "NM")
        @JvmField val ITEMS_AREA = arrayOf(
            "m²",
            "km²",
            "dm²",
            "cm²",
            "a",
            "hectare",
            "acre",
            "ft²", "in²"
        )
        @JvmField val ITEMS_VOLUME = arrayOf("m³", "cm³", "L", "dm³", "mL")
        @JvmField val ITEMS_MASS = arrayOf("g", "kg", "mg", "oz", "lb")
        @JvmField val ITEMS_TEMPE = arrayOf("℃", "℉")
        @JvmField val ITEMS_STORAGE = arrayOf("KB", "GB", "bit", "B", "KiB", "MB", "MiB", "GiB", "TB", "TiB")
        @JvmField val ITEMS_PRESSURE = arrayOf("Pa", "psi", "bar", "atm", "mmHg")
        @JvmField val ITEMS_HEAT = arrayOf("J", "cal", "kcal")
        @JvmField val ITEMS_SPEED = arrayOf("m/s", "km/s", "km/h", "mile/h", "knots", "Mach", "c")
        @JvmField val ITEMS_TIME = arrayOf("min", "h", "ms", "s", "d", "wk")
        @JvmField val ITEMS_ANGLE = arrayOf("°", "rad","′", "″")
        @JvmField val ITEMS_POWER = arrayOf("kW", "kcal/s", "W", "J/s", "hp", "ps", "N•m/s", "kg•m/s", "Btu/s", "ft•lb/s")



        fun getCURRENCIES(): ArrayList<Currency> {
            return CURRENCIES
        }

        fun getCurrencyDrawable(): ArrayList<Int> {
            return currencyDrawable
        }

        fun getPercentageItem(): ArrayList<PercentageModel> {
            return percentageItem
        }


        fun getITEMS_DISTANCE(): Array<String> {
            return ITEMS_DISTANCE
        }

        fun getITEMS_AREA(): Array<String> {
            return ITEMS_AREA
        }

        fun getITEMS_VOLUME(): Array<String> {
            return ITEMS_VOLUME
        }

        fun getITEMS_MASS(): Array<String> {
            return ITEMS_MASS
        }

        fun getITEMS_TEMPE(): Array<String> {
            return ITEMS_TEMPE
        }

        fun getITEMS_STORAGE(): Array<String> {
            return ITEMS_STORAGE
        }

        fun getITEMS_PRESSURE(): Array<String> {
            return ITEMS_PRESSURE
        }

        fun getITEMS_HEAT(): Array<String> {
            return ITEMS_HEAT
        }

        fun getITEMS_SPEED(): Array<String> {
            return ITEMS_SPEED
        }

        fun getITEMS_TIME(): Array<String> {
            return ITEMS_TIME
        }

        fun getITEMS_ANGLE(): Array<String> {
            return ITEMS_ANGLE
        }

        fun getITEMS_POWER(): Array<String> {
            return ITEMS_POWER
        }



        /**
         * Forces English by setting the JVM default locale for the whole process and pushing a
         * configuration with that locale into this activity's resources.
         */
        fun SetLanguage(mActivity: Activity) {
            val myLocale = Locale("en")
            Locale.setDefault(myLocale)
            val config = Configuration()
            config.locale = myLocale
            val res = mActivity.resources
            val dm = res.displayMetrics
            mActivity.resources.updateConfiguration(config, dm)
        }

        /**
         * True when either purchase flag is stored; both default to false when unset.
         */
        fun isPurchaseOrNot(context: Context): Boolean {
            val pref = SharedPref.newInstance(context)

            return pref.getBoolean(SharedPref.IS_PURCHESH_OR_NOT, false) || pref.getBoolean(
                SharedPref.IS_FULL_PURCHESH_OR_NOT,
                false
            )
        }

        // A device counts as a tablet when its screen is large and it has no phone radio
        fun isTablet(context: Context): Boolean {
            // A smallestScreenWidthDp of 600 or more counts as large in either orientation.
            val xlarge = context.resources.configuration.smallestScreenWidthDp >= 600

            val metrics: DisplayMetrics = context.resources.displayMetrics
            val wi = metrics.widthPixels / metrics.xdpi
            val hi = metrics.heightPixels / metrics.ydpi
            // Physical diagonal in inches from pixel counts and dpi. Example: 1200x1920 at 213 dpi
            // on both axes gives about 5.63 by 9.01 inches, a diagonal near 10.6, which passes the
            // 7-inch test.
            val screenInches = sqrt((wi * wi + hi * hi).toDouble())
            val large7Inch = screenInches >= 7.0
            var large = false

            val tManager: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val phoneType = tManager.phoneType
            // Any phone radio type overrides both size tests and makes the result false.
            if (phoneType != TelephonyManager.PHONE_TYPE_NONE) {
                large = true
            }

            return (xlarge || large7Inch) && !large

        }

        /**
         * Uses the physical horizontal dpi over the 160 dpi baseline and rounds to whole pixels.
         * Example: 10 dp at an xdpi of 320 gives 20.0.
         */
        fun dpToPx(context: Context, dp: Int): Float {
            val displayMetrics = context.resources.displayMetrics
            return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)).toFloat()
        }

    }

    /**
     * No active network gives null info, which returns false.
     */
    fun isNetworkConnectionAvailable(context: Context): Boolean {
        val cm: ConnectivityManager = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }


    /**
     * Only shows a thank-you dialog; OK has an empty handler, so tapping it just closes the
     * dialog.
     */
    fun exit(context: Context) {
        val alertDialog = AlertDialog.Builder(context)
        alertDialog.setMessage("Thank you for valuable rating.")
        alertDialog.setPositiveButton("ok") { _, _ -> }
        alertDialog.show()
    }

    // Removes grouping separators and spaces; format 1 uses '.' for grouping and ',' for decimals
    fun formatstring(
        str: String,
        pos: Int
    ): String {
        var str = str
        // Examples for format 1: '1.234,5' becomes '1234.5', and '1.234' becomes '1234' because a
        // lone '.' is treated as grouping. '12,5' becomes '12.5'. For other formats, '1,234.5'
        // becomes '1234.5'.
        if (pos == 1) {
            if (str.contains(".")) {
                if (str.contains(",")) {
                    str = str.replace("\\.".toRegex(), "")
                    str = str.replace(",".toRegex(), ".")
                } else {
                    str = str.replace("\\.".toRegex(), "")
                }
            } else if (str.contains(",") && !str.contains(".")) {
                str = str.replace(",".toRegex(), ".")
            }
        } else {
            str = str.replace(",".toRegex(), "")
        }
        // Spaces are stripped in every format.
        str = str.replace(" ".toRegex(), "")
        return str
    }

    /**
     * Formats text as it is typed. Only the integer part goes through DecimalFormat, and the typed
     * fraction, dot included, is appended unchanged. A trailing '.' or trailing zeros therefore
     * survive as typed.
     */
    fun getFormattedDigitsforTextWatcher(context: Context, mValue: String, positionFormat: Int, positionDecimal: Int): String {
        var mValue = mValue
        var m_value_dec_str = ""

        var m_value_dec = mValue.toDouble()
        if (mValue.contains(".")) {
            // Only the first two pieces are used. An empty integer part, as in '.5', is formatted
            // as 0.0.
            val ar_value = mValue.split(".")
            mValue = ar_value[0]
            m_value_dec_str = "." + ar_value[1]

            m_value_dec = if (mValue.isEmpty())
                0.0
            else
                mValue.toDouble()
        }

        // positionFormat and positionDecimal index these resource arrays, so an out-of-range
        // position throws.
        val format_values = context.resources.getStringArray(R.array.array_currency_format)
        val decimal_values = context.resources.getIntArray(R.array.decimal_places)

        val str_format = format_values[positionFormat]
        val decimal_value = decimal_values[positionDecimal]
        val decimal_builder = StringBuilder()
        // The pattern is the format entry plus '.' and one '#' per decimal place. A decimal_places
        // entry of 2 appends '.##', while 0 appends nothing, so fractions are rounded away.
        if (decimal_value != 0) {
            decimal_builder.append(".")
            for (i in 0 until decimal_value) {
                decimal_builder.append("#")
            }
        }
        val formatter = DecimalFormat(str_format + decimal_builder)
        mValue = formatter.format(m_value_dec)
        mValue += m_value_dec_str

        // Swap the grouping and decimal separators
        if (positionFormat == 1) {
            // A space serves as the placeholder: ',' becomes a space, '.' becomes ',', then the
            // space becomes '.'. So '1,234.5' becomes '1.234,5'.
            mValue = mValue.replace(",", " ").replace(".", ",").replace(" ", ".")
        }
        return mValue
    }

    /**
     * Formats a complete value, so the decimal-place pattern rounds the fraction with
     * DecimalFormat's default HALF_EVEN. The text-watcher version above keeps typed fractions
     * instead.
     */
    fun getFormattedDigits(context: Context, value: Double, positionFormat: Int, positionDecimal: Int): String {

        val format_values = context.resources.getStringArray(R.array.array_currency_format)
        val decimal_values = context.resources.getIntArray(R.array.decimal_places)

        val str_format = format_values[positionFormat]
        val decimal_value = decimal_values[positionDecimal]
        val decimal_builder = StringBuilder()
        if (decimal_value != 0) {
            decimal_builder.append(".")
            for (i in 0 until decimal_value) {
                decimal_builder.append("#")
            }
        }
        val formatter = DecimalFormat(str_format + decimal_builder)
        var final_value = formatter.format(value)
        if (positionFormat == 1) {
            final_value = formatter.format(value)
            // Same placeholder swap as in getFormattedDigitsforTextWatcher.
            final_value = final_value.replace(",", " ").replace(".", ",").replace(" ", ".")
        }
        return final_value

    }

    /**
     * A BigInteger has no fraction, so the decimal-place suffix adds no digits; only grouping from
     * the format entry and the separator swap apply.
     */
    fun getFormattedStringDigits(context: Context, value: BigInteger, positionFormat: Int, positionDecimal: Int): String {

        val format_values = context.resources.getStringArray(R.array.array_currency_format)
        val decimal_values = context.resources.getIntArray(R.array.decimal_places)

        val str_format = format_values[positionFormat]
        val decimal_value = decimal_values[positionDecimal]
        val decimal_builder = StringBuilder()
        if (decimal_value != 0) {
            decimal_builder.append(".")
            for (i in 0 until decimal_value) {
                decimal_builder.append("#")
            }
        }
        val formatter = DecimalFormat(str_format + decimal_builder)
        var final_value = formatter.format(value)
        if (positionFormat == 1) {
            final_value = formatter.format(value)
            final_value = final_value.replace(",", " ").replace(".", ",").replace(" ", ".")
        }
        return final_value

    }


    /**
     * Shows a non-cancelable rating dialog that back presses and outside taps do not close. Only
     * the cancel button or a submit accepted by show_rate closes it. layout is the view the
     * thank-you snackbar is anchored to.
     */
    fun rate_us_Bottomsheet(context: Context, layout : RelativeLayout) {
        val dialog = android.app.Dialog(context, R.style.AlertDialogCustom)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.ratingbar_bottomsheet)
        dialog.show()

        // Resets the selection so an earlier dialog's rating does not carry over.
        img_rate = 0

        // findViewById may return null here, hence the safe calls in the star listeners below.
        val rate_img1 = dialog.findViewById<ImageView>(R.id.rate_img_1)
        val rate_img2 = dialog.findViewById<ImageView>(R.id.rate_img_2)
        val rate_img3 = dialog.findViewById<ImageView>(R.id.rate_img_3)
        val rate_img4 = dialog.findViewById<ImageView>(R.id.rate_img_4)
        val rate_img5 = dialog.findViewById<ImageView>(R.id.rate_img_5)
        val txt_submit = dialog.findViewById<View>(R.id.txt_submit) as TextView
        val button_cancle = dialog.findViewById<View>(R.id.button_cancle) as RelativeLayout


        val txt_input_size = dialog.findViewById<View>(R.id.txt_input_size) as TextView


        // The title and submit text follow the theme color.
        txt_input_size.setTextTheme()

        txt_submit.setTextTheme()

        button_cancle.setOnClickListener {
            dialog.dismiss()
        }

        // Each star listener fills the stars up to and including itself, empties the rest and
        // stores its number in img_rate. Any star also sets count_rate to 1.
        rate_img1?.setOnClickListener {
            rate_img1.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img2?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )
            rate_img3?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )
            rate_img4?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )
            rate_img5?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )

            count_rate = 1
            img_rate = 1

        }

        rate_img2?.setOnClickListener {
            rate_img1?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img2.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img3?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )
            rate_img4?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )
            rate_img5?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )

            count_rate = 1
            img_rate = 2
        }

        rate_img3?.setOnClickListener {
            rate_img1?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img2?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img3.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img4?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )
            rate_img5?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )

            count_rate = 1
            img_rate = 3
        }

        rate_img4?.setOnClickListener {
            rate_img1?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img2?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img3?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img4.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img5?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.unfill_rate
                )
            )


            count_rate = 1
            img_rate = 4
        }

        rate_img5?.setOnClickListener {
            rate_img1?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img2?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img3?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img4?.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )
            rate_img5.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.fill_rate
                )
            )

            count_rate = 1
            img_rate = 5
        }

        // Passes 'ho_set_rate_submit' to FEvents.clickMainCategoryEvent, then lets show_rate
        // decide whether the dialog closes.
        txt_submit.setOnClickListener {
            FEvents().clickMainCategoryEvent(context,"ho_set_rate_submit")
            show_rate(context, layout, dialog)
        }

        dialog.show()
    }

    /**
     * Acts on img_rate. 0 keeps the dialog open and shows a hint toast. 1 to 4 dismiss it and show
     * a thank-you snackbar on relative_main, which must then be non-null. 5 opens this app's store
     * listing.
     */
    fun show_rate(context: Context, relative_main: RelativeLayout?, dialog: Dialog) {
        val mImageIndex = img_rate

        if (mImageIndex == 0) {
            Toast.makeText(context, "Choose the shining star and Tap on 'Submit' ", Toast.LENGTH_SHORT)
                .show()
        } else if (mImageIndex == 1) {
            val mySnackbar2 = Snackbar.make(relative_main!!, "Thank you for valuable rating.", Snackbar.LENGTH_SHORT)
            mySnackbar2.show()

            dialog.dismiss()
        } else if (mImageIndex == 2) {
            dialog.dismiss()

            val mySnackbar = Snackbar.make(relative_main!!, "Thank you for valuable rating.", Snackbar.LENGTH_SHORT)
            mySnackbar.show()

        } else if (mImageIndex == 3) {
            dialog.dismiss()

            val mySnackbar = Snackbar.make(relative_main!!, "Thank you for valuable rating.", Snackbar.LENGTH_SHORT)
            mySnackbar.show()

        } else if (mImageIndex == 4) {
            dialog.dismiss()

            val mySnackbar = Snackbar.make(relative_main!!, "Thank you for valuable rating.", Snackbar.LENGTH_SHORT)
            mySnackbar.show()

        } else if(mImageIndex == 5){
            // Opens a market details URI for this package. If no app can handle it, the
            // ActivityNotFoundException is swallowed and the dialog still closes.
            val uri = Uri.parse("market://details?id=" + context.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                context.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
            }

            dialog.dismiss()

        }

    }
}
