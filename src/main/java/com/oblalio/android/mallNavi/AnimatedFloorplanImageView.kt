/*
 * A zoomable, pannable floor plan image view that draws an animated dashed route and start and end
 * pins over the image. Route points are kept in bitmap coordinates and mapped through the current
 * image matrix into a screen Path by updateRoutePath, which runs on every zoom and pan.
 * setStartAnimation stores the endpoints, builds the path and, after a 300 ms timer, sets
 * startAnimation so onDraw starts drawing. Each draw shifts the dash phase and invalidates again,
 * so frames repeat until a stop or a new bitmap clears the flag. Touches reach the scale detector
 * first and the gesture detector only while no pinch is in progress.
 */
package com.oblalio.android.mallNavi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration

import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.widget.imageviewer.ImageViewTouch
import com.oblalio.android.widget.imageviewer.ImageViewTouchBase
import com.oblalio.android.widget.imageviewer.RotateBitmap

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The animated Floorplan ImageView.
 */
class AnimatedFloorplanImageView : ImageViewTouchBase {
    /**
     * Base scale that a pinch multiplies; onZoom updates it only while no pinch runs, onScale and
     * onDoubleTap set it directly.
     */
    protected var mCurrentScaleFactor: Float = 0f
    /**
     * 1 means the next double tap zooms in, -1 means it returns to scale 1; a pinch sets it back
     * to 1.
     */
    protected var mDoubleTapDirection: Int = 0
    protected var mGestureDetector: GestureDetector? = null
    protected var mScaleDetector: ScaleGestureDetector? = null
    /**
     * Zoom step per double tap, set to a third of maxZoom whenever an image is set.
     */
    protected var mScaleFactor: Float = 0f
    protected var mTouchSlop: Int = 0


    private val TAG = "ImageViewTouch"

    var mPaint: Paint? = null

    internal var routePath: Path? = null
    /**
     * Route points in bitmap coordinates, each array read as [0] x and [1] y; the screen path is
     * rebuilt from these.
     */
    internal var alPaths: ArrayList<Array<Float>>? = null

    internal var startObj: MallNaviLocationObj? = null
    internal var endObj: MallNaviLocationObj? = null
    internal var viewStart: View? = null
    internal var viewEnd: View? = null
    internal var routeMatrix: Matrix? = null

    internal var listener: View.OnClickListener? = null

    /**
     * Gates the route and pin drawing in onDraw; it is set only when the start timer finishes.
     */
    private var startAnimation = false

    private var mScaleListener: ScaleListener? = null
    private var mGestureListener: GestureListener? = null

    /**
     * Pending 300 ms start delay; stops and bitmap changes cancel it.
     */
    internal var timer: CountDownTimer? = null

    internal var line_width = 2
    /**
     * Dash phase; it starts at 200000 and drops by counterDec each frame, so with a step of 4 it
     * wraps back after about 50000 frames.
     */
    internal var counter = 200000
    internal var zoomscale = 1f
    internal var dashEffect: FloatArray? = null


    /**
     * Phase step per frame; onZoom derives it from density, e.g. density 2 gives (1.8 * 2).toInt()
     * = 3 at scale 2 or more and (0.9 * 2).toInt() = 1 below 1.
     */
    var counterDec = 4

    /**
     * Reentry guard for drawPath: compareAndSet skips a frame while one is still drawing.
     */
    internal var drawing = AtomicBoolean(false)

