/*
 * Shows a list of tags as clickable text chips wrapped into rows, like flowing text. The view is a
 * vertical LinearLayout whose children are horizontal rows, and setupContent rebuilds all of them
 * from the list. The list-taking constructor defers that build with post, while setDataList builds
 * at once and so needs the view to have been measured already. Every chip shares one click
 * listener and carries its shopTagId as its view tag.
 */
package com.oblalio.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.dp

class TagView : LinearLayout {
    /**
     * Handed to each chip when the rows are built, so replacing it later leaves chips already
     * shown unchanged.
     */
    var clickListener: OnClickListener? = null

    constructor(context: Context) : super(context) {
        this.orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.orientation = LinearLayout.VERTICAL
    }

    /**
     * 直接使用TagObj來建立List
     * @param tagObjList ArrayList<TagObj>
     * @param clickListener OnClickListener
     */
    constructor(
        context: Context,
        tagObjList: ArrayList<ApiResponseObject.TagObj>,
        clickListener: OnClickListener,
    ) : super(context) {
        this.clickListener = clickListener
        this.orientation = LinearLayout.VERTICAL


        // Rows need the measured width, which a view built here has only after its first layout.
        post { setupContent(tagObjList) }
    }

    fun setDataList(
        tagObjList: ArrayList<ApiResponseObject.TagObj>?,
        clickListener: OnClickListener?,
    ) {
        // A null listener leaves the chips without click handling.
        this.clickListener = clickListener

        setupContent(tagObjList)
    }

    // Lays the tags out in rows, starting a new row when the next tag would not fit
    private fun setupContent(list: ArrayList<ApiResponseObject.TagObj>?) {
        // Earlier rows are dropped first, so a null or empty list leaves the view blank.
        this.removeAllViews()

        if (list != null && !list.isEmpty()) {
            var hLayout: LinearLayout = LinearLayout(context)
            hLayout.setPadding(0, 0, 0, dp(10))
            var oneView: TextView = TextView(context)
            var widthTotal: Int = 0

            // Before the first layout measuredWidth is 0, so no chip fits and each chip lands on
            // its own row.
            val maxWidth: Int = this.measuredWidth - this.paddingLeft - this.paddingRight
            for (item in list) {
                oneView =
                    LayoutInflater.from(context).inflate(R.layout.item_tag_item, null) as TextView

                val txtTabParam = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                txtTabParam.setMargins(0, 0, dp(10), 0)

                oneView.layoutParams = txtTabParam

                oneView.setText(item.name)
                oneView.setTag(item.shopTagId)

                // Yields the chip's wrapped width, capped at Configure.SCREEN_WIDTH, with the
                // height left free.
                oneView.measure(
                    MeasureSpec.makeMeasureSpec(Configure.SCREEN_WIDTH, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(
                        0,
                        MeasureSpec.UNSPECIFIED
                    )
                )

                oneView.setOnClickListener(clickListener)
                // The dp(10) counts the chip's right margin, and the test is strict, so a chip
                // ending exactly at maxWidth wraps. For example, with maxWidth 300, a 20px margin
                // and chips 100, 120 and 80 wide, the running total goes to 120, then to 260; then
                // 360 is not below 300, so the third chip starts a new row with widthTotal 100.
                if (widthTotal + oneView.measuredWidth + dp(10) < maxWidth) {
                    widthTotal += oneView.measuredWidth + dp(10)
                    hLayout.addView(oneView)
                } else {
                    // A row that got no tag, as when the first tag is too wide, is not added.
                    if (hLayout.childCount > 0) this.addView(hLayout)
                    hLayout = LinearLayout(context)
                    hLayout.setPadding(0, 0, 0, dp(10))
                    widthTotal = oneView.measuredWidth + dp(10)
                    hLayout.addView(oneView)

                }
            }
            // The last row always holds at least one chip, since every chip is added to the
            // current row.
            this.addView(hLayout)
        }
    }
}
