/*
 * A callback fixed to page 2; shouldShow is inherited and reads the shared setting.
 */
package com.ralrobex.function.functionad.strategy;

import android.content.Context;

import com.ralrobex.function.functionad.callback.FunctionAdCallback;

public class DefaultAdStrategy extends FunctionAdCallback {

    public DefaultAdStrategy(Context context) {
        super(context, 2);
    }
}
