/*
 * Shows one movie's details by taking the MovieListItem serialized in the launching intent under
 * "MovieListItem", copying it into a fresh Bundle under the same key and hosting a
 * MovieDetailFragment in fl_content. onClick only logs analytics events for the trailer image and
 * the buy-ticket button, and it ignores any other view id.
 */
package com.oblalio.android.activity

import android.os.Bundle
import android.view.View

import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.movie.MovieDetailFragment

class MovieDetailActivity:BaseActivity(),View.OnClickListener {
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_movie_trailer->run { FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_Movie_Details, FirebaseAnalyticsHelper.BUTTON_Play) }
            R.id.btn_buy_ticket->run { FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_Movie_Details, FirebaseAnalyticsHelper.BUTTON_BuyTicket) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title=resources.getString(R.string.menu_movie)
        setShowSearchButton(true)
        // The launching intent must carry a MovieListItem under "MovieListItem", which is the key
        // MovieListActivity writes; the cast to a non-null type fails when the extra is absent.
        startMovieDetailFragment(intent.extras?.getSerializable("MovieListItem")as ApiResponseObject.MovieListItem)
    }

    private fun startMovieDetailFragment(listItem:ApiResponseObject.MovieListItem){
        val args = Bundle()
        args.putSerializable("MovieListItem",listItem)

        val fragment = MovieDetailFragment.newInstance(args)
        // Using replace instead of add keeps only one fragment in fl_content.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }

}
