/*
 * Gives the cpuad feed adapter a name in this package; the constructor passes context, items and
 * style through unchanged.
 */
package com.garvira.ui.view.cpu;

import android.content.Context;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import java.util.List;

/**
 * The clean page's name for the news feed rows.
 */
public class CpuAdAdapter extends com.garvira.ui.view.cpuad.CpuAdAdapter {

    public CpuAdAdapter(Context context, List<IBasicCPUData> items, int style) {
        super(context, items, style);
    }
}
