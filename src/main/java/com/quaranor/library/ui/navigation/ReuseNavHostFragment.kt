/*
 * Nav host whose fragment navigator is a ReuseFragmentNavigator, working on this host's child
 * fragment manager with the host's own id as container.
 */
package com.quaranor.library.ui.navigation

import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment

class ReuseNavHostFragment : NavHostFragment() {
    override fun createFragmentNavigator(): Navigator<out FragmentNavigator.Destination> {
        return ReuseFragmentNavigator(requireContext(), childFragmentManager, id)
    }
}
