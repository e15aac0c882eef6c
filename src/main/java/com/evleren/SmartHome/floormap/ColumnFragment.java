/*
 * A fragment that only inflates fragment_column, passing false for attachToRoot because the
 * fragment manager attaches the returned view to the container itself.
 */
package com.evleren.SmartHome.floormap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evleren.SmartHome.release.R;

public class ColumnFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_column, container, false);
    }

}
