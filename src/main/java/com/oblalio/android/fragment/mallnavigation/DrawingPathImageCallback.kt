/*
 * Shows the floor plan image for one navigation step with that step's route drawn on it. The image
 * arrives through this callback and is dropped if the fragment has moved to another step. It is
 * then padded by the fragment's xTrans and yTrans offsets, and the path is drawn on a copy. That
 * copy goes into animatedFloorPlanView, and the view zooms to the step's first node. The path
 * animation starts 400 ms later. All state is read from and written to the fragment:
 * currentNavigationStep, alMallNavigationPaths, alRouteDesc and the display bitmap.
 */
package com.oblalio.android.fragment.mallnavigation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

import com.oblalio.android.Utility
import com.qbs.sdk.qtracker.data.listener.QDataCallback

/**
 * step is fixed when the image request is made, and it is checked against the fragment's current
 * step when the image arrives.
 */
class DrawingPathImageCallback(private val step: Int,private val fragment: FloorPlanNaviFragment) : QDataCallback<Bitmap>() {
    override fun onSuccess(imageResult: Bitmap) {
        // ignore results that arrive after the user moved to another step
        if (step != fragment.currentNavigationStep) {
            return
        }
        val paint = Paint()
        // The canvas is wider and taller than the image by xTrans and yTrans, and the image is
        // drawn at that offset, leaving an empty band on the left and top. For example, a 1000x800
        // image with xTrans 50 and yTrans 20 gives a 1050x820 bitmap.
        fragment.currentDisplayBitmapWithoutPinTrans = Bitmap.createBitmap(imageResult.width + fragment.xTrans, imageResult.height + fragment.yTrans, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(fragment.currentDisplayBitmapWithoutPinTrans!!)
        canvas.drawBitmap(imageResult, fragment.xTrans.toFloat(), fragment.yTrans.toFloat(), paint)
        // A mutable copy is taken so that the path is drawn only on bitmap, and
        // currentDisplayBitmapWithoutPinTrans keeps the image without the path.
        var bitmap: Bitmap = fragment.currentDisplayBitmapWithoutPinTrans!!.copy(fragment.currentDisplayBitmapWithoutPinTrans!!.config, true)

        // The path status depends on the step's position. A route of one path gives SINGLE, step 0
        // of several gives START, and the last step gives END. Any other step gives INTERMEDIATE,
        // so with 3 paths, step 1 is INTERMEDIATE.
        if (fragment.currentNavigationStep == 0 && fragment.alMallNavigationPaths.size == 1) {
            bitmap = fragment.drawWayPath(bitmap, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!, FloorPlanNaviFragment.PATH_STATUS.SINGLE)
        } else if (fragment.currentNavigationStep == 0) {
            bitmap = fragment.drawWayPath(bitmap, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!, FloorPlanNaviFragment.PATH_STATUS.START)
        } else if (fragment.currentNavigationStep == fragment.alMallNavigationPaths.size - 1) {
            bitmap = fragment.drawWayPath(bitmap, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!, FloorPlanNaviFragment.PATH_STATUS.END)
        } else {
            bitmap = fragment.drawWayPath(bitmap, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!, FloorPlanNaviFragment.PATH_STATUS.INTERMEDIATE)
        }
        // Every branch shows the bitmap and zooms to the first node of the current step's path. In
        // the try branches, an exception from either call sets the bitmap once more, so the image
        // is still shown without the zoom.
        if (fragment.currentNavigationStep == 0 && fragment.alRouteDesc.size == 1) {
            Utility.Log("getImageForDrawingPath pin start and end route size==1")
            try {
                fragment.animatedFloorPlanView!!.setImageBitmapReset(bitmap,0, true)
                fragment.zoomTo(fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).x, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).y, true)
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.animatedFloorPlanView!!.setImageBitmapReset(bitmap,0, true)
            }

        } else if (fragment.currentNavigationStep == 0) {
            Utility.Log("getImageForDrawingPath pin start route size==1")
            try {
                fragment.animatedFloorPlanView!!.setImageBitmapReset(bitmap,0, true)
                fragment.zoomTo(fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).x, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).y, true)
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.animatedFloorPlanView!!.setImageBitmapReset(bitmap,0, true)
            }

        } else if (fragment.currentNavigationStep == fragment.alRouteDesc.size - 1) {
            Utility.Log("getImageForDrawingPath pin end route size==1")
            try {
                fragment.animatedFloorPlanView!!.setImageBitmapReset(bitmap,0, true)
                fragment.zoomTo(fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).x, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).y, true)
            } catch (e: Exception) {
                e.printStackTrace()
                fragment.animatedFloorPlanView!!.setImageBitmapReset(bitmap,0, true)
            }

        } else {
            Utility.Log("getImageForDrawingPath", "Others-->zoom")
            fragment.animatedFloorPlanView!!.setImageBitmapReset(bitmap,0, true)
            fragment.zoomTo(fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).x, fragment.alMallNavigationPaths.get(fragment.currentNavigationStep).alNodes!!.get(0).y, true)
        }
        // The animation runs later on the fragment's handler. It reads alDrawPaths, startObj and
        // endObj at that moment, not when the image arrived.
        fragment.mHandler.postDelayed(Runnable {
            fragment.animatedFloorPlanView!!.setStartAnimation(true, null, fragment.alDrawPaths, fragment.startObj, fragment.endObj)
        }, 400)
        fragment.animatedFloorPlanView!!.visibility = View.VISIBLE

        fragment.pb?.visibility = View.GONE
    }

    /**
     * On failure only the progress bar is hidden, and whatever image is already shown stays in
     * place.
     */
    override fun onError(code: Int) {
        fragment.pb?.visibility = View.GONE
    }
}
