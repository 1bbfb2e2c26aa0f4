/*
 * Supplies a two-page ViewPager with fragments, creating each page's fragment lazily and keeping
 * its saved instance state when the page is destroyed so it can be restored later. instantiateItem
 * and destroyItem only queue adds and removes on one shared FragmentTransaction, which
 * finishUpdate commits at the end of each pager update. setPrimaryItem gives the shown page's
 * fragment menu visibility and the user-visible hint. saveState and restoreState carry both the
 * saved states and the live fragments across recreation of the host.
 */
package app.server.picker

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter
import app.R
import ui.servers.ServerListFragment
import ui.servers.ServerSearchFragment

class ServerTabsAdapter(private val context: Context, private val fragmentManager: FragmentManager) :
    PagerAdapter() {
    /**
     * Indexed by page position; it grows with null padding so that any position can be written.
     */
    private val savedStates = ArrayList<Fragment.SavedState?>()
    /**
     * Live fragments by position; a null entry means the page must be created anew.
     */
    private val fragments = ArrayList<Fragment?>()
    var currentPrimary: Fragment? = null
    /**
     * Shared by instantiateItem and destroyItem until finishUpdate commits it and clears it.
     */
    var currentTransaction: FragmentTransaction? = null

    public override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction()
        }

        // Padding lets a position past the current size be stored; for example, destroying page 1
        // while the list holds one entry first adds one null.
        while (savedStates.size <= position) {
            savedStates.add(null)
        }

        // State is kept only for a fragment still attached to the manager; otherwise the slot is
        // cleared.
        savedStates[position] = if (fragment.isAdded) fragmentManager.saveFragmentInstanceState(fragment) else null
        // Assumes this slot already exists, which holds for a fragment that instantiateItem
        // created at this position.
        fragments[position] = null
        currentTransaction!!.remove(fragment)
        if (fragment == currentPrimary) {
            currentPrimary = null
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        if (currentTransaction != null) {
            // A reentrant call made during the commit does not commit a second time.
            if (!finishingUpdate) {
                try {
                    this.finishingUpdate = true
                    // Runs the queued adds and removes synchronously, and is allowed even after
                    // the host has saved its state.
                    currentTransaction!!.commitNowAllowingStateLoss()
                } finally {
                    this.finishingUpdate = false
                }
            }
            currentTransaction = null
        }
    }

    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Positions other than 0 and 1 fall back to the first title.
        return when (position) {
            0 -> context.getString(R.string.all_servers)
            1 -> context.getString(R.string.special_servers)
            else -> context.getString(R.string.all_servers)
        } as CharSequence
    }

    public override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A cached fragment is returned without touching the transaction.
        if (fragments.size > position) {
            val f = fragments[position]
            if (f != null) {
                return f
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction()
        }

        val fragment: Fragment
        when (position) {
            0 -> {
                // Both pages pass serverType under the same key: "All" for the list page and
                // "Special" for the search page.
                fragment = ServerListFragment().apply {
                    arguments = Bundle().apply {
                        putString("serverType", "All")
                    }
                }
            }

            1 -> {
                fragment = ServerSearchFragment().apply {
                    arguments = Bundle().apply {
                        putString("serverType", "Special")
                    }
                }
            }

            else -> {
                // The fallback fragment gets no arguments.
                fragment = ServerListFragment()
            }
        }

        if (savedStates.size > position) {
            val savedState = savedStates[position]
            if (savedState != null) {
                // Must happen before the fragment is added, since initial saved state can only be
                // set on a fragment that is not yet attached.
                fragment.setInitialSavedState(savedState)
            }
        }
        while (fragments.size <= position) {
            fragments.add(null)
        }

        // New pages start with menus and the visibility hint off; setPrimaryItem turns these on
        // for the shown page.
        fragment.setMenuVisibility(false)
        fragment.userVisibleHint = false
        fragments[position] = fragment
        // Added by container id, which startUpdate requires to be set.
        currentTransaction!!.add(container.id, fragment)
        return fragment
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return (`object` as Fragment).view == view
    }

    public override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state != null) {
            val bundle = state as Bundle
            bundle.classLoader = loader
            // Rebuilds both lists from the bundle written by saveState and discards their current
            // contents.
            val states = bundle.getParcelableArray("states")
            savedStates.clear()
            fragments.clear()
            states?.forEach { savedStates.add(it as Fragment.SavedState?) }

            for (key in bundle.keySet()) {
                if (key.startsWith("f")) {
                    // The page index is parsed from the key; for example, "f1" gives index 1, the
                    // form that saveState writes.
                    val index = key.substring(1).toInt()
                    val f = fragmentManager.getFragment(bundle, key)
                    if (f != null) {
                        while (fragments.size <= index) {
                            fragments.add(null)
                        }
                        f.setMenuVisibility(false)
                        fragments[index] = f
                    } else {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key $key")
                    }
                }
            }
        }
    }

    /**
     * Returns null when there are no saved states and no attached fragments.
     */
    public override fun saveState(): Parcelable? {
        var state: Bundle? = null
        if (savedStates.size > 0) {
            state = Bundle()
            state.putParcelableArray(
                "states",
                savedStates.toArray(arrayOfNulls<Fragment.SavedState>(savedStates.size))
            )
        }

        for (i in fragments.indices) {
            val f = fragments[i]
            if (f != null && f.isAdded) {
                if (state == null) {
                    state = Bundle()
                }
                // The key format must match the prefix parsing in restoreState.
                val key = "f" + i
                fragmentManager.putFragment(state, key, f)
            }
        }
        return state
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        // Only one fragment holds the primary flags at a time, and the previous one is cleared
        // first.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary!!.setMenuVisibility(false)
                currentPrimary!!.userVisibleHint = false
            }
            fragment.setMenuVisibility(true)
            fragment.userVisibleHint = true
            currentPrimary = fragment
        }
    }

    public override fun startUpdate(container: ViewGroup) {
        // -1 is View.NO_ID, and fragments are added by container id, so a pager without an id
        // cannot host them.
        if (container.id == -1) {
            throw IllegalStateException("ViewPager with adapter " + this + " requires a view id")
        }
    }

    /**
     * Guards finishUpdate against committing while a commit is already running.
     */
    private var finishingUpdate: Boolean = false
}
