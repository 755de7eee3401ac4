package com.zaldator.google.util

import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import com.zaldator.google.activity.MainActivity
import com.zaldator.google.service.CrashHandler

/**
 * Lets the user pick several photos (or take one) for the question chat. The picked files reach
 * the screen registered with Session.setListenerForSelectMultipleFiles, a taken photo the screen's
 * attachPhoto. From API 33 a sheet offers the camera and the system photo picker; older versions
 * first ask for storage and camera access (request code 205, which reopens the chooser once
 * granted).
 */
fun chooseMultiplePhotoWithPermissions(mainActivity: MainActivity, fragment: Fragment) {
    CrashHandler.log("Request access to photos")
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        MediaPickerBottomSheetDialog.newInstance(
            onTakePhoto = { mainActivity.launchCameraIntent() },
            onChooseGallery = { mainActivity.launchMultipleImagePhotoPicker() }
        ).show(fragment.parentFragmentManager, "MediaPickerDialog")
    } else {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        if (PermissionHelper.requestPermissionsIfNotGiven(mainActivity, permissions, MainActivity.GRANT_CAMERA_ACCESS_QNA)) {
            mainActivity.choosePhotoFromQna()
        }
    }
}
