package app.gateway.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.device.store.ConnectionState;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * The settings tab: the account rows of the main settings list, as many as the login role offers
 * (an administrator also sets password login and the operator password).
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_list_view, container, false);
        ((TextView) rootView.findViewById(R.id.listview_title_name)).setText(R.string.tab_settings);
        ArrayList<String> rows = new ArrayList<>();
        rows.add(getString(R.string.login));
        if (ConnectionState.getInstance().getLoginRole() == 1) {
            rows.add(getString(R.string.password_login));
            rows.add(getString(R.string.operator_password));
        }
        rows.add(getString(R.string.user_settings));
        ((ListView) rootView.findViewById(R.id.listview)).setAdapter(
                new ArrayAdapter<>(getActivity(), R.layout.popup_list_item, R.id.menu_text, rows));
        return rootView;
    }
}
