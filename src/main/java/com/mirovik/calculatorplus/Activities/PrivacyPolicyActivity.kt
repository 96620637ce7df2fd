/*
 * Shows a privacy policy web page behind a blocking progress dialog. onCreate applies the
 * language, inflates the layout, shows the dialog and posts showPrivacy on a main-thread handler.
 * showPrivacy then loads the page and closes the dialog. onDestroy removes the pending post so
 * showPrivacy never runs after the activity is gone.
 */
package com.mirovik.calculatorplus.Activities

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.R

class PrivacyPolicyActivity : AppCompatActivity() {

    var progressDialog: ProgressDialog? = null

    private val handler = Handler()
    /**
     * Kept as one instance so onDestroy can remove exactly the callback that onCreate posted.
     */
    private val showPrivacyRunnable = Runnable { showPrivacy() }

    lateinit var web_view: WebView
    lateinit var btn_back_history: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.SetLanguage(this)
        setContentView(R.layout.privacy_policy)

        web_view = findViewById(R.id.web_view)
        btn_back_history = findViewById(R.id.btn_back_history)

        // Not cancelable, so the back key cannot close it; only showPrivacy or onDestroy dismisses
        // it.
        progressDialog = ProgressDialog(this).apply {
            setCancelable(false)
        }
        progressDialog?.setMessage("Please Wait...")
        progressDialog?.progress = 0
        progressDialog?.show()

        btn_back_history.setOnClickListener {
            onBackPressed()
        }

        // Load the policy page after a two second delay
        handler.postDelayed(showPrivacyRunnable, 2000)

    }

    override fun onDestroy() {
        // Removes a showPrivacy post that has not run yet; without this, closing the screen within
        // two seconds would still load the page into a destroyed WebView.
        handler.removeCallbacks(showPrivacyRunnable)
        progressDialog?.dismiss()
        super.onDestroy()
    }

    fun showPrivacy() {
        web_view.loadUrl("https://calculator-developer.example/privacy-policy")
        web_view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        web_view.webViewClient = WebViewClient()
        // The non-null assertion holds because onCreate sets the dialog before it posts this call.
        progressDialog!!.dismiss()
    }
}
