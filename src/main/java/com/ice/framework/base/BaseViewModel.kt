/*
 * Holds the toast text and loading flag BaseActivity observes; BaseFragment observes only the
 * toast.
 */
package com.ice.framework.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    val toastMsg = MutableLiveData<String>()
    val showProgressBar = MutableLiveData<Boolean>()
}
