package com.bz.zh.extension

import android.app.Activity
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty

/** 页面 intent 里的参数，首次使用时读取 */
fun Activity.extraLazy(key: String): Lazy<String?> = lazy { intent.getStringExtra(key) }

fun Activity.stringExtraLazy(key: String): Lazy<String> = lazy { intent.getStringExtra(key) ?: "" }

fun Activity.extraBoolLazy(key: String, default: Boolean = false): Lazy<Boolean> =
    lazy { intent.getBooleanExtra(key, default) }

fun Activity.booleanExtraLazy(key: String): Lazy<Boolean> = extraBoolLazy(key)

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Activity.argLazy(key: String): Lazy<T> = lazy { intent.extras?.get(key) as T }

/** fragment arguments 里的参数 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.argument(keyName: String): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { ref, _ -> ref.requireArguments().get(keyName) as T }

@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T : Serializable> Fragment.argSerializable(key: String): Lazy<T?> =
    lazy { arguments?.getSerializable(key) as? T }
