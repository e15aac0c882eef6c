/*
 * An adapter over a string list held by reference. getCount and getView read the list on every
 * call, so rows show its contents as of the last redraw, and item ids are simply positions.
 */
package app.res.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;

/**
 * One line of text a row. The list is the caller's: it shows changes after notifyDataSetChanged.
 */
public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The same list object the caller passed in; the adapter neither copies nor changes it.
     */
    private final ArrayList<String> messages;

    public MessageListAdapter(Context context, ArrayList<String> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; a recycled row just gets its
        // text replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.message_text)).setText(messages.get(position));
        return convertView;
    }
}