    /**
     * For each axis where the bitmap is larger than the view, takes the distance from the bitmap's
     * left or top edge to the view center, otherwise 0. It then divides by scale and multiplies by
     * ImageViewTouch.currentScale, returning the result in left and top with right and bottom 0.
     * E.g. view width 1080, bitmap width 2000 at left -400 gives 540 + 400 = 940, or 470 at scale
     * 2 with currentScale 1.
     */
    val bitmapCenter: RectF
        get() {
            if (mBitmapDisplayed.bitmap == null) return RectF(0F, 0F, 0F, 0F)

            val bitmapRect = bitmapRect
            val bitmapHeight = bitmapRect.height()
            val bitmapWidth = bitmapRect.width()

            val viewHeight = height
            val viewWidth = width

            Log.d(TAG, "current bitmap width=$bitmapWidth, viewHeight=$viewWidth")
            Log.d(TAG, "current bitmap height=$bitmapHeight, viewHeight=$viewHeight")

            Log.d(TAG, "current bitmap top=" + bitmapRect.top + ", left=" + bitmapRect.left)

            val centerOffsetX = (if (bitmapWidth > viewWidth) viewWidth / 2 - bitmapRect.left else 0).toFloat()
            val centerOffsetY = (if (bitmapHeight > viewHeight) viewHeight / 2 - bitmapRect.top else 0).toFloat()

            Log.d(TAG, "current bitmap center x=$centerOffsetX, y=$centerOffsetY")

            Log.d(TAG, "original bitmap center x=" + centerOffsetX / scale + ", y=" + centerOffsetY / scale)

            return RectF(
                    centerOffsetX / scale * ImageViewTouch.currentScale,
                    centerOffsetY / scale * ImageViewTouch.currentScale, 0f, 0f
            )
        }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * The listener fires on a confirmed single tap, with a null view.
     */
    fun setListener(l: View.OnClickListener) {
        listener = l
    }


    override fun init() {
        super.init()
        mTouchSlop = ViewConfiguration.getTouchSlop()
        mGestureListener = GestureListener()
        mScaleListener = ScaleListener()

        // The !! calls depend on the listeners being created just above.
        mScaleDetector = ScaleGestureDetector(context, mScaleListener!!)
        mGestureDetector = GestureDetector(context, mGestureListener!!, null, false)

        mCurrentScaleFactor = 1f
        mDoubleTapDirection = 1

        mPaint = Paint()
        mPaint!!.isAntiAlias = true
        mPaint!!.color = resources.getColor(R.color.colorPrimary)
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.strokeJoin = Paint.Join.ROUND
        mPaint!!.strokeCap = Paint.Cap.ROUND

        drawing = AtomicBoolean(false)
        // All drawing in this view, including the dashed path, goes through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun setImageRotateBitmapReset(bitmap: RotateBitmap, reset: Boolean) {
        super.setImageRotateBitmapReset(bitmap, reset)

        mScaleFactor = maxZoom.toFloat() / 3

        startAnimation = false
    }

    /**
     * Always consumes the event and ignores touches while there is no drawable. Since MIN_ZOOM
     * allows a pinch slightly below 1, lifting the finger at such a scale zooms back to 1 with a
     * duration argument of 50.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (drawable == null) return true

        if (mScaleDetector != null) mScaleDetector!!.onTouchEvent(event)
        if (!(mScaleDetector != null && mScaleDetector!!.isInProgress)) mGestureDetector?.onTouchEvent(event)


        val action = event.action
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> if (scale < 1) {
                zoomTo(1f, 50f)
            }
        }
        return true
    }

    /**
     * mCurrentScaleFactor is left alone during a pinch because onScale owns it then. At scale 2 or
     * more the stroke style is fixed at zoomscale 2, width 2 and 10*density dashes; below 1 at
     * zoomscale 1, width 1 and 5*density dashes. Between 1 and 2, zoomscale is the scale itself
     * and the width and dashes keep their last values. Stroke width is line_width * zoomscale *
     * density, e.g. 2 * 1.5 * 3 = 9 px. The route is then remapped to the new matrix.
     */
    override fun onZoom(scale: Float) {
        super.onZoom(scale)

        if (mScaleDetector == null || !mScaleDetector!!.isInProgress) {
            mCurrentScaleFactor = scale
        }

        zoomscale = scale

        if (scale >= 2) {
            zoomscale = 2f
            line_width = 2
            dashEffect = floatArrayOf(5f * Configure.SCREEN_DENSITY * 2, 5f * Configure.SCREEN_DENSITY * 2)

            counterDec = (1.8f * Configure.SCREEN_DENSITY).toInt()

        } else if (scale < 1) {
            zoomscale = 1f
            line_width = 1
            dashEffect = floatArrayOf(5f * Configure.SCREEN_DENSITY, 5f * Configure.SCREEN_DENSITY)

            counterDec = (0.9f * Configure.SCREEN_DENSITY).toInt()
        }

        mPaint!!.strokeWidth = (line_width * zoomscale * Configure.SCREEN_DENSITY)

        updateRoutePath()
    }

