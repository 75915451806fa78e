/*
 * Shows one movie item taken from the fragment arguments: its title, HTML introduction, duration,
 * category, poster, an optional trailer and a chosen show date that leads to a ticket link.
 * connectViews binds the views and click handlers, and setupContent writes through those view
 * fields, so they must be bound first or its writes are skipped. setupContent also flattens every
 * cinema's shows into two parallel lists, filmDatesArray and filmIds. The picker and
 * handleFilmSelected store the chosen show's FilmIDS in tvDateVenue's tag, which the buy button
 * reads to open a ticket link. Buy and trailer clicks are also passed to the host activity when it
 * implements View.OnClickListener.
 */
package com.oblalio.android.fragment.movie

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import com.bumptech.glide.Glide
import com.oblalio.android.Configure
import com.oblalio.android.R
import com.oblalio.android.activity.VideoPlayerActivity
import com.oblalio.android.activity.YoutubePlayerActivity
import com.oblalio.android.api.ApiResponseObject
import com.oblalio.android.base.BaseFragment

class MovieDetailFragment : BaseFragment() {
    var tvDateVenue: TextView? = null
    var movieResult: ApiResponseObject.MovieListItem? = null
    var activityClickCallback: View.OnClickListener? = null
    var pb: ProgressBar? = null
    var tvDesc: TextView? = null
    var tvButtonMore: TextView? = null
    var btnBuyTicket: Button? = null
    /**
     * filmIds and filmDatesArray are parallel: index i of each describes the same show, so they
     * are appended together and read with the same position.
     */
    var filmIds = ArrayList<FilmIDS>()
    var filmDatesArray = ArrayList<String>()
    var alertDialog: AlertDialog? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_movie_detail
    }

    override fun connectViews() {
        pb = view?.findViewById<ProgressBar>(R.id.pb)
        tvDesc = view(R.id.tv_movie_detail_desc)
        tvButtonMore = view(R.id.tv_movie_detail_more_info)
        // Expands the description to all its lines and hides the button, which setupContent only
        // shows once the text turns out to be ellipsized.
        tvButtonMore?.setOnClickListener {
            tvDesc?.maxLines = Int.MAX_VALUE
            tvButtonMore?.visibility = View.GONE
        }
        btnBuyTicket = view(R.id.btn_buy_ticket)
        tvDateVenue = view(R.id.tv_movie_detail_date_venue)
        btnBuyTicket?.setOnClickListener { l -> buyTicket() }
        tvDateVenue?.setOnClickListener {
            showDateVenuePicker()
        }

        val trailer = view<ImageView?>(R.id.iv_movie_trailer)
        trailer?.visibility = View.GONE
        // A ticket link is opened only once a show has been set in tvDateVenue's tag; without one,
        // the click is still passed to the host.
        btnBuyTicket?.setOnClickListener { v ->
            if (movieResult != null && movieResult?.film_detail != null && tvDateVenue?.tag != null) {
                var ticketLink = (tvDateVenue?.tag as FilmIDS).ticketLink
                // A show with no ticket link of its own gets one built by Configure from the film
                // id, cinema id and show id.
                if (ticketLink == null) {
                    ticketLink = Configure.getMovieBuyTicketLink(
                        movieResult?.film_detail?.id,
                        (tvDateVenue?.tag as FilmIDS).cinemaID, (tvDateVenue?.tag as FilmIDS).showID
                    )
                }

                val openTheatreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(ticketLink))
                startActivity(openTheatreIntent)
            }

            activityClickCallback?.onClick(v)
        }
    }

    fun setupContent(result: ApiResponseObject.MovieListItem) {
        movieResult = result
        view<TextView?>(R.id.tv_movie_detail_title)?.text = result.film_detail.title
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvDesc?.text = Html.fromHtml(result.film_detail.introduction, Html.FROM_HTML_MODE_LEGACY)
        } else {
            tvDesc?.text = Html.fromHtml(result.film_detail.introduction)
        }
        // Show the "more" button once the description has been laid out and turns out to be ellipsized
        // The 100 ms delay lets the TextView lay out first. If the layout is still null then, the
        // more button stays hidden.
        Handler().postDelayed({
            val l = tvDesc?.layout
            if (l != null) {
                val lines = l.lineCount
                if (l.getEllipsisCount(lines - 1) > 0) {
                    tvButtonMore?.visibility = View.VISIBLE
                }
            }
        }, 100)


        // A null or empty trailer leaves the trailer image hidden, as connectViews left it.
        if ((movieResult?.film_detail?.trailer?.length ?: 0) > 0) {
            val trailer = view<ImageView?>(R.id.iv_movie_trailer)
            trailer?.visibility = View.VISIBLE
            view<ImageView?>(R.id.iv_movie_trailer)?.setOnClickListener { v ->
                if (movieResult?.film_detail?.trailer != null) {
                    val url = movieResult?.film_detail?.trailer
                    // Any URL containing "youtu" goes to YoutubePlayerActivity and every other URL
                    // goes to VideoPlayerActivity, both under the extra key bundle_web_url.
                    if (url!!.contains("youtu")) {
                        val videoIntent = Intent(context, YoutubePlayerActivity::class.java)
                        videoIntent.putExtra("bundle_web_url", url)
                        startActivity(videoIntent)
                    } else {
                        val videoIntent = Intent(context!!, VideoPlayerActivity::class.java)
                        videoIntent.putExtra("bundle_web_url", url)
                        startActivity(videoIntent)
                    }
                }
                activityClickCallback?.onClick(v)

            }
        }

        val duration = view<TextView?>(R.id.tv_movie_detail_duration)
        // For a duration of 120 the text is the duration label, ": 120", then the mins string with
        // no space in between.
        duration?.text = getString(R.string.movie_duration) + ": " + result.film_detail.duration + getString(R.string.mins)

        val level = view<TextView?>(R.id.tv_movie_detail_level)
        level?.text = getString(R.string.movie_category) + ": " + result.film_detail.level

        Glide.with(context!!).load(result.film_detail.image).into(view(R.id.iv_movie_detail) as ImageView)

        // With no cinemas there is nothing to pick, so tvDateVenue keeps the visibility the layout
        // gave it.
        if (movieResult == null || movieResult!!.film_detail == null || movieResult!!.film_detail.cinema_list == null || movieResult!!.film_detail.cinema_list.size == 0)
            return

        // The lists are filled only while empty, so calling setupContent again adds no duplicates.
        // For example, two cinemas with three and two shows give five entries, in cinema order.
        if (filmDatesArray.size == 0 || filmIds.size == 0) {
            movieResult!!.film_detail.cinema_list.forEach { cinema ->
                cinema.film_show.forEach { show ->
                    filmDatesArray.add(show.getFormattedDate(context).toString())
                    filmIds.add(FilmIDS(cinema.cinema_id, show.id, show.ticket_link))
                }
            }
        }
        // The first show is preselected, so the buy button works without opening the picker.
        if (filmDatesArray.size > 0) {
            tvDateVenue?.visibility = View.VISIBLE
            tvDateVenue?.text = filmDatesArray[0]
            tvDateVenue?.tag = filmIds[0]
        } else {
            tvDateVenue?.visibility = View.INVISIBLE
        }

    }

    private fun showDateVenuePicker() {
        val builder = AlertDialog.Builder(context!!)

        val listView = ListView(context!!)

        val adapter = ArrayAdapter<String>(context!!, android.R.layout.simple_list_item_1, filmDatesArray)
        listView.adapter = adapter
        // Position i in the list matches index i of filmIds because the adapter shows
        // filmDatesArray itself.
        listView.setOnItemClickListener { adapterView, view, i, l ->
            alertDialog?.dismiss()
            handleFilmSelected(i)
        }

        builder.setView(listView)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * pos must be a valid index into both parallel lists.
     */
    fun handleFilmSelected(pos: Int) {
        tvDateVenue?.text = filmDatesArray[pos]
        tvDateVenue?.tag = filmIds[pos]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement View.OnClickListener makes the cast throw. The exception
        // is swallowed and activityClickCallback stays null, so no clicks are passed on.
        try {
            activityClickCallback = context as View.OnClickListener
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Expects the item as a Serializable under the key "MovieListItem"; without it, the views
        // keep their layout defaults.
        if (arguments?.getSerializable("MovieListItem") != null) {
            setupContent(arguments!!.getSerializable("MovieListItem") as ApiResponseObject.MovieListItem)
        }
    }

    fun buyTicket() {

    }

    companion object {
        /**
         * A null bundle is replaced with an empty one, so arguments is never null for this
         * fragment.
         */
        fun newInstance(b: Bundle?): MovieDetailFragment {
            val f = MovieDetailFragment()
            f.arguments = b ?: Bundle()
            return f
        }
    }

    /**
     * A null ticketLink means the buy button builds the link from cinemaID and showID instead.
     */
    inner class FilmIDS(var cinemaID: String, var showID: String, var ticketLink: String?)

}
