package com.bz.zh.extension;

import android.view.View;

import com.bz.zh.util.ClickGuard;

/**
 * 防连点的点击监听：onClick 过滤掉过快的重复点击，再交给 onLazyClick。
 * 写成 Java 接口，实现方的 onClick 参数写 View 或 View? 都可以。
 */
public interface LazyClickListener extends View.OnClickListener {

    @Override
    default void onClick(View v) {
        if (!ClickGuard.INSTANCE.isFastClick(v)) {
            onLazyClick(v);
        }
    }

    void onLazyClick(View v);
}
