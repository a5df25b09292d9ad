/*
 * Shows knowledge categories as swipeable tabs, with one KnowledgeTypeFragment page per category.
 * onCreate inflates the binding, then initView wires the ViewPager2 adapter and TabLayoutMediator
 * before initData fetches the category list, so the adapter exists by the time the reply arrives.
 * The activity's tabTitles list is handed to the adapter by reference, so both read the same list.
 * Each reload clears that list, refills it and notifies the adapter, which also makes the attached
 * mediator rebuild the tab labels. A RefreshUserDataEvent triggers the same reload.
 */
package com.cyvito.kekeapp.module.knowledge

import android.os.Bundle
import android.util.TypedValue
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.model.KnowledgeTypeBean
import com.cyvito.kekeapp.databinding.ActivityKnowledgeCenterBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent

class KnowledgeCenterActivity: LucaBaseActivity(){
    lateinit var binding: ActivityKnowledgeCenterBinding;

    /**
     * Categories shown as tabs. When the user is logged in, the list starts with a recommendation
     * entry that has no id. After the first load, adapter.tabTitles points to this same list.
     */
    var tabTitles = ArrayList<KnowledgeTypeBean>();

    lateinit var adapter: TabLayoutFragmentAdapter;
    /**
     * Builds one page per entry of its tabTitles. Until a list is assigned it reports zero pages,
     * so createFragment and getItemId are not reached while tabTitles is null.
     */
    class TabLayoutFragmentAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        var tabTitles: ArrayList<KnowledgeTypeBean>? = null;
        override fun getItemCount(): Int = tabTitles?.size ?: 0
        override fun createFragment(position: Int): Fragment {
            // Return a NEW fragment instance in createFragment(int)
            return KnowledgeTypeFragment().apply {
                // Each new page is given the category bean at its position.
                knowledgeTypeBean = tabTitles!![position];
            }
        }

        // Pages are keyed by their type rather than their position, so a reload that adds or drops
        // the leading tab builds new pages instead of keeping shifted ones. The leading tab has no
        // type id and takes Long.MIN_VALUE, as -1 is RecyclerView's "no id".
        override fun getItemId(position: Int): Long = tabTitles!![position].id ?: Long.MIN_VALUE
        /**
         * Tells FragmentStateAdapter whether a kept fragment's id still matches a current entry,
         * using the same Long.MIN_VALUE mapping as getItemId. Fragments whose ids are not found
         * here are removed after a reload.
         */
        override fun containsItem(itemId: Long): Boolean = tabTitles?.any { (it.id ?: Long.MIN_VALUE) == itemId } == true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        binding = ActivityKnowledgeCenterBinding.inflate(layoutInflater);
        setContentView(binding.root);
        // Order matters: initData's callback writes to adapter, a lateinit that is only set in
        // initView.
        initView();
        initData();
        initEvent();
    }

    override fun onDestroy() {
        super.onDestroy();
        clearEvent();
    }

    override fun initView() {
        super.initView();
        binding.myTopBar.updateTitle("小知识");
        binding.myTopBar.updateTitleColorWhite();
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(res: Int) {
                this@KnowledgeCenterActivity.finish();
            }
        }

        adapter = TabLayoutFragmentAdapter(this);
        binding.viewpage.adapter = adapter;
        TabLayoutMediator(binding.tabLayout, binding.viewpage, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // Skips labelling for any position beyond the activity's list.
                if (position < tabTitles.size){
                    tab.text = tabTitles[position].name;
                }
            }
        }).attach();

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            fun updateTabTheme(tab: TabLayout.Tab?, isSelected:Boolean) {
                // Treats the first TextView child of the tab view as the label. If there is none,
                // nothing changes.
                val tabTextView = tab?.view?.run {
                    (0 until childCount).mapNotNull { (getChildAt(it) as? TextView) }.firstOrNull()
                }
                if (tabTextView != null){
                    if (isSelected) {
                        // The selected tab is drawn 1dip larger than the others (16 against 15).
                        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                    } else {
                        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
                    }
                }
            }
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabTheme(tab, true);
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabTheme(tab, false);
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun initData() {
        super.initData();
        ApiRepo.getKnowledgeTypeList(object : RequestSubscriber<List<KnowledgeTypeBean>>()  {
            // A failed request leaves the current tabs as they are.
            override fun onEndError(e: Throwable) {

            }
            override fun onSuccess(resp: List<KnowledgeTypeBean>?) {
                // Clearing first makes a reload replace the old list instead of appending to it. A
                // null response therefore leaves zero tabs.
                tabTitles.clear();
                resp?.let {
                    if (AppConfig.isLogin) {
                        // Example: a logged-in user with 3 categories gets 4 tabs, and the first
                        // is this id-less entry keyed as Long.MIN_VALUE.
                        tabTitles.add(KnowledgeTypeBean(name = "今日推荐"));
                    }
                    for (e in it){
                        tabTitles.add(e);
                    }
                }
                adapter.tabTitles = tabTitles;
                // Full refresh: ViewPager2 uses getItemId and containsItem to keep or drop pages,
                // and the mediator relabels the tabs.
                adapter.notifyDataSetChanged()
            }
        })
    }

    fun initEvent(){
        // The observer is tied to this activity's lifecycle. Every event reloads the categories
        // whatever the login state, so the recommendation tab appears or disappears to match it.
        LiveEventBus.get(RefreshUserDataEvent::class.java).observe(this) {
            if (AppConfig.isLogin == false) {
                initData();
            }else{
                initData();
            }
        }
    }

    private fun clearEvent() {
        LiveEventBus.get(RefreshUserDataEvent::class.java).removeObserver{ event ->
        }
    }
}
