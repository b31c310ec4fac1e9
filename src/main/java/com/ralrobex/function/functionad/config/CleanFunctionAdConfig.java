/*
 * A callback fixed to page 4; it shows under the one shared setting.
 */
package com.ralrobex.function.functionad.config;

import android.content.Context;

import com.ralrobex.function.functionad.callback.FunctionAdCallback;

public class CleanFunctionAdConfig extends FunctionAdCallback {

    public CleanFunctionAdConfig(Context context) {
        super(context, 4);
    }
}
