/*
 * Builds a full-screen editing dialog with a left column of rows and a right pane whose content
 * the show methods swap. Callers add name, description, icon, detail, button and text rows in the
 * order they should appear. Each row is kept in rowViews for highlighting and carries an integer
 * tag so that clickChildByTag can reach it later. Every show method clears the right pane first,
 * so only one editor is visible at a time. Getters for text, icon and selection sets return empty
 * values or null when their row or editor was never created. The constructor also registers
 * endpoint, attribute and firmware listeners that refer back to this dialog.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.EndpointManager;
import app.command.FwVersionNotifier;
import app.command.WriteAttributeManager;
import app.command.BaseCommandManager.DeviceIcon;
import app.device.store.ConnectionState;
import app.device.store.DeviceStore;
import app.devicelist.ClusterController;
import app.devicelist.Device;
import app.devicelist.LsConfigureView;
import app.devicelist.OsConfigureView;
import app.devicelist.SwitchKeyMapView;
import app.schedule.ScheduleEditView;
import app.setting.ItemChangeSet;
import app.res.rule.PriorityOption;
import app.entity.BaseEntity2;
import app.dialog.BaseDialog;
import app.res.scene.AnimationSlide;
import app.res.scene.CircadianPlan;
import app.res.scene.DeviceTypeAttrs;
import app.res.scene.StrategyParams;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ViewHolderHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 弹框 通用dialog
 */
public class ItemEditDialog implements OnClickListener {
	Context context;
	BaseDialog dialog;
	private LinearLayout childContainer;
	RelativeLayout contentContainer;

	/**
	 * Every add method appends its row here. highlightRow resets all of these rows, while
	 * findChildByTag searches childContainer instead.
	 */
	private ArrayList<RelativeLayout> rowViews = new ArrayList<RelativeLayout>();
	private View dialogView;
	private RelativeLayout iconView;
	private RelativeLayout colorControlView;
	RelativeLayout headerRow, footerRow, extraRow, hiddenRow;
	private LayoutInflater inflater;
	private EditText nameEdit;
	private EditText descriptionEdit;
	private ImageView iconImage;
	/**
	 * Background colour for the highlighted row, read once in the constructor.
	 */
	private int highlightColor;
	public PriorityOption dataSource;
	/**
	 * Set by the caller. addNameField and addDescriptionField check a permission only for types 2,
	 * 3 and 4, plus 5 for the description. Any other value leaves both fields editable.
	 */
	int editType;
	public DeviceTypeAttrs deviceAttrs;
	BaseEntity2 deviceEntity;
	public StrategyParams networkClient;
	public CircadianPlan sceneManager;
	public AnimationSlide sessionManager;
	public ScheduleEditView bridge;
	ClosedLoopCalibrationView pageController;
	DevicePingView ruleStore;
	SensorConfigView timerTask;
	DiagnosticView listAdapter;
	SwitchKeyMapView deviceInfo;
	BackupAndRecoveryView dataProvider;
	WorkingHoursView valueEditor;
	MotorStepDeterminationView calibrationController;
	LightIdentifyDialog customEditView;
	private LinearLayout clusterView;
	public ItemChangeSet typeAdapter;
	RepeaterTestView protocolHelper;
	LoadCheckView brightnessControl;
	private IconSelectView iconChooser;
	/**
	 * Set by the three type-button add methods. updateRowVisibility does nothing until all three
	 * exist.
	 */
	private RelativeLayout firstTypeRow, secondTypeRow, thirdTypeRow;
	private RelativeLayout primaryButtonRow;
	private RelativeLayout secondaryButtonRow;
	public ItemEditMode primarySelection;
	public ItemEditMode secondarySelection;
	public ItemEditMode tertiarySelection;

	private boolean editable = true;

