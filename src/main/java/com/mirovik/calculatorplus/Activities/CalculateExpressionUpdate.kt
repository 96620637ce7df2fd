/*
 * Decides what the calculator's live result view shows after an expression is evaluated. It reads
 * the computed string from a shared Ref holder and the input text from the activity's binding.
 * Sentinel results such as divide-by-zero, infinity or "*" are shown as messages and hide extra
 * views through setVisibilityGone. Otherwise a chain of checks on the input text picks blank
 * output, "Error", the raw result, or the static result formatted by helper.getFormattedDigits
 * with two saved preferences. update reads values written elsewhere (mResult, the counters,
 * GstCalculationActivity.result), so it must run after they are set.
 */
package com.mirovik.calculatorplus.Activities

import com.mirovik.calculatorplus.R
import kotlin.jvm.internal.Ref

/**
 * mResult, signCount, count and count1 are Ref holders, so update sees their values at call time
 * rather than at construction; cnt is fixed when the object is built.
 */
class CalculateExpressionUpdate(private val activity:GstCalculationActivity,private val mResult:Ref.ObjectRef<String>,private val signCount:Ref.IntRef,private val cnt:Int,private val count:Ref.IntRef,private val count1:Ref.IntRef){
    fun update(){
        val sel =activity. binding.inputCal.text.length
        activity.binding.inputCal.setSelection(activity.binding.inputCal.text.length)
        if(mResult.element=="Can't divide by zero"){
            GstCalculationActivity.output.text="Can't divide by zero"
            activity.setVisibilityGone()
            return
        }else if(mResult.element==activity.getString(R.string.infinity)) {
            GstCalculationActivity.output.text = activity.getString(R.string.infinity)
            activity.setVisibilityGone()
            return
        }else if(mResult.element=="*"){
            GstCalculationActivity.output.text="Error"
            activity.setVisibilityGone()
            return
        }
        // Only input for which isSignedMinus is true goes on; anything else clears the output and
        // stops.
        if(activity.isSignedMinus(activity.binding.inputCal.text.toString().trim())){

        }else{
            GstCalculationActivity.output.text=""
            return
        }
        if(activity.binding.inputCal.text.isNullOrEmpty()){
            GstCalculationActivity.output.text=""
        }
        if(!activity.binding.inputCal.text.isNullOrEmpty()){
            // A trailing '^' has no exponent yet, so it is reported as Error.
            if(activity.binding.inputCal.text.last()=='^'){
                GstCalculationActivity.output.text="Error"
                activity.setVisibilityGone()
                return
            }
        }
        val openBracketIndex: Int =
            activity.binding.inputCal.text.toString().trim().indexOf('(')
        // ':' is a placeholder that both branches overwrite. For "5(!", '(' is at index 1 and the
        // next char is '!'. With no '(' (index -1), or '(' as the last char, the value becomes
        // ')'.
        var nextAfterOpenBracket =':'
        if(openBracketIndex!=activity.binding.inputCal.text.toString().trim().length-1&&openBracketIndex>=0) {
            nextAfterOpenBracket = activity.binding.inputCal.text.toString().trim()[openBracketIndex + 1]
        }else{
            nextAfterOpenBracket=')'
        }
        if(!mResult.element.isNullOrEmpty() && mResult.element.length>0
            && mResult.element!=""
            && mResult.element!="NaN"){
            if(activity.isSign(activity.binding.inputCal.text.toString().trim()))
            {
                GstCalculationActivity.output.text=""
            }else if(activity.binding.inputCal.text.startsWith('-') &&signCount.element==1){
                GstCalculationActivity.output.text=""
            }else if(cnt!=0 && cnt!=1){
                GstCalculationActivity.output.text = activity.helper.getFormattedDigits(activity,
                    GstCalculationActivity.result,activity. prefs.getInt("select_formate_position", 0),
                    activity.prefs.getInt("select_Limit_presesure", 1)
                )
            }
            else if(activity.isSign(mResult.element) && nextAfterOpenBracket=='!'){
                // output stays unchanged in this case
            }
            else if( activity.binding.inputCal.text.startsWith("(")
                && activity.binding.inputCal.text.last()=='%'
                && !activity.containsNumbers(activity.binding.inputCal.text.toString().trim())
            ){
                // Covers input such as "(%", which opens with '(' and ends with '%' but holds no
                // digits.
                GstCalculationActivity.output.text=("Error")
                activity.setVisibilityGone()
                return
            }
            else if(mResult.element.trim().toDouble().isInfinite()) {
                if(mResult.element.length > 0 && mResult.element!= "" && mResult.element!= "NaN") {
                    GstCalculationActivity.result = mResult.element.trim().toDouble()
                }
                GstCalculationActivity.output.text = activity.helper.getFormattedDigits(
                    activity,GstCalculationActivity. result,activity.prefs.getInt("select_formate_position", 0), activity.prefs.getInt("select_Limit_presesure", 1))
            }
            else if(activity.isSignedMinus(activity.binding.inputCal.text.toString())){
                // Input containing "^-" shows the raw result string without formatting.
                if(activity.binding.inputCal.text.toString().contains("^-"))
                {
                    GstCalculationActivity.output.text=mResult.element
                }
                else if(count.element==count1.element)
                {
                    GstCalculationActivity.output.text = activity.helper.getFormattedDigits(activity, GstCalculationActivity.result,activity. prefs.getInt("select_formate_position", 0),
                        activity.prefs.getInt("select_Limit_presesure", 1)
                    )
                }else{
                    // When count and count1 differ, the output shows Error instead of a number.
                    GstCalculationActivity.output.text = "Error"
                }
            }else{
                GstCalculationActivity.output.text=""
            }
        }else{
            // Reached for an empty or "NaN" result; the output is cleared and the extra views
            // hidden.
            GstCalculationActivity.output.text = ""
            activity.setVisibilityGone()
        }

    }
}
