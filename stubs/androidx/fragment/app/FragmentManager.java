/*
 * Stand-in for AndroidX FragmentManager: attaches a fragment to its activity, creates its view
 * into a container and detaches it again, running the fragment's own lifecycle callbacks.
 */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    final FragmentActivity activity;

    public FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Attaches, creates and shows the fragment's view inside the container. */
    public void show(Fragment fragment, ViewGroup container) {
        fragment.activity = activity;
        fragment.onAttach(activity);
        fragment.onCreate(null);
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        fragment.view = view;
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view, null);
        }
    }

    /** Removes the fragment's view and detaches it. */
    public void remove(Fragment fragment, ViewGroup container) {
        if (fragment.view != null) {
            container.removeView(fragment.view);
        }
        fragment.onDetach();
        fragment.activity = null;
    }
}
