/*
 * Base screen that builds a ViewBinding layout and a ViewModel in onCreate, links the model's
 * toast and loading LiveData to a toast and a LoadingDialog, then calls initObserver and initView,
 * so subclasses may already use binding and viewModel there; initData runs on each onStart. It
 * also stays registered with EventBus from onCreate to onDestroy, hides the soft keyboard when a
 * touch lands outside the focused EditText, and records live instances in a shared list.
 */
package com.ice.framework.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ice.framework.dialog.LoadingDialog
import com.ice.framework.event.NullEvent
import com.ice.framework.utils.ToastUtil
import com.jaeger.library.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity<T : BaseViewModel, T1 : ViewBinding> : AppCompatActivity() {

    lateinit var viewModel: T

    lateinit var binding: T1

    private lateinit var loadingDialog: LoadingDialog

    companion object {

        /**
         * Shared by all subclasses: an activity is added in onCreate and removed in onDestroy, so
         * the list holds those created and not yet destroyed.
         */
        val activityTasks = ArrayList<Activity>()

    }

    abstract fun initViewModel(): Class<T>

    abstract fun initViewBinding(): T1

    /**
     * A null or empty body yields a page that shows only a slash; the head fits the page to the
     * device width and stretches images to full width.
     */
    protected fun getHtmlData(htmlBody: String?): String {
        val htmlHead =
                "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:100%; height:auto;}*{margin:0px;}</style></head>"
        if (TextUtils.isEmpty(htmlBody)) {
            return "<html>$htmlHead<body><p>/<p></body></html>"
        }
        return "<html>$htmlHead<body>$htmlBody</body></html>"
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the start of a gesture is checked, and the event always goes on to super, so views
        // still receive it.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            val v = currentFocus
            if (isHideInput(v, ev)) {
                hideSoftInput(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)

            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Strict bounds in window coordinates: an EditText at (100, 200) sized 300x50 spans x
            // 100..400 and y 200..250, so a touch at (50, 220) returns true and the keyboard
            // hides; a touch exactly on an edge also counts as outside.
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }


    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    /**
     * Gives every subclass at least one subscriber method, which EventBus needs before register
     * succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNull(nullEvent: NullEvent){

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check skips a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityTasks.add(this)
        StatusBarUtil.setColor(this, Color.BLACK, 0)
        StatusBarUtil.setDarkMode(this)
        binding = initViewBinding()
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(initViewModel())
        viewModel.toastMsg.observe(this) { ToastUtil.show(it) }
        // Created before the observer below, which reads it on every change.
        loadingDialog = LoadingDialog(this, window.decorView as ViewGroup)
        viewModel.showProgressBar.observe(this) {
            if (it) {
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            } else {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
        }
        initObserver()
        initView()
    }

    override fun onStart() {
        super.onStart()
        initData()
    }

    abstract fun initObserver()

    abstract fun initData()

    abstract fun initView()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        activityTasks.remove(this)

    }
}
