/*
 * Builds its content in code: a padded TextView holding the rendered HTML, wrapped in a ScrollView
 * and added to BaseActivity's content frame.
 */
package com.oblalio.android.activity

import android.os.Bundle
import android.text.Html
import android.widget.ScrollView
import android.widget.TextView

import com.oblalio.android.R
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.dp

/** Shows a promotion's terms and conditions, passed as HTML in the "data" extra. */
class PromotionDetailTnCActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.terms_and_conditions)
        val tvTnC = TextView(this)
        tvTnC.setPadding(16.dp(), 16.dp(), 16.dp(), 16.dp())
        // A missing extra renders as empty text rather than failing.
        tvTnC.text = Html.fromHtml(intent.getStringExtra("data") ?: "")
        flContent?.addView(ScrollView(this).apply { addView(tvTnC) })
    }
}
