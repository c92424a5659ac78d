/*
 * Builds the sample views in code and exposes them through the ViewBinding interface, so the
 * activity, row adapter and fragment can take a binding without inflating any layout XML.
 */
package com.ice.example

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

/** Written by hand, as no binding generator runs here. */
class ExampleBinding(context: Context) : ViewBinding {
    val edit = EditText(context)
    val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
    /**
     * The pager gets a generated id because a ViewPager hosts its fragments through the fragment
     * manager, which needs a container id.
     */
    val pager = ViewPager(context).apply { id = View.generateViewId() }
    private val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(edit)
        addView(list)
        addView(pager)
    }

    override fun getRoot() = root
}

class TextBinding(val text: TextView) : ViewBinding {
    override fun getRoot() = text
}