    /**
     * With maxZoom 6 the step is 2: from 1, 1 + 4 <= 6 gives 3. From 3, 3 + 4 > 6 gives 6 and
     * flips the direction. The next tap returns 1 and flips it back. The check uses twice the
     * step, so the jump to maxZoom comes one step early.
     */
    protected fun onDoubleTapPost(scale: Float, maxZoom: Float): Float {
        if (mDoubleTapDirection == 1) {
            return if (scale + 2 * mScaleFactor <= maxZoom) {
                scale + mScaleFactor
            } else {
                mDoubleTapDirection = -1
                maxZoom
            }
        } else {
            mDoubleTapDirection = 1
            return 1f
        }
    }

    /**
     * The base class draws the image first, so the route and pins sit on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (startAnimation) {
            // While animating without a route, it keeps invalidating so a later frame can draw
            // once the path exists.
            if (routePath == null) {
                Utility.Log("onDraw", "route path null")
                this.invalidate()
                return
            }

            drawPath(canvas)
        }
    }

    private fun drawPath(canvas: Canvas) {
        if (drawing.compareAndSet(false, true)) {
            counter -= counterDec
            if (counter <= 2) {
                counter = 200000
            }
            // Sets default dashes in case onZoom has not run yet.
            if (dashEffect == null) {
                line_width = 2
                dashEffect = floatArrayOf(5f * Configure.SCREEN_DENSITY * 2, 5f * Configure.SCREEN_DENSITY * 2)
            }
            mPaint!!.setPathEffect(DashPathEffect(dashEffect!!, counter.toFloat()))
            canvas.drawPath(routePath!!, mPaint!!)

            if (startObj != null && viewStart != null) {
                pinLocation(canvas, startObj!!, mPaint!!, viewStart!!)
            }

            if (endObj != null && viewEnd != null) {
                pinLocation(canvas, endObj!!, mPaint!!, viewEnd!!)
            }

            // keep redrawing so the dash phase animates
            invalidate()
            drawing.set(false)
        }
    }


    /**
     * Renders the view into a fresh bitmap of its measured size and draws it so its bottom edge is
     * 15 px above the object's point, centered horizontally. The point is used as given, without
     * the image matrix. The view must already be measured, because a zero width or height makes
     * createBitmap throw. The bitmap is allocated and recycled on every frame.
     */
    private fun pinLocation(canvas: Canvas, obj: MallNaviLocationObj, paint: Paint, view: View) {
        val pinWidth = view.measuredWidth
        val pinHeight = view.measuredHeight
        val bottomPadding = 15

        val bit = Bitmap.createBitmap(
                pinWidth, pinHeight, Bitmap.Config.ARGB_8888)  // this creates a MUTABLE bitmap

        val canvasTemp = Canvas(bit)

        view.layout(0, 0, pinWidth, pinHeight)

        view.draw(canvasTemp)

        canvas.drawBitmap(bit, (obj.getX() - pinWidth / 2).toFloat(), (obj.getY() - pinHeight - bottomPadding).toFloat(), paint)

        bit.recycle()

    }

    /**
     * Each bitmap setter stops the animation and cancels the pending start, but it keeps the
     * stored route points.
     */
    override fun setImageBitmapReset(bitmap: Bitmap, reset: Boolean) {
        startAnimation = false
        if (timer != null) timer!!.cancel()
        super.setImageBitmapReset(bitmap, reset)
    }

    override fun setImageBitmap(bitmap: Bitmap) {
        startAnimation = false
        if (timer != null) timer!!.cancel()
        super.setImageBitmap(bitmap)
    }

    override fun setImageBitmapReset(bitmap: Bitmap, rotation: Int, reset: Boolean) {
        startAnimation = false
        if (timer != null) timer!!.cancel()
        super.setImageBitmapReset(bitmap, rotation, reset)
    }


