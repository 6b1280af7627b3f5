/*
 * Stand-in for AndroidX Fragment: the lifecycle callbacks that FragmentManager drives and the
 * accessors the project's fragments call.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    View view;

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDetach() {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public View getView() {
        return view;
    }

    /**
     * When the fragment is not attached this throws NullPointerException, whereas AndroidX throws
     * IllegalStateException.
     */
    public final String getString(int resId) {
        return activity.getString(resId);
    }
}
