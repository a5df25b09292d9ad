/*
 * Lists in-app messages in pages of pageSize, with pull-to-refresh, load-more and an unread-count
 * card. loadPage requests a page through HomeRepo, then either replaces or appends the adapter
 * data. It also updates the footer's no-more state and afterwards reloads the unread count.
 * pageIndex only moves on when a page arrives. Tapping a row or its confirm button opens the
 * message's web page. For an unread message it also asks the server to mark it read, and it does
 * not wait for the answer.
 */
package com.cyvito.kekeapp.module.insideletter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.EnumMsgStatus
import com.cyvito.kekeapp.data.model.EnumMsgType
import com.cyvito.kekeapp.data.model.InsideLetterBean
import com.cyvito.kekeapp.data.model.pagination.PaginationInsideLetter
import com.cyvito.kekeapp.databinding.ActivityInsideLetterBinding
import com.cyvito.kekeapp.databinding.ViewEmptyInsideLetterBinding
import com.cyvito.kekeapp.databinding.ViewItemInsideLetterBinding
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 站内信列表：下拉刷新、上拉加载（/keke/msg 分页），点击标记已读并打开消息页面
 */
class InsideLetterActivity : LucaBaseActivity() {
    private lateinit var binding: ActivityInsideLetterBinding
    private lateinit var adapter: InsideLetterAdapter
    /**
     * The last page that loaded successfully; a successful refresh sets it back to 1.
     */
    private var pageIndex = 1
    private val pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInsideLetterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        binding.myTopBar.updateTitle("消息中心")
        binding.myTopBar.updateTitleColorWhite()
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(errCode: Int) {
                this@InsideLetterActivity.finish()
            }
        }

        // The header and footer share one accent colour, with its alpha in the first hex pair.
        binding.smartRefreshLayout.setRefreshHeader(ClassicsHeader(this).apply { setAccentColor(Color.parseColor("#b4FFFFFF")) })
        binding.smartRefreshLayout.setRefreshFooter(ClassicsFooter(this).apply { setAccentColor(Color.parseColor("#b4FFFFFF")) })
        binding.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadPage(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadPage(false)
            }
        })

        adapter = InsideLetterAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // The adapter shows this view whenever its data is empty, for example after a refresh that
        // returns no records.
        adapter.setEmptyView(ViewEmptyInsideLetterBinding.inflate(layoutInflater).root)
        // The child click listener below only fires for views registered here.
        adapter.addChildClickViewIds(R.id.btn_confirm)
        adapter.setOnItemClickListener { _, _, position -> openLetter(adapter.data[position]) }
        adapter.setOnItemChildClickListener { _, _, position -> openLetter(adapter.data[position]) }
        // Stays hidden until loadUnreadNumber reports a count above 0.
        binding.cardMsg.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        loadPage(true)
    }

    /**
     * Pull-down loads page 1 again; load-more asks for the next page and only moves on when it
     * arrives. A page shorter than pageSize is the last one.
     */
    private fun loadPage(isRefresh: Boolean) {
        // For example, after pages 1 and 2 have loaded, pageIndex is 2, so load-more asks for page
        // 3. If that request fails, pageIndex stays 2 and the next load-more asks for page 3
        // again.
        val page = if (isRefresh) 1 else pageIndex + 1
        HomeRepo.getMsgList(page, pageSize, object : RequestSubscriber<PaginationInsideLetter>(this@InsideLetterActivity) {
            override fun onSuccess(resp: PaginationInsideLetter?) {
                // Skips updating views once the activity is finishing.
                if (isFinishing) return
                val records = resp?.records.orEmpty()
                pageIndex = page
                if (isRefresh) adapter.setList(records) else adapter.addData(records)
                if (isRefresh) binding.smartRefreshLayout.finishRefresh()
                // For example, with pageSize 10, a page of 7 records ends load-more. A page of
                // exactly 10 keeps it open, and if the next request then comes back empty, that
                // ends it.
                if (records.size < pageSize) {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.smartRefreshLayout.finishLoadMore()
                    // Turns load-more back on after a refresh, in case an earlier short page had
                    // ended it.
                    binding.smartRefreshLayout.setNoMoreData(false)
                }
                // The unread count is reloaded after every successful page, so the card follows
                // the list.
                loadUnreadNumber()
            }

            override fun onEndError(e: Throwable) {
                if (isFinishing) return
                // Both indicators are stopped, whichever one started the request.
                binding.smartRefreshLayout.finishRefresh()
                binding.smartRefreshLayout.finishLoadMore()
            }
        })
    }

    private fun loadUnreadNumber() {
        HomeRepo.getMsgUnreadNumber(object : RequestSubscriber<HashMap<String, Int>>() {
            override fun onSuccess(resp: HashMap<String, Int>?) {
                if (isFinishing) return
                // A null response or a missing unreadNum key counts as 0, which hides the card.
                val count = resp?.get("unreadNum") ?: 0
                binding.cardMsg.visibility = if (count > 0) View.VISIBLE else View.GONE
                binding.vtextUnreadCount.text = count.toString()
            }

            override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * An unread letter is marked read on the server first; it shows as read once that succeeds.
     */
    private fun openLetter(item: InsideLetterBean) {
        // A tap that comes too soon after the last one is ignored, so a double tap opens one page.
        if (LucaAppUtil.isFastClick()) return
        val id = item.id
        // A letter that is already read, or that has no id, opens without a server call.
        if (!item.isStatusRead && id != null) {
            HomeRepo.setMsgRead(id, object : RequestSubscriber<Any>() {
                override fun onSuccess(resp: Any?) {
                    // The shared item is marked read before the isFinishing check, so its data
                    // changes even when the screen is closing.
                    item.status = EnumMsgStatus.STATUS_READ.type
                    if (isFinishing) return
                    adapter.notifyDataSetChanged()
                    loadUnreadNumber()
                }

                override fun onEndError(e: Throwable) {
                }
            })
        }
        // The page opens at once and does not wait for the read request, so the list changes only
        // after the server answers.
        LucaNavUtil.gotoWebView(this, item.title, item.getMsgInfoUrl())
    }

    private class InsideLetterAdapter :
        BaseQuickAdapter<InsideLetterBean, BaseViewHolder>(R.layout.view_item_inside_letter, mutableListOf()) {
        override fun convert(holder: BaseViewHolder, item: InsideLetterBean) {
            // Each bind creates a new view binding on the holder's item view.
            val itemBinding = ViewItemInsideLetterBinding.bind(holder.itemView)
            itemBinding.vtitle.text = item.title
            itemBinding.vtextTime.text = item.sendTime
            // INVISIBLE keeps the dot's space, so read and unread rows line up.
            itemBinding.iconUnread.visibility = if (item.isStatusRead) View.INVISIBLE else View.VISIBLE
            itemBinding.btnConfirm.text = "查看"
            // A scale letter that was read shows as completed.
            itemBinding.vcardMsgScaleCompleted.visibility =
                if (item.type == EnumMsgType.TYPE_MEASURE_SCALE.type && item.isStatusRead) View.VISIBLE else View.GONE
        }
    }
}
