/*
 * Shows one knowledge category's articles as a paged, pull-to-refresh list grouped by creation
 * day. onViewCreated sets up the refresh layout and the recycler, and the first onResume starts an
 * automatic refresh. Each refresh or load-more calls loadKnowledgePagination, which collects the
 * raw results in orginalList. After every successful page, group turns the whole raw list into day
 * section headers, each followed by its items, and the result replaces the contents of
 * knowledgeList, which the adapter displays. Tapping an item's content view opens its url in a web
 * view.
 */
package com.cyvito.kekeapp.module.knowledge

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.model.KnowledgeContentBean
import com.cyvito.kekeapp.data.model.KnowledgeItemBean
import com.cyvito.kekeapp.data.model.KnowledgeSectionBean
import com.cyvito.kekeapp.data.model.KnowledgeTypeBean
import com.cyvito.kekeapp.databinding.FragmentKnowledgeTypeBinding
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * @description  体系
 */
class KnowledgeTypeFragment : Fragment() {
    lateinit var binding: FragmentKnowledgeTypeBinding
    lateinit var adapter: KnowledgeRecyclerAdapter
    /**
     * Must be assigned before the first load, because its id selects the category and reading it
     * while unset throws.
     */
    lateinit var knowledgeTypeBean: KnowledgeTypeBean

    /** 列表 */
    lateinit var knowledgeList: MutableList<MultiItemEntity>

    /**
     * Raw, ungrouped results of every page loaded since the last pull-down; group always rebuilds
     * the display from this list.
     */
    var orginalList = mutableListOf<KnowledgeContentBean>()

    var pageIndex = 1
    var pageSize = 10

