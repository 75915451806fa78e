/*
 * Mall navigation search screen with two modes, picked from the arguments in onActivityCreated
 * after connectViews has bound the views. In plain search mode the top search field filters
 * results; in way-finding mode a "from" field is searched and the destination name is shown as
 * fixed text. The Shop, Dine and Facility tabs each swap one child fragment into the
 * sub-container. Three layout states follow the text fields: initSearchLayout when a field gains
 * focus or is emptied, showSearchLayout while text is present, and hideSearchLayout to reset.
 * Clicks from the result list are forwarded to the host activity.
 */
package com.oblalio.android.fragment.mallnavigation

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.oblalio.android.AppConstants
import com.oblalio.android.Configure
import com.oblalio.android.PreferenceUtils
import com.oblalio.android.R
import com.oblalio.android.Utility
import com.oblalio.android.adapter.recyclerview.MallSearchListAdapter
import com.oblalio.android.adapter.recyclerview.ShopSearchListAdapter
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.SearchFragment

class MallNaviSearchFragment : SearchFragment(), View.OnClickListener {
    var btnShop: Button? = null
    var btnDine: Button? = null
    var btnFacility: Button? = null
    var llFragmentTabAndContent: LinearLayout? = null
    var flFragmentContainer: FrameLayout? = null

    /**
     * Set in onActivityCreated from the "bundle_parking_offer_ID" argument; when true the "from"
     * header is shown and the default shop list is opened by the way-finding branch instead of the
     * search branch.
     */
    var isWayFinding = false

    override fun onClick(v: View?) {
        activityClickCallback?.onClick(v)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // If the host does not implement View.OnClickListener the cast throws and the exception is
        // swallowed, so attaching does not crash; clicks are then forwarded only if a callback is
        // already set.
        try {
            activityClickCallback = context as View.OnClickListener
        }catch (ex : Exception){

        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_mall_navigation_search
    }

    var ivOverlay: ImageView? = null

    override fun connectViews() {
        // The super call runs first because btnCancel, rvSearchResult, etSearch and ivSearchIcon
        // are used below but are not assigned in this class.
        super.connectViews()

        btnShop = view(R.id.btn_search_tab_shop)
        btnDine = view(R.id.btn_search_tab_dine)
        btnFacility = view(R.id.btn_search_tab_facility)
        llFragmentTabAndContent = view(R.id.ll_search_category_content)
        flFragmentContainer = view(R.id.fl_sub_fragment_container)
        ivOverlay = view(R.id.iv_overlay)

        llSearchTop = view(R.id.ll_search_top)

        clTopWayFromTo = view(R.id.cl_mall_navi_top_from_to)
        etFrom = view(R.id.et_mall_navi_search_from)
        btnFromCancel = view(R.id.btn_from_cancel)
        btnFromCancel?.visibility = View.GONE

        // Initialise search editText
        btnCancel?.visibility = View.GONE
        rvSearchResult?.visibility = View.GONE

        // Parks focus on the icon so neither text field starts focused.
        ivSearchIcon?.requestFocus()
        // Tapping the dimming overlay hides it and runs the same reset as the cancel button.
        ivOverlay?.setOnClickListener {
            it.visibility = View.GONE
            btnCancel?.callOnClick()
        }

        btnShop?.setOnClickListener {
            // A tab that is already selected ignores taps, so its child fragment is not replaced
            // again.
            if (!it.isSelected) {
                showShopList()
            }
        }

        btnDine?.setOnClickListener {
            if (!it.isSelected) {
                showDiningList()
            }
        }

        btnFacility?.setOnClickListener {
            if (!it.isSelected) {
                showFacilityList(null)
            }
        }

        // Focus is cleared before the reset; in search mode losing focus on etSearch fires its
        // focus listener, which also calls hideSearchLayout.
        btnCancel?.setOnClickListener {
            etSearch?.clearFocus()
            etFrom?.clearFocus()
            ivSearchIcon?.requestFocus()
            hideSearchLayout()
        }

        // Registered here in both modes. Non-empty text shows the result list, emptied text
        // returns to the focused state, and doSearch runs either way, including with an empty
        // string.
        etFrom?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    showSearchLayout()
                } else {
                    initSearchLayout()
                }
                doSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        btnFromCancel?.setOnClickListener {
            etFrom?.clearFocus()
            ivSearchIcon?.requestFocus()
            hideSearchLayout()
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing arguments bundle or a missing key both mean plain search mode, since
        // getBoolean defaults to false.
        if (arguments != null && arguments!!.getBoolean("bundle_parking_offer_ID", false)) {
            isWayFinding = true
            setupWayFromTo()
            etFrom?.requestFocus()
            Utility.showSoftKeyboard(context!!)

            showShopList()
        } else {
            isWayFinding = false
            setupSearch()
        }

        // Checked independently of the mode, so a facility category id wins over the default tab:
        // in way-finding mode the shop list is committed first and then replaced by the facility
        // list, as both target the same container.
        if (arguments != null && arguments!!.containsKey("bundle_facility_cat_id")) {
            hideSearchLayout()

            showFacilityList(arguments!!.getString("bundle_facility_cat_id"))
        } else {
            // Way-finding mode already opened the shop list above, so only search mode opens it
            // and raises the keyboard here.
            if (!isWayFinding) {
                showShopList()

                etSearch?.requestFocus()
                Utility.showSoftKeyboard(context!!)
            }
        }
    }

    var llSearchTop: LinearLayout? = null
    var etFrom: EditText? = null
    var clTopWayFromTo: ConstraintLayout? = null
    var btnFromCancel: Button? = null

    fun setupSearch() {
        llSearchTop?.visibility = View.VISIBLE
        clTopWayFromTo?.visibility = View.GONE


        // Gaining focus shows the cancel button and overlay; losing focus fully resets, including
        // clearing the typed text.
        etSearch?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                initSearchLayout()
            } else {
                hideSearchLayout()
            }
        }

