package app.res.strategy.model;

import app.attribute.DeviceAttributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy type 7: the lights follow a day curve of nodes, each a time with the colour
 * temperature and level to reach then.
 */
public class CircadianStrategy extends BaseStrategy {
    /**
     * Nodes are added through the live list. Nothing here orders them by time or rejects
     * duplicates.
     */
    private final List<CircadianNode> nodes = new ArrayList<>();

    public CircadianStrategy() {
        super(7);
    }

    public List<CircadianNode> getNodes() {
        return nodes;
    }

    public static class CircadianNode {
        private int time;
        /**
         * Holds the colour temperature and level to reach at the node's time.
         */
        private DeviceAttributes attributes;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public DeviceAttributes getAttributes() {
            return attributes;
        }

        public void setAttributes(DeviceAttributes attributes) {
            this.attributes = attributes;
        }
    }
}
