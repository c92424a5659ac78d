/*
 * Fragment counterpart of BaseActivity: onCreateView registers with EventBus, builds the binding
 * and ViewModel, links toasts to the view lifecycle, runs initObserver and initView, and returns
 * the binding root; initData runs on every onResume.
 */
package com.ice.framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ice.framework.event.NullEvent
import com.ice.framework.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment<T : BaseViewModel, T1 : ViewBinding> : Fragment() {

    lateinit var viewModel: T


    lateinit var binding: T1

    /**
     * Same role as in BaseActivity: a subscriber method EventBus needs to accept register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNull(nullEvent: NullEvent) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        binding = initViewBinding(inflater, container)
        viewModel = ViewModelProvider(this).get(initViewModel())
        // Tied to the view's lifecycle, so the observer stops when the view is destroyed even if
        // the fragment lives on.
        viewModel.toastMsg.observe(viewLifecycleOwner) { ToastUtil.show(it) }
        initObserver()
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the registration in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

    }

    abstract fun initViewModel(): Class<T>
    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): T1


    abstract fun initView()
    abstract fun initObserver()

    abstract fun initData()

    override fun onResume() {
        super.onResume()
        initData()
    }


}
