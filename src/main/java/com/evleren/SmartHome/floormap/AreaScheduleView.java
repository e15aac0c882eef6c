/*
 * Builds the schedule panel for one area group: a calendar whose marked days are the dates any of
 * the group's plans cover, a list of the plans that apply to the selected day, tabs for year,
 * month and week views, and buttons for adding a plan and choosing the default strategy profile.
 * The constructor inflates the layout, registers listeners with the plan managers and asks for the
 * group's plans. Results land in groupEntity and are shown through refreshSchemeDates and
 * refreshDayPlans. Calendar callbacks keep curYear, curMonth, viewBy and selectedCalendar in step,
 * and updateTitle reads them to format the header.
 */
package com.evleren.SmartHome.floormap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.command.AreaPlanManager;
import app.command.AreaPlanRemoveManager;
import app.command.AreaPlanUpdateManager;
import app.command.CreateAreaPlanCmd;
import app.command.DefaultPlanManager;
import app.device.store.DeviceStore;
import app.group.GroupEntity2;

import com.ll.calendarview.CalendarView;
import com.evleren.SmartHome.ItemEditTools.ItemSelectDialog;
import app.entity.BaseEntity2;
import com.evleren.SmartHome.mainClas.MainActivity;
import com.evleren.SmartHome.release.R;
import app.strategy.StrategyProfile;
import com.evleren.SmartHome.utils.ResultDialogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the tabs and buttons, and as the calendar's view, year and
 * date listener, so every UI event ends up in this object's fields.
 */
