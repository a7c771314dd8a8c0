/*
 * Fragment that inflates its view binding and opens TieActivity when its start text is tapped.
 */
package com.draromex.education.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draromex.education.activity.other.TieActivity;
import com.draromex.education.databinding.MainErFragmentBinding;
import com.draromex.utillib.activity.BaseFragment;

public class ErFragment extends BaseFragment {
    private MainErFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field so onViewCreated can reach the start text. attachToParent
        // is false because the fragment manager attaches the returned root.
        binding = MainErFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.startText.setOnClickListener(v -> TieActivity.start(requireContext()));
    }
}
