/*
 * Backs up the local database to Google Drive and lists the backups already stored there. On
 * start, a previously signed-in account is turned into a Drive client and the profile layout is
 * shown. Without one, tapping the profile area launches Google sign-in, and onActivityResult
 * builds the client. Both routes end in backupRestore: it finds the Drive folder, stores its id in
 * prefs under "drive_folder_id", and readfile lists that folder's files into the recycler view.
 * The backup button goes through createfolder and uploadfile, then reloads the list the same way.
 * The Drive client and helper fields must be set by onStart or the sign-in result before any
 * folder, list or upload call runs.
 */
package com.mirovik.calculatorplus.Activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.mirovik.calculatorplus.R
import com.mirovik.calculatorplus.Helpers.AdsHelper
import com.mirovik.calculatorplus.Helpers.CPD
import com.mirovik.calculatorplus.Helpers.DriveServiceHelper
import com.mirovik.calculatorplus.Helpers.setBackgroundMaterialButtonTheme
import com.mirovik.calculatorplus.Helpers.setTextTheme
import com.mirovik.calculatorplus.adapter.GooglrdriveFileAdapter
import com.mirovik.calculatorplus.databaseHelper.DataBaseHelper
import com.mirovik.calculatorplus.databinding.ActivityBackUpBinding
import com.mirovik.calculatorplus.model.Filemodel
import com.mirovik.calculatorplus.sharedprefrense.SharedPref
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.snackbar.Snackbar
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.gson.Gson

import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList

import kotlin.math.pow

import org.json.JSONObject

class BackUpActivity : AppCompatActivity() {
    /**
     * Request code for the sign-in intent; onActivityResult acts only on this code together with
     * RESULT_OK, so a cancelled sign-in does nothing.
     */
    private val RQ_GOOGLE_SIGN_IN = 210
    private lateinit var mGoogleApiClient: GoogleSignInClient
    /**
     * Null means no Drive client has been built yet; googleAuth uses that to decide between
     * launching sign-in and loading the backup list.
     */
    var mDriveService: Drive? = null
    /**
     * Built from mDriveService by googleAuth or the sign-in result; backupFile treats null as "not
     * connected yet" and routes through googleAuth first.
     */
    var mDriveServiceHelper: DriveServiceHelper? = null
    var account: GoogleSignInAccount? = null
    private var isRestore = 1
    val prefs by lazy { SharedPref.newInstance(this) }
    var db: DataBaseHelper? = null
    /**
     * Backing list for the recycler view; readfile clears and refills it on every successful
     * listing, so entries are never duplicated across reloads.
     */
    val file_list = ArrayList<Filemodel>()
    lateinit var binding: ActivityBackUpBinding
    lateinit var googlrdriveFileAdapter: GooglrdriveFileAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = DataBaseHelper(this, null)
        onclickListners()
        // Asks for an ID token, email, profile and the drive.file scope; the Drive credentials
        // built later use the same DRIVE_FILE scope.
        val gso =
          GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(
              getString(R.string.default_web_client_id)
          ).requestEmail().requestProfile()
              .requestScopes(Scope(Scopes.PROFILE), Scope(Scopes.DRIVE_FILE)).build()

