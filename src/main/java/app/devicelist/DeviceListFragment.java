/*
 * Shows the devices held in DeviceStore, either as a list of endpoints (Device) or as a grid of
 * controllers (DeviceStatus), depending on the stored display mode. A refresh runs in a fixed
 * order: fillDeviceList fills the inherited entities, sortDeviceList groups them into groups and
 * builds the views, splitRows cuts the groups into rows, and a RefreshTask is posted one second
 * later. While scrolling in list mode, updateVisibleItems maps the scroll window onto itemRows and
 * asks DetailLoader to load missing details for the visible endpoints. registerListeners, reached
 * through loadArguments, must run before deleteEntities, because it creates the progress dialog
 * that deletion drives.
 */
package app.devicelist;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.command.DeviceColorManager;
import app.command.ColorTempController;
import app.command.ControllerRemover;
import app.command.DetailLoader;
import app.command.DeviceBackupManager;
import app.command.EventBusManager;
import app.command.GreenPowerJoinManager;
import app.command.GreenPowerManager;
import app.command.DeviceLevelManager;
import app.command.NetworkDeviceManager;
import app.command.DeviceOnoffManager;
import app.command.ProgressNotifier;
import app.command.RefreshManager;
import app.command.RenameDeviceCmd;
import app.command.GatewayStateManager;
import app.command.WindowCoveringController;

import app.entity.BaseEntity2;
import app.entity.EntityGroup;
import app.device.store.DeviceStore;
import app.widget.ItemMenuDialog;
import app.widget.ProgressDialog;
import app.res.scene.ActionMenu;
import app.res.scene.SceneEditor;

