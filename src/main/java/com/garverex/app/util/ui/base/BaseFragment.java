package com.garverex.app.util.ui.base;

import android.view.View;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Set by each fragment in onCreateView and read after it.
     */
    public View rootView;

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void addFragmentWithTag(BaseFragment fragment, String tag, BaseActivity activity) {
        activity.addFragmentWithTag(fragment, tag);
    }
}
