/*
 * Shows a short toast using the application context held by IceApplication.
 */
package com.ice.framework.utils

import android.widget.Toast
import com.ice.framework.base.IceApplication

object ToastUtil {

    fun show(msg: String) {
        Toast.makeText(IceApplication.context, msg, Toast.LENGTH_SHORT).show()
    }
}
