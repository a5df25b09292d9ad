/*
 * Builds and shows a full-screen city picker dialog, and passes picks, cancels and requests to
 * locate again to an OnPickListener. CityPicker only stores settings; show() copies them into a
 * new CityPickerDialogFragment and adds it under TAG. Any fragment already under that tag is
 * removed in the same transaction. locateComplete finds the fragment by the same tag, so it only
 * reaches a picker that show() added. The fragment lists CityWrapper.getAllCities() and filters
 * that list locally as the user types. It then replaces the list with whatever CityWrapper passes
 * to its invoke callback after queryCity. A leading location row reflects locateState and located,
 * and it appears only while the search text is empty.
 */
package com.cyvito.kekeapp.module.city

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.databinding.CpDialogCityPickerBinding
import com.cyvito.kekeapp.databinding.CpEmptyViewBinding
import com.cyvito.kekeapp.databinding.CpListItemDefaultLayoutBinding
import com.cyvito.kekeapp.databinding.CpListItemLocationLayoutBinding
import com.cyvito.kekeapp.databinding.CpSearchViewBinding
import com.cyvito.kekeapp.module.city.adapter.OnPickListener
import com.cyvito.kekeapp.module.city.model.City
import com.cyvito.kekeapp.module.city.model.LocatedCity
import com.cyvito.kekeapp.module.city.util.CityWrapper
import com.cyvito.kekeapp.module.city.view.SideIndexBar

/**
 * City picker over an activity: `CityPicker.from(activity)…show()` opens it on the cities of
 * CityWrapper; a later `CityPicker.from(activity).locateComplete(city, state)` updates the located
 * city row of the picker showing.
 */
class CityPicker private constructor(private val activity: FragmentActivity) {

    /**
     * When this is false, show() passes 0, so the dialog keeps the default window animations
     * whatever animationStyle holds.
     */
    private var enableAnimation = false
    private var animationStyle = 0
    private var locatedCity: LocatedCity? = null
    private var onPickListener: OnPickListener? = null

    fun enableAnimation(enable: Boolean) = apply { enableAnimation = enable }

    fun setAnimationStyle(@StyleRes style: Int) = apply { animationStyle = style }

    /**
     * A non-null city makes the dialog start in SUCCESS and null makes it start in FAILURE; show()
     * never starts it in LOCATING.
     */
    fun setLocatedCity(city: LocatedCity?) = apply { locatedCity = city }

    fun setOnPickListener(listener: OnPickListener?) = apply { onPickListener = listener }

    /** Shows the picker, replacing one already showing. */
    fun show() {
        val manager = activity.supportFragmentManager
        val picker = CityPickerDialogFragment().also {
            it.animationStyle = if (enableAnimation) animationStyle else 0
            it.located = locatedCity
            it.locateState = if (locatedCity != null) SUCCESS else FAILURE
            it.onPickListener = onPickListener
        }
        // Removing the old fragment and adding the new one in one transaction keeps at most one
        // picker under TAG. commitAllowingStateLoss lets show() run after the activity has saved
        // its state, but the change may then be lost if the activity is restored.
        manager.beginTransaction().apply {
            manager.findFragmentByTag(TAG)?.let { remove(it) }
        }.add(picker, TAG).commitAllowingStateLoss()
    }

    /** state: LOCATING, SUCCESS or FAILURE. Does nothing when no picker is showing. */
    fun locateComplete(location: LocatedCity?, state: Int) {
        (activity.supportFragmentManager.findFragmentByTag(TAG) as? CityPickerDialogFragment)
            ?.locationChanged(location, state)
    }

    /**
     * LOCATING, SUCCESS and FAILURE are only compared for equality, so their values only need to
     * differ from each other.
     */
    companion object {
        const val TAG = "CityPicker"
        const val LOCATING = 123
        const val SUCCESS = 132
        const val FAILURE = 321

        @JvmStatic
        fun from(activity: FragmentActivity) = CityPicker(activity)
    }
}

/**
 * The picker screen: a search box, the located city row and the city list with its letter index.
 * An empty search shows all cities; a search shows the names containing it at once and then the
 * backend's answer for it.
 */
class CityPickerDialogFragment : DialogFragment() {

