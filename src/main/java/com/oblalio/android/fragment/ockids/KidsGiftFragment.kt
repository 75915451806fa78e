/*
 * Shows the same list as KidsEventFragment but keeps only groups of the gift category, by
 * overriding the category filter.
 */
package com.oblalio.android.fragment.ockids

import android.os.Bundle

import com.oblalio.android.api.ApiResponseObject.SinoIDGiftGroupObject

class KidsGiftFragment: KidsEventFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): KidsGiftFragment =
                KidsGiftFragment().apply {
                    arguments = bundle ?: Bundle()
                }
    }

    override fun getCategoryIDForFiltering(): Int {
        return SinoIDGiftGroupObject.Group_Category_Gift
    }


}
