/*
 * Stand-in for AndroidX GridLayoutManager; only its type is checked by this project.
 */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context) {
        super(context);
    }
}
