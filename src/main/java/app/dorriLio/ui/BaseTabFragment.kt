package app.dorriLio.ui

import app.base.BaseFragment
import app.binding.RootSelectorBinding

/**
 * Base of a main-screen tab whose layout is only a container for the tab's own screens; the
 * subclass inflates it into a [RootSelectorBinding].
 */
abstract class BaseTabFragment : BaseFragment<RootSelectorBinding>()
