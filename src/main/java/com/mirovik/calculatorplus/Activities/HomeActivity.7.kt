package com.mirovik.calculatorplus.Activities

import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovik.calculatorplus.Helpers.Helper
import com.mirovik.calculatorplus.Helpers.ShowSnackbarInterface
import com.mirovik.calculatorplus.Helpers.UpdateDataInterface
import com.mirovik.calculatorplus.adapter.CalculationAdapter
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.databinding.HomeScreenBinding
import com.mirovik.calculatorplus.model.DataModel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class HomeActivity : AppCompatActivity(), UpdateDataInterface,
    ShowSnackbarInterface {
    private lateinit var binding: HomeScreenBinding
    private var mDatabase: DataBaseHelper? = null
    private var historyList: ArrayList<DataModel>? = null
    private var iseuqaldataInsert = false
    private var subitemList: ArrayList<DataModel>? = null
    private var dataList: ArrayList<String> = arrayListOf<String>()
    private lateinit var recycler_View: RecyclerView
    private var title: String? = null
    private var isequals = false
    private lateinit var views: View

    // Applies the display mode, reloads the history and restores the text sizes.
    override fun onResume() {
        super.onResume()

        setThemeHomeActivity()

        // A stored 0 selects single-line mode. An unset preference reads as 1, so multi-line is
        // the default.
        if (getPrefs().getInt(SharedPref.SINGLE_LINE_CALCULATION_ON_OFF, 1) == 0){
            input.maxLines = 1
            input.setHorizontallyScrolling(true)
            input.isEnabled = true
            output.maxLines = 1
            output.setHorizontallyScrolling(true)
            output.isEnabled = true
            binding.horizontalScrollView.visibility = View.VISIBLE
            // A view can have only one parent, and addView throws if it still has one. It is
            // removed from both containers first, and removing it from a container that does not
            // hold it does nothing.
            binding.relTextMain.removeView(views)
            binding.horizontalScrollView.removeView(views)
            binding.horizontalScrollView.addView(views)
            binding.relTextMain.visibility = View.GONE
        }else{
            input.maxLines = 3
            input.setHorizontallyScrolling(false)
            input.isEnabled = false

            output.maxLines = Int.MAX_VALUE
            output.setHorizontallyScrolling(false)
            output.isEnabled = false

            binding.relTextMain.visibility = View.VISIBLE
            // Same detach-then-attach order as above, in reverse, so the view ends up only in
            // relTextMain.
            binding.horizontalScrollView.removeView(views)
            binding.relTextMain.removeView(views)
            binding.relTextMain.addView(views)
            binding.horizontalScrollView.visibility = View.GONE
        }

        // POST_NOTIFICATIONS is only a runtime permission from API 33, so it is only checked and
        // requested there.
        if (Build.VERSION.SDK_INT > 32) {
            if (!checkSelfPermission()) getPermission()
        }


        dataList = mDatabase!!.DateListWithDelete(0)
        // The list is rebuilt on every resume, and clearing it first keeps rows from being added
        // twice.
        historyList?.clear()
        if (input.text.toString().isNotEmpty()) {
            iseuqaldataInsert = true
        }

        if (dataList.size > 0) {
            for (d in dataList.indices) {
                // Each date gets one entry built from the date string, followed by every row
                // stored for that date. The adapter receives them in this order.
                historyList!!.add(DataModel(0, "", 0.0, dataList[d], 0, title.toString(), 0))
                subitemList =
                    mDatabase!!.getDateWiseDataDelete(dataList[d], 0)
                for (i in subitemList!!.indices) historyList!!.add(subitemList!![i])
            }
        }
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(this@HomeActivity)
        recycler_View.layoutManager = layoutManager
        recycler_View.setHasFixedSize(true)


        mainhistoryadapter = CalculationAdapter(historyList!!, this@HomeActivity, this)
        recycler_View.adapter = mainhistoryadapter
        mainhistoryadapter!!.notifyDataSetChanged()

        isequals = true
        recycler_View.scrollToPosition(historyList!!.size - 1)



        if (historyList!!.size > 0) {
            // The erase control only shows when there is at least one row, including date entries.
            history_erase.visibility = View.VISIBLE
        } else {
            history_erase.visibility = View.GONE
        }

        // Tablets set sizes through dpToPx, while phones pass plain floats. The textSize setter
        // reads both as sp. Level 1 (also the default when unset) maps to 25 on a phone, 2 to 35,
        // 3 to 45, and any other stored value to 15.
        if (Helper.isTablet(this@HomeActivity)) {
            if (getPrefs().getInt(
                    "input_text_size_sml",
                    1
                ) == 1
            ) {
                input.textSize = Helper.dpToPx(this@HomeActivity, 19)
                output.textSize = Helper.dpToPx(this@HomeActivity, 19)

            } else if (getPrefs().getInt(
                    "input_text_size_sml",
                    1
                ) == 2
            ) {
                input.textSize = Helper.dpToPx(this@HomeActivity, 24)
                output.textSize = Helper.dpToPx(this@HomeActivity, 24)
            } else if (getPrefs().getInt(
                    "input_text_size_sml",
                    1
                ) == 3
            ) {
                input.textSize = Helper.dpToPx(this@HomeActivity, 30)
                output.textSize = Helper.dpToPx(this@HomeActivity, 30)
            } else {
                input.textSize = Helper.dpToPx(this@HomeActivity, 14)
                output.textSize = Helper.dpToPx(this@HomeActivity, 14)
            }

        } else {
            if (getPrefs().getInt(
                    "input_text_size_sml",
                    1
                ) == 1
            ) {

                input.textSize = 25F
                output.textSize = 25F

            } else if (getPrefs().getInt(
                    "input_text_size_sml",
                    1
                ) == 2
            ) {
                input.textSize = 35F
                output.textSize = 35F
            } else if (getPrefs().getInt(
                    "input_text_size_sml",
                    1
                ) == 3
            ) {
                input.textSize = 45F
                output.textSize = 45F
            } else {
                input.textSize = 15F
                output.textSize = 15F
            }
        }

        // This uses the same level mapping as the display text, read from a separate preference,
        // so the keyboard and display sizes can differ.
        if (Helper.isTablet(this@HomeActivity)) {
            if (getPrefs().getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 1
            ) {
                keyboardTabletSize(19)
            } else if (getPrefs().getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 2
            ) {
                keyboardTabletSize(24)
            } else if (getPrefs().getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 3
            ) {
                keyboardTabletSize(30)
            } else {
                keyboardTabletSize(14)
            }

        } else {
            if (getPrefs().getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 1
            ) {
                keyboardSize(25F)
            } else if (getPrefs().getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 2
            ) {
                keyboardSize(35F)
            } else if (getPrefs().getInt(
                    "keyboard_text_size_sml",
                    1
                ) == 3
            ) {
                keyboardSize(45F)
            } else {
                keyboardSize(15F)
            }
        }


        // The flag is cleared explicitly because it stays on the window across resumes after being
        // set, so turning the setting off would otherwise have no effect.
        if (getPrefs().getInt(
                "select__keep_screen_on",
                0
            ) == 1
        ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

    }
    private fun checkSelfPermission(): Boolean {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(
                this, android.Manifest.permission.POST_NOTIFICATIONS
            ) == 0
        ) return true

        return false
    }

    private fun getPermission() {

        Dexter.withContext(this)
            .withPermissions(
                android.Manifest.permission.POST_NOTIFICATIONS
            )
            .withListener(object : MultiplePermissionsListener {
                // The result is not acted on, so a denial leaves the screen unchanged.
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                }


                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // This skips any custom rationale and lets Dexter go straight on to the system
                    // permission dialog.
                    token?.continuePermissionRequest()
                }
            }).check()
    }

}
