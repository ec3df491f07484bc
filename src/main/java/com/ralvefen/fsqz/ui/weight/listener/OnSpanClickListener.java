/*
 * Callback that StringUtils.generateSp invokes when a highlighted span is tapped.
 */
package com.ralvefen.fsqz.ui.weight.listener;

import android.view.View;

public interface OnSpanClickListener {
    void onSpanClick(View widget);
}
