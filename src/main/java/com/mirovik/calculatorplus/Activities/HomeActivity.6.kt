package com.mirovik.calculatorplus.Activities

import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.Remote_Config.RemoteData
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface

class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {

    private lateinit var adContainerView: RelativeLayout
    private var isFirstTime = false
    private var decimalAdded = false
    private var isequals = false
    private var isreplaceans = false
    private var addDotvalue = false

    companion object {
        /**
         * Shared by every HomeActivity instance; reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var input: EditText
    }

    private fun dotClick(value: String) {
        if (addDotvalue && !input.text.toString().endsWith("%") || !input.text.toString().endsWith("!")) {
            isequals = false
            if (input.text.length == 0) {
                isequals = false
            }
            // Guards the indexing below: on empty text lastIndex is -1 and reading that character
            // would throw.
            if (input.text.length > 0) {
                // Format position 1 uses ',' as the decimal separator
                if (prefs.getInt("select_formate_position", 0) == 1) {
                    // A cursor at the end has no character at selectionStart, so this case only
                    // checks the last character before appending.
                    if (input.selectionStart == input.text.length) {
                        if (input.text.toString()[input.text.lastIndex] != ',') {
                            input.setText(input.text.toString() + value)
                            input.setSelection(input.text.lastIndex + 1)
                            input.requestFocus()
                            addDotvalue = false
                            decimalAdded = true
                            output.text = ""
                        }
                    } else if (input.text.toString()[input.selectionStart] != ',') {
                        if (input.selectionStart != 0) {
                            if (input.text.toString()[input.selectionStart - 1] != ',') {
                                input.setText(input.text.insert(input.selectionStart, value))
                                // The cursor moves to the end of the text, not to just after the
                                // inserted separator.
                                input.setSelection(input.text.lastIndex + 1)
                                input.requestFocus()
                                addDotvalue = false
                                decimalAdded = true
                                output.text = ""
                            }
                        } else {
                            input.setText(input.text.insert(input.selectionStart, value))
                            input.setSelection(input.text.lastIndex + 1)
                            input.requestFocus()
                            addDotvalue = false
                            decimalAdded = true
                            output.text = ""
                        }
                    }
                } else if (input.selectionStart == input.text.length) {
                    if (input.text.toString()[input.text.lastIndex] != '.') {
                        input.setText(input.text.toString() + value)
                        input.setSelection(input.text.lastIndex + 1)
                        input.requestFocus()
                        addDotvalue = false
                        decimalAdded = true
                        output.text = ""
                    }
                } else if (input.text.toString()[input.selectionStart] != '.') {
                    if (input.selectionStart != 0) {
                        if (input.text.toString()[input.selectionStart - 1] != '.') {
                            input.setText(input.text.insert(input.selectionStart, value))
                            input.setSelection(input.text.lastIndex + 1)
                            input.requestFocus()
                            addDotvalue = false
                            decimalAdded = true
                            output.text = ""
                        }
                    } else {
                        input.setText(input.text.insert(input.selectionStart, value))
                        input.setSelection(input.text.lastIndex + 1)
                        input.requestFocus()
                        addDotvalue = false
                        decimalAdded = true
                        output.text = ""
                    }
                }
            } else {
                // Empty input: the separator becomes the whole text.
                input.setText(value)
                input.setSelection(input.text.lastIndex + 1)
                input.requestFocus()
                addDotvalue = false
                decimalAdded = true
            }
            // After a shown result, the separator starts a new entry instead of extending the old
            // one; an "∞" result clears the input instead.
            if (isreplaceans) {
                isreplaceans = false
                if (output.text.toString() != "∞") {
                    input.setText(value)
                } else {
                    input.setText("")
                }
                output.text = ""
                input.setSelection(input.text.length)
                setVisibilityGone()
            }
        }
    }

    private fun doubleZeroClick() {
        var cursorPosition = input.selectionStart
        var endCursor = false
        if (cursorPosition == input.text.length) {
            endCursor = true
        }
        if ((!input.text.toString().endsWith("%") || !input.text.toString().endsWith("!"))
            && cursorPosition == -1
        ) {
            cursorPosition = 0
        }
        if (!endCursor) {
            input.setSelection(cursorPosition + 1)
        }
        // After a shown result, "00" replaces the whole input rather than being added to it.
        if (isreplaceans) {
            isreplaceans = false
            input.setText("00")
            input.setSelection(input.text.length)
            setVisibilityGone()
        }
        isequals = false
        isFirstTime = false
    }

    private fun zeroClick() {
        var cursorPosition = input.selectionStart
        var endCursor = false
        if (cursorPosition == input.text.length) {
            endCursor = true
        }
        if ((!input.text.toString().endsWith("%") || !input.text.toString().endsWith("!"))
            && cursorPosition == -1
        ) {
            cursorPosition = 0
        }
        if (!endCursor) {
            input.setSelection(cursorPosition + 1)
        }
        // After a shown result, "0" replaces the whole input rather than being added to it.
        if (isreplaceans) {
            isreplaceans = false
            input.setText("0")
            input.setSelection(input.text.length)
            setVisibilityGone()
        }
        isequals = false
        isFirstTime = false
    }

    // Inserts a '.' separator after every three digits, counting from the right
    private fun formatWithCommas(numberString: String): String {
        val result = StringBuilder()
        var count = 0

        // Walks right to left so groups of three anchor on the last digit; i != 0 stops a leading
        // separator. Example: "1234567" gives "1.234.567", "123456" gives "123.456".
        for (i in numberString.length - 1 downTo 0) {
            result.append(numberString[i])
            count++
            if (count % 3 == 0 && i != 0) {
                result.append('.')
            }
        }
        return result.reverse().toString()
    }


    fun loadBannerAd() {
        // Network type 9 picks the banner by BN2_HOME_SCREEN_BANNER_TYPE (1 or 2); types 1 and 2
        // pick it directly; any other value shows no banner.
        if (RemoteData.checkLoadAds(this, RemoteData.BN2_HOME_SCREEN_BANNER)) {
            if (RemoteData.ADS_NETWORK_TYPE == 9) {
                if (RemoteData.BN2_HOME_SCREEN_BANNER_TYPE == 1) {
                    AdsHelper.HomeBanner(adContainerView, this)
                } else if (RemoteData.BN2_HOME_SCREEN_BANNER_TYPE == 2) {
                    AdsHelper.adxBanner(adContainerView, this)
                }
            } else if (RemoteData.ADS_NETWORK_TYPE == 1) {
                AdsHelper.HomeBanner(adContainerView, this)
            } else if (RemoteData.ADS_NETWORK_TYPE == 2) {
                AdsHelper.adxBanner(adContainerView, this)
            }
        }

    }

}
