/*
 * Shows the result of a GST calculation whose values arrive as string extras on the launching
 * intent. The total is parsed, rounded to a whole number and shown with its rounding difference,
 * and it is spelled out in words when it has at most nine characters. The user picks which tax
 * rows to show (IGST only, CGST plus SGST, or all), and that choice is saved in SharedPref.
 * setGSTFields restores the saved choice before it installs the radio listeners, and setVisibility
 * maps the choice to row visibility. Copy and share both read their text back from the row views,
 * and onResume reapplies the theme tints.
 */
package com.mirovik.calculatorplus.Activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Calculations.Words
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.NumberToWordsConverter
import com.mirovik.calculatorplus.Helpers.getColor
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databinding.ActivityGstresultBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import java.util.Locale

class GSTResultActivity : AppCompatActivity() {
    lateinit var binding: ActivityGstresultBinding
    /**
     * Flipped by the relativeWord click; true means the words row is shown, which matches the
     * state onCreate leaves it in.
     */
    private var isWord = true
    var helper: Helper = Helper()
    /**
     * Set from Math.round on the parsed total; the words row and TxtTotalPrice both use it.
     */
    private var roundedValue: Long = 0
    private lateinit var formattedDifference: String
    /**
     * Filled by getSepTextHelper with each offset where a separator was inserted, and cleared at
     * the start of every call.
     */
    private val mSepIndexes = ArrayList<Int>()
    private val THOUS_SEP = ","
    val prefs: SharedPref by lazy {
        SharedPref.newInstance(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGstresultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backPressed()
        // A banner loads only when remote config allows it for this screen. Network type 9 chooses
        // the banner kind from the screen-specific type, types 1 and 2 choose it directly, and any
        // other value loads no banner.
        if (RemoteData.checkLoadAds(this, RemoteData.BN11_GST_RESULT_SCREEN_BANNER)) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if(RemoteData.BN11_GST_RESULT_SCREEN_BANNER_TYPE == 1){
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)
                }else if(RemoteData.BN11_GST_RESULT_SCREEN_BANNER_TYPE == 2){
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(binding.adViewContainer, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }
        }
        // Only totalPrice is parsed; the other extras are displayed exactly as received.
        val heading = intent.getStringExtra("heading")
        val netPrice = intent.getStringExtra("netPrice")
        val gst = intent.getStringExtra("gst")
        val cgst = intent.getStringExtra("cgst")
        val totalPrice = intent.getStringExtra("totalPrice")
        val cgstRate = intent.getStringExtra("cgstRate")
        val gstRate = intent.getStringExtra("gstRate")

        val totalDouble: Double
        try {
            // Commas are removed first so a grouped value like "1,234.50" parses as 1234.5. On a
            // non-numeric total the method returns here, so no text is set and no listeners are
            // installed.
            val cleanTotalPrice = totalPrice!!.replace(",", "")
            totalDouble = cleanTotalPrice.toDouble()
        } catch (e: NumberFormatException) {
            println("Invalid number format")
            return
        }

        // Calculate roundedValue and formattedDifference directly from the parsed double
        roundedValue = Math.round(totalDouble)
        // Math.round rounds halves up: 1234.5 becomes 1235 with difference 0.5, and 1234.4 becomes
        // 1234 with difference -0.4.
        val difference = roundedValue - totalDouble
        // Only a positive difference gets an explicit "+", giving "+0.50"; a negative one already
        // carries its "-". A tiny negative such as 100.004 minus 100 prints as "-0.00".
        formattedDifference = if (difference > 0) {
            String.format("+%.2f", difference)
        } else {
            String.format("%.2f", difference)
        }
        binding.TxtHeading.text = heading
        binding.TxtNetPrice.text = netPrice
        binding.TxtGST.text = gst
        // The SGST and CGST rows both show the cgst extra, and both of their percentage labels use
        // cgstRate.
        binding.TxtSGST.text = cgst
        binding.TxtCGST.text = cgst
        binding.txtPercentagecgst.text = "( $cgstRate% ) :"
        binding.txtPercentagesgst.text = "( $cgstRate% ) :"
        binding.txtPercentageigst.text = "( $gstRate% ) :"
        binding.TxtTotalPrice.text = roundedValue.toString()

        binding.Txtround.text = formattedDifference

        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // The length counts a minus sign, so totals from 1,000,000,000 upward hide both the words
        // row and its toggle. wordConverter runs only in the else branch.
        if (roundedValue.toString().length > 9) {
            binding.linWord.visibility = View.GONE
            binding.relativeWord.visibility = View.GONE
        } else {
            binding.linWord.visibility = View.VISIBLE
            binding.relativeWord.visibility = View.VISIBLE
            wordConverter(roundedValue)
        }
        setGSTFields()
        binding.relativeWord.setOnClickListener {
            if (isWord) {
                binding.ivWord.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.white_60
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.linWord.visibility = View.GONE
                isWord = false
            } else {
                binding.ivWord.setColorFilter(
                    ContextCompat.getColor(
                        this,
                        R.color.white
                    ), PorterDuff.Mode.SRC_IN
                )
                binding.linWord.visibility = View.VISIBLE
                isWord = true
            }
        }
        binding.relativeCopy.setOnClickListener {
            copyToClipBoard()
        }
        binding.relativeShare.setOnClickListener {
            val textbox = copyToClipBoard()
            shareText(textbox)
        }
    }
    /**
     * Both wrappers pass the shared mSepIndexes list, so each call overwrites the offsets recorded
     * by the previous call.
     */
    private fun getSepDispText(sb: String): String {
        return getSepText(sb)
    }
    fun getSepText(str: String): String {
        return getSepTextHelper(str, mSepIndexes)
    }
    /**
     * Counts each run of digits and, when a run ends and is longer than three digits, inserts
     * THOUS_SEP every three digits from the right. For "1234567", j starts at 7 % 3 = 1, giving
     * pos 1 and "1,234567". i then becomes 8, so j = 4 gives pos 5 and "1,234,567". Every
     * insertion increments i, so pos stays correct as the text grows; j == 0 is skipped so no
     * separator leads the number.
     */
    private fun getSepTextHelper(text: String, indList: ArrayList<Int>): String {
        var text = text
        indList.clear()
        var numLen = 0
        var i = 0
        // The loop runs up to i == text.length so that a digit run ending the string is still
        // grouped.
        while (i <= text.length) {
            if (i < text.length && text.substring(i, i + 1).matches("\\d".toRegex())) {
                numLen++
                i++
                continue
            }
            if (numLen > 3) {
                var j = numLen % 3
                while (j < numLen) {
                    if (j != 0) {
                        val pos = i - numLen + j
                        text = text.substring(0, pos) + THOUS_SEP + text.substring(pos, text.length)
                        indList.add(pos)
                        i++
                    }
                    j += 3
                }
            }
            if (i == text.length) break
            // Skip the digits following an exponent or decimal point
            if (text.substring(i, i + 1).matches("[E.]".toRegex())) while (++i != text.length &&
                text.substring(i, i + 1).matches("\\d".toRegex())
            );
            // Steps past the non-digit and starts a new run; signs and other characters only reset
            // the count.
            i++
            numLen = 0
        }
        return text
    }
    /**
     * Builds one line per LinearLayout child of linData by joining that row's TextView texts with
     * spaces. Children of any other type, and non-TextView views inside rows, add nothing.
     */
    private fun copyToClipBoard(): String {
        val stringBuilder = StringBuilder()
        // Traverse through all child views
        for (i in 0 until binding.linData.childCount) {
            val child = binding.linData.getChildAt(i)
            if (child is LinearLayout) {
                val linearLayout = child
                val layoutRowBuilder = StringBuilder()
                for (j in 0 until linearLayout.childCount) {
                    val layoutChild = linearLayout.getChildAt(j)
                    if (layoutChild is TextView) {
                        layoutRowBuilder.append(layoutChild.text.toString()).append(" ")
                    }
                }
                // Trimming with it <= ' ' removes the trailing space added after the last
                // TextView, as well as any leading whitespace or control characters.
                stringBuilder.append(layoutRowBuilder.toString().trim { it <= ' ' })
                    .append("\n")
            }
        }
        // Get the ClipboardManager
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", stringBuilder.toString().trim { it <= ' ' })
        clipboard.setPrimaryClip(clip)
        // Show a toast to indicate the text has been copied
        Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
        // Returns the same trimmed text that was put on the clipboard, so sharing sends exactly
        // what was copied.
        return stringBuilder.toString().trim { it <= ' ' }
    }
    private fun shareText(textToShare: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, textToShare)
        }
        startActivity(Intent.createChooser(shareIntent, "Share text via"))
    }
    private fun wordConverter(roundedValue: Long) {
        var result: Double = roundedValue.toDouble()

        if (prefs.getInt("select_Limit_presesure", 1) == 0) {

            result = String.format(Locale.US, "%.1f", result).toDouble()
        }
        // With WORDFORMAT 0, Words.convert receives 0 or 1 as its third argument depending on
        // whether a fraction is present. The other format calls NumberToWordsConverter the same
        // way in both branches.
        if (prefs.getInt(SharedPref.WORDFORMAT, 0) == 0) {

            if (result % 1.0 != 0.0) {
                val resultWithNumberString = Words.convert(result, result.toLong(), 0)
                binding.txtWord.text = ("$resultWithNumberString only")
            } else {
                val resultWithNumberString = Words.convert(result, result.toLong(), 1)
                binding.txtWord.text = ("$resultWithNumberString only")
            }
        } else {
            if (result % 1.0 != 0.0) {
                val resultWithNumberString = NumberToWordsConverter.convert(result, result.toLong())
                binding.txtWord.text = ("$resultWithNumberString only")
            } else {
                val resultWithNumberString = NumberToWordsConverter.convert(result, result.toLong())
                binding.txtWord.text = ("$resultWithNumberString only")
            }
        }
    }
    /**
     * Restores the saved choice (default 2) before the listeners exist, so checking a button here
     * does not fire them and rewrite the preference. Any stored value other than 0 or 1 checks
     * radioAll.
     */
    private fun setGSTFields() {

        if (prefs.getInt(SharedPref.GST_FIELDS, 2) == 0) {
            binding.radioOnlygst.isChecked = true
            binding.radioOnlygst.setTextColor(this.getColor(R.color.white))
            binding.radioIntrastate.setTextColor(this.getColor(R.color.ic_gray))
            binding.radioAll.setTextColor(this.getColor(R.color.ic_gray))
        } else if (prefs.getInt(SharedPref.GST_FIELDS, 2) == 1) {
            binding.radioIntrastate.isChecked = true
            binding.radioOnlygst.setTextColor(this.getColor(R.color.ic_gray))
            binding.radioIntrastate.setTextColor(this.getColor(R.color.white))
            binding.radioAll.setTextColor(this.getColor(R.color.ic_gray))
        } else {
            binding.radioAll.isChecked = true
            binding.radioOnlygst.setTextColor(this.getColor(R.color.ic_gray))
            binding.radioIntrastate.setTextColor(this.getColor(R.color.ic_gray))
            binding.radioAll.setTextColor(this.getColor(R.color.white))
        }
        setVisibility(prefs.getInt(SharedPref.GST_FIELDS, 2))


        // Each listener acts only when its button becomes checked. It unchecks the other two
        // buttons, whose listeners then fire with false and do nothing, and it updates visibility
        // and colors and saves the new choice.
        binding.radioOnlygst.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.radioIntrastate.isChecked = false
                binding.radioAll.isChecked = false
                setVisibility(0)
                binding.radioOnlygst.setTextColor(this.getColor(R.color.white))
                binding.radioIntrastate.setTextColor(this.getColor(R.color.ic_gray))
                binding.radioAll.setTextColor(this.getColor(R.color.ic_gray))
                prefs.putInt(SharedPref.GST_FIELDS, 0)

            }
        }
        binding.radioIntrastate.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.radioOnlygst.isChecked = false
                binding.radioAll.isChecked = false
                setVisibility(1)
                binding.radioOnlygst.setTextColor(this.getColor(R.color.ic_gray))
                binding.radioIntrastate.setTextColor(this.getColor(R.color.white))
                binding.radioAll.setTextColor(this.getColor(R.color.ic_gray))
                prefs.putInt(SharedPref.GST_FIELDS, 1)
            }
        }
        binding.radioAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.radioOnlygst.isChecked = false
                binding.radioIntrastate.isChecked = false
                setVisibility(2)
                binding.radioOnlygst.setTextColor(this.getColor(R.color.ic_gray))
                binding.radioIntrastate.setTextColor(this.getColor(R.color.ic_gray))
                binding.radioAll.setTextColor(this.getColor(R.color.white))
                prefs.putInt(SharedPref.GST_FIELDS, 2)
            }
        }
    }
    /**
     * 0 shows only IGST, 1 shows CGST and SGST, and 2 shows all three rows; any other value leaves
     * visibility unchanged.
     */
    private fun setVisibility(pos: Int) {
        when (pos) {
            0 -> {
                binding. linIgst.visibility = View.VISIBLE
                binding.linCgst.visibility = View.GONE
                binding.linSgst.visibility = View.GONE
            }
            1 -> {
                binding. linIgst.visibility = View.GONE
                binding.linCgst.visibility = View.VISIBLE
                binding.linSgst.visibility = View.VISIBLE
            }
            2 -> {
                binding. linIgst.visibility = View.VISIBLE
                binding.linCgst.visibility = View.VISIBLE
                binding.linSgst.visibility = View.VISIBLE
                
            }
        }
    }
    /**
     * The enabled callback finishes the activity, and btnBackHistory sends its clicks through this
     * same dispatcher.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    /**
     * Runs on every resume, so a theme changed on another screen is applied when the user comes
     * back.
     */
    override fun onResume() {
        super.onResume()
        setTheme()
    }
    private fun setTheme() {
        // The disabled and enabled states get the same color, so the radio tint does not change
        // when a button is disabled; the color resource comes from the imported getColor helper.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(this, getColor(this)),
            ContextCompat.getColor(this, getColor(this))
        )
        val colorStateList = ColorStateList(
            states, colors
        )
        binding.radioIntrastate.buttonTintList = colorStateList
        binding.radioAll.buttonTintList = colorStateList
        binding.radioOnlygst.buttonTintList = colorStateList
        val buttonBackground: RelativeLayout = binding.linResult
        buttonBackground.setBackgroundButtonTheme()




    }
}
