/*
 * Converts an amount typed on an in-screen keypad from one currency to another, using exchange
 * rates held by CurrencyViewModel. It shows the result, the two chosen currencies with flags and
 * names, and the date the rates are taken to stand for. onCreate builds the views, ad banner,
 * sounds and a bottom-sheet picker, and initUi starts the rate load and routes keypad clicks to
 * onClick. onResume reloads the selected currencies from SharedPref and resolves the stored
 * "FromCurrency" and "ToCurrency" symbols into the from and to indices. Keypad taps build the raw
 * string input and write a formatted copy into amountEditText, whose TextWatcher calls
 * calculateCurrency; that method reads the symbols back from the two spinner labels, and picker
 * selections and the switch button persist the symbols so the next resume restores them.
 */
package com.mirovik.calculatorplus.Activities

import android.annotation.SuppressLint
import android.content.Intent
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.Helpers.Currency.CurrencyViewModel
import com.mirovik.calculatorplus.Helpers.CurrencyClick
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.TouchAnimation
import com.mirovik.calculatorplus.Helpers.Utils
import com.mirovik.calculatorplus.Helpers.setBackgroundButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.adapter.CurrencyAdapter
import com.mirovik.calculatorplus.databinding.ActivityCurrencyBinding
import com.mirovik.calculatorplus.databinding.CurrencyBottomsheetBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Arrays

/**
 * Acts as the click listener for every keypad key and as the CurrencyClick callback that the
 * picker adapter reports selections to.
 */
class CurrencyActivity : AppCompatActivity(), View.OnClickListener, CurrencyClick {
    lateinit var binding: ActivityCurrencyBinding
    lateinit var currencyViewModel: CurrencyViewModel
    /**
     * Set to false by the first non-empty rate emission, so the observer fills the currency labels
     * only once; later emissions only update the rates date.
     */
    private var first = true
    val prefs: SharedPref by lazy { SharedPref.newInstance(this) }
    /**
     * Holds only the currencies whose select flag is true and is rebuilt on every onResume; from,
     * to, the picker adapter and the search filter all index or scan this list.
     */
    internal var selectedCurrencies: ArrayList<Currency> = ArrayList()
    private var currencyList: ArrayList<Currency> = ArrayList()
    /**
     * Flag drawable resource ids indexed by Currency.pos, so each selected currency's pos must be
     * a valid index here.
     */
    private var currencydrawable: ArrayList<Int> = ArrayList()
    /**
     * Indices into selectedCurrencies for the two sides; a lookup that finds no matching symbol
     * leaves the previous value, which starts at 0.
     */
    private var from = 0
    private var to = 0
    /**
     * Raw typed amount without grouping separators and the source of truth for keypad edits;
     * amountEditText shows only a formatted copy of it.
     */
    private var input: String = ""


    /**
     * One dialog is reused for both sides; only the adapter inside it is replaced each time it
     * opens.
     */
    private lateinit var bottomsheet: BottomSheetDialog
    internal lateinit var adapter: CurrencyAdapter


    //sounds
    lateinit var soundPool: SoundPool
    /**
     * Sample ids returned by SoundPool.load, used by onClick to choose the click sound.
     */
    private var sound_1 = 0
    private var sound_3 = 0
    private var sound_4 = 0
    private var sound_5 = 0
    private var remove_sound = 0
    private var ac_sound = 0
    /**
     * Recomputed on each key press as the current music-stream volume divided by its maximum, so
     * clicks follow the media volume.
     */
    private var volume = 0f
    private lateinit var audioManager: AudioManager

    var helper: Helper = Helper()


    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCurrencyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUi()
        backPressed()

