/*
 * Fragment base whose toast uses requireContext, so it throws if the fragment is not attached.
 */
package com.draromex.utillib.activity;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public void showToast(String text) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
    }
}
