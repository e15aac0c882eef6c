package app.strategy;

import app.res.scene.SceneEntity2;
import app.res.strategy.model.BaseStrategy;

/**
 * A named strategy (control profile) stored on the gateway. Its id is the profile id, its key in
 * DeviceStore.tagsByName. The pickers show profiles in the scene grid, as a kind of scene.
 */
public class StrategyProfile extends SceneEntity2 {
    private BaseStrategy strategy;

    public BaseStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(BaseStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * The type of the profile's strategy (1 to 8, as StrategyJson numbers them), 0 without one.
     */
    public int getStrategyType() {
        // With no strategy set this gives 0 instead of throwing, so any profile can be asked for
        // its type.
        return strategy == null ? 0 : strategy.getType();
    }
}
