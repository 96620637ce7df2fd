/*
 * Shows the value of formattedResult in output, formatted, but only when it differs from
 * calculation.element. It strips separators from formattedResult and parses it into the shared
 * companion result. Depending on result's text and where brackets sit in formatedStr, output gets
 * df's formatting, "Error", an empty string, or helper.getFormattedDigits with the format and
 * limit prefs. A background thread then calls setVisibilityGone unless output contains "0.0".
 * formattedResult must be non-null here, because it is dereferenced with !!.
 */
package com.mirovik.calculatorplus.Activities

import android.util.Log
import com.mirovik.calculatorplus.Activities.HomeActivity.Companion.output
import com.mirovik.calculatorplus.Activities.HomeActivity.Companion.result
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

fun HomeActivity.applyFormattedResult(calculation: Ref.ObjectRef<String>) {
    val decimalSeperatorStr = ArrayList<String>()
    for (i in ("0123456789" + decimalSeparatorSymbol).toCharArray()) {

        decimalSeperatorStr.add(i.toString())
    }

    val oppenBracket = Pattern.compile("([)])")
    val oppenmatcher = oppenBracket.matcher(formatedStr)

    while(oppenmatcher.find()){
    }
    val closeBracket = Pattern.compile("([(])")
    val closematcher = closeBracket.matcher(formatedStr)
    while(closematcher.find()){
    }
    // Character just before the first ')', or '(' when there is none
    val firstCloseBracket =
        if(formatedStr.indexOf(')') != 0 && formatedStr.indexOf(')') >=0){
            // For "(2)" the first ')' is at index 2, so this gives '2'. For "()" it gives '(', the
            // same as when ')' is missing or at index 0.
            formatedStr[formatedStr.indexOf(')')-1]
        }
        else{
            '('
        }
    // If formattedResult equals calculation.element, nothing is parsed or displayed.
    if (formattedResult != calculation.element) {
        var numLen = 0.toDouble()

        // With format position 1, commas and spaces are stripped before parsing. Otherwise commas are
        // stripped, e.g. "1,234.5" gives 1234.5.
        if (prefs.getInt("select_formate_position", 0) == 1) {
            if (formattedResult!!.isNotEmpty()) {
                numLen = formattedResult!!.replace(",", "").replace(" ", "").toDouble()
                result = numLen
            }
        } else {
            if (formattedResult!!.isNotEmpty()) {
                numLen = formattedResult!!.replace(",", "").trim()
                    .toDouble()
                result = numLen
            }
        }

        run {
            // Double.toString uses scientific notation for small magnitudes, so 0.0001 prints
            // "1.0E-4" and goes through df instead of the bracket checks.
            if(result.toString().contains("E-")){
                output.text = df.format(result)



            }
            else{


                // Values such as 0.05 or 0.0 also skip the bracket checks and are shown through
                // df.
                if (result.toString().startsWith("0.0")) {

                    output.text = df.format(result)




                }
                else{
                    // This catches "()" and input whose ')' is first: a '(' is present, ')' is
                    // present, and the marker fell back to '('.
                    if(formatedStr.contains('(') && firstCloseBracket == '('){
                        if(formatedStr.contains(')')) {
                            output.text = "Error"
                            return@run
                        }
                    }
                    if (formatedStr.startsWith(')')) {
                        output.text = "Error"
                    } else {
                        // Input ending in an open bracket with no ')' anywhere clears the display
                        // instead of showing a number.
                        if (formatedStr.endsWith('(')) {
                            if (!formatedStr.contains(')') && !formatedStr.endsWith(decimalSeperatorStr.toString())) {
                                output.text = ""
                                return@run
                            }
                        }
                        // A ')' with no '(' anywhere is an error, and the same hide call runs here
                        // before leaving the block.
                        if (formatedStr.contains(")")) {
                            if (!formatedStr.contains("(")) {
                                output.text = "Error"
                                setVisibilityGone()
                                return@run
                            }
                        }
                        // Prefs default to format position 0 and limit 1 when unset.
                        var answer: String =helper.getFormattedDigits(
                            this,
                            result,
                            prefs.getInt("select_formate_position", 0),
                            prefs.getInt("select_Limit_presesure", 1)
                        )

                        // A negative zero such as "-0" is shown as "0".
                        if (answer == "-0"){
                            answer = answer.replace("-","")
                            output.text = answer
                        }
                        else{
                            output.text = answer
                        }
                    }
                }
            }
        }
        // This runs after the output text is set, so the "0.0" test sees the text chosen above.
        val thread: Thread = object : Thread() {

            override fun run() {
                try {
                    if (!output.text.contains("0.0")) {
                        setVisibilityGone()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    Log.i("TAG", "print stack         " + e.message)
                }
            }
        }.also { it.start() }
    }
}
