package com.ice.framework.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CommonViewPagerAdapter(supportFragmentManager: FragmentManager, behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) : FragmentPagerAdapter(supportFragmentManager, behavior) {

    var fragments = ArrayList<Fragment>()
        set(value) {
            // Replacing the list refreshes the pager; changing it in place does not, so call
            // notifyDataSetChanged yourself.
            field = value
            notifyDataSetChanged()
        }

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    // Ids and positions follow the fragments themselves, so that new fragments replace the pages of old ones.
    override fun getItemId(position: Int) = fragments[position].hashCode().toLong()

    override fun getItemPosition(item: Any) = fragments.indexOf(item).let { if (it < 0) POSITION_NONE else it }
}
