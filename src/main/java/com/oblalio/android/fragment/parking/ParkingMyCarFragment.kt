/*
 * Looks up the parked car for a card number, shows its entry time and a duration that ticks every
 * second, schedules a reminder alarm, and shows a floor-plan card for a location from a QR scan.
 * The confirm button calls getMyCarInfo, and its callback either fills the car panel and schedules
 * the alarm or clears everything back to the input form. octopusCardNum and carQRCodeLoc live in
 * the companion object, so every instance shares them and they outlast a single fragment. onResume
 * rebuilds the view from them, re-querying when a number is held.
 */
package com.oblalio.android.fragment.parking

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.alarm.AlarmReceiver
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.api.ConnectionMgr
import com.oblalio.android.base.BaseFragment

class ParkingMyCarFragment : BaseFragment() {

	/**
	 * Set in onAttach when the host implements View.OnClickListener and left null otherwise; the
	 * scan and direction buttons pass their clicks to it.
	 */
	var activityClickCallback: View.OnClickListener? = null

	var pb: ProgressBar? = null

	var viewCarParked: View? = null
	var viewInputOctopus: View? = null

	var tvParkingDuration: TextView? = null
	var flCarLocation: FrameLayout? = null

	var btnParkingQRCode: Button? = null
	var btnDirection: ImageView? = null

	/**
	 * onSuccess saves the card number to preferences only when this is true and stores an empty
	 * string otherwise.
	 */
	var isRememberMe: Boolean = false
	/**
	 * Latest transaction; updateDuration mutates its duration once per tick, so the shown time
	 * advances without a new request.
	 */
	var parkingResult: ApiResponseObject.ParkingMyCarDataItem? = null

	var updateDurationRunnable: Runnable = Runnable {
		updateDuration()
	}
	var mHandler: Handler = Handler()

	/**
	 * Only one lookup runs at a time: getMyCarInfo cancels this task before replacing it, so a
	 * stale response cannot overwrite a newer one.
	 */
	var getCarParkingInfoTask: ConnectionMgr.GeneralAsyncTask<ApiResponseObject.ParkingMyCarResponse>? = null
	var getMyCarInfoCallback: ConnectionMgr.OnGettingDataDone<ApiResponseObject.ParkingMyCarResponse> = object : ConnectionMgr.OnGettingDataDone<ApiResponseObject.ParkingMyCarResponse>() {
		override fun onSuccess(result: ApiResponseObject.ParkingMyCarResponse?) {
			// Anything but exactly one transaction counts as no record, and the saved card number
			// is cleared; a number held in memory is dropped and the input form comes back.
			if (result?.isStatusOK() != true || result.data?.transactionList?.size != 1) {
				AlertDialog.Builder(context!!)
						.setMessage(R.string.parking_no_record_alert)
						.setPositiveButton(R.string.button_confirm) { dialog, _ -> dialog.dismiss() }
						.show()
				PreferenceUtils.setCarOctopusCardNum(context!!, "")
				if (!TextUtils.isEmpty(octopusCardNum)) clearParkingInfo()
			} else {
				// The number is read from the field when the response arrives, not taken from the
				// value passed to getMyCarInfo.
				octopusCardNum = view<EditText>(R.id.et_car_parked_octopus)?.text.toString()
				parkingResult = result.data!!.transactionList!![0]
				setupCarParkedContent(parkingResult)
				// Runs on every successful lookup. It uses the same request code and an equal
				// intent, so the PendingIntent matches and AlarmManager replaces the earlier
				// alarm.
				scheduleAlarm(parkingResult!!)
				PreferenceUtils.setCarOctopusCardNum(context!!, if (isRememberMe) octopusCardNum!! else "")
			}
		}
	}

