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

fun TextView.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}
fun EditText.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}
fun EditText.setHintTheme(){
    this.setHintTextColor(ContextCompat.getColor(context, getColor(context)))
}
fun TextView.setTextBackgroundTheme(){
    // The background takes the theme colour and the text stays white so it can be read on it.
    this.setBackgroundTintList(ContextCompat.getColorStateList(context, getColor(context)))
    this.setTextColor(ContextCompat.getColor(context, R.color.white))
}

fun AppCompatButton.setBackgroundButtonTheme(){
    setTextColor(ContextCompat.getColor(context, R.color.white))
    this.backgroundTintList = ContextCompat.getColorStateList(context, getColor(context))
}

fun RelativeLayout.setBackgroundButtonTheme(){
     this.backgroundTintList = ContextCompat.getColorStateList(context, getColor(context))
}
fun ImageView.setTint(){
    // SRC_IN keeps the drawable's shape and alpha but replaces its colours with the theme colour.
    this.setColorFilter(ContextCompat.getColor(context, getColor(context)), PorterDuff.Mode.SRC_IN)
}

fun MaterialButton.setBackgroundMaterialButtonTheme(){
    setTextColor(ContextCompat.getColor(context, R.color.white))
    this.backgroundTintList = ContextCompat.getColorStateList(context, getColor(context))
}

fun MaterialButton.setBackgroundMaterialDisButtonTheme(){
   // The disabled look uses fixed colours and ignores the selected theme.
   setTextColor(ContextCompat.getColor(context, R.color.copy_answer))
    this.backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_btn)
}

fun AppCompatButton.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}

fun MaterialButton.setTextTheme(){
    this.setTextColor(ContextCompat.getColor(context, getColor(context)))
}

/**
 * Returns a colour resource id for the saved theme, which callers resolve through ContextCompat.
 * Position 1 is used when nothing is saved.
 */
fun getColor(context: Context):Int{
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
        // Positions 9 to 12 are stored back as 1, so later reads also get theme 1.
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
