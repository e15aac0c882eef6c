/*
 * Builds a menu from any list of objects: the constructor fills the list view with them, and the
 * caller then attaches a click listener to learn which entry was touched.
 */
package app.widget;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * A small menu of items, each shown by its text (toString); a touch outside closes it.
 */
public class ItemMenuDialog extends BaseDialog {

    private final ListView listView;

    public ItemMenuDialog(Context context, ArrayList<?> items) {
        super(context, R.style.my_style_dialog);
        setContentView(R.layout.dialog_item_menu);
        setCanceledOnTouchOutside(true);
        listView = (ListView) findViewById(R.id.listview);
        // The items are copied into a new list, so later changes to the caller's list do not reach
        // the menu, while positions still match the caller's order.
        listView.setAdapter(new ArrayAdapter<Object>(context, R.layout.popup_list_item, R.id.menu_text,
                new ArrayList<Object>(items)));
    }

    /**
     * The listener gets the touched position, which is also the index into the list given to the
     * constructor.
     */
    public void setOnMenuItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
