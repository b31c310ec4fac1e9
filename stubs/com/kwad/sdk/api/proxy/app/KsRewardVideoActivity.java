// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): named only as a class the app checks for.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}
