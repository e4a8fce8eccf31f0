/*
 * Replaces layout inflation with a ViewBinding of type VB, held only between onCreateView and
 * onDestroyView; layoutId returns 0 because it is unused here.
 */
package com.dorvoNix.classroom.common.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorvoNix.classroom.common.base.ext.inflateWithGeneric
import com.dorvoNix.classroom.common.base.viewmodel.BaseViewModel

abstract class BaseVmVbFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVmFragment<VM>() {

    private var _binding: VB? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val bind: VB get() = _binding!!

    override fun layoutId() = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Unlike the base, no loading holder is created here.
        _binding = inflateWithGeneric(this, inflater, container, false)
        return bind.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null //防止内存泄漏
    }

}
