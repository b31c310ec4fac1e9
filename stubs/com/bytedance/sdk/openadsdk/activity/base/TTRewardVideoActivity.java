// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): named only as a class the app checks for.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTRewardVideoActivity extends Activity {
}
