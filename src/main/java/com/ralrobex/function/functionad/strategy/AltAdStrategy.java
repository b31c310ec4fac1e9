/*
 * A callback fixed to page 3, with the inherited shouldShow unchanged.
 */
package com.ralrobex.function.functionad.strategy;

import android.content.Context;

import com.ralrobex.function.functionad.callback.FunctionAdCallback;

public class AltAdStrategy extends FunctionAdCallback {

    public AltAdStrategy(Context context) {
        super(context, 3);
    }
}
