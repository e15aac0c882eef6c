/*
 * Looks up every view of the guide window once, in the constructor, and keeps small setters for
 * them. Through these setters the guide switches between the text layout and the direct-key
 * layout, sets texts, buttons and listeners, and highlights keys. resetViews brings everything
 * back to the defaults of the join mode before a step applies its own settings. Each other setter
 * changes only what it touches, so a step that skips resetViews keeps whatever the previous step
 * left.
 */
package app.devicelist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

/**
 * The window of a SwitchGuide: the switch and app texts of the guide steps, or for the direct-key
 * steps a picture of the switch with its four keys, a message and the seconds to hold a key; below
 * them a start-over and a next button. The guide sets every text and listener again on each step.
 */
public class SwitchGuideDialog extends BaseDialog {
    /**
     * Only joinMode 1 picks the direct-key layout in resetViews; any other value picks the guide
     * texts.
     */
    private final int joinMode;
    private final View guideTexts;
    private final View directLayout;
    private final View keysLayout;
    private final View contentView;
    private final TextView switchGuideText;
    private final TextView appGuideText;
    private final TextView directMessageText;
    private final TextView holdSecondsText;
    private final TextView finishStateText;
    private final ImageView outImage;
    private final ImageView inImage;
    private final Button startOverButton;
    private final Button nextButton;
    private final Button closeButton;
    /**
     * Filled in key order from guide_key_1 to guide_key_4, so index i is key i+1;
     * setKeysHighlighted and setKeyListener rely on that order.
     */
    private final Button[] keyButtons = new Button[4];

    public SwitchGuideDialog(Context context, int joinMode) {
        super(context, R.style.my_style_dialog);
        this.joinMode = joinMode;
        setContentView(R.layout.dialog_switch_guide);
        contentView = findViewById(R.id.guide_content);
        guideTexts = findViewById(R.id.guide_texts);
        directLayout = findViewById(R.id.direct_layout);
        keysLayout = findViewById(R.id.guide_keys);
        switchGuideText = (TextView) findViewById(R.id.switch_guide);
        appGuideText = (TextView) findViewById(R.id.app_guide);
        directMessageText = (TextView) findViewById(R.id.direct_message);
        holdSecondsText = (TextView) findViewById(R.id.hold_seconds);
        finishStateText = (TextView) findViewById(R.id.finish_state);
        outImage = (ImageView) findViewById(R.id.out_image);
        inImage = (ImageView) findViewById(R.id.in_image);
        startOverButton = (Button) findViewById(R.id.start_over);
        nextButton = (Button) findViewById(R.id.guide_next);
        closeButton = (Button) findViewById(R.id.guide_close);
        keyButtons[0] = (Button) findViewById(R.id.guide_key_1);
        keyButtons[1] = (Button) findViewById(R.id.guide_key_2);
        keyButtons[2] = (Button) findViewById(R.id.guide_key_3);
        keyButtons[3] = (Button) findViewById(R.id.guide_key_4);
        // A touch outside never closes the guide, while back can until setBackEnabled(false) is
        // called.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Back to the plain look of the join mode: every button shown, no listeners, no highlight.
     */
    public void resetViews() {
        // The two layouts exclude each other: setDirectLayout shows one and hides the other.
        setDirectLayout(joinMode == 1);
        startOverButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        finishStateText.setVisibility(View.GONE);
        holdSecondsText.setText("");
        // The listeners are cleared so that a click cannot run the action of an earlier step once
        // this step's own listeners are set.
        startOverButton.setOnClickListener(null);
        nextButton.setOnClickListener(null);
        setKeyListener(null);
        setKeysHighlighted(false, false, false, false);
        // Back is enabled again here, so a step that must block it has to call
        // setBackEnabled(false) after resetViews, not before.
        setCancelable(true);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setDirectLayout(boolean direct) {
        directLayout.setVisibility(direct ? View.VISIBLE : View.GONE);
        guideTexts.setVisibility(direct ? View.GONE : View.VISIBLE);
    }

    public void setKeysVisible(boolean visible) {
        keysLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessageVisible(boolean visible) {
        directMessageText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContentOffset(int offset) {
        // Only the top padding changes; the left, right and bottom padding keep their current
        // values.
        contentView.setPadding(contentView.getPaddingLeft(), offset, contentView.getPaddingRight(), contentView.getPaddingBottom());
    }

    public void setDirectMessage(CharSequence message) {
        directMessageText.setText(message);
    }

    public void setSwitchGuide(CharSequence text) {
        switchGuideText.setText(text);
    }

    public void setAppGuide(CharSequence text) {
        appGuideText.setText(text);
    }

    public void hideStartOverButton() {
        startOverButton.setVisibility(View.GONE);
    }

    public void hideNextButton() {
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Whether the back key closes the guide.
     */
    public void setBackEnabled(boolean enabled) {
        setCancelable(enabled);
    }

    public void setNextButtonText(String text) {
        nextButton.setText(text);
    }

    public void setNextListener(View.OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setStartOverText(String text) {
        startOverButton.setText(text);
    }

    public void setStartOverListener(View.OnClickListener listener) {
        startOverButton.setOnClickListener(listener);
    }

    public void setKeyListener(View.OnClickListener listener) {
        // The same listener goes on all four keys; it has to tell them apart by the clicked view,
        // for example by comparing it with getKeyButtons.
        for (Button key : keyButtons) {
            key.setOnClickListener(listener);
        }
    }

    public Button[] getKeyButtons() {
        return keyButtons;
    }

    /**
     * The highlighted keys are the ones to press; the others are dimmed.
     */
    public void setKeysHighlighted(boolean key1, boolean key2, boolean key3, boolean key4) {
        boolean[] highlighted = {key1, key2, key3, key4};
        for (int i = 0; i < keyButtons.length; i++) {
            // Alpha only changes the look, so a dimmed key still takes clicks; for example (true,
            // false, false, false) leaves key 1 at full alpha and keys 2 to 4 at 0.4.
            keyButtons[i].setAlpha(highlighted[i] ? 1f : 0.4f);
        }
    }

    public void setHoldSeconds(int seconds) {
        // The text comes from the hold_for_seconds format string with seconds as its argument;
        // resetViews clears it to empty.
        holdSecondsText.setText(getContext().getString(R.string.hold_for_seconds, seconds));
    }

    public ImageView getOutImageView() {
        return outImage;
    }

    public ImageView getInImageView() {
        return inImage;
    }

    public void setInImageVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the image's space, so the layout does not shift when
        // the picture hides.
        inImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void showFinishState() {
        // Only resetViews hides the finish state again, so it stays shown until the next reset.
        finishStateText.setVisibility(View.VISIBLE);
    }
}
