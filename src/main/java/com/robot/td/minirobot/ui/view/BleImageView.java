/*
 * An ImageView created from code with a Context; it adds no behaviour of its own.
 */
package com.robot.td.minirobot.ui.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 蓝牙状态图标
 */
public class BleImageView extends ImageView {
    public BleImageView(Context context) {
        super(context);
    }
}