    /**
     * Always replaces routePath with a new Path, so a path passed to setStartAnimation is
     * discarded here and a null point list leaves an empty path, not null. Each point goes through
     * the image matrix: the first with moveTo and the rest with lineTo. E.g. scale 2 with
     * translate (-100, 0) maps (300, 50) to (500, 100).
     */
    private fun updateRoutePath() {
        routePath = Path()
        if (alPaths == null) return

        if (alPaths!!.size != 0) {
            if (routeMatrix == null) {
                routeMatrix = Matrix()
            }

            // invalidate only queues a redraw, so that frame still sees the path rebuilt below.
            this.invalidate()

            routeMatrix = imageMatrix

            var point = FloatArray(2)
            point[0] = this.alPaths!![0][0]
            point[1] = this.alPaths!![0][1]

            routeMatrix!!.mapPoints(point)



            routePath!!.moveTo(point[0], point[1])

            var i = 1
            while (i < alPaths!!.size) {
                point = FloatArray(2)
                point[0] = this.alPaths!![i][0]
                point[1] = this.alPaths!![i][1]

                routeMatrix!!.mapPoints(point)

                routePath!!.lineTo(point[0], point[1])
                i++
            }
        }
    }

    /**
     * A null point list stops at once. Otherwise value takes effect only when the timer finishes,
     * and the endpoints are stored in both cases.
     */
    fun setStartAnimation(value: Boolean, p: Path?, paths: ArrayList<Array<Float>>?,
                          startObj: MallNaviLocationObj?, endObj: MallNaviLocationObj?) {
        this.startObj = startObj
        this.endObj = endObj

        // A null path list stops the animation and clears the route. Otherwise drawing starts 300
        // ms after the path is built, unless a stop cancels the timer first.
        if (paths == null) {
            routePath = null
            startAnimation = false
            if (timer != null) timer!!.cancel()
            this.postInvalidate()
            return
        }

        initPath(p, paths)

        timer = object : CountDownTimer(300, 300) {
            // Only onFinish matters; the single 300 ms tick does nothing.
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                startAnimation = value
                invalidate()
            }
        }.start()
    }


    private fun initPath(p: Path?, paths: ArrayList<Array<Float>>) {
        this.routePath = p

        this.alPaths = paths

        updateRoutePath()
    }

    /**
     * onFling returns false, so flings never pan the view.
     */
    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

            return false
        }

        /**
         * Ignores multi-finger moves, moves during a pinch and moves at scale exactly 1. Detector
         * distances run from the current point to the previous one, hence the negation. The route
         * is remapped after each pan so it stays on the image.
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {

            if (e1 == null || e1.pointerCount > 1 || e2.pointerCount > 1)
                return false

            if (mScaleDetector != null && mScaleDetector!!.isInProgress) {
                return false
            }
            if (scale == 1f) return false

            scrollBy(-distanceX, -distanceY)

            updateRoutePath()

            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (listener != null) {
                listener!!.onClick(null)
                return true
            }

            return super.onSingleTapConfirmed(e)
        }

        /**
         * Clamps the result to MIN_ZOOM..maxZoom and zooms around the tap point with a duration
         * argument of 200.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            var scale = scale
            scale = onDoubleTapPost(scale, maxZoom)
            scale = Math.min(maxZoom, Math.max(scale, MIN_ZOOM))
            mCurrentScaleFactor = scale
            zoomTo(scale, e.x, e.y, 200f)
            invalidate()

            return super.onDoubleTap(e)
        }
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val span = detector.currentSpan - detector.previousSpan
            // The target is the stored base times the detector's factor, clamped to
            // MIN_ZOOM..maxZoom.
            var targetScale = mCurrentScaleFactor * detector.scaleFactor
            targetScale = Math.min(maxZoom, Math.max(targetScale, MIN_ZOOM))
            zoomTo(targetScale, detector.focusX, detector.focusY)
            mCurrentScaleFactor = Math.min(maxZoom, Math.max(targetScale, MIN_ZOOM))
            mDoubleTapDirection = 1
            invalidate()
            return true
        }
    }

    companion object {
        private const val pin_Width_inDP = 100
        private const val pin_Height_inDP = 50
        private const val pin_bottom_padding_inDP = 30
        /**
         * Lets a pinch dip slightly below 1; onTouchEvent undoes this when the finger lifts.
         */
        internal val MIN_ZOOM = 0.9f

        var touchFlag = false
    }
}