        etSearch?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    showSearchLayout()
                } else {
                    initSearchLayout()
                }
                doSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun setupWayFromTo() {
        llSearchTop?.visibility = View.GONE
        clTopWayFromTo?.visibility = View.VISIBLE

        // The destination label is only used in this mode; its text is null if the argument is
        // absent.
        val tvTo = view<TextView?>(R.id.tv_mall_navi_search_to)
        tvTo?.text = arguments?.getString("bundle_navi_to_shop_name")

        etFrom?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                initSearchLayout()
            } else {
                hideSearchLayout()
            }
        }

        etFrom?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    showSearchLayout()
                } else {
                    initSearchLayout()
                }
                doSearch(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * hideSearchLayout casts the adapter back to MallSearchListAdapter, so this must keep
     * returning that type. Result clicks go to the host callback.
     */
    override fun getAdapter(result: ArrayList<ApiResponseObject.BaseObj>): ShopSearchListAdapter {
        return MallSearchListAdapter(context!!, result, View.OnClickListener {
            activityClickCallback?.onClick(it)
        })
    }

    private fun showShopList() {
        btnShop?.isSelected = true
        btnDine?.isSelected = false
        btnFacility?.isSelected = false

        // Launch shop list
        startShopListFragment()
    }

    private fun showDiningList() {
        btnShop?.isSelected = false
        btnDine?.isSelected = true
        btnFacility?.isSelected = false

        // Launch dining list
        startDiningFragment()
    }

    /**
     * A null id produces an empty bundle, so the facility fragment gets no preselected category.
     */
    private fun showFacilityList(strID: String?) {
        btnShop?.isSelected = false
        btnDine?.isSelected = false
        btnFacility?.isSelected = true

        // Launch facility list
        val bundle = Bundle()
        // Only the facility category id is copied; other arguments of this fragment are not passed
        // on.
        if (strID != null) {
            bundle.putString("bundle_facility_cat_id", strID)
        }
        startFacilityFragment(bundle)
    }

    fun showSearchLayout() {
        rvSearchResult?.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the tab area's space, so the layout does not shift
        // while results show.
        llFragmentTabAndContent?.visibility = View.INVISIBLE
        ivOverlay?.visibility = View.GONE
    }

    fun initSearchLayout() {
        btnCancel?.visibility = View.VISIBLE
        // Both cancel buttons are made visible whatever the mode; the one in the hidden header
        // stays unseen.
        btnFromCancel?.visibility = View.VISIBLE
        llFragmentTabAndContent?.visibility = View.VISIBLE
        ivOverlay?.visibility = View.VISIBLE
    }

    fun hideSearchLayout() {
        llFragmentTabAndContent?.visibility = View.VISIBLE

        // Needs an attached context that is a BaseActivity; calling this after detach throws.
        Utility.hideSoftKeyboard(context!! as BaseActivity)
        // Clearing the text fires the TextWatchers, which call initSearchLayout and doSearch("");
        // that is why the overlay and cancel buttons are hidden after this, not before.
        etSearch?.setText("")
        etFrom?.setText("")

        rvSearchResult?.visibility = View.GONE
        // The adapter is null until the first search has produced one, so the clear is skipped
        // then.
        if (rvSearchResult?.adapter != null) {
            (rvSearchResult?.adapter as MallSearchListAdapter).setData(java.util.ArrayList())
            (rvSearchResult?.adapter as MallSearchListAdapter).notifyDataSetChanged()
        }

        ivOverlay?.visibility = View.GONE
        btnCancel?.visibility = View.GONE
        btnFromCancel?.visibility = View.GONE
    }

    /**
     * Fetches shop categories for the current API language and device id with type "shop"; replace
     * keeps only one child fragment in the container.
     */
    fun startShopListFragment() {
        val shopCats = Configure.getShopCats(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!), "shop")
        val fragment = MallNaviShopCategoryFragment.newInstance(shopCats)

        childFragmentManager.beginTransaction().replace(R.id.fl_sub_fragment_container, fragment).commit()
    }

    /**
     * Same as the shop list but with type "dining", reusing the shop category fragment.
     */
    fun startDiningFragment() {
        val shopCats = Configure.getShopCats(AppConstants.getCurrAPILanguage(), PreferenceUtils.getUDID(context!!), "dining")
        val fragment = MallNaviShopCategoryFragment.newInstance(shopCats)

        childFragmentManager.beginTransaction().replace(R.id.fl_sub_fragment_container, fragment).commit()
    }

    fun startFacilityFragment(bundle: Bundle) {
        val fragment = MallNaviFacilityCategoryFragment.newInstance(bundle)

        childFragmentManager.beginTransaction().replace(R.id.fl_sub_fragment_container, fragment).commit()
    }

    companion object {

        /**
         * Expected argument keys are "bundle_parking_offer_ID", "bundle_navi_to_shop_name" and
         * "bundle_facility_cat_id"; the bundle is stored as-is.
         */
        fun newInstance(bundle: Bundle): MallNaviSearchFragment {
            val mallNaviSearchFragment = MallNaviSearchFragment()
            mallNaviSearchFragment.arguments = bundle
            return mallNaviSearchFragment
        }
    }

}
