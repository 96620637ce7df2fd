/*
 * Chooses what the result view shows for the current input, and acts only when formattedResult
 * differs from calculation's value. It finds the characters beside the first ')' and the first '('
 * and counts both bracket kinds. It then sorts the text into error cases, blank output or a
 * formatted result. A result whose text contains "E-" goes through df. A "0.0" result may call
 * CalculateExpression, and any other result is formatted by helper. setVisibilityGone is then
 * posted to the UI thread.
 */
package com.mirovik.calculatorplus.Activities

import kotlin.jvm.internal.Ref

fun GstCalculationActivity.updateResultDisplayCheck(calculation: Ref.ObjectRef<String>) {
    val numberStopper =
        ("0123456789" + decimalSeparatorSymbol).toList()

    val resultString = binding.inputCal.text.toString()
    // numOpeningBrackets counts ')' and numClosingBrackets counts '('; they are only compared for
    // equality, so "(1+2)" gives 1 and 1 and passes.
    val numOpeningBrackets = Regex("\\)").findAll(resultString).count()
    val numClosingBrackets = Regex("\\(").findAll(resultString).count()
    // Stays '(' when there is no ')' or it is the first character, so the checks below that need
    // both brackets treat a ')' at index 0 like the empty pair "()".
    var prevCharByCloseBracket = '('

    val indexOfCloseBracket = resultString.indexOf(')')

    if (indexOfCloseBracket != 0 && indexOfCloseBracket >= 0) {
        prevCharByCloseBracket = resultString[indexOfCloseBracket - 1]
    }

    // Stays '!' when there is no '(' or it is the last character; e.g. "2)+(" has both brackets
    // and ends in '(', so the zero-result branch reports Error.
    var nextCharByOpeningBracket = '!'

    val indexOfOpeningBracket = resultString.indexOf('(')

    if (indexOfOpeningBracket != resultString.length - 1 && indexOfOpeningBracket >= 0) {
        nextCharByOpeningBracket = resultString[indexOfOpeningBracket + 1]
    }

    if (formattedResult != calculation.element) {
        when {
            // The expanded result string goes to output through df, skipping all the input checks
            // below.
            GstCalculationActivity.result.toString().contains("E-") -> {
                setVisibilityGone()
                GstCalculationActivity.output.text = df.format(GstCalculationActivity.result)
            }
            // Results whose text is "0.0" get their own checks. An empty field writes
            // nothing here.
            GstCalculationActivity.result.toString() == "0.0" -> {
                when {
                    // Cases are tried in order and the first match wins; e.g. "(" alone ends with
                    // '(' and has no ')', so it gets blank output.
                    binding.inputCal.text.toString().isNotEmpty() -> when {
                        binding.inputCal.text.toString()
                            .contains('(') && prevCharByCloseBracket == '(' && binding.inputCal.text.toString()
                            .contains(')') -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                        binding.inputCal.text.toString() .contains('(') && nextCharByOpeningBracket ==  '!' && binding.inputCal.text.toString()
                            .contains(')') -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                        binding.inputCal.text.toString().startsWith(')') -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                        binding.inputCal.text.toString().endsWith('(') && !binding.inputCal.text.toString()
                            .contains(')') && !binding.inputCal.text.toString()
                            .endsWith(numberStopper.toString()) -> {
                            GstCalculationActivity.output.text = ""

                        }
                        binding.inputCal.text.last() == '^' -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                        else -> {

                            // For a 0.0 result, output is cleared unless isSignedMinus accepts the
                            // text, in which case CalculateExpression is called instead of writing
                            // output here.
                            if (!isSignedMinus(binding.inputCal.text.toString())) {
                                GstCalculationActivity.output.text = ""
                            } else {

                                CalculateExpression()
                            }
                        }
                    }
                }

            }

             else -> {
                when {
                    binding.inputCal.text.toString().isNotEmpty() -> when {
                        binding.inputCal.text.toString()
                            .contains('(') && prevCharByCloseBracket == '(' && binding.inputCal.text.toString()
                            .contains(')') -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                        binding.inputCal.text.toString().startsWith(')') -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                        binding.inputCal.text.toString().endsWith('(') && !binding.inputCal.text.toString()
                            .contains(')') && !binding.inputCal.text.toString()
                            .endsWith(numberStopper.toString()) -> {
                            // Unlike the 0.0 branch, this case writes a single space rather than
                            // an empty string.
                            GstCalculationActivity.output.text = " "

                        }
                        binding.inputCal.text.last() == '^' -> {
                            GstCalculationActivity.output.text = "Error"
                        }

                        (binding.inputCal.text.contains(")") && !binding.inputCal.text.contains("(")) -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                        // Equal counts, e.g. "(1+2)*3" with one of each, lead to the formatted
                        // result; both inner branches make the same helper call with the saved
                        // format position (default 0) and limit (default 1).
                        numOpeningBrackets == numClosingBrackets -> when {
                            // Text with '.' and no signed minus shows the formatted result too.
                            else -> {


                                when {
                                    !isSignedMinus(binding.inputCal.text.toString()) -> {
                                        GstCalculationActivity.output.text =
                                            helper.getFormattedDigits(
                                                this,
                                                GstCalculationActivity.result,
                                                prefs.getInt("select_formate_position", 0),
                                                prefs.getInt("select_Limit_presesure", 1)
                                            )

                                    }
                                    else -> {

                                            val out =  helper.getFormattedDigits(
                                                this,
                                                GstCalculationActivity.result,
                                                prefs.getInt("select_formate_position", 0),
                                                prefs.getInt("select_Limit_presesure", 1)
                                            )
                                            GstCalculationActivity.output.text = out
                                    }
                                }

                            }
                        }
                        else -> {
                            GstCalculationActivity.output.text = "Error"
                        }
                    }
                }

            }
        }
        // The visibility call is posted to the UI thread, and any exception from it is printed
        // rather than thrown.
        runOnUiThread {
            try {
                if (GstCalculationActivity.output.text.contains("0.0")) {
                    setVisibilityGone()
                } else {
                    setVisibilityGone()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
