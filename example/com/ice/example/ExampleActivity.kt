/*
 * Wires a sample screen onto the framework base classes. The activity names its view model and
 * binding, feeds the loaded rows into a RowAdapter, and hosts one ExampleFragment in a pager.
 * ExampleViewModel.load fills rows at once, between raising and lowering showProgressBar. A
 * RefreshEvent posted on the EventBus reruns that load while the activity is subscribed.
 */
package com.ice.example

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.ice.framework.adapter.CommonViewPagerAdapter
import com.ice.framework.base.BaseActivity
import com.ice.framework.base.BaseFragment
import com.ice.framework.base.BaseRecyclerAdapter
import com.ice.framework.base.BaseViewModel
import org.greenrobot.eventbus.Subscribe

class RefreshEvent

class ExampleViewModel : BaseViewModel() {
    val rows = MutableLiveData<ArrayList<String>>()

    fun load() {
        // Both flags are set on the main thread with nothing in between, so observers see the
        // overlay added and then removed right away.
        showProgressBar.value = true
        rows.value = arrayListOf("Apple", "Banana", "Cherry")
        showProgressBar.value = false
    }
}

class ExampleActivity : BaseActivity<ExampleViewModel, ExampleBinding>() {

    val adapter = RowAdapter()

    override fun initViewModel() = ExampleViewModel::class.java

    override fun initViewBinding() = ExampleBinding(this)

    override fun initObserver() {
        // Assigning list replaces the adapter's data; the tests count one
        // notifyDataSetChangedListener call for each load.
        viewModel.rows.observe(this) { adapter.list = it }
    }

    override fun initView() {
        binding.list.adapter = adapter
        // The listener receives the clicked position; writing toastMsg makes the base classes show
        // the row text as a toast.
        adapter.onItemClickListener = { viewModel.toastMsg.value = adapter.list[it] }
        binding.pager.adapter = CommonViewPagerAdapter(supportFragmentManager).apply { fragments = arrayListOf(ExampleFragment()) }
    }

    override fun initData() = viewModel.load()

    @Subscribe
    fun onRefresh(event: RefreshEvent) = initData()
}

class RowAdapter : BaseRecyclerAdapter<String, TextBinding>() {

    override fun initViewBinding(context: Context, viewGroup: ViewGroup) = TextBinding(TextView(context))

    override fun onBindViewHolder(viewHolder: ViewHolder<TextBinding>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.binding.text.text = list[position]
        // selectPositions comes from the base adapter, and a second click on the same row clears
        // that row again.
        viewHolder.binding.text.setBackgroundColor(if (position in selectPositions) Color.LTGRAY else Color.TRANSPARENT)
    }
}

class ExampleFragment : BaseFragment<BaseViewModel, TextBinding>() {

    private var visits = 0

    override fun initViewModel() = BaseViewModel::class.java

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) = TextBinding(TextView(inflater.context))

    override fun initView() {
        binding.text.hint = "A page"
    }

    override fun initObserver() {}

    override fun initData() {
        // visits counts the calls, and initData runs on each resume, so the text shows 1 on first
        // display and 2 after a pause and resume.
        binding.text.text = "Page shown ${++visits} times"
    }
}