	public ItemEditDialog(Context context, BaseEntity2 deviceEntity,
			int editType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.deviceEntity = deviceEntity;
		this.editType = editType;
		dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_currency_device, null);
		dialog = new EditDialog(this, context, R.style.my_style_dialog);
		dialog.setContentView(dialogView);
		// The dialog covers the screen beside its empty strip, as its layout does.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Neither an outside tap nor the back key closes the dialog. Only the back button and the
		// empty strip close it, through onClick.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		dialogView.findViewById(R.id.dialog_back_btn).setOnClickListener(this);
		dialogView.findViewById(R.id.empty_view).setOnClickListener(this);

		highlightColor = context.getResources().getColor(
				R.color.theme_black_lower5);

		childContainer = (LinearLayout) dialogView
				.findViewById(R.id.left_funtion_layout);

		contentContainer = (RelativeLayout) dialogView
				.findViewById(R.id.right_layout);
		// The pane is registered with onClick as well, but it falls to the default case, so clicks
		// on it do nothing.
		contentContainer.setOnClickListener(this);
		contentContainer.setOnHierarchyChangeListener(new PaneWidthListener());

		// 注册endpoint更新监听器
		EndpointManager.getInstance().addListener("CurrencyDialogBase",
				new EndpointListener(this));
		// 注册attribute更新监听器
		WriteAttributeManager.getInstance().addListener("CurrencyDialogBase",
				new DeviceAttributeListener(this));
		// 固件版本更新通知
		FwVersionNotifier.getInstance().addListener("CurrencyDialogBase",
				new FirmwareVersionListener(this));
	}

	/**
	 * 刷新节点的显示与隐藏
	 * 
	 * @param endpointEntity
	 */
	public void updateRowVisibility(Device endpointEntity) {

		// Until all three type rows have been added there is nothing to toggle, so the call
		// returns without effect.
		if (firstTypeRow == null || secondTypeRow == null || thirdTypeRow == null) {
			return;
		}

		// 根据display mode的不同判断显示与隐藏
		if (endpointEntity.getDisplayMode() == 2) {
			// Exactly one row stays visible: display mode 2 shows the second row, 3 shows the
			// first, and any other value, such as 0, shows the third.
			secondTypeRow.setVisibility(View.VISIBLE);
			firstTypeRow.setVisibility(View.GONE);
			thirdTypeRow.setVisibility(View.GONE);
		} else if (endpointEntity.getDisplayMode() == 3) {
			firstTypeRow.setVisibility(View.VISIBLE);
			secondTypeRow.setVisibility(View.GONE);
			thirdTypeRow.setVisibility(View.GONE);
		} else {
			firstTypeRow.setVisibility(View.GONE);
			secondTypeRow.setVisibility(View.GONE);
			thirdTypeRow.setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(String title) {
		ViewHolderHelper.setText(dialogView, R.id.dialog_title_text, title);
	}

	/**
	 * Adds the name row and keeps its EditText in nameEdit. For edit types 2, 4 and 3, it then
	 * disables the field when ConnectionState refuses group, super-group or scene editing
	 * respectively.
	 */
	public void addNameField(int tag) {

		nameEdit = addNameEditRow(context.getResources().getString(R.string.name), context.getResources()
				.getString(R.string.please_input_name), tag);

		if (editType == 2) {
			if (!ConnectionState.getInstance().canEditGroup()) {
				disableNameEdit();
			}
		} else if (editType == 4) {
			if (!ConnectionState.getInstance().canEditSuperGroup()) {
				disableNameEdit();
			}
		} else if (editType == 3) {
			if (!ConnectionState.getInstance().canEditScene()) {
				disableNameEdit();
			}
		}
	}

	/**
	 * 禁用名称输入框
	 */
	private void disableNameEdit() {
		// Turning off both focus modes keeps the text visible but stops typing, and the parent row
		// is dimmed to half opacity to show it.
		nameEdit.setFocusable(false);
		nameEdit.setFocusableInTouchMode(false);
		((View) nameEdit.getParent()).setAlpha(0.5f);
	}

	/**
	 * Follows the same rule as addNameField, with edit type 5 also checked against canEditNetwork.
	 * When disabled, the field also loses its hint.
	 */
	public void addDescriptionField(int tag) {
		descriptionEdit = addNameEditRow(
				context.getResources().getString(R.string.description), context.getResources()
						.getString(R.string.please_input_description), tag);

		if (editType == 2) {
			if (!ConnectionState.getInstance().canEditGroup()) {
				disableDescriptionEdit();
			}
		} else if (editType == 4) {
			if (!ConnectionState.getInstance().canEditSuperGroup()) {
				disableDescriptionEdit();
			}
		} else if (editType == 3) {
			if (!ConnectionState.getInstance().canEditScene()) {
				disableDescriptionEdit();
			}
		} else if (editType == 5) {
			if (!ConnectionState.getInstance().canEditNetwork()) {
				disableDescriptionEdit();
			}
		}
	}

	/**
	 * 禁用描述输入框并清除hint
	 */
	private void disableDescriptionEdit() {
		descriptionEdit.setHint("");
		descriptionEdit.setFocusable(false);
		descriptionEdit.setFocusableInTouchMode(false);
		((View) descriptionEdit.getParent()).setAlpha(0.5f);
	}

	// 设置提交键的显示
	public void setPostButtonText(String text) {
		ViewHolderHelper.setButtonText(dialogView, R.id.post_btn, text);
	}

	// 设置提交键事件监听器
	public void setPostClickListener(OnClickListener listener) {
		// Replaces any earlier listener on the post button; the constructor wires only the back
		// button, the empty strip and the right pane.
		dialogView.findViewById(R.id.post_btn).setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	// 添加名字的一行，包括名字和描述
	public EditText addNameEditRow(String name, String hintText, int tag) {
		// Rows are appended, so the order of add calls is the order on screen. The row gets a
		// NameTextWatcher and a LayoutClickListener that both point back at this dialog, and its
		// tag lets findChildByTag find it.
		RelativeLayout childView = (RelativeLayout) inflater.inflate(
				R.layout.layout_dialog_name_edit, null);
		TextView textView = (TextView) childView.findViewById(R.id.name);
		EditText editText = (EditText) childView.findViewById(R.id.name_edit);
		editText.addTextChangedListener(new NameTextWatcher(this));
		textView.setText(name);
		editText.setHint(hintText);
		childView.setTag(tag);

		rowViews.add(childView);
		childContainer.addView(childView);
		childView.setOnClickListener(new LayoutClickListener(this, childView));
		return editText;
	}

	// 设置名字或者描述的内容
	public void setNameText(String name) {
		// Does nothing if addNameField was never called, so call it after adding the row.
		if (nameEdit != null) {
			nameEdit.setText(name);
		}
	}

	public void setDescriptionText(String description) {
		if (descriptionEdit != null) {
			descriptionEdit.setText(description);
		}
	}

	// 获取名字和描述的字符串
	public String getName() {
		// Returns an empty string rather than null when no name row exists; getDescription below
		// behaves the same way.
		if (nameEdit != null) {
			return nameEdit.getText().toString();
		} else {
			return "";
		}
	}

	public String getDescription() {
		if (descriptionEdit != null) {
			return descriptionEdit.getText().toString();
		} else {
			return "";
		}
	}

	public DeviceStore.NameCode getIconSelection() {
		// Null until showIconEditor has created the chooser.
		if (iconChooser != null) {
			return iconChooser.getSelectedIcon();
		} else {
			return null;
		}
	}
	
	public Set<String> getPrimaryItems() {
		// A fresh empty set is returned when no selection is attached, including after
		// releaseSelections, so callers can iterate without a null check. The other set getters
		// below behave the same way.
		if (primarySelection != null) {
			return primarySelection.getSelectedItems();
		} else {
			return new HashSet<String>();
		}
	}

	public Set<String> getPrimaryExtras() {
		if (primarySelection != null) {
			return primarySelection.getSelectedExtras();
		} else {
			return new HashSet<String>();
		}
	}

	public void clearPrimarySelection() {
		if (primarySelection != null) {
			primarySelection.clearSelection();
		}
	}

	public Set<String> getSecondaryItems() {
		if (secondarySelection != null) {
			return secondarySelection.getSelectedItems();
		} else {
			return new HashSet<String>();
		}
	}

	public void clearSecondarySelection() {
		if (secondarySelection != null) {
			secondarySelection.clearSelection();
		}
	}
	
	// 添加图标的一行
	public RelativeLayout addIconRow(int iconType, String labelText, int tag) {
		// Shows the entity's current icon. A modeOff icon is a built-in resource looked up by path
		// in iconResByType and tinted theme orange with SRC_IN; any other type shows the entity's
		// bitmap.
		RelativeLayout childView = (RelativeLayout) inflater.inflate(
				R.layout.layout_dialog_icon, null);
		TextView textView = (TextView) childView.findViewById(R.id.icon);
		textView.setText(labelText);

		iconImage = (ImageView) childView.findViewById(R.id.icon_img);
		// A modeOn icon has any tint on the image removed so that its bitmap shows in its own
		// colours.
		if (deviceEntity.getIcon().getType() == DeviceStore.modeOn) {
			iconImage.clearColorFilter();
		}
		if (deviceEntity.getIcon().getType() == DeviceStore.modeOff) {
			iconImage.setImageResource(DeviceStore.getInstance()
					.iconResByType.get(deviceEntity.getIcon().getPath()));
			iconImage.setColorFilter(context.getResources().getColor(R.color.theme_orange), PorterDuff.Mode.SRC_IN);
		} else {
			iconImage.setImageBitmap(deviceEntity.getIcon().getBitmap());
		}

		childView.setTag(tag);
		childContainer.addView(childView);
		rowViews.add(childView);
		childView
				.setOnClickListener(new ToolClickListener(this, iconType, childView));
		return childView;
	}

	// 添加更多详情的一行
	public RelativeLayout addMoreDetailRow(String labelText,
			int detailInfoType, int tag) {
		RelativeLayout childView = (RelativeLayout) inflater.inflate(
				R.layout.layout_dialog_more_detail, null);
		TextView textView = (TextView) childView.findViewById(R.id.name);
		textView.setText(labelText);
		childView.setTag(tag);

		childContainer.addView(childView);
		rowViews.add(childView);
		// detailInfoType is handed to ViewSwitchClickListener together with the row.
		childView.setOnClickListener(new ViewSwitchClickListener(this,
				detailInfoType, childView));
		return childView;
	}

	public RelativeLayout addButtonRow(OnClickListener clickListener,
			String labelText, String buttonText, int tag) {
		// 添加一行，包含描述和按钮
		RelativeLayout childView = (RelativeLayout) inflater.inflate(
				R.layout.single_btn, null);
		// The button and the row get separate listeners: the caller's listener handles the button,
		// and a LayoutClickListener handles the rest of the row.
		TextView textView = (TextView) childView.findViewById(R.id.text);
		textView.setText(labelText);
		Button button = (Button) childView.findViewById(R.id.bt);
		button.setText(buttonText);
		button.setOnClickListener(clickListener);
		childView.setTag(tag);
		rowViews.add(childView);
		childContainer.addView(childView);
		childView.setOnClickListener(new LayoutClickListener(this, childView));

		return childView;
	}
	
	public RelativeLayout addMotorCalibrationRow() {
		// 添加电机校正一行，包含按钮
				String labelText = MyApplication.getAppContext().getResources().
						getString(R.string.motor_calibration);
				String buttonText = MyApplication.getAppContext().getResources().
						getString(R.string.start);
				RelativeLayout childView = (RelativeLayout) inflater.inflate(
						R.layout.single_btn, null);
				TextView textView = (TextView) childView.findViewById(R.id.text);
				textView.setText(labelText);
				Button button = (Button) childView.findViewById(R.id.bt);
				button.setText(buttonText);
				button.setOnClickListener(new MotorCalibrationClickListener(this, button));
				childView.setTag(51);
				rowViews.add(childView);
				childContainer.addView(childView);
				childView.setOnClickListener(new LayoutClickListener(this, childView));

				return childView;
	}

	public RelativeLayout addPrimaryButtonRow(OnClickListener clickListener,
			String labelText, String buttonText, int tag) {
		// The row is also kept in primaryButtonRow; addSecondaryButtonRow below does the same with
		// secondaryButtonRow.
		primaryButtonRow = addButtonRow(clickListener, labelText, buttonText,
				tag);
		return primaryButtonRow;
	}

	public RelativeLayout addSecondaryButtonRow(OnClickListener clickListener,
			String labelText, String buttonText, int tag) {
		secondaryButtonRow = addButtonRow(clickListener, labelText, buttonText,
				tag);
		return secondaryButtonRow;
	}

	public RelativeLayout addFirstTypeButtonRow(OnClickListener clickListener,
			String labelText, String buttonText, int tag) {
		// Stored so that updateRowVisibility can toggle it together with the second and third type
		// rows.
		firstTypeRow = addButtonRow(clickListener, labelText, buttonText, tag);
		return firstTypeRow;
	}

	public RelativeLayout addSecondTypeButtonRow(OnClickListener clickListener,
			String labelText, String buttonText, int tag) {
		secondTypeRow = addButtonRow(clickListener, labelText, buttonText, tag);
		return secondTypeRow;
	}

	public RelativeLayout addThirdTypeButtonRow(OnClickListener clickListener,
			String labelText, String buttonText, int tag) {
		thirdTypeRow = addButtonRow(clickListener, labelText, buttonText, tag);
		return thirdTypeRow;
	}

	
	public RelativeLayout addTextRow(String labelText, int tag) {
		RelativeLayout childView = (RelativeLayout) inflater.inflate(
				R.layout.layout_dialog_text, null);
		TextView textView = (TextView) childView.findViewById(R.id.name);
		textView.setText(labelText);
		childView.setTag(tag);
		childContainer.addView(childView);
		rowViews.add(childView);
		childView.setOnClickListener(new LayoutClickListener(this,
		    childView));
		return childView;
	}
	
	// 展示可替换的图标选项
	public void showIconEditor(DeviceIcon selectedIcon, int columns) {
		// The chooser is built on the first call only. Later calls reattach the same view, so
		// columns and selectedIcon are ignored after that and the earlier choice is kept.
		contentContainer.removeAllViews();
		if (iconView == null) {
			iconChooser = new IconSelectView(context, columns, selectedIcon);
			iconView = iconChooser.getRootView();
		}
		contentContainer.addView(iconView);
	}

	// 展示line色的对色器
	public void showColorEditor(BaseEntity2 entity, int mode) {
		contentContainer.removeAllViews();
		// colorControlView is shared with showColorTemperatureEditor and built only once, so
		// whichever of the two runs first creates the view that both then reuse.
		if (colorControlView == null) {
			LightControlView controlView = new LightControlView(context,
					entity, mode, 0, false);

			colorControlView = controlView.getRootView();
		}
		contentContainer.addView(colorControlView);
	}

	// 展示line色的对色器
	public void showColorTemperatureEditor(BaseEntity2 entity, int mode,
			int rgbOrTemperature) {
		contentContainer.removeAllViews();
		if (colorControlView == null) {
			LightControlView controlView = new LightControlView(context,
					entity, mode, rgbOrTemperature, true);
			colorControlView = controlView.getRootView();
		}
		contentContainer.addView(colorControlView);
	}

	public void showStatisticsChart(BaseEntity2 entity, int mode) {
		contentContainer.removeAllViews();
		// Unlike the other editors, this chart is rebuilt on every call. The entity must be a
		// Device, or the cast throws ClassCastException.
		Device device = (Device) entity;
		DeviceStatisticsChart statisticsChartContent = new DeviceStatisticsChart(context, mode, device);
		View view = statisticsChartContent.getRootView();
		contentContainer.addView(view);
	}

	// 显示集群
	public void showClusterView() {
		contentContainer.removeAllViews();
		// Inflated and handed to a ClusterController only once; later calls reattach the same
		// layout.
		if (clusterView == null) {
			clusterView = (LinearLayout) inflater.inflate(R.layout.layout_endpoint_cluster, null);
			new ClusterController(context, clusterView);
		}
		contentContainer.addView(clusterView);
	}
	
	// 展示节点配置
	public void showEndpointConfigure(Device endpointEntity) {
		contentContainer.removeAllViews();
		
		// Device type 263 gets an OsConfigureView and 262 an LsConfigureView, both rebuilt on each
		// call. Any other type leaves the pane empty.
		if (endpointEntity.getDeviceType() == 263) {
			OsConfigureView osConfigureView = new OsConfigureView(context, endpointEntity);
			contentContainer.addView(osConfigureView.getView());
		} else if(endpointEntity.getDeviceType() == 262) {
			LsConfigureView lsConfigureView = new LsConfigureView(context, endpointEntity);
			contentContainer.addView(lsConfigureView.getView());
		}
	}

	// 展示灯具识别视图
	public void showCustomEditor(int mode, BaseEntity2 entity) {
		contentContainer.removeAllViews();
		if (customEditView == null) {
			customEditView = new LightIdentifyDialog(context, mode, entity);
		}
		// The cached identify view may still be scanning when it is shown again, so scanning is
		// stopped before the view is reattached.
		if(customEditView.isScanning()) {
			customEditView.stopIdentify();
		}
		contentContainer.addView(customEditView.getRootLayout());
	}
	
	@Override
	public void onClick(View v) {
		// The back button and the empty strip both dismiss the dialog; every other id falls
		// through.
		switch (v.getId()) {
		case R.id.dialog_back_btn: {
			dismiss();
			break;
		}
		case R.id.empty_view: {
			dismiss();
			break;
		}

		default:
			break;
		}
	}

	// 高亮某一行
	public void highlightRow(RelativeLayout row) {
		// Clears every row in rowViews to transparent, then paints only the given row. A row that
		// is not in rowViews is still painted.
		int size = rowViews.size();
		// 先清除所有行的高亮状态
		for (int i = 0; i < size; i++) {
			rowViews.get(i).setBackgroundColor(Color.TRANSPARENT);
		}
		row.setBackgroundColor(highlightColor);
	}

	// 通过tag查找子行
	View findChildByTag(int tag) {
		// Scans only the direct children of childContainer and returns the first whose tag equals
		// the value, or null if none does. Tags are unboxed as Integer, so a child tagged with
		// another type throws ClassCastException.
		for (int i = 0; i < childContainer.getChildCount(); i++) {
			View childView = childContainer.getChildAt(i);
			if (childView.getTag() != null
					&& ((Integer) childView.getTag() == tag)) {
				return childView;
			}
		}
		return null;
	}

	// 通过tag模拟点击操作
	public void clickChildByTag(int tag) {
		if (findChildByTag(tag) != null) {
			// performClick runs the row's own listener as if it had been tapped; for example,
			// clickChildByTag(51) runs the LayoutClickListener of the motor calibration row.
			findChildByTag(tag).performClick();
		}
	}

	public void releaseSelections() {
		// Both selections are released and then set to null, so afterwards the set getters return
		// empty sets and the clear methods do nothing.
		if (primarySelection != null) {
			primarySelection.release();
			primarySelection = null;
		}
		if (secondarySelection != null) {
			secondarySelection.release();
			secondarySelection = null;
		}
	}
}
