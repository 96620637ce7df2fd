package com.mirovik.calculatorplus.Helpers.Currency

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import org.json.JSONObject
import kotlin.concurrent.thread

/**
 * Exchange rates of the converter's 31 currencies against one base (EUR = 1.0), read from the
 * rates file shipped in the app's assets. A currency's amount in another is amount / rate[from] *
 * rate[to].
 */
class CurrencyViewModel(application: Application) : AndroidViewModel(application) {
    val exchangeRates = MutableLiveData<Map<String, Double>>()

    /** Reads the rates off the main thread and posts them to exchangeRates. */
    fun loadExchangeRates() {
        thread {
            try {
                val text = getApplication<Application>().assets.open("exchange_rates.json")
                    .bufferedReader().use { it.readText() }
                val rates = JSONObject(text).getJSONObject("rates")
                val map = HashMap<String, Double>()
                for (code in rates.keys()) {
                    map[code] = rates.getDouble(code)
                }
                exchangeRates.postValue(map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
