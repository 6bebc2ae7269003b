/*
 * Four bottom tabs, each carrying a short tab name string.
 */
package com.bz.zh.ui.main

/**
 * 底部导航tab，顺序即 bottomBar 中的下标
 */
enum class HomePageTabType(val tabName: String) {
    Home("home"),
    MyCollection("collection"),
    OrderList("order"),
    UserCenter("mine")
}
