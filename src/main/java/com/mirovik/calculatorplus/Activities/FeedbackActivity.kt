/*
 * Builds a feedback message with a chosen category and hands it to an email app through a chooser.
 * onCreate inflates the binding, wires the buttons, starts with Send disabled and Suggestion
 * highlighted, then attaches a text watcher that enables Send only for 50 to 1000 characters. The
 * three category buttons share the type field, which sentMail reads when building the body.
 * Binding must be assigned before setOnclickListners runs, because every listener reaches through
 * it.
 */
package com.mirovik.calculatorplus.Activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.Helpers.setBackgroundMaterialButtonTheme
import com.mirovik.calculatorplus.Helpers.setBackgroundMaterialDisButtonTheme
import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.databinding.ActivityFeedbackBinding

class FeedbackActivity : AppCompatActivity() {
    lateinit var binding: ActivityFeedbackBinding
    /**
     * Category label written by the three category listeners; the default matches the button
     * highlighted in onCreate.
     */
    var type = "Suggestion"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setOnclickListners()
        // Send starts disabled because the watcher runs only after an edit, so an untouched empty
        // field would otherwise be sendable.
        binding.btnSent.isEnabled = false
        binding.btnSuggestion.setBackgroundMaterialButtonTheme()



        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val text = editable.toString()

                // The range is inclusive: 49 characters keeps Send disabled, 50 through 1000
                // enable it, and 1001 disables it again.
                if (text.length in 50..1000) {
                    binding.btnSent.setBackgroundMaterialButtonTheme()
                    binding.btnSent.isEnabled = true
                } else {
                    binding.btnSent.setBackgroundMaterialDisButtonTheme()
                    binding.btnSent.isEnabled = false
                }

                // Display character count
                if (text.length <= 1000) {
                    // Above 1000 characters the counter is not rewritten, so it keeps whatever
                    // value it last showed.
                    binding.textCount.text = "${text.length}/1000"
                }
            }
        }

        binding.etErrormsg.addTextChangedListener(textWatcher)
    }

    private fun setOnclickListners() {
        binding.btnBackHistory.setOnClickListener { finish() }
        binding.btnSent.setOnClickListener { sentMail() }
        // Each category listener highlights its own button, dims the other two and records its
        // label in type.
        binding.btnSuggestion.setOnClickListener { binding.btnSuggestion.setBackgroundMaterialButtonTheme()
            binding.btnBug.setBackgroundMaterialDisButtonTheme()
            binding.btnOther.setBackgroundMaterialDisButtonTheme()
            type = "Suggestion" }
        binding.btnBug.setOnClickListener { binding.btnBug.setBackgroundMaterialButtonTheme()
            binding.btnSuggestion.setBackgroundMaterialDisButtonTheme()
            binding.btnOther.setBackgroundMaterialDisButtonTheme()
            type = "Bug" }
        binding.btnOther.setOnClickListener { binding.btnOther.setBackgroundMaterialButtonTheme()
            binding.btnSuggestion.setBackgroundMaterialDisButtonTheme()
            binding.btnBug.setBackgroundMaterialDisButtonTheme()
            type = "Other" }
    }
    private fun sentMail() {
        // The message is trimmed, so the sent text can be shorter than the length the watcher
        // checked.
        val message = "Type = $type" +
                "\n\nMessage = " + binding.etErrormsg.text.toString().trim()
        val emailto: String = getString(R.string.feedback_mail)
        try {
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                setType("message/rfc822")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("" + emailto))
                putExtra(Intent.EXTRA_SUBJECT, "History Calculator Feedback")
                putExtra(Intent.EXTRA_TEXT, message)
            }
            // If no app can take the intent, the ActivityNotFoundException is caught and nothing
            // further happens.
            startActivity(Intent.createChooser(emailIntent, "Choose an email client from..."))
        } catch (e: ActivityNotFoundException) {
            // No email client installed; ignored
        }
    }
}
