/*
 * Inflates the fragment_text layout and returns it with no other behaviour; the root view is kept
 * in the fragment_text field.
 */
package com.zenrira.yixun.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenrira.yixun.R;

public class TextFragment extends Fragment {

    private View fragment_text;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragment_text = inflater.inflate(R.layout.fragment_text, container, false);


        return fragment_text;
    }

}