import app.devicelist.DeviceStatus;
import app.devicelist.Device;
import com.evleren.SmartHome.mainClas.BaseListFragment;
import com.evleren.SmartHome.mainClas.CommonGridView;
import com.evleren.SmartHome.mainClas.GridPanel;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.scene.CommListViewAdapter;
import com.evleren.SmartHome.utils.DeviceRemover;
import com.evleren.SmartHome.utils.DisplaySettings;
import com.evleren.SmartHome.utils.GroupSorter;
import com.evleren.SmartHome.utils.PreferenceStore;
import com.evleren.SmartHome.utils.ResultDialogManager;
import com.evleren.SmartHome.view.EmptyView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeviceListFragment extends BaseListFragment{

	/**
	 * Created in registerListeners; deleteEntities dereferences it, so it is null until listeners
	 * are registered.
	 */
	ProgressDialog progressDialog;
	ProgressDialog.ProgressListener progressListener;
	/**
	 * Rows of at most five entities built by splitRows; updateVisibleItems indexes it by row, so
	 * it must be filled by a refresh first.
	 */
	ArrayList<ArrayList<BaseEntity2>> itemRows;
	/**
	 * Reset to zero each time a removal starts.
	 */
	int removedCount=0;
	/**
	 * One panel per group in grid mode, rebuilt by showRows and walked by the select, deselect and
	 * collect methods.
	 */
	public ArrayList<GridPanel> itemViews;
	/**
	 * Ids that prefetchVisibleDetails skips; cleared on every refresh so details can be requested
	 * again.
	 */
	Map<String, Boolean> handledIds;
	Handler refreshHandler;
	public DeviceListFragment(){
		this.itemViews=new ArrayList<GridPanel>();
		this.handledIds=new HashMap<String, Boolean>();
	}

	public void registerListeners(){
		progressDialog=new ProgressDialog(getActivity(), 40*1000);
		// Each manager keeps a listener under a string key; every listener wraps this fragment so
		// callbacks can refresh it.
		EventBusManager.getInstance().addListener("DeviceFragment", new DeviceRefreshListener(this));
		NetworkDeviceManager.getInstance().addStatusListener("DeviceFramgent", new StateChangeListener(this));
		ProgressNotifier.getInstance().addListener("DeviceFragment", new ClearConfigureProgressListener(this));
		NetworkDeviceManager.getInstance().addRemoveListener("DeviceFramgent", new RemoveDeviceListener(this));
		ControllerRemover.getInstance().addListener("DeviceFragment",new RemoveEndpointsListener(this));
		SceneEditor.getInstance().registerListener("DeviceFragment", new ControllerTypeListener(this));

		DeviceOnoffManager.getInstance().addListener("DeviceFragment", new OnOffStateListener(this));
		DeviceLevelManager.getInstance().addListener("DeviceFragment", new LevelChangeListener(this));
		DeviceColorManager.getInstance().addListener("DeviceFragment", new ColorChangeListener(this));
		ColorTempController.getInstance().addListener("DeviceFragment", new ColorTempListener(this));
		RenameDeviceCmd.getInstance().addListener("DeviceFragment", new RenameDeviceListener(this));

		GreenPowerJoinManager.getInstance().addListener("DeviceFragment", new GreenPowerJoinListener(this));
		GreenPowerManager.getInstance().addListener("DeviceFragment", new GreenPowerListener(this));
		DeviceBackupManager.getInstance().addListener("DeviceFragment", new StateListener(this));
		RefreshManager.getInstance().addListener("DeviceFragment", new RefreshListener(this));
		WindowCoveringController.getInstance().registerModeChangeListener("DeviceFragment", new WindowCoveringListener(this));
		// Click handling for entities shown by the base class.
		this.entityClickListener=new EntityClickListener(this);

	}

	@Override
	public void reloadData(){
		refreshWithFilter("");

	}

	/**
	 * The order matters: sorting reads entities written by fillDeviceList, and splitRows reads the
	 * groups written by sorting. Each call makes a new Handler and posts a new task, so tasks
	 * posted by earlier calls still run.
	 */
	public void refreshWithFilter(String filter){
		// A detached fragment has no Activity for settings or resources, so nothing is refreshed.
		if (getActivity()==null){
			return;
		}
		int displayMode =DisplaySettings.getInstance().getDisplayMode( getActivity());
		int sortType = DisplaySettings.getInstance().getDeviceSortType( getActivity());
		handledIds.clear();
		fillDeviceList(displayMode,filter);
		sortDeviceList(displayMode,sortType);
		itemRows=splitRows();
		refreshHandler=new Handler();
		refreshHandler.postDelayed(new RefreshTask(this),1000);
	}

	@Override
	public void prepareRefresh(){
		GatewayStateManager.getInstance().requestStatus(1);
	}

	/**
	 * Removal works per controller: in list mode each selected endpoint is mapped through
	 * profilesByKey and its deviceId to its controller in sensorsByKey, while in grid mode the
	 * selected items are already controllers. Every endpoint of that controller is queued, so
	 * selecting endpoint A of a controller with endpoints [A, B] removes both A and B.
	 */
	@Override
	public void deleteEntities(ArrayList<BaseEntity2> items) {
		// In list mode each endpoint of a selected endpoint's controller is queued once.
		ArrayList<BaseEntity2> itemsToBeRemove=new ArrayList<BaseEntity2>();
 		int displayMode = DisplaySettings.getInstance().getDisplayMode(getActivity());
 		 	
 	    Set<String> controllers=new HashSet<String>();
 	    Set<String> devices=new HashSet<String>();
 	    
 	    if (displayMode== MainActivity.DISPLAY_LIST){
 	    	for ( BaseEntity2 entity:items){
 	    		
 	  	       	DeviceStatus c=DeviceStore.getInstance().sensorsByKey.get(DeviceStore.getInstance().profilesByKey.get(entity.getId()).getDeviceId());
 	  	       	controllers.add(c.getId());
 	  	       	for(String id:c.getEndpointIds()){
 		 	    	Device e=DeviceStore.getInstance().profilesByKey.get(id);
 		 	    	// devices of this controller can't be removed: report it and stop
 		 	    	 if (c.getId().compareTo("1")==0 && c.getGatewayFlag()==0){
 		 	    		 ResultDialogManager.getInstance().showMessage(false, 
 		 	    				 String.format(getActivity().getResources().getString(com.evleren.SmartHome.release.R.string.device_can_not_be_remove_because_in_gateway), e.getName()));
 		    				return;
 		 	    	 }
 			    	// Deduplicates by id, so two selected endpoints of the same controller queue
 			    	// its endpoints only once.
 			    	if (devices.add(id)){
 			       		itemsToBeRemove.add(e);
 			    	}
 		    	}
 		    }		
 	    }else{	    	
 	    	for (BaseEntity2 entity:items){
	  	       	DeviceStatus c=DeviceStore.getInstance().sensorsByKey.get( entity.getId());
	  	       	controllers.add(c.getId());
	  	       	for(String id:c.getEndpointIds()){
	 		 	    	Device e= DeviceStore.getInstance().profilesByKey.get(id);
	 		 	    	
	 		 	    	// devices of this controller can't be removed: report it and stop
 		 	        	 if (c.getId().compareTo("1")==0 && c.getGatewayFlag()==0){
 		 	        	ResultDialogManager.getInstance().showMessage(false, 
	 		 	    				 String.format(getActivity().getResources().getString(com.evleren.SmartHome.release.R.string.device_can_not_be_remove_because_in_gateway), e.getName()));
	 		    				return;
 		 	        	 }
 		 	        	    	
 		 	        	// Grid mode adds the endpoint without checking the set result, so
 		 	        	// itemsToBeRemove can hold repeats while devices stays unique.
 		 	        	devices.add(id);
			       	    
				       	itemsToBeRemove.add(DeviceStore.getInstance().profilesByKey.get(id));
	  	       	}
 	    	}
 	    }
 	    
		// The listener is attached before show and start so that no progress event is missed.
		progressListener=new DiscardResultListener(this);
		progressDialog.setProgressListener(progressListener);
		
		removedCount=0;
		String title=String.format(getActivity().getResources().
				     getString(com.evleren.SmartHome.release.R.string.remove_devices));
		progressDialog.show();
		
		// Progress is tracked over the set of endpoint ids, so its size is the number of devices
		// counted.
		progressDialog.start(devices,title,
				getResources().getString(com.evleren.SmartHome.release.R.string.html_device_remove_start),
				getResources().getString(com.evleren.SmartHome.release.R.string.html_device_remove_going),
				getResources().getString(com.evleren.SmartHome.release.R.string.html_device_remove_result));
		// Initial status text shows zero devices cleared.
		progressDialog.setStatusText( Html.fromHtml(String.format(getResources().
		      getString(com.evleren.SmartHome.release.R.string.html_device_clear_configure_going), 0)));
		
		// Removal is started only after the dialog is set up to receive its results.
		DeviceRemover.removeSelected(getActivity(), itemsToBeRemove);

	}

	@Override
	public void onResume() {
		super.onResume();
		GatewayStateManager.getInstance().requestStatus(1);

	}

	@Override
	public void loadArguments() {
		registerListeners();

	}

	/**
	 * In list mode endpoints are listed, skipping device types 0xfffe and 102. In grid mode
	 * controllers are listed. A discarded entry is added only when the show-discard preference is
	 * true, which is false by default, and every added entry still has to pass addIfMatches with
	 * the filter.
	 */
	public void fillDeviceList(int displayMode,String filter){
		entities.clear();
		boolean showDiscard=PreferenceStore.getInstance().getBoolean(getContext(),
				  PreferenceStore.isShowDiscardDeviceKey,false);
		
		 if (displayMode== MainActivity.DISPLAY_LIST){
		    for (Map.Entry<String,Device> d: DeviceStore.getInstance().profilesByKey.entrySet()){
		    	if (((Device) d.getValue()).getDeviceType() == 0xfffe || ((Device) d.getValue()).getDeviceType() == 102){
		    		continue;
		    	}
		    
	 	        // An endpoint's discard status comes from its owning controller, which must be
	 	        // present in sensorsByKey under the endpoint's deviceId.
	 	        if (DeviceStore.getInstance().sensorsByKey.get(((Device) d.getValue()).getDeviceId()).getStatus()==
	 	        		DeviceStatus.STATUS_DISCARD){
	 	        	//Discard device
	 	        	if (showDiscard){
	 	         		addIfMatches((BaseEntity2) d.getValue(), filter);
	 	        	}
	 	        }else{
	 	        	addIfMatches((BaseEntity2) d.getValue(), filter);
	 	        }
		    	
		    }
		 }else  if (displayMode== MainActivity.DISPLAY_GRID){
			 for (Map.Entry<String,DeviceStatus> d: DeviceStore.getInstance().sensorsByKey.entrySet()){
			        if (((DeviceStatus) d.getValue()).getStatus()==DeviceStatus.STATUS_DISCARD){
			        	//Discard device
			        	if (showDiscard){
			         		addIfMatches((BaseEntity2) d.getValue(), filter);
			        	}
			        }else{
			        	addIfMatches((BaseEntity2) d.getValue(), filter);
			        }
			    }
		 }	
	}


	/**
	 * Unknown sort types are written back as the default: 2 (name) in list mode, 1 (recent) in grid
	 * mode, so the stored setting matches what is shown.
	 */
	public void sortDeviceList(int displayMode, int sortType){
		// List mode accepts sort types 1, 2, 4, 5 and 6, while grid mode accepts only 1 and 5. For
		// example, type 6 in grid mode is stored back as 1 and grouped by recent.
		groups.clear();
		if (displayMode== MainActivity.DISPLAY_LIST){
				if (sortType==1){
					GroupSorter.getInstance().groupByRecent(entities, groups);
				}else if (sortType==2){
		 			GroupSorter.getInstance().groupByAlpha(entities, groups);
		 		}else if (sortType==6){
		 			GroupSorter.getInstance().groupByOnlineStatus(entities, groups);
		 		}else if (sortType==4){
		 			GroupSorter.getInstance().groupByDeviceType(entities, groups);
		 		}else if (sortType==5){
		 			GroupSorter.getInstance().groupByJoinDate(entities, groups);
		 		}else{
					DisplaySettings.getInstance().setDeviceSortType(getActivity(), 2);
					GroupSorter.getInstance().groupByAlpha(entities, groups);
					
		 		}
				 // List mode hands the groups to the base class renderer; grid mode builds its own
				 // panels.
				 showEntities(4,groups,false);
		}else if (displayMode== MainActivity.DISPLAY_GRID){
				if (sortType==1){
					GroupSorter.getInstance().groupByRecent(entities, groups);
				}else if (sortType==5){
		 			GroupSorter.getInstance().groupByJoinDate(entities, groups);
		 		}else{
					DisplaySettings.getInstance().setDeviceSortType(getActivity(), 1);
					GroupSorter.getInstance().groupByRecent(entities, groups);
		 		}
				showRows(groups);
		}
		
	}

     	
	/**
	 * All three view collections are cleared first, so panels from the previous refresh are
	 * neither shown nor selected.
	 */
	public void showRows(ArrayList<EntityGroup> groups){
		gridLayout.removeAllViews();
		cardViews.clear();
		itemViews.clear();

		for (EntityGroup v:groups){
			GridPanel gv=new GridPanel(getActivity(), v);
			itemViews.add(gv);
			gridLayout.addView(gv.getRootView());
		    
		}
		EmptyView emptyView=new EmptyView(getActivity()); // trailing empty view after the last row
		gridLayout.addView(emptyView.getView());
	
	}

	/**
	 * List mode selects through the base class, and grid mode selects every item in each panel.
	 */
	public void expandAll(Context ctx){
		int displayMode = DisplaySettings.getInstance().getDisplayMode(ctx);
		
		if (displayMode== MainActivity.DISPLAY_LIST){
			super.selectAll();
		}else{
			for(GridPanel gv:this.itemViews){
				gv.selectAll();

			}
		}
	}

	public void setExpanded(Context ctx, boolean isExpanded) {
		if (isExpanded){
			expandAll(ctx);
		}else{
			collapseAll(ctx);
		}
	}

	public void collapseAll(Context ctx){
		int displayMode = DisplaySettings.getInstance().getDisplayMode(ctx);
		
		if (displayMode== MainActivity.DISPLAY_LIST){
			super.clearSelection();
		}else{
			for(GridPanel gv:this.itemViews){
				gv.deselectAll();
			}
		}

	}

	@Override
	public ArrayList<BaseEntity2> getSelectedEntities() {
		ArrayList<BaseEntity2> selected = new ArrayList<BaseEntity2>();
		int displayMode = DisplaySettings.getInstance().getDisplayMode(getActivity());
		if (displayMode== MainActivity.DISPLAY_LIST){
			for(CommonGridView gv:this.cardViews){
				selected.addAll((Collection) gv.getSelectedEntities());
			}
		}else{
			for(GridPanel gv:this.itemViews){
				selected.addAll((Collection) gv.getSelectedEntities());
			}
		}

		return (ArrayList) selected;
	}
	
	/**
	 * The mode argument is used only in list mode; grid panels just set all items checked or
	 * unchecked.
	 */
	public void applyCheckState(Context ctx, boolean checked, int mode){
		int displayMode = DisplaySettings.getInstance().getDisplayMode(ctx);
		
		if (displayMode== MainActivity.DISPLAY_LIST){
			 super.setSelectMode(checked, mode);
		}else{
			for(GridPanel gv:this.itemViews){
				gv.setAllSelected(checked);
			}
		}
	}

	/**
	 * Uses the first card view that has entities; 0 means none is filled, and updateVisibleItems
	 * then stops to avoid dividing by zero.
	 */
	public int getItemHeight(){
		for(CommonGridView gv:this.cardViews){
		   if (gv.getEntities().size()>0){
		      return gv.computeItemHeight();
		   }
		}
		return 0;
	}

	// splits every group into rows of at most 5 entities
	public ArrayList<ArrayList<BaseEntity2>> splitRows(){
		ArrayList<ArrayList<BaseEntity2>> rows=new ArrayList<ArrayList<BaseEntity2>>();
		for (EntityGroup e:groups){
			// A group of five or fewer becomes a row directly, using the group's own list, and an
			// empty group gives an empty row.
			if(e.getEntities().size()<=5){
				rows.add(e.getEntities());
			}else{
				// Example with 12 items: the first pass adds items 0 to 4 and leaves 7, the second
				// adds the next 5 and leaves 2, and the third adds those 2 and sets count to 12.
				// The result is rows of 5, 5 and 2. The remainder is copied each time, so the
				// group's list is never changed.
				ArrayList<BaseEntity2> items=(ArrayList) e.getEntities();
				int total=items.size();
				int count=0; 
			    while (count< total){
			    	if ((total-count)>5){
			    		rows.add(new ArrayList<BaseEntity2>(items.subList(0, 5)));
			    		count+=5; 
			    		items=new ArrayList<BaseEntity2>(items.subList(5, items.size()));
			    	}else{
			    		rows.add(items);
			    		count=total;
			    	}
			    }
			}
		}
		return (ArrayList)rows;
	}

	@Override
	 public void onPreLoad(){
		   updateVisibleItems();
	}

	 public void updateVisibleItems(){
		int displayMode = DisplaySettings.getInstance().getDisplayMode( getActivity());
		
		// Grid mode shows controllers, which have no per-endpoint details to prefetch.
		if (displayMode== MainActivity.DISPLAY_GRID){
			return;
		}
		int scrollPos=scrollView.getScrollY();
		int scrollHeigh=scrollView.getHeight();
		
		Log.v("scroll pos "+scrollPos,"scroll pos"+scrollHeigh);
		
		int itemHeight=getItemHeight();
		if (itemHeight==0){
			return;
		}
	
		// collect the entities of the rows currently inside the scroll window
		int firstRowInShowWindow=scrollPos/itemHeight;
		int rowCountShowInWindow=scrollHeigh/itemHeight;
		ArrayList<BaseEntity2> showingItem=new ArrayList<BaseEntity2>();

		for(int i=firstRowInShowWindow;i<firstRowInShowWindow+rowCountShowInWindow;i++){
			if (i<itemRows.size()){
				showingItem.addAll((Collection) itemRows.get(i));
			}else{
				break;
			}
		}
		prefetchVisibleDetails((ArrayList) showingItem);
	}
	
	/**
	 * If the first item is a DeviceStatus, nothing is loaded; otherwise every item is cast to
	 * Device. The first pass requests basic info for all visible items before the second pass
	 * requests status and attributes, so basic info requests go out first.
	 */
	public void prefetchVisibleDetails(ArrayList<BaseEntity2> showingItem){
		
	    if (showingItem.size()>0 && showingItem.get(0) instanceof DeviceStatus) {
	   	     return;
	    }	
	    	
		for (BaseEntity2 d:showingItem){
		   if (handledIds.containsKey(d.getId())){
			   continue;
		   }
		   else if(!((Device) d).isBasicInfoLoaded()){ 
			   DetailLoader.getInstance().loadBasicInfo(getActivity(), (Device)d);
		   }
		}
		for (BaseEntity2 d:showingItem){
		   if (handledIds.containsKey(d.getId())){
			   continue;
		   }
		   else if(!((Device) d).isStatusLoaded()){
			   DetailLoader.getInstance().loadStatus(getActivity(), (Device)d);
			   DetailLoader.getInstance().loadAttributes(getActivity(), (Device)d);

		   }
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
	}
	
	/**
	 * Auto-running start and stop, items 0 and 1, are left out for device types 0xf001, 0x0500 and
	 * 0x0202, while restore to packing position, item 2, is always offered.
	 */
	void showItemMenu(Device ep, int[] childViewLocation, int childViewHeight) {
		ArrayList<CommListViewAdapter.ItemInCommList> menuList = new ArrayList<CommListViewAdapter.ItemInCommList>();
		if(ep.getDeviceType()!=0xf001 && ep.getDeviceType()!=0x0500 && ep.getDeviceType()!=0x0202){
			menuList.add(new ActionMenu.MenuItem(getActivity().getResources().getString(com.evleren.SmartHome.release.R.string.start_auto_running_mode), 0, false));
			menuList.add(new ActionMenu.MenuItem(getActivity().getResources().getString(com.evleren.SmartHome.release.R.string.stop_auto_running_mode), 1, false));
		}
		menuList.add(new ActionMenu.MenuItem(getActivity().getResources().getString(com.evleren.SmartHome.release.R.string.restore_to_packing_position), 2, false));
		ItemMenuDialog menu = new ItemMenuDialog(getActivity(), (ArrayList) menuList);
		Window window = menu.getWindow();
		// With start and top gravity, x and y place the dialog's top-left corner at the clicked
		// child's left edge and just below its bottom.
		window.setGravity(Gravity.START | Gravity.TOP);
		
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = childViewLocation[0];
		params.y = childViewLocation[1]+childViewHeight;
		window.setAttributes(params);
		menu.show();
		
		// The click listener gets the dialog as well as the endpoint.
		menu.setOnMenuItemClickListener(new ActionItemClickListener(this, ep, menu));
	}
}
