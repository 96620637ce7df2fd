/*
 * Lists the currencies stored in SharedPref under CURRENCY_LIST in one of two modes, chosen by the
 * "Activity" extra. With "FromCurrency" it shows only the selected currencies, lets rows be
 * removed and shows an add button; with any other value it shows the full list so selections can
 * be toggled. Each mode picks a banner from RemoteData flags, builds AllCurrencyAdapter and
 * attaches its own search watcher. Clicks and removals save the list to prefs and read it back,
 * and onResume reloads from prefs, so changes made in the screen opened by the add button appear
 * on return. A removal also moves the stored "FromCurrency" or "ToCurrency" symbol when it named
 * the removed currency.
 */
package com.mirovik.calculatorplus.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.Currency.Currency
import com.mirovik.calculatorplus.Helpers.CurrencyClick
import com.mirovik.calculatorplus.Helpers.FEvents
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.adapter.AllCurrencyAdapter
import com.mirovik.calculatorplus.databinding.ActivityAllCurrencyBinding
import com.mirovik.calculatorplus.sharedprefrense.SharedPref

class AllCurrencyActivity : AppCompatActivity(), CurrencyClick {
    lateinit var binding: ActivityAllCurrencyBinding
    /**
     * Full stored list, loaded in onCreate; onCurrencyClick changes its select flags and saves it.
     */
    private var currencyList = ArrayList<Currency>()
    /**
     * The stored currencies whose select is true; in "FromCurrency" mode this is what search
     * filters and what a cleared search restores.
     */
    private var selectedCurrencies = ArrayList<Currency>()
    private lateinit var currencyAdapter: AllCurrencyAdapter
    /**
     * Mode key from the "Activity" extra, read again in onResume to pick what to reload.
     */
    private lateinit var activityName: String
    val prefs: SharedPref by lazy { SharedPref.newInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllCurrencyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        backPressed()

        binding.btnBackHistory.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        if (intent.extras != null){
            // The !! throws if extras exist but carry no "Activity" string.
            activityName = intent.getStringExtra("Activity")!!
        }

        currencyList = prefs.getTempList(this, SharedPref.CURRENCY_LIST)
        // The cast holds because Kotlin's filter builds its result in an ArrayList.
        selectedCurrencies = currencyList.filter { it.select == true } as ArrayList<Currency>

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.recyclerAllCurrency.layoutManager = layoutManager
        binding.ivClear.setOnClickListener { binding.etSearch.setText("") }


        if(activityName == "FromCurrency") {
            // Network type 9 defers to this screen's own banner type (1 detailed, 2 adx); types 1
            // and 2 choose directly; any other value shows no banner.
            if (RemoteData.checkLoadAds(this,RemoteData.BN13_EDIT_CURRENCY_CONVERTER_SCREEN_BANNER)){
                if(RemoteData.ADS_NETWORK_TYPE == 9){
                    if (RemoteData.BN13_EDIT_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE == 1){
                        AdsHelper.DetailedBanner(binding.adViewContainer, this@AllCurrencyActivity)
                    }else if (RemoteData.BN13_EDIT_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE == 2){
                        AdsHelper.adxBanner(binding.adViewContainer,this@AllCurrencyActivity)
                    }
                }else if (RemoteData.ADS_NETWORK_TYPE == 1){
                    AdsHelper.DetailedBanner(binding.adViewContainer, this@AllCurrencyActivity)
                }else if (RemoteData.ADS_NETWORK_TYPE == 2){
                    AdsHelper.adxBanner(binding.adViewContainer,this@AllCurrencyActivity)
                }
            }

            binding.txtToolbar.text = getString(R.string.edit_currency_list)
            binding.relativeAdd.visibility = View.VISIBLE
            // The adapter gets the selected subset and true here; the other mode passes the full
            // list and false.
            currencyAdapter = AllCurrencyAdapter(this, selectedCurrencies, true, this)
            binding.recyclerAllCurrency.adapter = currencyAdapter
            binding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
                    // Text that is only spaces counts as empty. Filtering starts at two characters
                    // and is a case-sensitive substring match on symbol or englishName: "US"
                    // matches a symbol "USD", "us" does not. With one character the list stays as
                    // it was.
                    if (newText!!.trim().isNotEmpty()) {
                        binding.ivClear.visibility = View.VISIBLE
                        if (newText.length >= 2) {
                            val filteredList = ArrayList<Currency>()
                            for (item in selectedCurrencies) {
                                if (item.symbol.contains(newText, ignoreCase = false) ||
                                    item.englishName.contains(newText,ignoreCase = false)
                                ) {
                                    filteredList.add(item)
                                }
                                currencyAdapter.filteredList(filteredList)
                            }
                        }
                    } else {
                        binding.ivClear.visibility = View.GONE
                        // Emptying the search gives the adapter the whole selected list again.
                        currencyAdapter.normal(selectedCurrencies)
                    }
                }
            })
        }
        else {
            if (RemoteData.checkLoadAds(this,RemoteData.BN14_ALL_CURRENCY_CONVERTER_SCREEN_BANNER)){
                if(RemoteData.ADS_NETWORK_TYPE == 9){
                    if (RemoteData.BN14_ALL_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE == 1){
                        AdsHelper.DetailedBanner(binding.adViewContainer, this@AllCurrencyActivity)
                    }else if (RemoteData.BN14_ALL_CURRENCY_CONVERTER_SCREEN_BANNER_TYPE == 2){
                        AdsHelper.adxBanner(binding.adViewContainer,this@AllCurrencyActivity)
                    }
                }else if (RemoteData.ADS_NETWORK_TYPE == 1){
                    AdsHelper.DetailedBanner(binding.adViewContainer, this@AllCurrencyActivity)
                }else if (RemoteData.ADS_NETWORK_TYPE == 2){
                    AdsHelper.adxBanner(binding.adViewContainer,this@AllCurrencyActivity)
                }
            }

            binding.txtToolbar.text = getString(R.string.currency)
            binding.relativeAdd.visibility = View.GONE
            // Full-list mode: every stored currency, with no add button.
            currencyAdapter = AllCurrencyAdapter(this, currencyList, false, this)
            binding.recyclerAllCurrency.adapter = currencyAdapter
            binding.etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
                override fun onTextChanged(newText: CharSequence?, start: Int, before: Int, count: Int) {
                    if (newText!!.trim().isNotEmpty()) {
                        binding.ivClear.visibility = View.VISIBLE
                        if (newText.length >= 2) {
                            val filteredList = ArrayList<Currency>()
                            for (item in currencyList) {
                                if (item.symbol.contains(newText, ignoreCase = false) ||
                                    item.englishName.contains(newText,ignoreCase = false)
                                ) {
                                    filteredList.add(item)
                                }
                                currencyAdapter.filteredList(filteredList)
                            }
                        }
                    } else {
                        binding.ivClear.visibility = View.GONE
                        currencyAdapter.normal(currencyList)
                    }
                }
            })
        }

        // The add button is only visible in "FromCurrency" mode; it opens this activity again in
        // full-list mode, whose selections are saved to prefs and picked up by onResume here.
        binding.relativeAdd.setOnClickListener{
            FEvents().clickMainCategoryEvent(this@AllCurrencyActivity,"ho_tools_curconv_plus")
            startActivity(Intent(this,AllCurrencyActivity::class.java).putExtra("Activity","FromAllCurrency"))
        }

    }

    override fun onResume() {
        super.onResume()
        // Clearing the text fires the watcher, which drops any filter before the adapter is
        // reloaded from prefs below.
        binding.etSearch.setText("")
        if(activityName == "FromCurrency"){
            selectedCurrencies = prefs.getTempList(this, SharedPref.CURRENCY_LIST).filter { it.select == true } as ArrayList<Currency>
            currencyAdapter.refreshAdapter(selectedCurrencies)
        }else{
            currencyAdapter.refreshAdapter(prefs.getTempList(this, SharedPref.CURRENCY_LIST))
        }
        currencyAdapter.notifyDataSetChanged()
    }

    /**
     * position is a row of the list on screen, which a search may have narrowed, so the currency
     * is found in currencyList by its symbol. The list is saved and read back so the adapter and
     * selectedCurrencies both match what is stored.
     */
    override fun onCurrencyClick(position: Int, isAdded: Boolean) {
        currencyList.first { it.symbol == currencyAdapter.CURRENCIES[position].symbol }.select = isAdded
        prefs.saveTempList(this,currencyList,SharedPref.CURRENCY_LIST)
        val tempList = prefs.getTempList(this, SharedPref.CURRENCY_LIST)
        selectedCurrencies = tempList.filter { it.select == true } as ArrayList<Currency>
        currencyAdapter.refreshAdapter(tempList)
    }

    /**
     * Symbol-based clicks change nothing; only the position overload updates the selection.
     */
    override fun onCurrencyClick(symbol: String, isAdded: Boolean) {
        //Nothing To Do
    }

    /**
     * Removes the row at position in the list on screen: selectedCurrencies, or the part of it a
     * search left, when opened with "FromCurrency". The same currency sits at a different index in
     * the full stored list, so it is found again by symbol. Example: stored [USD, EUR, INR] with
     * EUR unselected gives selected [USD, INR]; removing position 1 (INR) gives tempPosition 2.
     */
    override fun onCurrencyRemove(position: Int) {
        val currencyListTemp: ArrayList<Currency> = prefs.getTempList(this, SharedPref.CURRENCY_LIST)
        // Prints every stored symbol to standard output.
        currencyListTemp.iterator().forEach { println("All Currencies: ${it.symbol}") }
        // This flags the adapter's row object; the stored state changes only through
        // currencyListTemp, a separate read from prefs.
        currencyAdapter.CURRENCIES[position].select = false
        val temp = currencyAdapter.CURRENCIES[position].symbol
        var tempPosition = 0
        // Keeps the index of the last stored entry with the removed symbol.
        for (x in currencyListTemp.indices){
            if (currencyListTemp[x].symbol == temp){
                tempPosition = x
            }
        }
        // USD and INR are the defaults when no from/to symbol has been saved.
        val fromCurPosition = prefs.getString("FromCurrency" , "USD")
        val toCurPosition = prefs.getString("ToCurrency" , "INR")
        var from = 0
        var to = 0
        // These indices come from the list as it was before the removal, so in the new list the
        // same index holds the currency that followed the removed one.
        for (x in selectedCurrencies.indices){
            if (selectedCurrencies[x].symbol == fromCurPosition){
                from = x
            }
            if (selectedCurrencies[x].symbol == toCurPosition){
                to = x
            }
        }
        // Unselecting here and saving is what takes the currency off the stored selection.
        currencyListTemp[tempPosition].select = false
        prefs.saveTempList(this,currencyListTemp,SharedPref.CURRENCY_LIST)
        // Rebuilt from the saved list so selectedCurrencies and the adapter both lack the removed
        // currency.
        selectedCurrencies = prefs.getTempList(this, SharedPref.CURRENCY_LIST).filter { it.select == true } as ArrayList<Currency>
        currencyAdapter.refreshAdapter(selectedCurrencies)


        // A removed from/to currency gives way to the one now at its index, or to the last one when it
        // was the last. Skipped when no currency is left.
        if (temp == fromCurPosition && selectedCurrencies.isNotEmpty()){
            // Example: selected [USD, EUR, INR] with FromCurrency INR gives from 2; after removing
            // INR the list is [USD, EUR], minOf(2, 1) is 1, so EUR becomes the from currency.
            prefs.putString("FromCurrency",selectedCurrencies[minOf(from, selectedCurrencies.size - 1)].symbol)
        }
        if (temp == toCurPosition && selectedCurrencies.isNotEmpty()){
            prefs.putString("ToCurrency",selectedCurrencies[minOf(to, selectedCurrencies.size - 1)].symbol)
        }
    }

    /**
     * The back key only finishes this activity; btnBackHistory goes through the same dispatcher,
     * so both close the screen.
     */
    private fun backPressed() {
        onBackPressedDispatcher.addCallback(this@AllCurrencyActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }
}
