// Stand-in for the billing library's pending-purchase screen: a plain activity, no store is reached.
package com.hamoooooon.android.pending;

import android.app.Activity;

public class TMActivity extends Activity {
}
