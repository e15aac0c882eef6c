package app.devicelist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * When the swap animation ends, the faded-out picture is hidden and the faded-in one stays shown.
 */
class SwapAnimatorListener extends AnimatorListenerAdapter {
    final SwitchGuide guide;
    final View visibleView;
    final View unvisibleView;

    SwapAnimatorListener(SwitchGuide guide, View visibleView, View unvisibleView) {
        this.guide = guide;
        this.visibleView = visibleView;
        this.unvisibleView = unvisibleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // visibleView is the one shown before the swap; at the end the two trade places. INVISIBLE
        // rather than GONE keeps the layout from shifting.
        visibleView.setVisibility(View.INVISIBLE);
        unvisibleView.setVisibility(View.VISIBLE);
    }
}
