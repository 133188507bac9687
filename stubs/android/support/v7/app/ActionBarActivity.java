/*
 * Stand-in for android.support.v7.app.ActionBarActivity (appcompat-v7), which no registry serves
 * in a form this build can use: TestKey only extends it and calls onCreate/setContentView, so a
 * plain Activity subclass does.
 */
package android.support.v7.app;

import android.app.Activity;

/**
 * Unlike appcompat's, it offers no support action bar.
 */
public class ActionBarActivity extends Activity {
}
