// Stand-in for the Baidu content-unit ad SDK (com.baidu.mobads): one item of the content feed.
package com.baidu.mobads.nativecpu;

import android.view.View;

public interface IBasicCPUData {
    String getType();

    void handleClick(View view);
}