    /**
     * CityPicker.show() sets these four before the fragment is added. They are plain fields with
     * no arguments bundle, so a fragment recreated by the system starts from these defaults.
     */
    internal var animationStyle = 0
    internal var located: LocatedCity? = null
    internal var locateState = CityPicker.FAILURE
    internal var onPickListener: OnPickListener? = null

    private var binding: CpDialogCityPickerBinding? = null
    private var emptyView: View? = null
    /**
     * Sorted once each time the view is created; both local filtering and the reset on an empty
     * search start from this list.
     */
    private var allCities: List<City> = emptyList()
    /**
     * The latest trimmed search text. A backend answer for an older text is dropped by comparing
     * that text with this field.
     */
    private var query = ""
    /**
     * Created with the fragment, so the same adapter is reused if the view is recreated.
     */
    private val adapter = CityAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DefaultCityPickerTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = CpDialogCityPickerBinding.inflate(inflater, container, false)
        val search = CpSearchViewBinding.inflate(inflater, b.root, false)
        val empty = CpEmptyViewBinding.inflate(inflater, b.root, false)
        // The search view becomes the first child of the root and the empty view the second, both
        // ahead of the children declared in the layout.
        b.root.addView(search.root, 0)
        b.root.addView(empty.root, 1)
        binding = b
        emptyView = empty.root

        b.cpCityRecyclerview.layoutManager = LinearLayoutManager(inflater.context)
        b.cpCityRecyclerview.adapter = adapter
        // The overlay starts hidden. SideIndexBar shows it while a letter is touched and hides it
        // again on release.
        b.cpOverlay.visibility = View.GONE
        b.cpSideIndexBar.overlay = b.cpOverlay
        b.cpSideIndexBar.onIndexChanged = { scrollTo(it) }

        // Every edit runs search() with the trimmed text, so clearing the box or typing only
        // spaces brings back the full list with the location row.
        search.cpSearchBox.addTextChangedListener(afterTextChanged = { search(it?.toString()?.trim().orEmpty()) })
        // Setting empty text fires the text listener above, which resets the list through
        // search("").
        search.cpClearAll.setOnClickListener { search.cpSearchBox.setText("") }
        // This path calls onCancel itself because dismissing a DialogFragment does not run its
        // onCancel callback.
        search.cpCancel.setOnClickListener {
            dismissAllowingStateLoss()
            onPickListener?.onCancel()
        }

