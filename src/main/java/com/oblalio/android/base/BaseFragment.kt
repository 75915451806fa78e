/*
 * Base for fragments built from a layout id: onCreateView inflates getLayoutID's layout, then
 * onViewCreated calls connectViews so subclasses wire views once they exist.
 */
package com.oblalio.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutID(): Int

    open fun connectViews() {}

    /** The view with this id in the fragment's layout, or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> view(id: Int): T = view?.findViewById<View>(id) as T

    /**
     * attachToRoot is false because the fragment system adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutID(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        connectViews()
    }
}
