/*
 * Pager adapter that serves a fixed list of fragments. The page count is the list size, and each
 * position returns the fragment at that index, so an out-of-range position throws.
 */
package app.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import java.util.ArrayList

class UpdatePageAdapter(fragmentActivity: FragmentActivity, fragments: ArrayList<BaseFragment<out ViewBinding>>) :
    FragmentStateAdapter(fragmentActivity) {
    val fragments: List<BaseFragment<out ViewBinding>> = fragments
    override fun createFragment(position: Int): Fragment = fragments[position]
    override fun getItemCount(): Int = fragments.size
}
