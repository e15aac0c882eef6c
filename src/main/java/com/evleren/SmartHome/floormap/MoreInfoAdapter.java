/*
 * Shows title and content pairs in a list, one row per InfoItem. getView reuses a recycled row
 * when it is given one. The two text views are kept in a holder stored as the row's tag, so the
 * view lookups happen only when a row is first inflated.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoAdapter extends ArrayAdapter {
	private Context context;
    private int layoutResId;
    private View rowView;
    /**
     * rowView and holder are overwritten on every getView call, so they hold meaning only within
     * that call.
     */
    private InfoViewHolder holder;
    private List<InfoItem> items = new ArrayList<>();
    
    public MoreInfoAdapter(Context context, List<InfoItem> entities) {
        super(context, R.layout.floormap_more_info_list_item, entities);
        this.context = context;
        // items refers to the same list handed to ArrayAdapter, but getView reads rows through
        // getItem.
        this.items = entities;
        this.layoutResId = R.layout.floormap_more_info_list_item;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoItem itemEntity = (InfoItem) getItem(position);

        if (convertView == null) {
            holder = new InfoViewHolder();
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            rowView = LayoutInflater.from(context).inflate(layoutResId, null);

            holder.titleView = (TextView) rowView.findViewById(R.id.title);
            holder.contentView = (TextView) rowView.findViewById(R.id.content);

            // The tag carries the holder, so a recycled row skips findViewById.
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (InfoViewHolder) rowView.getTag();
        }

        holder.titleView.setText(itemEntity.getTitle());
        holder.contentView.setText(itemEntity.getContent());
        
        return rowView;
    }
    
    /**
     * Both fields start as empty strings, but the constructor assigns through the setters, so a
     * null argument replaces the default.
     */
    public static class InfoItem {
        private String title = "";
        private String content = "";

        public InfoItem(String title, String content) {
            setTitle(title);
            setContent(content);
        }

        public void setTitle(String title) {
        	this.title = title;
        }
        
        public String getTitle() {
        	return this.title;
        }
        
        public void setContent(String content) {
        	this.content = content;
        }
        
        public String getContent() {
        	return this.content;
        }
    }

    private class InfoViewHolder {
    	private TextView titleView;
    	private TextView contentView;
    }
}
