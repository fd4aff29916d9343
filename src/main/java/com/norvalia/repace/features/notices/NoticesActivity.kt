/*
 * Shows a paged list of notices loaded through NoticesViewModel. loadNextPage advances the page
 * counter and asks the view model for that page. renderNotices appends a successful page or steps
 * the counter back, and the failure observer steps it back as well. The loading flag keeps one
 * request in flight at a time. lastPageReached stops all further requests once a page parses to
 * nothing. After the first load in onCreate, the scroll listener is the only caller of
 * loadNextPage.
 */
package com.norvalia.repace.features.notices

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.NoticeAdapter
import app.base.BaseActivity
import app.binding.ToolbarBinding
import app.binding.ToolbarRecyclerBinding
import app.format.MeasureFormats.Formatter
import com.norvalia.repace.R
import com.norvalia.repace.model.NoticeModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.NoticesViewModel
import extensions.observe
import extensions.observeFailure

/**
 * The notices, newest first, a page at a time: the next page loads when the list is scrolled to
 * its end, until a page comes back empty. A row opens NoticeDetailActivity.
 */
class NoticesActivity : BaseActivity<ToolbarRecyclerBinding>() {

    private val viewModel: NoticesViewModel by viewModels()

    /**
     * The adapter is built on this same list, so new rows appear by appending here and then
     * notifying the inserted range.
     */
    private val notices = ArrayList<NoticeModel>()
    private val adapter = NoticeAdapter(notices)

    // The last page asked for, counted from 1.
    private var page = 0
    /**
     * True from the request until a result or failure arrives. Scroll events in between return
     * early, so the same page is not requested twice.
     */
    private var loading = false
    private var lastPageReached = false

    override fun createBinding(inflater: LayoutInflater): ToolbarRecyclerBinding {
        val root = inflater.inflate(R.layout.activity_notices, null, false)
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val header = ViewBindings.findChildViewById<View>(root, R.id.header) ?: missing(R.id.header)
        val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvNotices) ?: missing(R.id.rvNotices)
        return ToolbarRecyclerBinding(root as LinearLayout, ToolbarBinding.bind(header), list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.titleText.text = getText(R.string.title_notices)
        binding.toolbar.backButton.setOnClickListener { finish() }
        adapter.onItemClick = { notice ->
            startActivity(Intent(this, NoticeDetailActivity::class.java).putExtra("data", notice))
        }
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = adapter
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Also called after a layout, so a first page shorter than the screen asks for
                // the next one.
                if (!recyclerView.canScrollVertically(1)) loadNextPage()
            }
        })
        observe(viewModel.noticeResultView, ::renderNotices)
        observeFailure(viewModel.failure) { failure ->
            loading = false
            // Undoes the page++ of loadNextPage so that the same page is asked for again. For
            // example, if page 3 fails, page drops back to 2 and the next scroll to the end
            // requests 3.
            page--
            onApiError(failure)
        }
        // The progress is shown for the first page only; renderNotices hides it on every result.
        showProgress(true)
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loading || lastPageReached) return
        loading = true
        // Goes from 0 to 1 on the first call, so the first request is for page 1.
        page++
        viewModel.loadNotices(page)
    }

    private fun renderNotices(result: ResBaseModel?) {
        hideProgress()
        loading = false
        if (result?.success != true) {
            // The page is asked for again on the next scroll to the end.
            page--
            showToast(result?.msg)
            return
        }
        val items = Formatter.parseResponse(result, Array<NoticeModel>::class.java)
        // A null or empty parse ends paging, and the counter stays on that page.
        if (items.isNullOrEmpty()) {
            lastPageReached = true
            return
        }
        // The insert starts at the old size. For example, with 20 rows loaded, 10 more are
        // inserted at positions 20 to 29.
        val start = notices.size
        notices.addAll(items)
        adapter.notifyItemRangeInserted(start, items.size)
    }
}
