/*
 * Sets text sizes on the buttons of a calculator keyboard held in RemoteViews. Four fixed presets
 * and one method driven by a size argument each set the same 25 button ids through reflective
 * setFloat calls. Two helpers support them: getColorWidget turns a stored theme position into a
 * color, and isTablet picks the text size for the extra-large preset. Nothing is kept between
 * calls, and every method works only on the RemoteViews or Context it is given. RemoteViews only
 * records the changes, so the caller must still hand the views to the widget host before anything
 * shows. When several methods run on one RemoteViews, the actions replay in order and the last
 * size set for an id wins.
 */
package com.mirovik.calculatorplus.sharedprefrense

import android.content.Context
import android.content.res.Configuration
import android.widget.RemoteViews

import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R

/**
 * Has no instance state, and all of its behaviour lives in the companion object, so callers use
 * SettingFunctional.method(...) without creating an instance.
 */
class SettingFunctional {
    /**
     * The companion's functions share no fields, so they may be called in any order and any number
     * of times.
     */
    companion object {
        /**
         * Sets the 25 keyboard button ids to a size computed from the caller's value, not to a
         * fixed preset. The context is used only to pass to Helper.dpToPx, and the Float it
         * returns goes unchanged to every button.
         */
        fun keyboardWidgetSize(context: Context, textRemoteView: RemoteViews, size: Int) {
            // The value is computed once and reused, so every button gets exactly the same size.
            // There is no range check here, so whatever Helper.dpToPx returns for a zero or
            // negative size is applied as it is.
            val valueDp = Helper.dpToPx(context, size)
            // setFloat stores an action that, when the views are applied, calls the named
            // single-float method on the view with this id. TextView.setTextSize(float) reads its
            // argument in scaled pixels (sp) and is a method RemoteViews allows, so the
            // method-name string must match it exactly.
            textRemoteView.setFloat(R.id.button_00, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_0, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_1, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_2, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_3, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_4, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_5, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_6, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_7, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_8, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_9, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_addition, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_subtraction, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_multiply, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_division, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_dot, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_equals, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.remove_button, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_bracket_left, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_brackets_right, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_pie, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_carat, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_plusMinus, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.percent, "setTextSize", valueDp)
        }

        /**
         * Smallest preset: a fixed 15 on the same 25 ids, with no Context and no screen check.
         */
        fun keyboardWidgetsmall(textRemoteView: RemoteViews) {
            // This goes straight to setTextSize(float), so 15 is read as 15 sp and is not
            // converted through Helper.dpToPx as in keyboardWidgetSize.
            val valueDp = 15f
            textRemoteView.setFloat(R.id.button_00, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_0, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_1, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_2, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_3, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_4, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_5, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_6, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_7, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_8, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_9, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_addition, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_subtraction, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_multiply, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_division, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_dot, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_equals, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.remove_button, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_bracket_left, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_brackets_right, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_pie, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_carat, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_plusMinus, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.percent, "setTextSize", valueDp)
        }

        /**
         * Large preset: a fixed 35 on the 25 ids that does not depend on the device. On a tablet
         * it is therefore bigger than the 30 that keyboardWidgetextralarge uses there.
         */
        fun keyboardWidgetLarge(textRemoteView: RemoteViews) {
            val valueDp = 35f
            textRemoteView.setFloat(R.id.button_00, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_0, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_1, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_2, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_3, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_4, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_5, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_6, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_7, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_8, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_9, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_addition, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_subtraction, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_multiply, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_division, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_dot, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_equals, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.remove_button, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_bracket_left, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_brackets_right, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_pie, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_plusMinus, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_carat, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.percent, "setTextSize", valueDp)
        }

        /**
         * Medium preset: 25 on every key, between the small preset (15) and the large one (35).
         */
        fun keyboarWidgetdmedium(textRemoteView: RemoteViews) {
            val valueDp = 25f
            textRemoteView.setFloat(R.id.button_00, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_0, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_1, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_2, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_3, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_4, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_5, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_6, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_7, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_8, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_9, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_addition, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_subtraction, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_multiply, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_division, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_dot, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_equals, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.remove_button, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_bracket_left, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.add_brackets_right, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_pie, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_plusMinus, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_carat, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
            textRemoteView.setFloat(R.id.percent, "setTextSize", valueDp)
        }

        /**
         * The only preset that depends on the device: isTablet chooses between 30 and 40, and both
         * branches set the same 25 ids. Example: a large or xlarge screen gets 30, and a normal
         * phone screen gets 40.
         */
        fun keyboardWidgetextralarge(textRemoteView: RemoteViews, context: Context) {
            val valueDp: Float
            // valueDp is a val assigned exactly once in each branch, which Kotlin allows because
            // the if has both branches.
            if (isTablet(context)) {
                valueDp = 30f
                textRemoteView.setFloat(R.id.button_00, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_0, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_1, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_2, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_3, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_4, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_5, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_6, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_7, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_8, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_9, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_addition, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_subtraction, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_multiply, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_division, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_dot, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_equals, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.remove_button, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.add_bracket_left, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.add_brackets_right, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_pie, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_plusMinus, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_carat, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.percent, "setTextSize", valueDp)
            } else {
                valueDp = 40f
                textRemoteView.setFloat(R.id.button_00, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_0, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_1, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_2, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_3, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_4, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_5, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_6, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_7, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_8, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_9, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_addition, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_subtraction, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_multiply, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_division, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_dot, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_equals, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.remove_button, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.add_bracket_left, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.add_brackets_right, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_pie, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_plusMinus, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_carat, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.button_exclamation, "setTextSize", valueDp)
                textRemoteView.setFloat(R.id.percent, "setTextSize", valueDp)
            }
        }

        /**
         * Returns the color Int for the stored theme position: positions 1 to 8 map to theme_1
         * through theme_8, and every other value ends at theme_1. Example: 5 gives theme_5, while
         * 11 or 13 gives theme_1.
         */
        fun getColorWidget(context: Context): Int {
            // The second argument, 1, is the fallback passed to SharedPref, and position 1 selects
            // theme_1.
            val themePosition = SharedPref.newInstance(context).getInt(SharedPref.THEME_POSITION, 1)
            // Resources.getColor(int) with no Theme argument resolves the color resource directly.
            // This value stays when the when matches no branch, such as 0, a negative number or
            // anything above 12.
            var colorWidget = context.resources.getColor(R.color.theme_1)
            when (themePosition) {
                1 -> colorWidget = context.resources.getColor(R.color.theme_1)
                2 -> colorWidget = context.resources.getColor(R.color.theme_2)
                3 -> colorWidget = context.resources.getColor(R.color.theme_3)
                4 -> colorWidget = context.resources.getColor(R.color.theme_4)
                5 -> colorWidget = context.resources.getColor(R.color.theme_5)
                6 -> colorWidget = context.resources.getColor(R.color.theme_6)
                7 -> colorWidget = context.resources.getColor(R.color.theme_7)
                8 -> colorWidget = context.resources.getColor(R.color.theme_8)
                // Positions 9 to 12 are listed, but they give the same theme_1 as the fallback
                // above.
                9 -> colorWidget = context.resources.getColor(R.color.theme_1)
                10 -> colorWidget = context.resources.getColor(R.color.theme_1)
                11 -> colorWidget = context.resources.getColor(R.color.theme_1)
                12 -> colorWidget = context.resources.getColor(R.color.theme_1)
            }
            return colorWidget
        }

        /**
         * Returns true for screens whose size class is large or xlarge. The mask keeps only the
         * size bits of screenLayout, and the size constants rise with screen size (undefined 0,
         * small 1, normal 2, large 3, xlarge 4). Comparing with >= SCREENLAYOUT_SIZE_LARGE
         * therefore accepts 3 and 4. Example: a normal phone gives 2 and returns false, and an
         * undefined size of 0 also returns false.
         */
        fun isTablet(context: Context): Boolean {
            return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
    }
}
