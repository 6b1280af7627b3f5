/*
 * Stand-in for AndroidX AppCompatActivity: a FragmentActivity, which is itself a plain Activity.
 */
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
