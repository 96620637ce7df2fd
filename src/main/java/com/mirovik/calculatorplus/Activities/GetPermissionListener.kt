/*
 * Acts as a Dexter listener that ignores the outcome of the permission check and keeps the request
 * going when a rationale is due.
 */
package com.mirovik.calculatorplus.Activities

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class GetPermissionListener : MultiplePermissionsListener {
    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        multiplePermissionsReport.areAllPermissionsGranted()
    }

    override fun onPermissionRationaleShouldBeShown(
        permissionRequests: MutableList<PermissionRequest>?,
        permissionToken: PermissionToken
    ) {
        // Continuing the token lets Dexter go on to the system prompt without showing any
        // rationale.
        permissionToken.continuePermissionRequest()
    }
}