	override fun getLayoutID(): Int = R.layout.fragment_parking_my_car

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// An empty saved number turns remember-me off, but an in-memory octopusCardNum from an
		// earlier instance is still put into the field below.
		if (TextUtils.isEmpty(PreferenceUtils.getCarOctopusCardNum(context!!))) {
			isRememberMe = false
		} else {
			isRememberMe = true
			octopusCardNum = PreferenceUtils.getCarOctopusCardNum(context!!)
		}
		if (!TextUtils.isEmpty(octopusCardNum)) {
			view<EditText>(R.id.et_car_parked_octopus)?.setText(octopusCardNum)
		}
	}

	override fun connectViews() {
		pb = view<ProgressBar>(R.id.pb)
		viewCarParked = view(R.id.ll_car_parked_container)
		viewInputOctopus = view(R.id.ll_octopus_container)
		// The car panel stays hidden until a lookup succeeds or onResume shows it.
		viewCarParked?.visibility = View.GONE

		tvParkingDuration = view<TextView>(R.id.tv_parking_duration)
		flCarLocation = view<FrameLayout>(R.id.fl_parking_my_car_location)
		btnParkingQRCode = view<Button>(R.id.btn_parking_scan_qrcode)
		btnDirection = view<ImageView>(R.id.btn_direction)
		btnDirection?.visibility = View.GONE
		btnParkingQRCode?.setOnClickListener(activityClickCallback)
		// The direction click goes through ?.let, so a null host listener does nothing;
		// setupCarLocation sets this view's tag to the exit id.
		btnDirection?.setOnClickListener { v -> activityClickCallback?.let { it.onClick(v) } }

	}

	fun getMyCarInfo(octopusNum: String) {
		getCarParkingInfoTask?.cancel(true)
		getCarParkingInfoTask = ConnectionMgr.GeneralAsyncTask<ApiResponseObject.ParkingMyCarResponse>(Configure.getParkingMyCarTransaction(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!), octopusNum), null,
				ApiResponseObject.ParkingMyCarResponse::class.java, getMyCarInfoCallback)
		getCarParkingInfoTask?.setProgressBar(pb)
		getCarParkingInfoTask?.execute()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		try {
			activityClickCallback = context as View.OnClickListener
		} catch (e: Exception) {
		}

	}

	/**
	 * Refills the field from preferences, so after clearParkingInfo it is empty.
	 */
	fun setupOctopusInputView() {
		if (view<EditText>(R.id.et_car_parked_octopus) != null) {
			view<EditText>(R.id.et_car_parked_octopus)?.setText(PreferenceUtils.getCarOctopusCardNum(context!!))
		}
		var inputEditText = view<EditText>(R.id.et_car_parked_octopus)
		// Throws if the layout has no input field, because of the !!.
		DrawableCompat.setTint(inputEditText!!.background, resources.getColor(R.color.black))
		view<TextView>(R.id.tv_octopus_remember_me)?.setCompoundDrawablesWithIntrinsicBounds(if (isRememberMe) R.drawable.btn_checkbox_on else R.drawable.btn_checkbox_off, 0, 0, 0)
		view<TextView>(R.id.tv_octopus_remember_me)?.setOnClickListener { v ->
			isRememberMe = !isRememberMe
			(v as TextView).setCompoundDrawablesWithIntrinsicBounds(if (isRememberMe) R.drawable.btn_checkbox_on else R.drawable.btn_checkbox_off, 0, 0, 0)
		}
		// A single tap both starts the lookup and passes the click to the host.
		view<Button>(R.id.btn_parking_octopus_confirm)?.setOnClickListener { v ->
			getMyCarInfo(view<EditText>(R.id.et_car_parked_octopus)?.text.toString())
			activityClickCallback?.onClick(v)
		}

	}

	/**
	 * A null result shows the placeholder time. Otherwise the second space-separated part of
	 * inDatetime is shown, e.g. "X 10:15:30" gives "10:15:30". A value with no space throws; the
	 * catch swallows it and the old text stays.
	 */
	fun setupCarParkedContent(result: ApiResponseObject.ParkingMyCarDataItem?) {
		viewCarParked?.visibility = View.VISIBLE
		viewInputOctopus?.visibility = View.INVISIBLE
		try {
			view<TextView>(R.id.tv_parking_entry_time)?.setText(getString(R.string.entry_time) + " " + if (result == null) "--:--:--" else result.inDatetime!!.split(" ")[1])
		} catch (e: Exception) {
		}

		view<TextView>(R.id.tv_clear_parking_info)?.setOnClickListener { clearParkingInfo() }
		// Starts the one-second tick, which runs only if parkingResult already has a duration.
		updateDuration()
	}

	/**
	 * Shows the value, then adds one second, then posts itself again after 1000 ms, so the tick
	 * keeps going until clearParkingInfo or onDestroyView removes it.
	 */
	fun updateDuration() {
		if (parkingResult?.duration != null) {
			tvParkingDuration?.setText(parkingResult?.duration?.getDurationDisplay())
			parkingResult?.duration?.increaseBy1S()
			// Keep a single pending tick so repeated calls do not speed up the timer
			mHandler.removeCallbacks(updateDurationRunnable)
			mHandler.postDelayed(updateDurationRunnable, 1000)
		}
	}

	/**
	 * Clears memory, preferences and remember-me together, so the next onActivityCreated also
	 * starts with remember-me off.
	 */
	fun clearParkingInfo() {
		octopusCardNum = null
		isRememberMe = false
		PreferenceUtils.setCarOctopusCardNum(context!!, "")
		viewCarParked?.visibility = View.INVISIBLE
		viewInputOctopus?.visibility = View.VISIBLE
		mHandler.removeCallbacks(updateDurationRunnable)
		setupOctopusInputView()
	}

	/**
	 * Builds the location card from carQRCodeLoc. The floor plan height is three quarters of the
	 * screen width, e.g. 1080 gives 810.
	 */
	fun setupCarLocation() {
		btnDirection?.visibility = View.VISIBLE
		btnDirection?.tag = carQRCodeLoc?.exitId
		val v = LayoutInflater.from(context!!).inflate(R.layout.layout_car_parked_location, null)
		v.findViewById<ImageView>(R.id.iv_car_location_floorplan).layoutParams.height = Configure.SCREEN_WIDTH * 3 / 4
		var imageSimpleTarget = object : SimpleTarget<Drawable>() {
			override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
				// The same id is looked up as ImageView and as PhotoView; the PhotoView lookup
				// caps pinch zoom at 5x.
				v.findViewById<ImageView>(R.id.iv_car_location_floorplan)?.setImageDrawable(resource)
				v.findViewById<PhotoView>(R.id.iv_car_location_floorplan)?.setMaximumScale(5f)
			}
		}
		Glide.with(context!!)
				.load(carQRCodeLoc?.imageUrl)

				.apply(noTransformation())
				.into(imageSimpleTarget)

		v.findViewById<TextView>(R.id.tv_car_parked_location)?.setText(carQRCodeLoc?.name)
		v.findViewById<TextView>(R.id.tv_clear_loc_info)?.setOnClickListener { deleteCarLocation() }
		// Replaces any card already in the frame, so calling this again does not stack views.
		flCarLocation?.removeAllViews()
		flCarLocation?.addView(v)
	}

	/**
	 * Puts the scan button back. btnParkingQRCode now points at the newly inflated button, so the
	 * listener is attached again.
	 */
	fun deleteCarLocation() {
		carQRCodeLoc = null
		btnDirection?.visibility = View.GONE
		btnDirection?.tag = null
		flCarLocation?.removeAllViews()
		var v = LayoutInflater.from(context!!).inflate(R.layout.layout_parking_scan_qrcode_button, null)
		btnParkingQRCode = v.findViewById<Button>(R.id.btn_parking_scan_qrcode)
		btnParkingQRCode?.setOnClickListener(activityClickCallback)
		flCarLocation?.addView(v)
	}

	override fun onResume() {
		super.onResume()
		// The input form is shown only when no number is held and the car panel is not visible.
		// Otherwise the lookup runs again and the placeholder shows until the response arrives. If
		// the number is null while the panel is visible, the !! throws and the catch skips the
		// rest of that branch.
		if (TextUtils.isEmpty(octopusCardNum) && (viewCarParked == null || viewCarParked!!.visibility != View.VISIBLE)) {
			viewCarParked?.visibility = View.GONE
			viewInputOctopus?.visibility = View.VISIBLE
			setupOctopusInputView()
		} else {
			try {
				getMyCarInfo(octopusCardNum!!)
				setupCarParkedContent(null)
				viewCarParked?.visibility = View.VISIBLE
				viewInputOctopus?.visibility = View.INVISIBLE
			} catch (e: Exception) {
			}

		}
		// A location kept in the companion object from an earlier scan is drawn again on every
		// resume.
		if (carQRCodeLoc != null) {
			setupCarLocation()
		}
	}

	private fun scheduleAlarm(result: ApiResponseObject.ParkingMyCarDataItem) {

		// Set the alarm here.
		var alarmMgr: AlarmManager? = null
		var addTime = 0
		var alarmIntent: PendingIntent? = null

		alarmMgr = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
		val intent = Intent(context!!, AlarmReceiver::class.java)
		// Request code 4000 with FLAG_IMMUTABLE; scheduleAlarm gets this same PendingIntent on
		// each lookup.
		alarmIntent = PendingIntent.getBroadcast(context!!, 4000, intent, PendingIntent.FLAG_IMMUTABLE)
		// Minutes until the duration's minute value next reaches 40, less one. With minute 50:
		// 60-50+40=50, then 49. With minute 10: 30, then 29. With minute 40: 0, then -1, a time
		// already past, so the alarm fires at once.
		addTime = if (result.duration!!.minute!! > 40) 60 - result.duration!!.minute!! + 40 else 40 - result.duration!!.minute!!
		addTime--
		alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + addTime * 60 * 1000, alarmIntent)

	}

	/**
	 * dontTransform shows the floor plan with no crop or scale, and autoClone makes later changes
	 * work on a copy.
	 */
	fun noTransformation(): RequestOptions = RequestOptions().dontTransform().autoClone()

	/**
	 * Stops the pending request and the tick so neither touches views that are gone.
	 */
	override fun onDestroyView() {
		super.onDestroyView()
		getCarParkingInfoTask?.cancel(true)
		mHandler.removeCallbacks(updateDurationRunnable)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Request code 311 with RESULT_OK carries a ParkingQRCodeItem under "result"; every other
		// result goes to the superclass.
		if (resultCode == Activity.RESULT_OK && requestCode == 311) {
			var bundle = data?.extras
			if (bundle != null) {
				carQRCodeLoc = bundle.getSerializable("result") as ApiResponseObject.ParkingQRCodeItem
				setupCarLocation()
			}
		} else
			super.onActivityResult(requestCode, resultCode, data)
	}

	companion object {

		/**
		 * Companion-level, so shared by all instances for as long as the process runs, across
		 * fragment recreation.
		 */
		var octopusCardNum: String? = null
		var carQRCodeLoc: ApiResponseObject.ParkingQRCodeItem? = null

		/**
		 * Always sets arguments, using an empty Bundle when null is passed.
		 */
		fun newInstance(bundle: Bundle?): ParkingMyCarFragment {
			var f = ParkingMyCarFragment()
			if (bundle != null) {
				f.arguments = bundle
			} else {
				f.arguments = Bundle()
			}
			return f
		}
	}
}
