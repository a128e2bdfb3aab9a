/*
 * Fragment base class whose view is inflated from the given layout resource.
 */
package com.seldanex.feature.ui.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class UbBaseFragment(@LayoutRes layout: Int) : Fragment(layout)
