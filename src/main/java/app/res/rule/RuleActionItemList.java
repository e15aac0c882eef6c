package app.res.rule;

import com.evleren.SmartHome.scene.CommListViewAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The rule actions an advanced control scene shows while it is edited: those it holds and those
 * added since, with the additions and removals kept apart until the scene is saved.
 */
public class RuleActionItemList {
    public final ArrayList<RuleActionItem> items = new ArrayList<RuleActionItem>();
    public final ArrayList<RuleActionItem> added = new ArrayList<RuleActionItem>();
    public final ArrayList<RuleActionItem> deleted = new ArrayList<RuleActionItem>();

    /**
     * An item sits in added only while it is also in items, so remove can tell a new item from a
     * held one.
     */
    public void add(RuleActionItem item) {
        items.add(item);
        added.add(item);
    }

    /**
     * An item added in this edit is simply dropped again; one the scene holds is kept for removal.
     */
    public void remove(RuleActionItem item) {
        items.remove(item);
        // added.remove reports whether the item is new in this edit. Only held items reach
        // deleted, so a new item that is removed leaves nothing to send.
        if (!added.remove(item)) {
            deleted.add(item);
        }
    }

    /**
     * A rule action: the rules (by rule id) that start the action entity actionId of type
     * actionType; a scene action also names its scene. deleteIds are the rule action ids the
     * gateway gave an item the scene already holds.
     */
    public static class RuleActionItem extends CommListViewAdapter.ItemInCommList {
        public int actionType;
        public int actionId;
        public Set<String> sceneIds = new HashSet<String>();
        public Set<Integer> addIds = new HashSet<Integer>();
        public Set<Integer> deleteIds = new HashSet<Integer>();

        public RuleActionItem(String text, int id) {
            // Every item starts unchecked.
            super(text, id, false);
        }
    }
}
