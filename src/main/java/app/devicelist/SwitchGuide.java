/*
 * Walks the user through joining a switch in a single dialog, using one of two step sequences
 * chosen by joinMode. showStep is the entry point: it cancels the stored countdown, records the
 * step, resets the dialog, then routes to the three direct-key screens (mode 1) or the ten guide
 * steps (mode 2). Each screen fills the dialog's texts and installs fresh listener objects built
 * around this guide. Steps 5 and 7 close the dialog behind a loading countdown, and step 9 starts
 * the stored countdown. Only the three-argument constructor builds the dialog.
 */
package app.devicelist;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;

import app.device.store.ChannelHolder;
import app.dialog.LoadingDialog;

import com.evleren.SmartHome.release.R;

public class SwitchGuide {
    /**
     * Used for resources and animators, and cast to Activity for the loading dialogs, so the
     * search steps need an Activity context.
     */
    Context context;

    /**
     * Leaves dialog null and joinMode at 2; only the three-argument constructor creates the dialog
     * that every step uses.
     */
    public SwitchGuide(Context context,Device device){
        this.context = context;
        this.device = device;
    }

    /**
     * Only the step-9 countdown is stored here, and it is what showStep and dismissGuide cancel.
     */
    private CountDownTimer timer;
    Device device;
    // 1: direct key steps, 2: switch guide steps
    private int joinMode = 2;
    /**
     * Delegates to the two-argument constructor, then sets the mode and builds the dialog for it;
     * that one dialog is reused for every step.
     */
    public SwitchGuide(Context context, Device ep, int joinMode){
        this(context, ep);
        this.joinMode = joinMode;
        dialog = new SwitchGuideDialog(context, joinMode);
    }

    SwitchGuideDialog dialog;
    int currentStep = 0;

    /**
     * Closes the dialog and stops the stored countdown if one was started; both are null-checked,
     * so this can run before any step has been shown.
     */
    public void dismissGuide(){
        if(dialog != null){
            dialog.dismiss();
        }
        if(timer != null){
            timer.cancel();
        }
    }

    /**
     * The earlier countdown is cancelled first so a step-9 timer cannot tick into a later screen.
     * The close listener is re-attached on every call, and show runs only while the dialog is
     * hidden, so moving between steps updates one window in place. A joinMode other than 1 or 2
     * leaves only the reset dialog.
     */
    public void showStep(int step){
        if(timer != null){
            timer.cancel();
        }
        currentStep = step;
        dialog.resetViews();
        dialog.setCloseListener(new GuideCloseListener(this));
        if(!dialog.isShowing()){
            dialog.show();
        }
        if(joinMode == 1){
            showStepButtons(step);
        } else if(joinMode == 2){
            dispatchStep(step);
        }
    }

    /**
     * Sets the direct layout, key row, message and content offset shared by the three direct
     * screens, then picks the screen; a step outside 1 to 3 keeps that setup with no content.
     */
    private void showStepButtons(int step){
        dialog.setDirectLayout(true);
        dialog.setKeysVisible(true);
        dialog.setMessageVisible(true);
        dialog.setContentOffset(context.getResources().getDimensionPixelOffset(R.dimen.x130));
        switch (step){
            case 1:
                showStep1();
                break;
            case 2:
                showStep2();
                break;
            case 3:
                showStep3();
                break;
        }
    }

    /**
     * First direct screen: Back is disabled and the start-over button hidden, and the images swap
     * with an animation before the incoming image is made visible.
     */
    public void showStep1(){
        String msg = context.getResources().getString(R.string.direct_step1);
        dialog.setDirectMessage(msg);
        dialog.hideStartOverButton();
        dialog.setBackEnabled(false);
        dialog.setNextButtonText(context.getResources().getString(R.string.next));
        dialog.setNextListener(new DirectStep1NextListener(this));
        animateSwap(dialog.getOutImageView(), dialog.getInImageView());
        dialog.setInImageVisible(true);
    }

