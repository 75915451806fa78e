/*
 * Base activity that asks for coarse location permission and routes the outcome to two overridable
 * hooks. checkLocation calls handleLocationPermissionGranted when the permission is held.
 * Otherwise it requests the permission, unless a refusal was already recorded.
 * onRequestPermissionsResult then calls one hook and records any refusal.
 */
package com.oblalio.android.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices

open class BaseLocationActivity : BaseActivity() {

    /**
     * Once true, checkLocation skips the system prompt and goes straight to
     * handleNoLocationPermissionGranted.
     */
    var permissionRejected:Boolean = false
    /**
     * Set in onCreate, and touching it before then throws.
     */
    lateinit var fusedLocationClient : FusedLocationProviderClient
    /**
     * The callback of the last location request, removed at destroy if no fix has removed it yet.
     */
    var locationCallback: LocationCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    override fun onDestroy() {
        // Unregisters whatever callback is stored, so updates stop reaching a destroyed activity.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        super.onDestroy()
    }

    open fun handleNoLocationPermissionGranted() {
    }

    open fun handleLocationPermissionGranted() {

    }

    fun checkLocation(){
        if( ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED ){
            if( permissionRejected ){
                handleNoLocationPermissionGranted()
            }else{
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION),
                    101/*REQUEST_CODE_LOCATION*/
                )
            }
        }else{
            handleLocationPermissionGranted()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            101/*REQUEST_CODE_LOCATION*/ ->
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    handleLocationPermissionGranted()
                else{
                    permissionRejected = true
                    handleNoLocationPermissionGranted()
                }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
