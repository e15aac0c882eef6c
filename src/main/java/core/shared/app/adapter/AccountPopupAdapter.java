package core.shared.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.evleren.SmartHome.release.R;

import java.util.List;

/**
 * Rows of plain text for a drop-down list (the login accounts, a chart's periods), shown in the
 * given row layout's menu_text.
 */
public class AccountPopupAdapter extends ArrayAdapter<String> {

    public AccountPopupAdapter(Context context, int resource, List<String> items) {
        // The row layout must hold a menu_text view; each item's text goes there and the rest of
        // the row is left as laid out.
        super(context, resource, R.id.menu_text, items);
    }
}
