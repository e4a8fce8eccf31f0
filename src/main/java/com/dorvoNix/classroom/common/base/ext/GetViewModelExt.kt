package com.dorvoNix.classroom.common.base.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The ViewModel class named as a type argument of [obj]'s generic superclass, e.g. `LoginViewModel` for
 * `class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>()`. The superclasses are searched
 * from the nearest up, so an intermediate non-generic class is fine.
 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> getVmClazz(obj: Any): Class<VM> =
    findTypeArgument(obj, ViewModel::class.java) as Class<VM>

/**
 * Inflates the ViewBinding (or data binding) class named as a type argument of [owner]'s generic superclass,
 * through the generated static `inflate(LayoutInflater, ViewGroup, boolean)`.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflateWithGeneric(
    owner: Any,
    inflater: LayoutInflater,
    container: ViewGroup?,
    attachToParent: Boolean
): VB {
    val bindingClass = findTypeArgument(owner, ViewBinding::class.java)
    val inflate = bindingClass.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.javaPrimitiveType
    )
    return inflate.invoke(null, inflater, container, attachToParent) as VB
}

private fun findTypeArgument(obj: Any, bound: Class<*>): Class<*> {
    var clazz: Class<*>? = obj.javaClass
    while (clazz != null && clazz != Any::class.java) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            type.actualTypeArguments.forEach { argument ->
                if (argument is Class<*> && bound.isAssignableFrom(argument)) return argument
            }
        }
        clazz = clazz.superclass
    }
    throw IllegalArgumentException("${obj.javaClass.name} names no ${bound.simpleName} type argument")
}