    /**
     * Makes the automatic refresh run only on the first onResume after creation or after
     * onDestroy.
     */
    var isInitLoad = true

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentKnowledgeTypeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        initRecyclerView()
    }

    private fun getRootContext() = binding.root.context

    private fun isFinishing(): Boolean {
        // A fragment with no activity counts as finishing, so network callbacks stop touching its
        // views.
        return activity?.isFinishing ?: true
    }

    private fun initRefreshLayout() {
        val header = ClassicsHeader(getRootContext())
        val footer = ClassicsFooter(getRootContext())

        // ARGB colour: translucent white for the header and footer text.
        header.setAccentColor(Color.parseColor("#b4FFFFFF"))
        footer.setAccentColor(Color.parseColor("#b4FFFFFF"))
        binding.smartRefreshLayout.setRefreshHeader(header)
        binding.smartRefreshLayout.setRefreshFooter(footer)

        // 设置上拉下拉监听
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object :
                OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadKnowledgePagination(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadKnowledgePagination(false)
            }
        })
    }

    private fun initRecyclerView() {
        // The adapter holds this same list instance, so the clear and addAll in onSuccess,
        // followed by notifyDataSetChanged, update what is shown.
        knowledgeList = ArrayList()
        adapter = KnowledgeRecyclerAdapter(knowledgeList)
        val manager = LinearLayoutManager(getRootContext(), RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.view_empty_knowledge)
        adapter.addChildClickViewIds(R.id.view_item_knowledge_content)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position indexes the grouped list, which mixes section headers and items; only
                // KnowledgeItemBean entries lead anywhere, so taps on other types do nothing.
                val data = knowledgeList[position]
                if (LucaAppUtil.isFastClick()) {
                    return
                }
                if (view.id == R.id.view_item_knowledge_content) {
                    if (data is KnowledgeItemBean<*>) {
                        val content: KnowledgeContentBean? =
                                data.item as KnowledgeContentBean?
                        content?.let {
                            LucaNavUtil.gotoWebView(activity, it.title, it.url)
                        }
                    }
                }
            }

        })
    }

    /**
     * 获取体系分页
     */
    private fun loadKnowledgePagination(isPulldown: Boolean) {
        // Pull-down always restarts at page 1; load-more advances the page before the request, and
        // a failed load-more steps pageIndex back so the next attempt requests that page again.
        pageIndex = if (isPulldown) 1 else pageIndex + 1

        ApiRepo.getKnowledgeTypeContentPagination(
                pageIndex,
                pageSize,
                knowledgeTypeBean.id,
                object : RequestSubscriber<List<KnowledgeContentBean>>() {
                    override fun onSuccess(data: List<KnowledgeContentBean>?) {
                        if (this@KnowledgeTypeFragment.isFinishing()) {
                            return
                        }

                        // Only the gesture that started this request is finished; with null data
                        // the spinner still stops and the list stays as it was.
                        if (isPulldown) binding.smartRefreshLayout.finishRefresh() else binding.smartRefreshLayout.finishLoadMore()

                        data?.let {
                            if (isPulldown) {
                                // A pull-down drops every page loaded before, so the list restarts
                                // from page 1's results alone.
                                orginalList = mutableListOf()
                                orginalList.addAll(it)
                            } else {
                                orginalList.addAll(it)
                            }

                            // The whole collected list is regrouped on each page rather than
                            // appended to, so a day that spans two pages still ends up under a
                            // single header.
                            val group = this@KnowledgeTypeFragment.group(orginalList)
                            knowledgeList.clear()
                            knowledgeList.addAll(group)
                            adapter.notifyDataSetChanged()
                        }
                    }

                    override fun onEndError(throwable: Throwable) {
                        if (!isPulldown) {
                            // The rollback happens before the finishing check, so pageIndex stays
                            // consistent even when the view is gone.
                            pageIndex -= 1
                        }
                        if (this@KnowledgeTypeFragment.isFinishing()) {
                            return
                        }
                        // Both are finished whichever gesture started the request.
                        binding.smartRefreshLayout.finishRefresh()
                        binding.smartRefreshLayout.finishLoadMore()
                    }
                }
        )
    }

    private fun group(orginalList: MutableList<KnowledgeContentBean>): ArrayList<MultiItemEntity> {
        val groupList = ArrayList<MultiItemEntity>()

        val timestampList = mutableListOf<Long>() //临时的时间戳

        //目的首先求出列表中日期一共分为几个组。通过遍历找时间戳是否存在。这里时间戳取的是天的时间戳
        val groupMap = mutableMapOf<Long, MutableList<MultiItemEntity>>()

        for (item in orginalList) {
            // createdAt is in seconds and is turned into milliseconds for getYMD; a null createdAt
            // counts as 0. Each distinct day key gets one empty bucket.
            val ymd: Long = KnowledgeContentBean.getYMD((item.createdAt ?: 0) * 1000L)
            if (timestampList.contains(ymd)) {
                continue
            }
            timestampList.add(ymd)
            groupMap[ymd] = ArrayList()
        }

        //默认排序是从1到n，而在这里要求从n到1排列，因此需要翻转集合
        val tempReverseTime = timestampList.sortedDescending()

        val reverseTime = ArrayList<Long>()
        reverseTime.addAll(tempReverseTime)

        /**
         * 遍历原始数据。将每一项都通过天的时间戳进行归类
         */
        for (item in orginalList) {
            val itemBean = KnowledgeItemBean<KnowledgeContentBean>()
            itemBean.item = item

            val ymd: Long = KnowledgeContentBean.getYMD((item.createdAt ?: 0) * 1000L)
            // Items keep their original relative order inside a day's bucket.
            groupMap[ymd]?.add(itemBean)
        }

        //从n到1列表里将组内所有数据都添加到最终列表
        for (time in reverseTime) {
            // Example: items on days A, B, A, with B later than A, give [header B, item 2, header
            // A, item 1, item 3].
            val sectionBean = KnowledgeSectionBean()
            sectionBean.text = KnowledgeContentBean.getUpdateTime(time)
            groupList.add(sectionBean)

            val list = groupMap[time] ?: ArrayList<MultiItemEntity>()
            groupList.addAll(list)
        }

        return groupList
    }

    override fun onResume() {
        super.onResume()
        if (isInitLoad) {
            isInitLoad = false
            // autoRefresh fires onRefresh, which loads page 1 through
            // loadKnowledgePagination(true).
            binding.smartRefreshLayout.autoRefresh()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resetting the flag lets the next onResume of this instance start a fresh automatic load.
        isInitLoad = true
    }
}
