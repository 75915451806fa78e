/*
 * Scans a QR code with the camera, sends its text to a parking API and, on a valid reply, returns
 * the reply's shop list to the caller through setResult before finishing. Control runs onCreate,
 * then checkCameraPermission, possibly a permission request answered in
 * onRequestPermissionsResult, then startScannerView. ZXing then calls handleResult, which leads
 * through doScanSuccess to checkQRCodeValidity; that method runs a GeneralAsyncTask whose reply
 * lands in getInfoCallback. mScannerView stays null until the camera permission is granted, so
 * onResume and onPause do no camera work before then. getInfoTask holds the current check, so a
 * new scan or onDestroy cancels the earlier task.
 */
package com.oblalio.android.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.zxing.Result
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.LocaleHelper
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject.ParkingQRCodeResponse
import com.oblalio.android.api.ConnectionMgr.GeneralAsyncTask
import com.oblalio.android.api.ConnectionMgr.OnGettingDataDone

import java.io.Serializable

import me.dm7.barcodescanner.zxing.ZXingScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

class QRCodeScannerActivity : AppCompatActivity(), ResultHandler {

    private var mScannerView: ZXingScannerView? = null
    var getInfoTask: GeneralAsyncTask<ParkingQRCodeResponse>? = null
    var pb: ProgressBar? = null

    /**
     * A null reply or one that is not status OK shows a dialog. The dialog uses the server's
     * errorMsg when it is non-empty; otherwise it shows a generic message whose OK button also
     * restarts the camera.
     */
    var getInfoCallback: OnGettingDataDone<ParkingQRCodeResponse> =
        object : OnGettingDataDone<ParkingQRCodeResponse>() {
            override fun onSuccess(result: ParkingQRCodeResponse?) {
                if (null == result || !result.isStatusOK()) {
                    val str: String? = result?.errorMsg
                    if (str != null && str.length > 0) {
                        AlertDialog.Builder(this@QRCodeScannerActivity)
                            .setMessage(str)
                            .setPositiveButton(
                                getString(R.string.button_ok)
                            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                            .setCancelable(true)
                            .show()
                    } else {
                        AlertDialog.Builder(this@QRCodeScannerActivity)
                            .setMessage(getString(R.string.parking_scan_qrcode_error_msg))
                            .setPositiveButton(
                                getString(R.string.button_ok)
                            ) { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                // Restart the camera to scan again
                                mScannerView?.stopCamera()
                                // The handler is set again before startCamera so the next decoded
                                // code reaches handleResult.
                                mScannerView?.setResultHandler(this@QRCodeScannerActivity) // Register me as a handler for ZXing callbacks.
                                mScannerView?.startCamera()
                            }
                            .setCancelable(true)
                            .show()
                    }
                } else {
                    val i = Intent()
                    val b = Bundle()
                    // The caller reads the list from the "result" extra; the cast throws if the
                    // shop list's type is not Serializable.
                    b.putSerializable("result", result.data.shopList as Serializable)
                    i.putExtras(b)
                    setResult(RESULT_OK, i)
                    finish()
                }
            }
        }

    /**
     * startCamera here only runs once startScannerView has created the view, that is after the
     * permission is granted.
     */
    public override fun onResume() {
        super.onResume()
        if (mScannerView != null) {
            mScannerView!!.setResultHandler(this) // Register me as a handler for ZXing callbacks.
            mScannerView!!.startCamera() // Start camera on resume
        }
    }

    public override fun onPause() {
        super.onPause()
        if (mScannerView != null) mScannerView!!.stopCamera() // Stop camera on pause
    }

    /**
     * Non-empty text goes on to the API check, and empty text restarts the camera. A null result
     * does nothing.
     */
    override fun handleResult(rawResult: Result?) {
        if (rawResult != null && rawResult.text != null && rawResult.text.length > 0) {
            doScanSuccess(rawResult.text)
        } else if (rawResult != null) {
            // Empty result: restart the camera to scan again
            mScannerView!!.stopCamera()
            mScannerView!!.startCamera()
        }
    }

    fun doScanSuccess(str: String) {
        checkQRCodeValidity(str)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_qrcode_camera)
        pb = findViewById(R.id.pb)
        checkCameraPermission()
    }

    fun checkQRCodeValidity(link: String) {
        // Cancelling the previous task keeps a slower, older reply from reaching getInfoCallback
        // after a newer scan.
        getInfoTask?.cancel(true)
        // The request URL combines the current API language, this device's UDID and the raw
        // scanned text.
        val api: String = Configure.getParkingQRCodeApi(
            AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(this), link
        )
        getInfoTask = GeneralAsyncTask(api, null, ParkingQRCodeResponse::class.java, getInfoCallback)
        // The task is given pb to display while the request is in flight.
        getInfoTask!!.setProgressBar(pb)
        getInfoTask!!.execute()
    }

    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; request it, the result arrives in onRequestPermissionsResult
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA),
                102
            )
        } else {
            startScannerView()
        }
    }

    fun startScannerView() {
        // A new scanner view is created and added to fl_qr_code_scanner each time this runs, sized
        // to fill that frame.
        mScannerView = ZXingScannerView(this)

        // Programmatically initialize the scanner view
        val contentFrame = findViewById<FrameLayout>(R.id.fl_qr_code_scanner)
        // Add the scanner view to the frame, filling it
        mScannerView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        mScannerView!!.stopCamera()
        contentFrame.addView(mScannerView)
        mScannerView!!.setResultHandler(this) // Register me as a handler for ZXing callbacks.
        mScannerView!!.startCamera()
    }

    /**
     * On denial or a cancelled request, mScannerView stays null, so the screen shows no camera and
     * nothing is scanned.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == 102 && grantResults.size > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startScannerView()
        }
    }

    override fun onDestroy() {
        // A check still running must not show its dialog on the finished screen.
        getInfoTask?.cancel(true)
        super.onDestroy()
    }

    override fun attachBaseContext(newBase: Context) {
        // The context returned by LocaleHelper.setLocale becomes the base, so the getString calls
        // for dialog texts resolve against it.
        super.attachBaseContext(LocaleHelper.setLocale(newBase))
    }
}
