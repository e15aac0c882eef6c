package app.action;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the gateway generated for express commands: each result names the rule, the cluster
 * and attribute it watches, and the operations that fire it.
 */
public class CommandResultSet {

    public static class CommandResult {
        private final int ruleId;
        private final int clusterId;
        private final int attrId;
        private final List<RuleOperation> operations;

        public CommandResult(int ruleId, int clusterId, int attrId, RuleOperation... operations) {
            this.ruleId = ruleId;
            this.clusterId = clusterId;
            this.attrId = attrId;
            this.operations = Arrays.asList(operations);
        }

        public int getRuleId() {
            return ruleId;
        }
    }

    /**
     * A command or button number, or a comparison operator with its value.
     */
    public static class RuleOperation {
        private final int command;
        private final int operator;
        private final int value;

        public RuleOperation(int command, int operator, int value) {
            this.command = command;
            this.operator = operator;
            this.value = value;
        }
    }
}