    /**
     * Loaded from resources on the first swap and reused after that; all three are created
     * together, so checking outAnimator alone is enough.
     */
    AnimatorSet outAnimator;
    AnimatorSet inAnimator;
    AnimatorSet showAnimator;
    /**
     * Plays the out animation on the visible view and the in animation on the other at the same
     * time, then attaches a SwapAnimatorListener that holds both views to the in animation after
     * it has started.
     */
    public void animateSwap(final View visibleView, final View unvisibleView){
        if(outAnimator == null){
            outAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.gp_img_anim_out);
            inAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.gp_img_anim_in);
            showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.gp_img_anim_show);
        }
        outAnimator.setTarget(visibleView);
        inAnimator.setTarget(unvisibleView);
        outAnimator.start();
        inAnimator.start();
        inAnimator.addListener(new SwapAnimatorListener(this, visibleView, unvisibleView));
    }

    /**
     * The key to name and highlight comes from ChannelHolder.currentChannel: 11 gives the third
     * key, 15 the first, 20 the second and 25 the fourth; any other value names the key unknown
     * and highlights all four. The key's label and the fixed text "11" fill the HTML message, and
     * setHoldSeconds gets 12.
     */
    public void showStep2(){
        String btnName;
        switch (ChannelHolder.currentChannel){
            case 11:
                dialog.setKeysHighlighted(false, false, true, false);
                btnName = dialog.getKeyButtons()[2].getText().toString();
                break;
            case 15:
                btnName = dialog.getKeyButtons()[0].getText().toString();
                dialog.setKeysHighlighted(true, false, false, false);
                break;
            case 20:
                btnName = dialog.getKeyButtons()[1].getText().toString();
                dialog.setKeysHighlighted(false, true, false, false);
                break;
            case 25:
                btnName = dialog.getKeyButtons()[3].getText().toString();
                dialog.setKeysHighlighted(false, false, false, true);
                break;
            default:
                btnName = context.getString(R.string.unknown);
                dialog.setKeysHighlighted(true, true, true, true);
                break;
        }

        String msg = context.getResources().getString(R.string.direct_step2, btnName, "11");
        dialog.setDirectMessage(Html.fromHtml(msg));
        dialog.setHoldSeconds(12);
        dialog.setBackEnabled(true);
        dialog.setMessageVisible(true);

        dialog.setNextButtonText(context.getResources().getString(R.string.next));
        dialog.setNextListener(new DirectStep2NextListener(this));
        dialog.setKeyListener(new DirectStep2KeyListener(this));
    }

    /**
     * Names and highlights the second and third keys from their labels, in a message that also
     * carries the fixed text "5". setHoldSeconds gets 5, the button reads Done, and a
     * DirectStep3KeyListener is installed.
     */
    public void showStep3(){
        String off = dialog.getKeyButtons()[1].getText().toString();
        String on = dialog.getKeyButtons()[2].getText().toString();
        dialog.setKeysHighlighted(false, true, true, false);
        dialog.setMessageVisible(true);

        String msg = context.getResources().getString(R.string.direct_step3, off, on, "5");
        dialog.setDirectMessage(Html.fromHtml(msg));
        dialog.setBackEnabled(true);
        dialog.setHoldSeconds(5);

        dialog.setNextButtonText(context.getResources().getString(R.string.done));
        dialog.setNextListener(new DirectStep3DoneListener(this));
        dialog.setKeyListener(new DirectStep3KeyListener(this));
    }

    /*******************************新模式********************************************/

    // Steps 5 and 7 run the channel searches between the guide screens
    private void dispatchStep(int step){
        // Step numbers do not match the content names: steps 6, 8, 9 and 10 show the step5, step6,
        // step7 and step8 contents, and any value outside 1 to 10 leaves the reset dialog empty.
        switch (step){
            case 1:
                showStep1Content();
                break;
            case 2:
                showStep2Content();
                break;
            case 3:
                showStep3Content();
                break;
            case 4:
                showStep4Content();
                break;
            case 5:
                searchChannelLoading();
                break;
            case 6:
                showStep5Content();
                break;
            case 7:
                searchTimeLoading();
                break;
            case 8:
                showStep6Content();
                break;
            case 9:
                showStep7Content();
                break;
            case 10:
                showStep8Content();
                break;
            default:
                break;
        }
    }

    /**
     * Reset to 0 by the first guide step; step 5 shows it plus one, so 0 shows as 1, and the
     * step-7 loading text shows it unchanged.
     */
    int searchCount;

    /**
     * Starts a new guide round by zeroing searchCount; Back is off and Start over is hidden
     * because there is no earlier step to return to.
     */
    public void showStep1Content(){
        searchCount = 0;
        String switchGuideMsg = context.getResources().getString(R.string.switch_guide_in_step1);
        dialog.setSwitchGuide(Html.fromHtml(switchGuideMsg));

        String appGuideMsg = context.getResources().getString(R.string.app_guide_in_step1);
        dialog.setAppGuide(Html.fromHtml(appGuideMsg));
        dialog.hideStartOverButton();
        dialog.setBackEnabled(false);
        dialog.setNextButtonText(context.getResources().getString(R.string.next));
        dialog.setNextListener(new SwitchStep1NextListener(this));
    }

    /**
     * Back is on here, and Start over is shown with its own listener.
     */
    public void showStep2Content(){
        String switchGuideMsg = context.getResources().getString(R.string.switch_guide_in_step2_1);
        dialog.setSwitchGuide(Html.fromHtml(switchGuideMsg));

        String appGuideMsg = context.getResources().getString(R.string.app_guide_in_step2_1);
        dialog.setAppGuide(Html.fromHtml(appGuideMsg));
        dialog.setStartOverText(context.getResources().getString(R.string.start_over));
        dialog.setBackEnabled(true);
        dialog.setStartOverListener(new SwitchStep2StartOverListener(this));

        dialog.setNextButtonText(context.getResources().getString(R.string.next));
        dialog.setNextListener(new SwitchStep2NextListener(this));
    }

    /**
     * Back is off on this screen, unlike steps 2 and 4.
     */
    public void showStep3Content(){
        String str = context.getResources().getString(R.string.switch_guide_in_step3);
        dialog.setSwitchGuide(Html.fromHtml(str));

        String appGuideMsg = context.getResources().getString(R.string.app_guide_in_step3);
        dialog.setAppGuide(Html.fromHtml(appGuideMsg));
        dialog.setStartOverText(context.getResources().getString(R.string.start_over));
        dialog.setBackEnabled(false);
        dialog.setStartOverListener(new SwitchStep3StartOverListener(this));

        dialog.setNextButtonText(context.getResources().getString(R.string.next));
        dialog.setNextListener(new SwitchStep3NextListener(this));
    }

    /**
     * Same layout as step 2, with Back on and its own start-over and next listeners.
     */
    public void showStep4Content(){
        String str = context.getResources().getString(R.string.switch_guide_in_step4_1);
        dialog.setSwitchGuide(Html.fromHtml(str));

        String appGuideMsg = context.getResources().getString(R.string.app_guide_in_step4_1);
        dialog.setAppGuide(Html.fromHtml(appGuideMsg));
        dialog.setStartOverText(context.getResources().getString(R.string.start_over));
        dialog.setBackEnabled(true);
        dialog.setStartOverListener(new SwitchStep4StartOverListener(this));

        dialog.setNextButtonText(context.getResources().getString(R.string.next));
        dialog.setNextListener(new SwitchStep4NextListener(this));
    }

    /**
     * The guide dialog is closed while a loading dialog that cannot be cancelled is shown. The
     * CurrentChannelSearchTimer countdown, 3000 ms with a 1000 ms tick, owns that loading dialog from
     * here on. Its local name hides the timer field, so showStep and dismissGuide cannot cancel
     * it.
     */
    public void searchChannelLoading(){
        if(dialog != null){
            dialog.dismiss();
        }
        String msg = context.getResources().getString(R.string.searching_on_current_channel);
        // The cast throws ClassCastException unless the guide was built with an Activity context.
        LoadingDialog loading = new LoadingDialog((Activity) context,R.layout.dialog_loading1,msg);
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        dialog.setBackEnabled(false);
        CurrentChannelSearchTimer timer = new CurrentChannelSearchTimer(this,3000, 1000, loading);
        timer.start();
    }

    /**
     * Both texts show the round as searchCount + 1, so 0 gives 1; the app text receives it as a
     * string. Next becomes a channel-search button and Back is off.
     */
    public void showStep5Content(){
        String appGuideMsg;
        String str = context.getResources().getString(R.string.switch_guide_in_step5);
        dialog.setSwitchGuide(Html.fromHtml(String.format(str, this.searchCount + 1)));

        appGuideMsg = String.format(context.getResources().getString(R.string.app_guide_in_step5), "" + (this.searchCount + 1));

        dialog.setAppGuide(Html.fromHtml(appGuideMsg));
        dialog.setStartOverText(context.getResources().getString(R.string.start_over));
        dialog.setBackEnabled(false);
        dialog.setStartOverListener(new SwitchStep5StartOverListener(this));
        dialog.setNextButtonText(context.getResources().getString(R.string.channel_search));
        dialog.setNextListener(new SwitchStep5NextListener(this));
    }

    /**
     * Follows the same pattern as the current-channel search: the guide dialog is closed, a
     * loading dialog that cannot be cancelled shows searchCount unchanged, and a
     * ChannelSearchTimer of 3000 ms ticking every 1000 ms is kept only in a local, out of reach of
     * showStep and dismissGuide.
     */
    public void searchTimeLoading(){
        if(dialog != null){
            dialog.dismiss();
        }
        String msg = String.format(context.getResources().getString(R.string.searching_channel_for_some_time), searchCount);
        LoadingDialog loading = new LoadingDialog((Activity) context,R.layout.dialog_loading1,msg);
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        loading.show();
        dialog.setBackEnabled(false);
        ChannelSearchTimer timer = new ChannelSearchTimer(this,3000, 1000, loading);
        timer.start();
    }

    /**
     * Start over is hidden, and the next button itself is labelled start over, so this screen
     * offers restarting through the next listener.
     */
    public void showStep6Content(){
        String str = context.getResources().getString(R.string.switch_guide_in_step6);
        dialog.setSwitchGuide(Html.fromHtml(str));

        String appGuideMsg = context.getResources().getString(R.string.app_guide_in_step6);
        dialog.setAppGuide(Html.fromHtml(appGuideMsg));

        dialog.hideStartOverButton();
        dialog.setBackEnabled(false);
        dialog.setNextButtonText(context.getResources().getString(R.string.start_over));
        dialog.setNextListener(new SwitchStep6NextListener(this));
    }

    /**
     * Formats its guide text with 1 and reuses the step-8 app text. It hides the start-over and
     * next buttons while still setting a next listener, and shows the finish state. It stores a
     * 4000 ms countdown ticking every 1000 ms in timer, so showStep and dismissGuide can cancel
     * it.
     */
    public void showStep7Content(){
        String str = String.format(context.getResources().getString(R.string.switch_guide_in_step7), 1);
        dialog.setSwitchGuide(Html.fromHtml(str));

        String appGuideMsg = context.getResources().getString(R.string.app_guide_in_step8);
        dialog.setAppGuide(Html.fromHtml(appGuideMsg));
        dialog.setBackEnabled(false);
        dialog.hideStartOverButton();
        dialog.hideNextButton();
        dialog.setNextListener(new SwitchStep7NextListener(this));
        dialog.showFinishState();
        timer = new SwitchStep7Timer(this, 4000, 1000);
        timer.start();
    }

    /**
     * Final screen, sharing the step-7 app text and finish state; the button reads Done and hands
     * off to SwitchStep8DoneListener, and this method does not set Back.
     */
    public void showStep8Content(){
        String str = context.getResources().getString(R.string.switch_guide_in_step8);
        dialog.setSwitchGuide(Html.fromHtml(str));

        String appGuideMsg = context.getResources().getString(R.string.app_guide_in_step8);
        dialog.setAppGuide(Html.fromHtml(appGuideMsg));

        dialog.hideStartOverButton();
        dialog.setNextButtonText(context.getResources().getString(R.string.done));
        dialog.setNextListener(new SwitchStep8DoneListener(this));
        dialog.showFinishState();
    }
}
