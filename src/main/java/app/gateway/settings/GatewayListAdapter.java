/*
 * Feeds a list of selectable items into a ListView, one row per item, each with an icon, a name
 * and, for selectable items, a checked or unchecked marker. Rows are recycled through a view
 * holder stored in each view's tag. Every bind resets both the marker's visibility and its image,
 * so a reused row never keeps the state of the item it showed before.
 */
package app.gateway.settings;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

import java.util.List;

public class GatewayListAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes made elsewhere to the list or to its checked flags appear on
     * the next notifyDataSetChanged.
     */
    private List<SelectableItem> entities;
    private Context context;

    public GatewayListAdapter(Context context, List<SelectableItem> entities) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty and gives zero rows.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemViewHolder listItemViewHolder = null;
        // Only a fresh row is inflated and has its children looked up; a recycled row brings its
        // holder back from the tag.
        if (convertView == null) {
            listItemViewHolder = new ListItemViewHolder();
            // With no parent passed, the layout parameters of the row's root element in the XML
            // are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_net_firm_ware_rar, null);
            listItemViewHolder.iconView = (ImageView) convertView.findViewById(R.id.rar_imag);
            listItemViewHolder.nameView = (TextView) convertView.findViewById(R.id.rar_name);
            listItemViewHolder.selectView = (ImageView) convertView.findViewById(R.id.select);
            Log.v("get view", "netfirm");
            convertView.setTag(listItemViewHolder);
        } else {
            listItemViewHolder = (ListItemViewHolder) convertView.getTag();
        }
        SelectableItem itemEntity = (SelectableItem) entities.get(position);
        listItemViewHolder.iconView.setImageResource(itemEntity.getIconRes());
        listItemViewHolder.nameView.setText(itemEntity.getName());

        // Non-selectable items hide the marker with GONE so it takes no space. Selectable ones
        // always get an image set, because a recycled view may still show the opposite state.
        if(entities.get(position).isSelectable()){
            Log.v("show circle", "netfirm");
            listItemViewHolder.selectView.setVisibility(View.VISIBLE);
            if(entities.get(position).checked){
                listItemViewHolder.selectView.setImageResource(R.drawable.group_state_selected);
            }else{
                listItemViewHolder.selectView.setImageResource(R.drawable.group_state_unselected);
            }
        }else{
            listItemViewHolder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ListItemViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private ImageView selectView;
    }
}
