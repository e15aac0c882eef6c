package app.action;

/**
 * Links a rule entity to an action entity within a scene; the gateway names the link by its rule
 * action id.
 */
public class RuleActionEntity {
    /**
     * Stays 0 until set. The gateway names the link by this id, and the other ids point at the
     * linked entities.
     */
    private int ruleActionId;
    private int ruleEntityId;
    private int actionEntityId;
    private int sceneId;

    public int getRuleActionId() {
        return ruleActionId;
    }

    public void setRuleActionId(int ruleActionId) {
        this.ruleActionId = ruleActionId;
    }

    public int getRuleEntityId() {
        return ruleEntityId;
    }

    public void setRuleEntityId(int ruleEntityId) {
        this.ruleEntityId = ruleEntityId;
    }

    public int getActionEntityId() {
        return actionEntityId;
    }

    public void setActionEntityId(int actionEntityId) {
        this.actionEntityId = actionEntityId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }
}
