/*
 * Refreshes output from the shared result while the expression in formatedStr is still being
 * typed, rejecting or blanking shapes that cannot be evaluated. It counts '(' and ')' and looks at
 * the characters next to the first of each. If result prints in scientific notation, df formats
 * it. If result's text starts with "0.0", incomplete input is checked and CalculateExpression may
 * run. In every other case the brackets must balance before helper.getFormattedDigits fills
 * output. Unlike applyFormattedResult, result is not reparsed here, so it must already hold the
 * value. It finishes by calling setVisibilityGone on the UI thread.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.Activities.HomeActivity.Companion.output
import com.mirovik.calculatorplus.Activities.HomeActivity.Companion.result
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

fun HomeActivity.checkFormattedOutput(calculation: Ref.ObjectRef<String>) {
    val decimalSeperatorStr = ArrayList<String>()
    for (i in ("0123456789" + decimalSeparatorSymbol).toCharArray()) {

        decimalSeperatorStr.add(i.toString())
    }

    val oppenBracket = Pattern.compile("([)])")
    val oppenmatcher = oppenBracket.matcher(formatedStr)

    var closeBracketCount = 0
    var openBracketCount  = 0
    // Despite the matcher names, this loop counts ')' and the next counts '('. For "(1+(2)" that
    // gives 1 close and 2 open.
    while(oppenmatcher.find()){
        closeBracketCount++
    }
    val closeBracket = Pattern.compile("([(])")
    val closematcher = closeBracket.matcher(formatedStr)
    while(closematcher.find()){
        openBracketCount++
    }
    // Character just before the first ')', or '(' when there is none
    val firstCloseBracket =
        if(formatedStr.indexOf(')') != 0 && formatedStr.indexOf(')') >=0){
            formatedStr[formatedStr.indexOf(')')-1]
        }
        else{
            '('
        }
    // Character just after the first '(', or '!' when there is none
    val secondOpenBracket = if(formatedStr.indexOf('(') != formatedStr.length-1 && formatedStr.indexOf('(') >=0){
        // For "(5" this gives '5'. It gives '!' when '(' is the last character or missing, as in
        // "5(".
        formatedStr[formatedStr.indexOf('(')+1]
    }
    else{
        '!'
    }
    // When formattedResult equals calculation.element, output is left as it is.
    if(formattedResult != calculation.element){

        run {
            // Here setVisibilityGone runs before df formats results such as 1.0E-4.
            if(result.toString().contains("E-")){
                setVisibilityGone()
                output.text = df.format(result)

            }

            else{


                // Results whose text starts with "0.0", such as 0.0 or 0.05, go through this
                // branch.
                if (result.toString().startsWith("0.0")) {
                    if(formatedStr.isNotEmpty()){
                        if (formatedStr.contains('(') && firstCloseBracket == '('){
                            if (formatedStr.contains(')')) {
                                output.text = "Error"
                                return@run
                            }
                        }
                        // This handles "2)+(": its first '(' is the last character, so the marker
                        // is '!', and a ')' exists, so the input is an error.
                        if(formatedStr.contains('(') && secondOpenBracket=='!' ){
                            if(formatedStr.contains(')')) {
                                output.text = "Error"
                                return@run
                            }
                        }
                        if (formatedStr.startsWith(')')) {
                            output.text = "Error"
                        } else {
                            if (formatedStr.endsWith('(')) {
                                if (!formatedStr.contains(')') && !formatedStr.endsWith(decimalSeperatorStr.toString())) {
                                    output.text = ""
                                    return@run
                                }
                            }
                            // A trailing '^' has no exponent yet, so it is an error.
                            if (formatedStr.last() == '^') {
                                output.text = "Error"
                            } else if (!isSignedMinus(formatedStr)) {
                                output.text = ""
                            }
                            else{
                                CalculateExpression()
                            }
                        }
                    }

                }
                else {
                    if(formatedStr.isNotEmpty()){
                        if (formatedStr.contains('(') && firstCloseBracket == '('){
                            if (formatedStr.contains(')')) {
                                output.text = "Error"
                                return@run
                            }
                        }
                        if (formatedStr.startsWith(')')) {
                            output.text = "Error"
                        } else {
                            if (formatedStr.endsWith('(')) {
                                if (!formatedStr.contains(')') && !formatedStr.endsWith(decimalSeperatorStr.toString())) {
                                    // This branch writes a single space rather than the empty
                                    // string used in the "0.0" branch.
                                    output.text = " "
                                    return@run
                                }
                            }
                            if (formatedStr.last() == '^') {
                                output.text = "Error"
                            } else {
                                // A ')' with no '(' is rejected before the counts are compared.
                                if (formatedStr.contains(")")) {
                                    if (!formatedStr.contains("(")) {
                                        output.text = "Error"
                                        return@run
                                    }
                                }
                                // With unequal counts, as in "(1+(2)" with 2 open and 1 close,
                                // output becomes "Error".
                                if (closeBracketCount == openBracketCount) {
                                    // This tests a literal '.', not decimalSeparatorSymbol. Input
                                    // that has one and fails isSignedMinus is blanked.
                                    if (formatedStr.contains('.')) {
                                        if (!isSignedMinus(formatedStr)) {
                                            output.text = ""
                                            return@run
                                        }
                                    }
                                    // Whichever way isSignedMinus goes, the result is formatted
                                    // with the same helper call and prefs.
                                    if (!isSignedMinus(formatedStr)) {
                                        var answer: String = helper.getFormattedDigits(
                                            this,
                                            result,
                                            prefs.getInt("select_formate_position", 0),
                                            prefs.getInt("select_Limit_presesure", 1)
                                        )

                                        output.text = answer

                                    } else {
                                        val formatted: String = helper.getFormattedDigits(
                                            this,
                                            result,
                                            prefs.getInt("select_formate_position", 0),
                                            prefs.getInt("select_Limit_presesure", 1)
                                        )
                                        output.text = formatted

                                    }

                                }
                                else{
                                    output.text = "Error"
                                }
                            }
                        }
                    }
                }
            }
        }

        // setVisibilityGone is posted to the UI thread and runs whatever the "0.0" test finds.
        runOnUiThread(Runnable {

            try {
                if (output.text.contains("0.0")) {
                    setVisibilityGone()
                }
                else {
                    setVisibilityGone()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        })
    }
}
