/*
 * Keeps an animation strategy's slides in one list made with the strategy. The single-argument
 * base constructor leaves the blink, tuning, daylighting mode and open and closed settings null.
 */
package app.res.strategy.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Strategy type 8: a sequence of slides, each recalling a scene in an area after a delay and
 * running it for some seconds.
 */
public class AnimationStrategy extends BaseStrategy {
    private final List<AnimationSlide> slides = new ArrayList<>();

    public AnimationStrategy() {
        super(8);
    }

    /**
     * Returns the live list, not a copy, so callers build and edit the slides through it.
     */
    public List<AnimationSlide> getSlides() {
        return slides;
    }

    /**
     * A mutable slide with a setter for every field. Until set, the numbers are 0 and the scene
     * and group ids are null.
     */
    public static class AnimationSlide {
        private int id;
        private String sceneId;
        private String groupId;
        private int delaySecs;
        private int runSecs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getDelaySecs() {
            return delaySecs;
        }

        public void setDelaySecs(int delaySecs) {
            this.delaySecs = delaySecs;
        }

        public int getRunSecs() {
            return runSecs;
        }

        public void setRunSecs(int runSecs) {
            this.runSecs = runSecs;
        }
    }
}