        // Cities are listed by their index letter, in the backend's order within a letter.
        allCities = CityWrapper.getAllCities().sortedBy { it.pinyin.orEmpty() }
        // The starting state shows every city, the location row and the index bar.
        show(allCities, true)
        return b.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (animationStyle != 0) setWindowAnimations(animationStyle)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs when the dialog is cancelled, for example by the back key. The cancel button does
        // not come through here.
        onPickListener?.onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the CityWrapper query state so it no longer points at this view. An answer
        // already on its way is also stopped by the binding != null check in search().
        CityWrapper.enterQuery = false
        CityWrapper.invoke = null
        binding = null
        emptyView = null
    }

    internal fun locationChanged(location: LocatedCity?, state: Int) {
        located = location
        locateState = state
        // Only row 0 is rebound, and only while it is shown. During a search the new state appears
        // when an empty search brings the row back.
        if (adapter.showLocation) adapter.notifyItemChanged(0)
    }

    /**
     * For example, typing "an" first shows the cities whose name contains "an". Once CityWrapper
     * calls invoke, its list replaces that one, but only if "an" is still the query.
     */
    private fun search(text: String) {
        query = text
        if (text.isEmpty()) {
            CityWrapper.enterQuery = false
            CityWrapper.invoke = null
            show(allCities, true)
            return
        }
        // contains is case-sensitive here, and a city with a null name never matches.
        show(allCities.filter { it.name?.contains(text) == true }, false)
        CityWrapper.enterQuery = true
        // runOnUiThread moves the answer onto the main thread. It is shown only while the text is
        // still the current query and the view exists, so a slow answer for "a" cannot overwrite
        // the results for "ab".
        CityWrapper.invoke = { found ->
            activity?.runOnUiThread { if (query == text && binding != null) show(found, false) }
        }
        // The callback is set before queryCity, so an answer that arrives at once still finds it.
        CityWrapper.queryCity(text)
    }

    private fun show(cities: List<City>, withLocation: Boolean) {
        adapter.cities = cities
        adapter.showLocation = withLocation
        adapter.notifyDataSetChanged()
        // The empty view can only show during a search, because with the location row present the
        // list always has at least one item.
        emptyView?.visibility = if (cities.isEmpty() && !withLocation) View.VISIBLE else View.GONE
        // The letter index applies only to the full sorted list, so it is hidden while search
        // results are shown.
        binding?.cpSideIndexBar?.visibility = if (withLocation) View.VISIBLE else View.GONE
    }

    /**
     * For example, for "B", suppose the first city whose pinyin starts with b or B is at index 5
     * of cities. With the location row shown, offset is 1, so the list scrolls to position 6. A
     * letter with no city returns early and leaves the list where it is.
     */
    private fun scrollTo(index: String) {
        val position = if (index == SideIndexBar.INDEX_LOCATION) 0
        else adapter.cities.indexOfFirst { it.pinyin?.startsWith(index, ignoreCase = true) == true }
            .takeIf { it >= 0 }?.plus(adapter.offset) ?: return
        (binding?.cpCityRecyclerview?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Dismisses the dialog first, then reports the pick. position is an adapter position, so it
     * includes the location row, and the located city is reported as 0.
     */
    private fun pick(position: Int, city: City, isAuto: Boolean) {
        dismissAllowingStateLoss()
        onPickListener?.onPick(position, city, isAuto)
    }

    /**
     * When showLocation is true, position 0 is the location row and city i sits at position i +
     * offset.
     */
    private inner class CityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var cities: List<City> = emptyList()
        var showLocation = true
        /**
         * For example, 3 cities with the location row give 4 items, with cities[0] at position 1.
         */
        val offset get() = if (showLocation) 1 else 0

        override fun getItemCount() = cities.size + offset

        override fun getItemViewType(position: Int) = if (position < offset) TYPE_LOCATION else TYPE_CITY

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == TYPE_LOCATION) {
                CpListItemLocationLayoutBinding.inflate(inflater, parent, false).root
            } else {
                CpListItemDefaultLayoutBinding.inflate(inflater, parent, false).root
            }
            // The holder carries no state. Each bind creates a fresh view binding from itemView.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_LOCATION) {
                bindLocation(CpListItemLocationLayoutBinding.bind(holder.itemView))
                return
            }
            val city = cities[position - offset]
            val row = CpListItemDefaultLayoutBinding.bind(holder.itemView)
            // The full name is shown when there is one, otherwise the short name.
            row.cpListItemName.text = city.allName ?: city.name
            // bindingAdapterPosition is read at click time, so it reflects later changes to the
            // list. It is RecyclerView.NO_POSITION (-1) for a row that is being removed.
            row.root.setOnClickListener { pick(holder.bindingAdapterPosition, city, false) }
        }

        private fun bindLocation(row: CpListItemLocationLayoutBinding) {
            val city = located
            // SUCCESS without a city falls through to the failure text, the same as FAILURE.
            row.cpListItemLocation.text = when {
                locateState == CityPicker.SUCCESS && city != null -> city.area ?: city.name
                locateState == CityPicker.LOCATING -> "定位中…"
                else -> "未能获取定位"
            }
            // Tapping the text picks the city only in SUCCESS with a city; in any other state the
            // tap does nothing.
            row.cpListItemLocation.setOnClickListener {
                if (locateState == CityPicker.SUCCESS && city != null) pick(0, city, true)
            }
            // Switches the row to LOCATING at once and asks the listener to locate. The result
            // comes back through CityPicker.locateComplete, which calls locationChanged.
            val relocate = View.OnClickListener {
                locateState = CityPicker.LOCATING
                notifyItemChanged(0)
                onPickListener?.onLocate()
            }
            row.icReLoc.setOnClickListener(relocate)
            row.tvReLoc.setOnClickListener(relocate)
        }
    }

    private companion object {
        /**
         * Returned by getItemViewType; onCreateViewHolder inflates the location layout for
         * TYPE_LOCATION and the default row layout for anything else.
         */
        const val TYPE_LOCATION = 0
        const val TYPE_CITY = 1
    }
}