public class AreaScheduleView
    implements View.OnClickListener,
        CalendarView.OnViewChangeListener, CalendarView.OnYearChangeListener,
        CalendarView.OnDateSelectedListener {
    private Context context;
    GroupEntity2 groupEntity;
    /**
     * Starts false and turns true only when AreaPlanUpdateManager reports a successful update for
     * this group; callers read it through isChanged.
     */
    boolean changed;

    //顶部信息
    private TextView yearMonthText;//年月数据展示
    private TextView weekTab;//周标签
    private TextView monthTab;//月标签
    private TextView yearTab;//年标签
    private RelativeLayout todayLayout;//今日标签
    private TextView todayText;//今日数据展示
    private Button defaultPlanButton;//默认策略
    private ImageView newPlanIcon;//按钮

    private CalendarView calendarView;//自定义日历view
    private String[] monthNames;//获取当前月字符串数组
    /**
     * The active tab gets white text on a solid background and the others get orange text on an
     * outline background; see updateViewBy.
     */
    private int orangeColor;
    private int whiteColor;
    /**
     * Outline and solid drawable pairs for the three tab shapes: week uses the left pair, month
     * the middle rectangle and year the right pair.
     */
    private int leftRoundEdgeRes;
    private int leftRoundSolidRes;
    private int rectangleEdgeRes;
    private int rectangleSolidRes;
    private int rightRoundEdgeRes;
    private int rightRoundSolidRes;

    private int curYear;//当前年份
    private int curMonth;//当前月份
    private int viewBy;//记录视图为哪一种，1-年视图，2-月视图，3-周视图
    /**
     * The day whose plans refreshDayPlans lists; it is assigned in onDateSelected.
     */
    private com.ll.calendarview.Calendar selectedCalendar;//选中的当前日期

    /**
     * The list handed to PlanListAdapter; refreshDayPlans clears and refills it in place and then
     * passes it to the adapter again.
     */
    private List<ScheduleDateFilter> planList = new ArrayList<>();
    private View rootView;

    /**
     * changed is reset before initViews, whose update listener can set it later.
     */
    public AreaScheduleView(Context con, GroupEntity2 groupEntity) {
        context = con;
        this.groupEntity = groupEntity;
        changed = false;
        initViews();
    }

    /**
     * Order matters here: views are looked up before anything writes to them, the event list
     * adapter is set before refreshDayPlans pushes a list into it, and the plan request goes out
     * last.
     */
    private void initViews() {
        monthNames = context.getResources().getStringArray(R.array.months);//通过id获取xml文件中资源
        orangeColor = context.getResources().getColor(R.color.theme_orange);
        whiteColor = context.getResources().getColor(R.color.theme_white);

        leftRoundEdgeRes = R.drawable.orange_left_round_edge;
        leftRoundSolidRes = R.drawable.orange_left_round_solid;
        rectangleEdgeRes = R.drawable.orange_rectangle_edge;
        rectangleSolidRes = R.drawable.orange_rectangle_solid;
        rightRoundEdgeRes = R.drawable.orange_right_round_edge;
        rightRoundSolidRes = R.drawable.orange_right_round_solid;

        // Inflated without a parent; the caller gets it through getRootView and attaches it to its
        // own container.
        rootView = LayoutInflater.from(context).inflate(R.layout.area_schedule_view, null);

        defaultPlanButton = (Button) rootView.findViewById(R.id.default_plan);
        // Needs defaultPlanButton assigned on the line above, because it writes that button's
        // text.
        updateDefaultPlanText();
        defaultPlanButton.setOnClickListener(this);
        yearMonthText = rootView.findViewById(R.id.year_month_text);//年月信息

        weekTab = (TextView) rootView.findViewById(R.id.week_tab);//周
        monthTab = (TextView) rootView.findViewById(R.id.month_tab);//月
        yearTab = (TextView) rootView.findViewById(R.id.year_tab);//年

        weekTab.setOnClickListener(this);//设置响应
        monthTab.setOnClickListener(this);
        yearTab.setOnClickListener(this);

        newPlanIcon = (ImageView) rootView.findViewById(R.id.new_plan);
        newPlanIcon.setColorFilter(orangeColor);
        newPlanIcon.setOnClickListener(this);

        calendarView = rootView.findViewById(R.id.calendar_view);
        // Must follow the calendarView lookup, because it configures that view.
        updateNoPlanText();

        todayLayout = (RelativeLayout) rootView.findViewById(R.id.today_layout);
        todayText = (TextView) rootView.findViewById(R.id.today_text);
        // The today badge shows only the day-of-month number.
        todayText.setText(String.valueOf(calendarView.getCurDay()));
        todayLayout.setOnClickListener(this);

        calendarView.setEventListAdapter(context,new PlanListAdapter(context, planList, groupEntity));//设置事件列表，列表定制

        // curYear and curMonth start at today and are later moved by date selection, year changes
        // and the today button.
        curYear = calendarView.getCurYear();//获取当前年份
        curMonth = calendarView.getCurMonth();//获取当前月份

        calendarView.setOnYearChangeListener(this);//设置年份改变监听器
        calendarView.setOnDateSelectedListener(this);//设置日期选择监听器
        calendarView.setOnViewChangeListener(this);//设置视图改变监听器

        com.ll.calendarview.E.a(curYear, calendarView);//默认为月显示

        // Month view is recorded directly here; later switches update viewBy through onViewChange.
        viewBy = 2;//视图为月
        refreshSchemeDates();//更新被标记的日期

        refreshDayPlans();//更新表格的事件

        // All five registrations use the same key string, and each helper listener class receives
        // this view as its owner.
        AreaPlanManager.getInstance().addListener("AreaScheduleView",
                new PlansLoadedListener(this));
        DefaultPlanManager.getInstance().addListener("AreaScheduleView",
                new DefaultPlanListener(this));
        CreateAreaPlanCmd.getInstance().addListener("AreaScheduleView",
                new AreaPlanSaveListener(this));
        AreaPlanRemoveManager.getInstance().addListener("AreaScheduleView",
                new PlanRemovedListener(this));
        AreaPlanUpdateManager.getInstance().addListener("AreaScheduleView",
                new AreaPlanUpdateManager.AreaPlanUpdateListener() {
                    @Override
                    public void onAreaPlanUpdated(boolean success, String groupId, ScheduleDateFilter plan) {
                        // Events for other groups are ignored; compareTo returns 0 only when the
                        // two id strings are equal.
                        if(groupId.compareTo(groupEntity.getId()) != 0) return;
                        if(success) {
                            changed = true;
                            // Stores the plan under its entity id, replacing any earlier entry
                            // with that key, so both refresh calls below see the new plan.
                            groupEntity.getPlans().put(plan.getEntityId(), plan);
                            refreshSchemeDates();
                            refreshDayPlans();
                        }
                    }
                });
        // Sent after every listener is registered, so PlansLoadedListener is already in place when
        // the reply arrives.
        AreaPlanManager.getInstance().requestAreaPlans(groupEntity.getId());//请求获取所有策略
    }

    //设置默认文本
    final void updateDefaultPlanText() {
        //更改默认策略显示
        if (groupEntity.getDefaultPlan() != null) {//如果存在默认策略
            // Three outcomes: the profile name, not_found when a default plan exists without a
            // profile, or not_set when there is no default plan.
            if(groupEntity.getDefaultPlan().getProfile() != null)
                defaultPlanButton.setText(groupEntity.getDefaultPlan().getProfile().getName());
            else
                defaultPlanButton.setText(context.getResources().getString(R.string.not_found));
        } else {//未设置
            defaultPlanButton.setText(
                    context.getResources().getString(R.string.not_set));
        }

    }

    //设置无策略的显示
    //根据是否有默认策略设置提示信息
    final void updateNoPlanText() {
        // Only the message differs between the branches: no_plan without a default plan and
        // execute_default_control_plan with one. Size and colour are the same in both.
        if(groupEntity.getDefaultPlan() == null)
            calendarView.a(context.getResources().getDimension(R.dimen.x32),
                    context.getResources().getColor(R.color.theme_grey_edge),
                    context.getResources().getString(R.string.no_plan));
        else
            calendarView.a(context.getResources().getDimension(R.dimen.x32),
                    context.getResources().getColor(R.color.theme_grey_edge),
                    context.getResources().getString(R.string.execute_default_control_plan));
    }

    //日历高亮日期更新
    final void refreshSchemeDates() {
        //获取事件日期集合表示
        List<String> schemeDatesStr = new ArrayList<>();//转化为天
        // Collects the dates of every plan within the calendar's minimum and maximum year, drops
        // duplicates and turns each date into a calendar mark.
        List<com.ll.calendarview.Calendar> schemeDates = new ArrayList<>();
        //将所有策略不重复的日期填入schemeDates
        Map<String, ScheduleDateFilter> controlPlans = groupEntity.getPlans();
        for(Map.Entry<String, ScheduleDateFilter> planEntry : controlPlans.entrySet()) {
            schemeDatesStr.addAll(planEntry.getValue().listDates(
                    calendarView.getMinYear(), calendarView.getMaxYear()
            ));
        }
        // When two plans cover the same day, the HashSet keeps one copy; the order it loses
        // doesn't matter for marks.
        HashSet<String> dateSet = new HashSet<>(schemeDatesStr);
        schemeDatesStr.clear();
        schemeDatesStr.addAll(dateSet);
        for(String date : schemeDatesStr) {
            com.ll.calendarview.Calendar scheme = new com.ll.calendarview.Calendar();
            // Each date string is read as four year digits, then two month digits, then the rest
            // as the day; Integer.valueOf turns a month of "03" into 3.
            scheme.setYear(Integer.valueOf(date.substring(0, 4)));
            scheme.setMonth(Integer.valueOf(date.substring(4, 6)));
            scheme.setDay(Integer.valueOf(date.substring(6)));
            schemeDates.add(scheme);
        }
        //更改到日历显示
        calendarView.setSchemeDate(schemeDates);
    }

    /**
     * Tab clicks only ask the calendar to switch. viewBy and the tab styles change later, when the
     * calendar calls onViewChange.
     */
    @Override
    public void onClick(View v) {//点击响应
        switch (v.getId()) {//判断ID
            case R.id.week_tab://如果是周视图
                // Clicking the tab of the mode already shown returns early; the month and year
                // tabs follow the same pattern.
                if (viewBy == 3) {//如果当前是周视图就返回不做任何修改
                    return;
                }
                if (viewBy == 1) {//如果当前视图是年
                    // Leaving year view for week view passes curYear, while leaving month view
                    // does not.
                    com.ll.calendarview.E.b(curYear, calendarView);//切换到周
                } else if (viewBy == 2) {//如果当前视图是月
                    com.ll.calendarview.E.a(calendarView);//切换到当前月的周
                }
                break;
            case R.id.month_tab:
                if (viewBy == 2) {//如果当前视图是月,什么都不做
                    return;
                }
                if (viewBy == 1) {//如果当前视图是年
                    com.ll.calendarview.E.a(curYear, calendarView);//年切换到月
                } else if (viewBy == 3) {
                    com.ll.calendarview.E.c(calendarView);//周切换到当前月份
                }
                break;
            case R.id.year_tab://切换到年
                if (viewBy == 1) {
                    return;
                }
                com.ll.calendarview.E.b(calendarView);
                break;
            case R.id.today_layout://点击回到今天
                // This is the only click that updates curYear and curMonth itself before rewriting
                // the header.
                calendarView.a();//视图定位到今天
                curMonth = calendarView.getCurMonth();//更新月份
                curYear = calendarView.getCurYear();//更新年份
                updateTitle();
                break;

            case R.id.new_plan:
                // A new plan requires a default plan for the group. Without one, the user sees an
                // error message and no dialog opens.
                if(groupEntity.getDefaultPlan() == null) {
                    ResultDialogManager.getInstance()
                            .showMessage(false,
                                    context.getResources().getString(R.string.alert_if_area_has_no_default_plan));
                    return;
                }
                PlanEditDialog editPlanDialog = new PlanEditDialog(context, groupEntity);
                editPlanDialog.show();
                break;
            case R.id.default_plan:
                //显示策略选择，以及设置默认策略
                openStrategyPicker();
                break;
            default:
                break;
        }
    }

    /**
     * 视图发生改变时的方法
     */
    @Override
    public void onViewChange(int viewType) {
        //更新yearMonthTab的样式
        updateViewBy(viewType);
    }

    /**
     * Formats the header from viewBy: the year alone, the year and month, or the first and last
     * day of the shown week. Any other viewBy value leaves the text unchanged.
     */
    private void updateTitle() {
        if (viewBy == 1) {//更改年视图显示标签title
            yearMonthText.setText(String.valueOf(curYear));
        } else if (viewBy == 2) {//更改月视图显示标签title
            if (MainActivity.LANG_OTHER == MainActivity.LANG_ZH) {
                yearMonthText.setText(curYear + "年" + curMonth + "月");
            } else {
                // curMonth is 1-based, so month 3 reads monthNames[2].
                yearMonthText.setText(monthNames[curMonth - 1] + " " + curYear);
            }
        } else if (viewBy == 3) {//更改周视图显示标签title
            // The week range is printed as year.month.day without zero padding, so month 3 prints
            // as 3.
            com.ll.calendarview.Calendar begin = calendarView.getFirstAndLastWeekDay()[0];
            com.ll.calendarview.Calendar end = calendarView.getFirstAndLastWeekDay()[1];
            yearMonthText.setText(begin.getYear() + "." + begin.getMonth() + "." + begin.getDay()
                    + " - " + end.getYear() + "." + end.getMonth() + "." + end.getDay());
        }
    }

    /**
     * 当选中的视图发生改变时，更改显示样式
     *
     */
    private void updateViewBy(int viewType) {
        // Every tab is first reset to an orange outline, then only the tab for viewType is filled.
        // Types 1 to 3 leave exactly one tab looking active; any other value leaves none.
        viewBy = viewType;
        weekTab.setTextColor(orangeColor);
        weekTab.setBackgroundResource(leftRoundEdgeRes);
        monthTab.setTextColor(orangeColor);
        monthTab.setBackgroundResource(rectangleEdgeRes);
        yearTab.setTextColor(orangeColor);
        yearTab.setBackgroundResource(rightRoundEdgeRes);

        if (viewType == 1) {//更改年视图样式
            yearTab.setTextColor(whiteColor);
            yearTab.setBackgroundResource(rightRoundSolidRes);
        } else if (viewType == 2) {//更改月视图样式
            monthTab.setTextColor(whiteColor);
            monthTab.setBackgroundResource(rectangleSolidRes);
        } else if (viewType == 3) {//更改周视图样式
            weekTab.setTextColor(whiteColor);
            weekTab.setBackgroundResource(leftRoundSolidRes);
        }
        // The title is refreshed after viewBy changes, because its format depends on viewBy.
        updateTitle();
    }

    /**
     * 日期被选中，改变事件列表
     *
     */
    @Override
    public void onDateSelected(com.ll.calendarview.Calendar calendar) {
        // The selection also moves curYear and curMonth, so the header follows the picked day.
        selectedCalendar = calendar;
        curMonth = calendar.getMonth();
        curYear = calendar.getYear();
        updateTitle();
        refreshDayPlans();
    }

    //更改日视图事件列表
    final void refreshDayPlans() {
        // Rebuilt from scratch on each call from the group's current plans.
        planList.clear();
        for (Map.Entry<String, ScheduleDateFilter> planEntry : this.groupEntity.getPlans().entrySet()) {
            // A plan is listed when its months include the selected month and its days of week
            // include getWeek() + 1; for example, getWeek() 0 is matched against 1.
            if (planEntry.getValue().getMonths().contains(selectedCalendar.getMonth())
                    && planEntry.getValue().getDaysOfWeek().contains(selectedCalendar.getWeek() + 1))
                planList.add(planEntry.getValue());
        }
        //根据priority进行排序
        Collections.sort(planList, new Comparator<ScheduleDateFilter>() {
            // Ascending priority, so lower values come first. Collections.sort is stable, so plans
            // with equal priority keep the map's iteration order.
            @Override
            public int compare(ScheduleDateFilter p1, ScheduleDateFilter p2) {
                if (p1.getPriority() < p2.getPriority()) return -1;
                else if (p1.getPriority() > p2.getPriority()) return 1;
                else return 0;
            }
        });
        // The adapter is updated only if the calendar holds one; planList is rebuilt either way.
        if(calendarView.getEventListAdapter() != null)
            ((PlanListAdapter)calendarView.getEventListAdapter()).a(planList);
    }

    @Override
    public void onYearChange(int year) {
        // Only the year and the header change; curMonth keeps its value.
        curYear = year;
        updateTitle();
    }

    /**
     * Lets the user pick one strategy profile and sends it as the group's default plan.
     */
    private void openStrategyPicker() {
        // Every StrategyProfile in DeviceStore.tagsByName is offered, in the map's iteration
        // order.
        ArrayList<BaseEntity2> profiles = new ArrayList<>();
        for(Map.Entry<String, StrategyProfile> profile : DeviceStore.getInstance().tagsByName.entrySet())
            profiles.add(profile.getValue());

        ItemSelectDialog selectDialog = new ItemSelectDialog(context, 5, true, true, profiles);
        selectDialog.updateTexts(
                context.getResources().getString(R.string.choose_strategy_profile),
                context.getResources().getString(R.string.confirm)
        );

        // The confirm listener refers to selectDialog so it can dismiss the same dialog it belongs
        // to.
        selectDialog.setSelectListener(new ItemSelectDialog.OnConfirmListener() {
            @Override
            public void onConfirm(ArrayList<String> id) {
                // Only the first returned id is used as the new default profile.
                String strategyId = id.get(0);
                DefaultPlanManager.getInstance().assignStrategyProfile(groupEntity.getId(), strategyId);

                // The dialog closes right after the assign request is sent, without waiting for
                // its result.
                selectDialog.dismissDialog();
            }
        });
        selectDialog.showDialog();
    }

    /**
     * Returns the layout inflated in initViews for the caller to attach.
     */
    public View getRootView() {
        return rootView;
    }

    public boolean isChanged() {
        return changed;
    }
}