        // A banner is requested only when RemoteData allows it for this screen; ADS_NETWORK_TYPE
        // and the per-screen banner type then choose between the two AdsHelper banner calls, and
        // any other values load no banner.
        if (RemoteData.checkLoadAds(
                this,
                RemoteData.BN12_CURRENCY_CONVERTER_SCREEN_BANNER
            )
        ) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN12_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.DetailedBanner(binding.adViewContainer, this)
                } else if (RemoteData.BN12_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(binding.adViewContainer, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.DetailedBanner(binding.adViewContainer, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(binding.adViewContainer, this)
            }
        }

        // Goes through the dispatcher so the callback registered in backPressed handles it the
        // same way as the system back gesture.
        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Allows up to ten simultaneous streams on the music stream; the load listener does
        // nothing, so loading of the samples is not awaited.
        soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 0)
        soundPool.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
            }
        })


        sound_1 = soundPool.load(this, R.raw.sound_1, 1)
        sound_3 = soundPool.load(this, R.raw.sound_3, 1)
        sound_4 = soundPool.load(this, R.raw.sound_4, 1)
        sound_5 = soundPool.load(this, R.raw.sound_5, 1)
        remove_sound = soundPool.load(this, R.raw.remove_sound, 1)
        ac_sound = soundPool.load(this, R.raw.ac_sound, 1)

        // The picker sheet is inflated once here, and its views are captured by the listeners
        // below.
        val bindingSheet = CurrencyBottomsheetBinding.inflate(layoutInflater)
        bottomsheet = BottomSheetDialog(this)
        bottomsheet.setContentView(bindingSheet.root)

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        bindingSheet.recyclerCurrency.layoutManager = manager // set LayoutManager to RecyclerView


        // The boolean passed to CurrencyAdapter marks the side, true for the from spinner and
        // false for the to spinner, and it comes back as isAdded in onCurrencyClick.
        binding.fromCurrencySpinner.setOnClickListener {
            adapter = CurrencyAdapter(this, selectedCurrencies, this, true)
            bindingSheet.recyclerCurrency.adapter = adapter
            bottomsheet.show()
        }
        binding.toCurrencySpinner.setOnClickListener {
            adapter = CurrencyAdapter(this, selectedCurrencies, this, false)
            bindingSheet.recyclerCurrency.adapter = adapter
            bottomsheet.show()
        }
        // Clearing the search text on dismiss also fires the TextWatcher below, which restores the
        // full list for the next opening.
        bottomsheet.setOnDismissListener {
            bindingSheet.etSearch.setText("")
            Utils.closeKeyboard(this)
        }

        bindingSheet.ivClear.setOnClickListener {
            bindingSheet.etSearch.setText("")
        }
        bindingSheet.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Filtering starts at two characters and matches case-sensitively on the symbol or the
            // English name; with one character the list stays as it was. Example: typing "US"
            // keeps entries whose symbol contains "US", such as "USD".
            override fun onTextChanged(newText: CharSequence, p1: Int, p2: Int, p3: Int) {
                val isEmpty = newText.trim().isEmpty()
                if (!isEmpty) {
                    bindingSheet.ivClear.visibility = View.VISIBLE
                    if (newText.length >= 2) {
                        val filterdList: ArrayList<Currency> = ArrayList()
                        for (i in selectedCurrencies) {
                            if (i.symbol.contains(
                                    newText
                                ) || i.englishName.contains(
                                    newText
                                )
                            ) {
                                filterdList.add(i)
                            }
                            // Called inside the loop, so the adapter receives the growing filtered
                            // list after each currency is checked, and the last call carries the
                            // complete result.
                            adapter.filteredList(filterdList)
                        }
                    }

                } else {
                    bindingSheet.ivClear.visibility = View.GONE
                    // Whitespace-only text counts as empty, so the clear icon is hidden and the
                    // full selected list is shown again.
                    adapter.normal(selectedCurrencies)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })

        // Opens AllCurrencyActivity to change which currencies are selected; onResume reloads the
        // list when this screen comes back.
        binding.relativeEdit.setOnClickListener {
            FEvents().clickMainCategoryEvent(this, "ho_tools_curconv_edit")
            val intent = Intent(this, AllCurrencyActivity::class.java)
            intent.putExtra("Activity", "FromCurrency")
            startActivity(intent)
        }
    }


    /**
     * Gets the activity-scoped CurrencyViewModel, observes its exchangeRates map from symbol to
     * rate, and asks it to load; the refresh button calls this again.
     */
    private fun loadCurrencyViewModel() {
        currencyViewModel = ViewModelProvider(this)[CurrencyViewModel::class.java]
        currencyViewModel.exchangeRates.observe(this) { rates ->
            if (rates != null && rates.isNotEmpty()) {

                val ratesMap = rates.keys.toList()
                val mykeylist1 = ratesMap.toTypedArray()
                Arrays.sort(mykeylist1)

                // On the first non-empty rates, resolves the stored symbols to indices with the
                // defaults "USD" and "INR" and fills both labels, flags and names; this needs
                // selectedCurrencies to be loaded already and not empty.
                if (first) {
                    first = false
                    val fromCurrencySymbol = prefs.getString("FromCurrency", "USD")
                    val toCurrencySymbol = prefs.getString("ToCurrency", "INR")

                    for (currency in selectedCurrencies.indices) {
                        if (selectedCurrencies[currency].symbol == fromCurrencySymbol) {
                            from = currency
                        }
                        if (selectedCurrencies[currency].symbol == toCurrencySymbol) {
                            to = currency
                        }
                    }

                    binding.fromCurrencySpinner.text = selectedCurrencies[from].symbol
                    binding.toCurrencySpinner.text = selectedCurrencies[to].symbol

                    binding.flagFrom.setImageResource(currencydrawable[selectedCurrencies[from].pos])
                    binding.flagTo.setImageResource(currencydrawable[selectedCurrencies[to].pos])

                    binding.nameFrom.text = selectedCurrencies[from].englishName
                    binding.nameTo.text = selectedCurrencies[to].englishName
                }
                // The date is computed in CET: from 15:00 onward the current day is shown, and
                // before that the previous day. Example: at 14:59 CET the label shows yesterday,
                // and at 15:00 it shows today. The format is day-month-year without zero padding,
                // and the month adds 1 because Calendar months count from 0.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("CET"))
                val date = if (calendar.get(Calendar.HOUR_OF_DAY) >= 15) {
                    calendar.get(Calendar.DAY_OF_MONTH).toString() + "-" + (calendar[Calendar.MONTH] + 1) +
                            "-" + calendar.get(Calendar.YEAR)
                } else {
                    calendar.add(Calendar.DATE, -1)
                    calendar.get(Calendar.DAY_OF_MONTH).toString() + "-" + (calendar[Calendar.MONTH] + 1) +
                            "-" + calendar.get(Calendar.YEAR)
                }
                binding.txtRefresh.text = "Rates as of: $date"

            }
        }
        currencyViewModel.loadExchangeRates()
    }

    /**
     * Runs on every return to the screen, so currency selections and settings changed elsewhere
     * take effect here.
     */
    override fun onResume() {
        super.onResume()

        // The full list is read from SharedPref under CURRENCY_LIST, and only entries with select
        // == true are kept.
        currencyList = prefs.getTempList(this, SharedPref.CURRENCY_LIST)
        for (currency in currencyList) {
            println("Currency: ${currency.englishName} - ${currency.symbol}")
        }
        selectedCurrencies = currencyList.filter { it.select == true }.toCollection(ArrayList())

        for (currency in selectedCurrencies) {
            println("Selected Currency: ${currency.englishName} - ${currency.symbol}")
        }
        currencydrawable = Helper.getCurrencyDrawable()



        // Uses the same symbol-to-index resolution as the rate observer and the switch button. The
        // indexing below assumes at least one selected currency, and a stored symbol that is
        // missing leaves its index at the earlier value.
        val fromCurrencySymbol = prefs.getString("FromCurrency", "USD")
        val toCurrencySymbol = prefs.getString("ToCurrency", "INR")

        for (currency in selectedCurrencies.indices) {
            if (selectedCurrencies[currency].symbol == fromCurrencySymbol) {
                from = currency
            }
            if (selectedCurrencies[currency].symbol == toCurrencySymbol) {
                to = currency
            }
        }

        binding.fromCurrencySpinner.text = selectedCurrencies[from].symbol
        binding.toCurrencySpinner.text = selectedCurrencies[to].symbol

        binding.flagFrom.setImageResource(currencydrawable[selectedCurrencies[from].pos])
        binding.flagTo.setImageResource(currencydrawable[selectedCurrencies[to].pos])

        binding.nameFrom.text = selectedCurrencies[from].englishName
        binding.nameTo.text = selectedCurrencies[to].englishName



        // The theme is reapplied on each resume, so a change made in settings shows on return.
        setTheme()


        // keyboard_text_size_sml values 1, 2 and 3 pick small to large keypad text, and any other
        // value picks the smallest. Tablets use dp values converted to pixels by Helper.dpToPx,
        // while phones pass the number to textSize directly. Example: value 2 gives 24 on a tablet
        // and 35f on a phone.
        if (Helper.isTablet(this)) {
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {
                keyboardTabletSize(19)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {
                keyboardTabletSize(24)
            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                keyboardTabletSize(30)
            } else {
                keyboardTabletSize(14)
            }
        } else {
            if (prefs.getInt("keyboard_text_size_sml", 1) == 1) {

                keyboardSize(25f)

            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 2) {

                keyboardSize(35f)

            } else if (prefs.getInt("keyboard_text_size_sml", 1) == 3) {
                keyboardSize(45f)
            } else {
                keyboardSize(15f)
            }
        }

        // Keep-screen-on is set or cleared on each resume, so the window follows the current
        // setting either way.
        if (prefs.getInt("select__keep_screen_on",0)==1){
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON  )
        }else{
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON  )
        }
    }

    /**
     * Converts size from dp to pixels once and applies the same value to all fourteen keypad
     * buttons.
     */
    private fun keyboardTabletSize(size: Int) {
        val textSize = Helper.dpToPx(this, size).toFloat()
        binding.button0.setTextSize(textSize)
        binding.button00.setTextSize(textSize)
        binding.button1.setTextSize(textSize)
        binding.button2.setTextSize(textSize)
        binding.button3.setTextSize(textSize)
        binding.button4.setTextSize(textSize)
        binding.button5.setTextSize(textSize)
        binding.button6.setTextSize(textSize)
        binding.button7.setTextSize(textSize)
        binding.button8.setTextSize(textSize)
        binding.button9.setTextSize(textSize)
        binding.buttonDot.setTextSize(textSize)
        binding.buttonRemove.setTextSize(textSize)
        binding.buttonAc.setTextSize(textSize)
    }

    /**
     * Phone variant: the value goes straight to TextView.textSize, which is in scaled pixels.
     */
    private fun keyboardSize(textsize: Float) {

        binding.button0.textSize = textsize
        binding.button00.textSize = textsize
        binding.button1.textSize = textsize
        binding.button2.textSize = textsize
        binding.button3.textSize = textsize
        binding.button4.textSize = textsize
        binding.button5.textSize = textsize
        binding.button6.textSize = textsize
        binding.button7.textSize = textsize
        binding.button8.textSize = textsize
        binding.button9.textSize = textsize
        binding.buttonDot.textSize = textsize
        binding.buttonRemove.textSize = textsize
        binding.buttonAc.textSize = textsize
    }


    /**
     * Applies the shared theme extension functions to the remove, switch and AC keys and to the
     * amount and refresh texts.
     */
    private fun setTheme() {
        val buttonRemove: AppCompatButton = binding.buttonRemove
        setBackgroundButtonTheme(
            buttonRemove
        )
        val buttonSwitch: RelativeLayout = binding.buttonSwitch
        setBackgroundButtonTheme(
            buttonSwitch
        )
        val buttonAc: AppCompatButton = binding.buttonAc
        setBackgroundButtonTheme(
            buttonAc
        )
        val edittext: EditText = binding.amountEditText
        setTextTheme(edittext)
        val txtrefresh: TextView = binding.txtRefresh
        setTextTheme(txtrefresh)

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initUi() {
        // The field takes focus while the system keyboard is suppressed, so the on-screen keypad
        // is the only input source and the field still shows a cursor.
        binding.amountEditText.requestFocus()
        binding.amountEditText.showSoftInputOnFocus = false
        input = binding.amountEditText.text.toString()
        // Registers the rates observer and starts the load before the first onResume fills
        // selectedCurrencies.
        loadCurrencyViewModel()

        // Add a TextWatcher to the amount EditText
        binding.amountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Every setText from onClick lands here, so each key press recomputes the result.
            override fun afterTextChanged(editable: Editable?) {
                // Call calculateCurrency() whenever the text changes
                calculateCurrency()
            }
        })
        // The digit, dot, AC, remove, switch and refresh controls all share this activity's
        // onClick, which tells them apart by view id.
        binding.button00.setOnClickListener(this)
        binding.button0.setOnClickListener(this)
        binding.button1.setOnClickListener(this)
        binding.button2.setOnClickListener(this)
        binding.button3.setOnClickListener(this)
        binding.button4.setOnClickListener(this)
        binding.button5.setOnClickListener(this)
        binding.button6.setOnClickListener(this)
        binding.button7.setOnClickListener(this)
        binding.button8.setOnClickListener(this)
        binding.button9.setOnClickListener(this)
        binding.buttonDot.setOnClickListener(this)
        binding.buttonAc.setOnClickListener(this)
        binding.buttonRemove.setOnClickListener(this)
        binding.buttonSwitch.setOnClickListener(this)
        binding.relativeRefresh.setOnClickListener(this)

        binding.button00.setOnTouchListener(TouchAnimation(binding.button00))
        binding.button0.setOnTouchListener(TouchAnimation(binding.button0))
        binding.button1.setOnTouchListener(TouchAnimation(binding.button1))
        binding.button2.setOnTouchListener(TouchAnimation(binding.button2))
        binding.button3.setOnTouchListener(TouchAnimation(binding.button3))
        binding.button4.setOnTouchListener(TouchAnimation(binding.button4))
        binding.button5.setOnTouchListener(TouchAnimation(binding.button5))
        binding.button6.setOnTouchListener(TouchAnimation(binding.button6))
        binding.button7.setOnTouchListener(TouchAnimation(binding.button7))
        binding.button8.setOnTouchListener(TouchAnimation(binding.button8))
        binding.button9.setOnTouchListener(TouchAnimation(binding.button9))
        binding.buttonDot.setOnTouchListener(TouchAnimation(binding.buttonDot))
        binding.buttonAc.setOnTouchListener(TouchAnimation(binding.buttonAc))
        binding.buttonRemove.setOnTouchListener(TouchAnimation(binding.buttonRemove))
        binding.buttonSwitch.setOnTouchListener(TouchAnimation(binding.buttonSwitch))

        // The vib preference only toggles view haptic feedback; the explicit vibration in onClick
        // is controlled separately by vibration_on.
        binding.button00.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button0.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button1.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button2.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button3.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button4.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button5.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button6.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button7.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button8.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.button9.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.buttonDot.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.buttonAc.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.buttonRemove.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)
        binding.buttonSwitch.isHapticFeedbackEnabled = prefs.getBoolean("vib", false)


    }


    /**
     * Recomputes from the current rates and the symbols shown on the two spinner labels, so those
     * labels must hold exact keys of the rates map. It does nothing while the rates are null or
     * empty.
     */
    fun calculateCurrency() {
        val rates = currencyViewModel.exchangeRates.value
        if (rates != null && rates.isNotEmpty()) {
            val amountString = binding.amountEditText.text.toString()

            fun String.replaceComma(): String {
                return this.replace(",", "")
            }

            // Grouping commas inserted by the formatters are removed before parsing; for example,
            // "1,234.5" becomes "1234.5".
            val inputData = amountString.replaceComma()

            // Empty text and "N/A" clear the result instead of being parsed.
            if (inputData.isNotEmpty() && inputData != "N/A") {

                try {
                    val fromCurrencySymbol = binding.fromCurrencySpinner.text.toString()
                    val toCurrencySymbol = binding.toCurrencySpinner.text.toString()
                    val amount = inputData.toDouble()
                    val fromRate = rates[fromCurrencySymbol]
                    val toRate = rates[toCurrencySymbol]

                    // Rates are treated as units per one common base: dividing by fromRate
                    // converts the amount to the base, and multiplying by toRate converts it out.
                    // Example: 100 with fromRate 2 and toRate 5 gives 100 / 2 * 5 = 250. If either
                    // symbol has no rate, the previous result stays.
                    if (fromRate != null && toRate != null) {
                        // Calculate the converted amount
                        val convertedAmount = (amount / fromRate) * toRate
                        // Display the converted amount
                        binding.resultTextView.text =
                            Utils.formatNumberFinance(convertedAmount.toString())
                    }
                } catch (e: Exception) {
                    binding.resultTextView.text = ""
                }
            } else binding.resultTextView.text = ""

        }
    }

    /**
     * The always-enabled callback finishes the activity on back and is tied to this activity's
     * lifecycle by addCallback.
     */
    private fun backPressed(){
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Branches by view id into remove, AC, refresh and switch; every other view is treated as a
     * digit or dot key.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.button_remove) {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            // Example of the volume ratio: a stream at 6 of 15 gives 0.4 for both channels. The
            // sound plays only when select_on is 1 and the ringer mode is normal, so silent and
            // vibrate modes stay quiet.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            volume = (volume / maxVolume)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(remove_sound, volume, volume, 1, 0, 1f)
                }
            }
            // Drops the last raw character and shows the rest through Utils.formatNumber; an empty
            // input is left unchanged.
            if (input.isNotEmpty()) {
                input = input.substring(0, input.length - 1)
                binding.amountEditText.setText(Utils.formatNumber(input))
            }
        } else if (v.id == R.id.button_ac) {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            volume = (volume / maxVolume)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    soundPool.play(ac_sound, volume, volume, 1, 0, 1f)
                }
            }
            // Clears both shown texts and the raw input, so the next key starts a fresh number.
            binding.amountEditText.setText("")
            binding.resultTextView.text = ""
            input = ""
        } else if (v.id == R.id.relativeRefresh) {
            // Re-runs the view model load, and the observer then updates the rates date.
            loadCurrencyViewModel()
        } else if (v.id == R.id.button_switch) {
            // Resolves the stored pair to indices, then writes the labels, names and flags
            // crosswise and stores the pair swapped; from and to themselves keep their pre-swap
            // values. Example: a stored USD-to-INR pair shows INR to USD and saves FromCurrency
            // INR and ToCurrency USD.
            val fromCurrencySymbol = prefs.getString("FromCurrency", "USD")
            val toCurrencySymbol = prefs.getString("ToCurrency", "INR")

            for (currency in selectedCurrencies.indices) {
                if (selectedCurrencies[currency].symbol == fromCurrencySymbol) {
                    from = currency
                }
                if (selectedCurrencies[currency].symbol == toCurrencySymbol) {
                    to = currency
                }

            }
            binding.fromCurrencySpinner.text = selectedCurrencies[to].symbol
            binding.toCurrencySpinner.text = selectedCurrencies[from].symbol

            binding.nameFrom.text = selectedCurrencies[to].englishName
            binding.nameTo.text = selectedCurrencies[from].englishName

            binding.flagFrom.setImageResource(currencydrawable[selectedCurrencies[to].pos])
            binding.flagTo.setImageResource(currencydrawable[selectedCurrencies[from].pos])

            prefs.putString("FromCurrency", selectedCurrencies[to].symbol)
            prefs.putString("ToCurrency", selectedCurrencies[from].symbol)

            // Recomputes with the swapped labels so the result matches the new direction.
            calculateCurrency()
        } else {
            if (prefs.getInt("vibration_on", 0) == 1) {
                playVibration()
            }
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            volume = (volume / maxVolume)
            if (prefs.getInt("select_on", 1) == 1) {
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    // select_sound_vibration_position picks the click sample: 0, 1 and the default
                    // 5 play sound_1, 2 plays sound_3, 3 plays sound_4 and 4 plays sound_5.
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
            // Caps the raw input at nine characters; keys pressed at the cap still give sound and
            // vibration but change nothing.
            if (input.length < 9) {
                val tv = v as AppCompatButton
                val buttonText = tv.text.toString()
                // A leading dot becomes "0.", and a second dot is ignored by returning early,
                // after the sound has already played.
                if ("." == buttonText) {
                    if (input.isEmpty()) {
                        input = "0"
                    } else if (input.contains(".")) {
                        return
                    }
                }
                input += buttonText
                // The raw input is passed with the format and limit preferences to
                // Helper.getFormattedDigitsforTextWatcher, and the formatted text is what
                // amountEditText shows and what the TextWatcher parses.
                binding.amountEditText.setText(
                    helper.getFormattedDigitsforTextWatcher(
                        this@CurrencyActivity,
                        input,
                        prefs.getInt("select_formate_position", 0),
                        prefs.getInt("select_Limit_presesure", 1)
                    ).toString()
                )
            }
        }
    }

    /**
     * Vibrates with a 50 ms one-shot effect at default amplitude on API 26 and above, and with the
     * older duration call below that.
     */
    private fun playVibration() {
        val vibrator =
            this.getSystemService(VIBRATOR_SERVICE) as Vibrator

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            //deprecated in API 26
            vibrator.vibrate(50)
        }
    }

    /**
     * isAdded carries the side flag given to CurrencyAdapter: true updates the from side and false
     * the to side. Each branch stores the symbol, resolves it to an index for the flag and name,
     * recomputes the result and closes the sheet.
     */
    override fun onCurrencyClick(symbol: String, isAdded: Boolean) {
        if (isAdded) {
            prefs.putString("FromCurrency", symbol)
            binding.fromCurrencySpinner.text = symbol
            for (currencySpinner in selectedCurrencies.indices) {
                if (selectedCurrencies[currencySpinner].symbol == symbol) {
                    from = currencySpinner
                }
            }
            binding.flagFrom.setImageResource(currencydrawable[selectedCurrencies[from].pos])
            binding.nameFrom.text = selectedCurrencies[from].englishName
            calculateCurrency()
            bottomsheet.dismiss()
        } else {
            for (currencySpinner in selectedCurrencies.indices) {
                if (selectedCurrencies[currencySpinner].symbol == symbol) {
                    to = currencySpinner
                }
            }
            prefs.putString("ToCurrency", symbol)
            binding.toCurrencySpinner.text = symbol
            binding.flagTo.setImageResource(currencydrawable[selectedCurrencies[to].pos])
            binding.nameTo.text = selectedCurrencies[to].englishName
            calculateCurrency()
            bottomsheet.dismiss()
        }
    }

    /**
     * This overload and onCurrencyRemove belong to CurrencyClick and do nothing here.
     */
    override fun onCurrencyClick(position: Int, isAdded: Boolean) {
    }

    override fun onCurrencyRemove(position: Int) {
    }

    /**
     * The isInitialized guard covers the case where the activity is destroyed before onCreate has
     * constructed the SoundPool.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::soundPool.isInitialized) {
            soundPool.release()
        }
    }
}