        mGoogleApiClient = GoogleSignIn.getClient(this, gso)
        setBackgroundMaterialButtonTheme(binding.btnBackup)

    }

    /**
     * Runs each time the activity becomes visible, so a cached sign-in reconnects without user
     * action and the backup list is reloaded.
     */
    override fun onStart() {
        super.onStart()
        account = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null) {
            val credential = GoogleAccountCredential.usingOAuth2(
              this, setOf(DriveScopes.DRIVE_FILE)
            )
            // The credential needs the Android Account behind the Google account; account is known
            // non-null inside this branch.
            credential.selectedAccount = account!!.account
            mDriveService = Drive.Builder(
              AndroidHttp.newCompatibleTransport(), GsonFactory(), credential
            ).setApplicationName(getString(R.string.app_name))
              .setRootUrl(getString(R.string.drive_root_url)).build()
            if (mDriveService != null) {
                binding.rlLay1.visibility = View.GONE
                binding.rlLay2.visibility = View.VISIBLE
                binding.ivProfilepic.setImageURI(account!!.photoUrl)
                binding.tvProfileid.text = account!!.email
                // mDriveService is already set at this point, so googleAuth skips the sign-in
                // intent and goes straight to creating the helper and loading the list.
                googleAuth()
            } else {
                binding.rlLay1.visibility = View.VISIBLE
                binding.rlLay2.visibility = View.GONE

            }
        } else {
            binding.rlLay1.visibility = View.VISIBLE
            binding.rlLay2.visibility = View.GONE

        }
    }

    private fun onclickListners() {
        val context = this
        // Profile area: requires a connection and, below Android 13, storage permissions; then it
        // either signs in or reloads the backup list.
        binding.llProfileinfo.setOnClickListener {
            if (AdsHelper.isInternetIsConnected(context)) {
                // Storage permission is only checked below Android 13
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    if (chekStoragePermission()) {
                        googleAuth()
                    } else {
                        // Asks for both storage permissions with request code 101; this tap does
                        // not continue to sign-in, so the action must be triggered again.
                        storagepermissiononly(101)
                    }
                } else {
                    googleAuth()
                }
            } else {
                val snackbar = Snackbar.make(
                  binding.llProfileinfo, getString(R.string.txt_not_available_internet),
                  Snackbar.LENGTH_SHORT
                )
                snackbar.show()
            }
        }
        // Backup button, gated by the same connection and permission checks as the profile area.
        binding.btnBackup.setOnClickListener {
            if (AdsHelper.isInternetIsConnected(context)) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                    if (chekStoragePermission()) {
                        backupFile()
                    } else {
                        storagepermissiononly(101)
                    }
                } else {
                    backupFile()
                }
            } else {
                val snackbar = Snackbar.make(
                  binding.llProfileinfo, getString(R.string.txt_not_available_internet),
                  Snackbar.LENGTH_SHORT
                )
                snackbar.show()
            }
        }
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Uploads only when the database has at least one row. If no helper exists yet, this tap only
     * connects and loads the list through googleAuth, and the upload happens on a later tap.
     */
    private fun backupFile() {
        if (db!!.dataList().size > 0) {
            isRestore = 1
            if (mDriveServiceHelper == null) {
                googleAuth()
            } else {
                createfolder(this)
            }
        } else {
            Toast.makeText(this, "No data in database for backup", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * With no Drive client, launches the sign-in screen and continues in onActivityResult;
     * otherwise creates a fresh helper and loads the backup list.
     */
    private fun googleAuth() {
        Log.e("TAG", "googleAuth: " + mDriveService)
        if (mDriveService == null) {
            val signInIntent = mGoogleApiClient.signInIntent
            startActivityForResult(signInIntent, RQ_GOOGLE_SIGN_IN)
        } else {
            mDriveServiceHelper = DriveServiceHelper(mDriveService!!)
            backupRestore()
        }
    }


    /**
     * The folder lookup result is read as JSON, and the first entry of its "files" array is taken
     * as the backup folder. A failed task throws from task.result, and that error, like a JSON
     * parse error, is only logged, so nothing is shown to the user.
     */
    private fun backupRestore() {
        mDriveServiceHelper?.getfolderid()!!.addOnCompleteListener(OnCompleteListener { task ->
            val gson = Gson()
            try {
                val result = task.result.toString()
                val `object` = JSONObject(result)
                val jsonArray = `object`.getJSONArray("files")
                if (jsonArray.length() > 0) {
                    val id = jsonArray.getJSONObject(0).getString("id")
                    // Stored so readfile, and later uploads, can address the folder without
                    // another lookup.
                    prefs.putString("drive_folder_id", id)
                    readfile()
                } else {
                    Toast.makeText(this@BackUpActivity, "Backup not found.", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Log.e("filread_exception : ", gson.toJson(e))
            }
        })
    }


    /**
     * Completes sign-in: builds the Drive client and helper from the returned account, switches to
     * the profile layout and loads the backup list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RQ_GOOGLE_SIGN_IN && resultCode == RESULT_OK) {

            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            task.addOnSuccessListener { x: GoogleSignInAccount? ->
                val credential = GoogleAccountCredential.usingOAuth2(
                  this, setOf(DriveScopes.DRIVE_FILE)
                )

                credential.selectedAccount = x!!.account

                val googleDriveService = Drive.Builder(
                  AndroidHttp.newCompatibleTransport(),
                  GsonFactory(),
                  credential
                ).setApplicationName(getString(R.string.app_name))
                  .setRootUrl(getString(R.string.drive_root_url)).build()

                mDriveService = googleDriveService
                mDriveServiceHelper = DriveServiceHelper(googleDriveService)

                // The profile picture and email come from the cached last signed-in account rather
                // than from x; the safe calls leave them empty if that lookup is null.
                val account = GoogleSignIn.getLastSignedInAccount(this)
                binding.rlLay1.visibility = View.GONE
                binding.rlLay2.visibility = View.VISIBLE
                binding.ivProfilepic.setImageURI(account?.photoUrl)
                binding.tvProfileid.text = account?.email
                backupRestore()

            }
        }
    }

    /**
     * Returns true only when both read and write storage permissions are granted; one missing
     * permission yields false.
     */
    fun chekStoragePermission(): Boolean {
        var v = false
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) == PackageManager.PERMISSION_GRANTED && (ContextCompat.checkSelfPermission(
              this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) == PackageManager.PERMISSION_GRANTED
        ) {
            v = true
        }
        return v
    }

    fun storagepermissiononly(reqcode: Int) {
        ActivityCompat.requestPermissions(
          this, arrayOf<String>(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
          ), reqcode
        )
    }

    /**
     * Lists the files in the stored folder. The id defaults to "" if backupRestore has not stored
     * one. On success it rebuilds file_list and switches the screen between the list view and the
     * empty "Quick Backup" view.
     */
    private fun readfile() {
        mDriveServiceHelper?.fetchLatestInformation(
          prefs.getString(
            "drive_folder_id", ""
          )!!
        )!!.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                Toast.makeText(this, "Backup list could not be loaded.", Toast.LENGTH_LONG).show()
                return@OnCompleteListener
            }
            // Each entry must carry id, name, size and createdTime; a missing key makes getString
            // throw inside this listener.
            val result = task.result.toString()
            val `object` = JSONObject(result)
            val jsonArray = `object`.getJSONArray("files")
            if (jsonArray.length() > 0) {
                file_list.clear()
                for (i in 0 until jsonArray.length()) {
                    val id = jsonArray.getJSONObject(i).getString("id")
                    val name = jsonArray.getJSONObject(i).getString("name")
                    val size = jsonArray.getJSONObject(i).getString("size")
                    val createdTime = jsonArray.getJSONObject(i).getString("createdTime")
                    file_list.add(Filemodel(id, name, size, createdTime, 0))
                }
                // Reversal puts the last file returned by the query at index 0, and the size and
                // "Last Backup" labels below read that entry as the most recent.
                file_list.reverse()
                if (file_list.size > 0) {
                    binding.rvBackup.visibility = View.VISIBLE
                    binding.txtSize.visibility = View.VISIBLE
                    binding.txtLastBack.visibility = View.VISIBLE
                } else {
                    binding.rvBackup.visibility = View.GONE
                    binding.txtSize.visibility = View.GONE
                    binding.txtLastBack.visibility = View.GONE
                }
                binding.rlRvlay.visibility = View.VISIBLE
                binding.rlAnimation.visibility = View.GONE
                binding.txtAfter.visibility = View.VISIBLE
                binding.txtBefore.visibility = View.GONE
                binding.txtBack.visibility = View.VISIBLE
                setTextTheme(binding.txtBack)
                binding.btnBackup.text = "Backup Now"
                // The size string from Drive is in bytes; formatSize turns, for example, "1536"
                // into "1.5 kB".
                binding.txtSize.text = "Size: " + formatSize(file_list.get(0).size)
                var name = file_list.get(0).name
                // Stripping the prefix and extension leaves the dd_MM_yyyy_HH:mm:ss stamp from the
                // file name; the output format swaps underscores for dashes and a space.
                name = name.replace(".csv", "").replace("hscal_", "")
                val pictureDateFormat = SimpleDateFormat("dd_MM_yyyy_HH:mm:ss")
                val outputDateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss")
                try {
                    val date = pictureDateFormat.parse(name)
                    val outputDate = outputDateFormat.format(date)
                    binding.txtLastBack.text = "Last Backup: " + outputDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                // A new adapter is attached on every reload, so the view always reflects the
                // freshly rebuilt file_list.
                googlrdriveFileAdapter = GooglrdriveFileAdapter(
                  this,
                  this,
                  file_list
                )
                binding.rvBackup.setLayoutManager(LinearLayoutManager(this))
                binding.rvBackup.setItemAnimator(DefaultItemAnimator())
                binding.rvBackup.setAdapter(googlrdriveFileAdapter)
                googlrdriveFileAdapter.refrecedata(file_list, mDriveServiceHelper)
            } else {
                Toast.makeText(this, "Backup not found.", Toast.LENGTH_LONG).show()
                binding.rlRvlay.visibility = View.GONE
                binding.rlAnimation.visibility = View.VISIBLE
                binding.txtAfter.visibility = View.GONE
                binding.txtBefore.visibility = View.VISIBLE
                binding.txtBack.visibility = View.GONE
                binding.btnBackup.text = "Quick Backup"
            }
        })
    }

    /**
     * Looks up the backup folder before uploading. When none is found, uploadfile gets 1;
     * otherwise the folder id is stored and uploadfile gets 0. The progress dialog opens before
     * the upload and is closed only by uploadfile's completion listener.
     */
    fun createfolder(activity: Activity) {
        mDriveServiceHelper?.getfolderid()!!.addOnCompleteListener(OnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    val result = task.result.toString()
                    val `object` = JSONObject(result)
                    val jsonArray = `object`.getJSONArray("files")
                    CPD.ShowDialogCustom(this@BackUpActivity, getString(R.string.please_wait))
                    if (jsonArray.length() == 0) {
                        uploadfile(1)
                    } else {
                        val id = jsonArray.getJSONObject(0).getString("id")
                        prefs.putString("drive_folder_id", id)
                        uploadfile(0)
                    }
                } else {
                    Toast.makeText(this@BackUpActivity, "Backup failed.", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@BackUpActivity, "Backup failed.", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Hands the database and Drive client to the helper's upload. On completion it closes the
     * progress dialog, reports success or failure, and reloads the list through backupRestore so a
     * new backup appears.
     */
    private fun uploadfile(i: Int) {
        mDriveServiceHelper?.uploadFile(this, db, i, mDriveServiceHelper!!.mDriveService)
          ?.addOnCompleteListener {
              CPD.DismissDialogCustom()
              if (it.isSuccessful) {
                  Toast.makeText(this@BackUpActivity, "Backup successfully.", Toast.LENGTH_LONG).show()
              } else {
                  Toast.makeText(this@BackUpActivity, "Backup failed.", Toast.LENGTH_LONG).show()
              }
              prefs.getString("last_update_date", "")
              backupRestore()
          }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Signing out here clears the cached Google account, so a new instance of this screen
        // opens on the sign-in layout.
        mGoogleApiClient.signOut()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
    /**
     * Converts a byte count string to a readable size. The string must parse as a Long, and zero
     * or negative values return "0".
     */
    fun formatSize(str: String): String {
        val size = str.toLong()
        if (size <= 0) return "0"
        val units = arrayOf("B", "kB", "MB", "GB", "TB")
        // The floor of log base 1024 of the size picks the unit. For example, 500 gives 0, which
        // is shown as "500 B". 1048576 gives 2 and is divided by 1024² to give "1 MB".
        val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat("#,##0.#").format(
          size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }
}
