/*
 * Holds the rows, the mode and the select-all state that its separate click, touch and scroll
 * listeners share. Each of those listeners is given this dialog, which is why these fields are
 * package-visible. onCreate wires the layout; enabled gates the select-all tap.
 */
package app.gateway.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

import java.util.List;

/**
 * A selection list over SelectableItem rows: in single mode a tap picks a value and closes it; in
 * multi mode taps tick rows, and the select-all mark follows (a tap on it ticks or clears all).
 * A touch beside the panel closes it.
 */
public class SensorButton extends BaseDialog {
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    public interface OnValueSelectedListener {
        void onValueSelected(String value);
    }

    final int mode;
    final List<SelectableItem> entities;
    private final String title;
    String selectedValue;
    OnValueSelectedListener valueListener;
    boolean enabled = true;
    boolean allSelected;
    ImageView selectAllIcon;
    GatewayListAdapter adapter;

    public SensorButton(Context context, String title, List<SelectableItem> entities, int mode) {
        super(context, R.style.my_style_dialog);
        this.title = title;
        // The list is kept by reference, so ticks change the caller's own SelectableItem objects.
        this.entities = entities;
        this.mode = mode;
    }

    public void setValueListener(OnValueSelectedListener valueListener) {
        this.valueListener = valueListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_list);
        findViewById(R.id.select_list_bg).setOnTouchListener(new DismissOnTouchListener(this));
        findViewById(R.id.select_list_panel).setOnTouchListener(new ConsumeTouchListener(this));
        ((TextView) findViewById(R.id.title_text)).setText(title);
        selectAllIcon = (ImageView) findViewById(R.id.select_all_img);
        // The select-all row is hidden in single mode, so its tap handler can run only in multi
        // mode.
        findViewById(R.id.selectall_layout).setVisibility(mode == MODE_MULTI ? View.VISIBLE : View.GONE);
        selectAllIcon.setOnClickListener(view -> {
            if (!enabled) {
                return;
            }
            // Inverting one flag and writing it into every row keeps the icon and the rows in
            // step. For example, a first tap sets all rows to checked.
            allSelected = !allSelected;
            for (SelectableItem item : entities) {
                item.checked = allSelected;
            }
            selectAllIcon.setImageResource(allSelected ? R.drawable.group_state_selected : R.drawable.group_state_unselected);
            // adapter is assigned further down in onCreate, before any tap can reach this handler.
            adapter.notifyDataSetChanged();
        });
        ListView listView = (ListView) findViewById(R.id.select_listview);
        adapter = new GatewayListAdapter(getContext(), entities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MultiSelectItemClickListener(this));
        listView.setOnScrollListener(new LoadMoreListener(this));
    }
}
