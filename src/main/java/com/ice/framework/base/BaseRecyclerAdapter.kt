/*
 * Base RecyclerView adapter whose subclasses supply the item ViewBinding; it holds the item list
 * plus single and multiple selection state, and each property setter redraws all rows. Clicking a
 * row records its position in both selection fields and then calls onItemClickListener.
 */
package com.ice.framework.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseRecyclerAdapter<T, T1 : ViewBinding> : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder<T1>>() {

    class ViewHolder<T1 : ViewBinding>(val binding: T1, val context: Context) : RecyclerView.ViewHolder(binding.root)

    var notifyDataSetChangedListener: (() -> Unit)? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectPositions = ArrayList<Int>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var list: ArrayList<T> = ArrayList<T>()
        set(value) {
            field = value
            notifyDataSetChanged()
            // The listener is told only when the whole list is replaced, not when it is edited in
            // place.
            notifyDataSetChangedListener?.invoke()
        }

    abstract fun initViewBinding(context: Context, viewGroup: ViewGroup): T1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder<T1> {
        val binding = initViewBinding(viewGroup.context, viewGroup)
        return ViewHolder(binding, viewGroup.context)
    }

    override fun getItemCount() = list.size

    var onItemClickListener: ((position: Int) -> Unit)? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(viewHolder: ViewHolder<T1>, position: Int) {
        viewHolder.itemView.setOnClickListener {
            selectPosition = position
            // Toggles membership: a position already present is removed by value, otherwise
            // appended; this in-place change does not notify, but setting selectPosition above
            // already redraws.
            if (selectPositions.contains(position)) {
                selectPositions.remove(position)
            } else {
                selectPositions.add(position)
            }
            onItemClickListener?.invoke(position)
        }
    }

}
