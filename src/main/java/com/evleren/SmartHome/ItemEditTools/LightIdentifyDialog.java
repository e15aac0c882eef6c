/*
 * Makes a single device (editType 4, through IdentifyManager with its string id) or a group
 * (editType 2, through GroupIdentifier with its integer id) identify itself for a chosen number of
 * seconds, 120 by default. One button toggles between start and stop. updateScanState drives the
 * spinner, the button label, the time setting and a countdown timer. Results from both managers
 * are filtered by the entity's id and fed back into updateScanState. scanning, remainingSeconds
 * and countDownTimer hold the state shared by the click handler, the callbacks and stopIdentify.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.ResultDialogManager;
import com.evleren.SmartHome.utils.TimePickerDialog;
import com.evleren.SmartHome.utils.ViewHolderHelper;

import app.command.GroupIdentifier;
import app.command.IdentifyManager;

public class LightIdentifyDialog implements View.OnClickListener {

    private RelativeLayout rootLayout;
    private RelativeLayout timeSettingLayout;
    private TimePickerDialog timeDialog;
    /**
     * Duration in seconds, used both for the identify request and for the countdown; the picker
     * sets it to minutes times 60 plus seconds.
     */
    private int remainingSeconds;
    private boolean scanning = false;
    private CountDownTimer countDownTimer;
    private Context context;
    private ImageView loadingImage;
    int editType;
    private Animation rotateAnimation;
    app.entity.BaseEntity2 entity;


    public LightIdentifyDialog(Context ctx, int type, app.entity.BaseEntity2 e) {
        entity = e;
        remainingSeconds = 120;
        context = ctx;
        editType = type;
        rootLayout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.layout_light_identify, null);
        timeSettingLayout = (RelativeLayout) rootLayout.findViewById(R.id.time_setting_layout);
        timeSettingLayout.setOnClickListener(this);
        rootLayout.findViewById(R.id.dialog_scan_layout).setOnClickListener(this);
        // Registered under a fixed key. A true result for this entity moves to state 1, which
        // restarts the countdown; false moves to state 0.
        IdentifyManager.getInstance().addListener("LightIdentifyModule",new IdentifyManager.IdentifyListener() {
            @Override
            public void onIdentifyResult(boolean result, String endPointId) {
                if(entity.getId().compareTo(endPointId)==0) {
                    if(result)
                        updateScanState(1);
                    else
                        updateScanState(0);
                }
            }
        });
        GroupIdentifier.getInstance().addListener("LightIdentifyModule",new GroupIdentifier.GroupIdentifyListener() {
            @Override
            public void onIdentifyResult(boolean result, int ep_id) {
                // The group id is an int, so it is compared as its decimal string against the
                // entity id.
                if(entity.getId().compareTo(""+ep_id)==0) {
                    if(result)
                        updateScanState(1);
                    else
                        updateScanState(0);
                }
            }
        });
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_setting_layout:
                if (timeDialog == null) {
                    // The picker is built once, starting from remainingSeconds, and reused. Its OK
                    // button returns here as dialog_post_btn.
                    timeDialog = new TimePickerDialog(context, remainingSeconds, TimePickerDialog.MODE_MINUTE, 60, 60, R.layout.dialog_time_setting);
                    timeDialog.setOkListener(this);
                }
                timeDialog.show();
                break;
            case R.id.dialog_scan_layout:
                // A duration of zero or less is refused with a message. An editType other than 4
                // or 2 sends nothing and leaves the state as it is.
                if (scanning == false) {
                    if (remainingSeconds <= 0) {
                        ResultDialogManager.getInstance().showMessage(false, context.getResources().getString(R.string.identify_time_should_be_greater_than_zero));
                        return;
                    }
                    if( editType == 4) {
                        IdentifyManager.getInstance().requestIdentify(entity.getId(), remainingSeconds);
                        updateScanState(1);
                    }
                    else  if( editType == 2) {
                        // Integer.valueOf throws NumberFormatException if the entity id is not
                        // numeric.
                        GroupIdentifier.getInstance().identify(Integer.valueOf(entity.getId()), remainingSeconds);
                        updateScanState(1);
                    }
                } else {
                    // Stopping sends a duration of 0 and forces state 2 without waiting for a
                    // result.
                    if( editType == 4) {
                        IdentifyManager.getInstance().requestIdentify(entity.getId(), 0);
                        updateScanState(2);
                    }
                    else  if( editType == 2) {
                        GroupIdentifier.getInstance().identify(Integer.valueOf(entity.getId()), 0);
                        updateScanState(2);
                    }
                }
                break;
            case R.id.dialog_post_btn:
                String minute = timeDialog.getFirstValue();
                String second = timeDialog.getSecondValue();
                // For example, picker values 2 and 5 give 125 seconds; the label shows the picker
                // strings as they are, without padding.
                remainingSeconds = Integer.valueOf(minute) * 60 + Integer.valueOf(second);
                ViewHolderHelper.setText(rootLayout, R.id.dialog_time_text, minute + ":" + second);
                timeDialog.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * The first call looks up the spinner and loads the rotation. State 0 ends a scan, and state 2
     * also cancels the timer and restores the full duration display. State 1 restarts the
     * countdown.
     */
    void updateScanState(int action) {
        if (loadingImage == null) {
            loadingImage = (ImageView) rootLayout.findViewById(R.id.loading_img);
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
            loadingImage.startAnimation(rotateAnimation);
        }
        switch (action) {
            case 0:
                loadingImage.clearAnimation();
                loadingImage.setVisibility(View.GONE);
                timeSettingLayout.setEnabled(true);
                ViewHolderHelper.setText(rootLayout, R.id.scan_text, context.getResources().getString(R.string.start_identify));
                scanning = false;
                break;
            case 1:
                loadingImage.setVisibility(View.VISIBLE);
                loadingImage.startAnimation(rotateAnimation);
                timeSettingLayout.setEnabled(false);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // A fresh timer covers the whole duration in milliseconds with one-second ticks;
                // for example 120 seconds becomes 120000 ms.
                countDownTimer = new IdentifyCountDownTimer(this,remainingSeconds * 1000, 1000);
                countDownTimer.start();

                ViewHolderHelper.setText(rootLayout, R.id.scan_text, context.getResources().getString(R.string.stop_identify));
                scanning = true;
                break;
            case 2://force stop
                loadingImage.clearAnimation();
                loadingImage.setVisibility(View.GONE);
                timeSettingLayout.setEnabled(true);
                // The cancelled timer is kept rather than cleared; state 1 replaces it later.
                if(countDownTimer!=null)
                    countDownTimer.cancel();

                ViewHolderHelper.setText(rootLayout, R.id.scan_text, context.getResources().getString(R.string.start_identify));
                showRemainingTime(remainingSeconds);
                scanning = false;
                break;
        }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds; for example 125 shows as 02:05.
     */
    public void showRemainingTime(long remaining) {
        long minutes = remaining / 60;
        long seconds = remaining % 60;
        String disTime = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        ViewHolderHelper.setText(rootLayout, R.id.dialog_time_text, disTime);
    }

    /**
     * Needs loadingImage and rotateAnimation from an earlier updateScanState call; it changes only
     * the view, not scanning or the timer.
     */
    public void showScanningState(){
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(rotateAnimation);
        ViewHolderHelper.setText(rootLayout, R.id.scan_text, context.getResources().getString(R.string.stop_identify));
        timeSettingLayout.setEnabled(false);
    }
    public boolean isScanning(){
        return  scanning;
    }

    /**
     * Cancels the countdown and sends a 0 duration, but leaves the view and the scanning flag
     * unchanged.
     */
    public void stopIdentify() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if( editType == 4) {
            IdentifyManager.getInstance().requestIdentify(entity.getId(), 0);
        }
        else  if( editType == 2) {
            GroupIdentifier.getInstance().identify(Integer.valueOf(entity.getId()), 0);
        }
    }


}
