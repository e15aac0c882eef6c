/*
 * Renders WifiEntry rows for a Wi-Fi picker list. A row whose BSSID equals the one LanScanner
 * reports for the current connection is drawn as connected, in the theme orange. Other rows take
 * their look from the entry status: a spinning loader for connecting, status text for connected or
 * failed, and signal and security views for anything else. Views are recycled through a ViewHolder
 * stored as the row's tag.
 */
package com.evleren.SmartHome.localLan;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evleren.SmartHome.release.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list reference, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private List<WifiEntry> wifiEntries;

    private Context context;
    /**
     * One Animation instance is shared by every connecting row.
     */
    private Animation rotateAnimation;

    private class ViewHolder{
        private TextView wifiName;
        private TextView securityType;
        private ImageView signalStrength;
        private ImageView loadingImage;
        private TextView connectStatus;

    }

    public WifiListAdapter(Context context,List<WifiEntry> list) {
        wifiEntries=list;
        this.context=context;
        rotateAnimation= AnimationUtils.loadAnimation(context, R.anim.rotate);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index the list directly.
        return wifiEntries == null ? 0 : wifiEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New views are inflated and have their child lookups cached in a holder; recycled views
        // reuse theirs. Each branch below resets visibility, colors and animation because a
        // recycled row keeps the previous entry's state.
        if (convertView == null) {

            holder=new ViewHolder();
            // With a null parent, the inflated layout's root does not get layout parameters from
            // the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wifi_item,
                    null);
            holder.wifiName=(TextView)convertView.findViewById(R.id.wifi_name);
            holder.securityType=(TextView)convertView.findViewById(R.id.security_type);
            holder.signalStrength=(ImageView)convertView.findViewById(R.id.signal_strength);
            holder.loadingImage=(ImageView)convertView.findViewById(R.id.loading_img);
            holder.connectStatus=(TextView)convertView.findViewById(R.id.connect_status);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        WifiEntry entity=wifiEntries.get(position);
        holder.wifiName.setText(entity.getSsid());
        holder.securityType.setText(entity.getSecurityType());
        // Looked up for every row to find the BSSID of the access point currently connected.
        String bssid=LanScanner.getInstance().getWifiInfo().getBSSID();
        Log.v("bssid","bssid "+bssid+" entry bssid "+entity.getBssid());
        // A match needs both BSSIDs non-null and equal; a null on either side falls through to the
        // status-based look.
        if(entity.getBssid()!=null && bssid!=null && entity.getBssid().compareTo(bssid)==0){
            holder.loadingImage.clearAnimation();
            holder.loadingImage.setVisibility(View.GONE);
            holder.connectStatus.setVisibility(View.VISIBLE);
            holder.connectStatus.setText(context.getResources().getString(R.string.connected));
            int textColorId =context.getResources().getColor(R.color.theme_orange);
            holder.connectStatus.setTextColor(textColorId);
            holder.wifiName.setTextColor(textColorId);
            holder.signalStrength.setVisibility(View.GONE);
            holder.securityType.setVisibility(View.GONE);
        }else{

            // Non-current rows reset both text colors to white, undoing the orange a recycled
            // connected row may carry.
            int textColorId =context.getResources().getColor(R.color.white);
            holder.connectStatus.setTextColor(textColorId);
            holder.wifiName.setTextColor(textColorId);
            // Only this branch starts the shared rotation, and every other branch clears it.
            if(entity.getStatus()==WifiEntry.STATE_CONNECTING) {
                holder.loadingImage.setVisibility(View.VISIBLE);
                holder.connectStatus.setVisibility(View.VISIBLE);
                holder.connectStatus.setText(context.getResources().getString(R.string.connecting));
                holder.loadingImage.startAnimation(rotateAnimation);
                holder.signalStrength.setVisibility(View.GONE);
                holder.securityType.setVisibility(View.GONE);
            }else if(entity.getStatus()==WifiEntry.STATE_CONNECTED){
                holder.loadingImage.clearAnimation();
                holder.loadingImage.setVisibility(View.GONE);
                holder.connectStatus.setVisibility(View.VISIBLE);
                holder.connectStatus.setText(context.getResources().getString(R.string.connected));
                holder.signalStrength.setVisibility(View.GONE);
                holder.securityType.setVisibility(View.GONE);
            }else if(entity.getStatus()==WifiEntry.STATE_FAILED){
                holder.loadingImage.clearAnimation();
                holder.loadingImage.setVisibility(View.GONE);
                holder.connectStatus.setVisibility(View.VISIBLE);
                holder.connectStatus.setText(context.getResources().getString(R.string.connect_failed));
                holder.signalStrength.setVisibility(View.GONE);
                holder.securityType.setVisibility(View.GONE);
            }else{
                holder.loadingImage.clearAnimation();
                holder.loadingImage.setVisibility(View.GONE);
                holder.connectStatus.setVisibility(View.GONE);
                holder.signalStrength.setVisibility(View.VISIBLE);
                holder.securityType.setVisibility(View.VISIBLE);
            }
        }
        // An icon is set only for strengths 0 to 4; any other value keeps the image the recycled
        // view already had.
        if(entity.getSignalStrength()==4) {
            holder.signalStrength.setImageResource(R.drawable.wifi4);
        }else if(entity.getSignalStrength()==3) {
            holder.signalStrength.setImageResource(R.drawable.wifi3);
        }else if(entity.getSignalStrength()==2) {
            holder.signalStrength.setImageResource(R.drawable.wifi2);
        }else if(entity.getSignalStrength()==1) {
            holder.signalStrength.setImageResource(R.drawable.wifi1);
        }else if(entity.getSignalStrength()==0) {
            holder.signalStrength.setImageResource(R.drawable.wifi0);
        }
        return convertView;
    }
}
