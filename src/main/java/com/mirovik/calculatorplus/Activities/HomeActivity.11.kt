package com.mirovik.calculatorplus.Activities

import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.Widget.CalculatorWidget
import com.mirovik.calculatorplus.adapter.CalculationAdapter
import com.mirovik.calculatorplus.databinding.HomeScreenBinding
import com.mirovik.calculatorplus.sharedprefrense.SettingFunctional
import com.google.android.material.snackbar.Snackbar
import com.susamp.os_notifications.OSNotificationHelper

class HomeActivity : AppCompatActivity(), UpdateDataInterface, ShowSnackbarInterface {

    //widget
        private fun triggerAppWidgetUpdate() {
            // An explicit component means only CalculatorWidget receives this broadcast, not every
            // app widget provider on the device.
            val intent = Intent(this, CalculatorWidget::class.java)
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            // Collects the id of every placed CalculatorWidget instance so that all of them
            // redraw. With none placed this is an empty array and the broadcast updates nothing.
            val ids = AppWidgetManager.getInstance(application)
                .getAppWidgetIds(ComponentName(application, CalculatorWidget::class.java))
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            sendBroadcast(intent)
        }

        /**
         * Operator and equals buttons get white text on a background of the widget color. All
         * other listed buttons take the widget color as their text color.
         */
        private fun setTheme(textRemoteView: RemoteViews) {
            textRemoteView.setTextColor(R.id.add_bracket_left, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.add_brackets_right, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.remove_button, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.percent, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_plusMinus, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_carat, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_pie, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_exclamation, SettingFunctional.getColorWidget(this))
            textRemoteView.setTextColor(R.id.button_division, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_multiply, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_subtraction, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_addition, resources.getColor(R.color.white))
            textRemoteView.setTextColor(R.id.button_equals, resources.getColor(R.color.white))
            // RemoteViews invokes "setBackgroundColor" by name in the widget's process, so the
            // name must match a view method exactly.
            textRemoteView.setInt(
                R.id.button_division,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_multiply,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_subtraction,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_addition,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
            textRemoteView.setInt(
                R.id.button_equals,
                "setBackgroundColor",
                SettingFunctional.getColorWidget(this)
            )
        }


    /**
     * Both size preferences default to 1 when unset. Any stored value other than 1, 2 or 3 falls
     * to the smallest size.
     */
    fun setSizes(textRemoteView: RemoteViews) {
        if (Helper.isTablet(this@HomeActivity)) {
            // Tablet input and output sizes are 19, 24 or 30 dp, or 14 otherwise, converted to
            // pixels before being passed. Setting 2, for example, passes dpToPx(24).
            if (prefs!!.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 19).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 19).toFloat()
                )
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 24).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 24).toFloat()
                )
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 30).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 30).toFloat()
                )
            } else {
                textRemoteView.setFloat(
                    R.id.input,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 14).toFloat()
                )
                textRemoteView.setFloat(
                    R.id.output,
                    "setTextSize",
                    Helper.dpToPx(this@HomeActivity, 14).toFloat()
                )
            }
        } else {
            // Phone sizes are plain numbers passed straight to setTextSize: 25, 35 or 45, or 15
            // otherwise.
            if (prefs!!.getInt("input_text_size_sml", 1) == 1) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 25F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 25F)
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 2) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 35F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 35F)
            } else if (prefs!!.getInt("input_text_size_sml", 1) == 3) {
                textRemoteView.setFloat(R.id.input, "setTextSize", 45F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 45F)
            } else {
                textRemoteView.setFloat(R.id.input, "setTextSize", 15F)
                textRemoteView.setFloat(R.id.output, "setTextSize", 15F)
            }
        }
        // The keyboard size follows the same 1, 2, 3 mapping as the input size, but it reads its
        // own preference key.
        if (Helper.isTablet(this@HomeActivity)) {
            if (prefs!!.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 19)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 24)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 30)
            } else {
                SettingFunctional.keyboardWidgetSize(this@HomeActivity, textRemoteView, 14)
            }
        } else {
            if (prefs!!.getInt("keyboard_text_size_sml", 1) == 1) {
                SettingFunctional.keyboarWidgetdmedium(textRemoteView)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 2) {
                SettingFunctional.keyboardWidgetLarge(textRemoteView)
            } else if (prefs!!.getInt("keyboard_text_size_sml", 1) == 3) {
                SettingFunctional.keyboardWidgetextralarge(textRemoteView, this@HomeActivity)
            } else {
                SettingFunctional.keyboardWidgetsmall(textRemoteView)
            }

        }
    }

    companion object {
        /**
         * NaN never equals anything, including itself, so any check on this value has to use
         * isNaN() rather than ==.
         */
        var result = Double.NaN
        /**
         * This is companion state shared by every HomeActivity instance. Reading it before
         * assignment throws UninitializedPropertyAccessException.
         */
        lateinit var input: EditText
        lateinit var output: TextView
        var secondClick: Boolean = false
        var update = ""
        var mainhistoryadapter : CalculationAdapter? = null
    }

    private lateinit var helper: Helper
    private lateinit var binding: HomeScreenBinding
    private lateinit var audioManager:AudioManager
    private var view : View? = null
    /**
     * These hold SoundPool sound ids and stay 0 until assigned.
     */
    private var sound_1 = 0
    private var sound_3 = 0

    private var sound_4 = 0

    private var sound_5 = 0

    // Plays the selected click sound at the current music volume, only in normal ringer mode
    fun soundonClick() {
        // Scales playback to the current music volume as a fraction from 0 to 1. For example,
        // volume 6 of a maximum 15 gives 0.4.
        val toneVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                .toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // prefs and soundPool are force-unwrapped, so this throws if either is still null.
        if (prefs!!.getInt("select_on", 1) == 1) {
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Positions 0, 1 and 5 all play sound_1. Because the default is 5, an unset
                // preference also plays sound_1, and any value outside 0..5 plays nothing.
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 0) {
                    // The arguments are priority 1, loop 0 (play once) and normal playback rate.
                    soundPool!!.play(sound_1, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 1) {
                    soundPool!!.play(sound_1, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 2) {
                    soundPool!!.play(sound_3, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 3) {
                    soundPool!!.play(sound_4, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 4) {
                    soundPool!!.play(sound_5, toneVolume, toneVolume, 1, 0, 1.0f)
                }
                if (prefs!!.getInt("select_sound_vibration_position", 5) == 5) {
                    soundPool!!.play(sound_1, toneVolume, toneVolume, 1, 0, 1.0f)
                }
            }
        }
    }


    private fun oneSignalDialogs() {
        OSNotificationHelper.showLinkDialogNotification(this, IntArray(0)) { url ->
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }

        OSNotificationHelper.showShareDialog(this, IntArray(0), Runnable {
            try {
                // The share text and subject come from string resources. A failure to start the
                // chooser is only logged.
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
                val shareMessage = resources.getString(R.string.share_app_text)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(sharingIntent, "choose one"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })


        OSNotificationHelper.showMessageDialog(this, IntArray(0), Runnable {
        })

        OSNotificationHelper.showOfferDialogNotification(this,IntArray(0), Runnable {
            // The subscription screen opens only when a network connection is reported. Otherwise
            // a snackbar is shown instead.
            if(helper.isNetworkConnectionAvailable(this)){
                startActivity(Intent (this, SubscriptionActivity::class.java))
            }else{
                // setDuration(3000) below replaces LENGTH_INDEFINITE, so the snackbar dismisses
                // itself after 3 seconds.
                val snack = Snackbar.make (
                    binding.root,
                    "It seems like you are not connect to internet",
                    Snackbar.LENGTH_INDEFINITE
                )
                snack.setDuration (3000)
                snack.show ()
                val snackBarView = snack.view
                // The background is set after show() on the snackbar's live view, so the color
                // still applies.
                snackBarView.setBackgroundColor(ContextCompat.getColor(this,R.color.black))

            }
        })

        OSNotificationHelper.showRateDialogNotification(this,IntArray(0), Runnable {
            helper.rate_us_Bottomsheet (
                this,
                binding.root,
            )
        })
    }

    override fun onUpdateData(position: Int, value: Int) {
    }


}
