/*
 * Hosts the movie list fragment and turns clicks on its rows into navigation. Each row's view tag
 * holds its MovieListItem. A click puts that item in the intent extras under "MovieListItem", the
 * key MovieDetailActivity reads, starts that screen and then logs the film's tracking name as an
 * analytics event.
 */
package com.oblalio.android.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.oblalio.android.FirebaseAnalyticsHelper
import com.oblalio.android.R
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.base.BaseActivity
import com.oblalio.android.fragment.movie.MovieListFragment

class MovieListActivity:BaseActivity(),View.OnClickListener {
    override fun onClick(v: View?) {
        // Only row containers are handled here, and their tag has to be the row's MovieListItem
        // for the cast below to succeed.
        if(v?.id==R.id.ll_item_container){
            val listItem=v?.tag as ApiResponseObject.MovieListItem
            val args = Bundle()
            args.putSerializable("MovieListItem", listItem)
            val newIntent = Intent(this, MovieDetailActivity::class.java)
            newIntent.putExtras(args)
            startActivity(newIntent)
            FirebaseAnalyticsHelper.instance.logClickEvent(FirebaseAnalyticsHelper.EVENT_Movie,listItem.film_detail.trackingName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title=resources.getString(R.string.movie)
        startMovieListFragment()
    }

    private fun startMovieListFragment(){
        // No arguments are passed, so the fragment receives a null bundle.
        val list=MovieListFragment.newInstance(null)
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, list).commit()
    }

}
