package app.res.scene;

import com.evleren.SmartHome.scene.CommListViewAdapter;

/**
 * The entries of an item's action menu.
 */
public class ActionMenu {

    /**
     * One action: its text, the id the click handler acts on and whether it is marked.
     */
    public static class MenuItem extends CommListViewAdapter.ItemInCommList {
        /**
         * The text, id and mark go to the common list item as given.
         */
        public MenuItem(String text, int id, boolean checked) {
            super(text, id, checked);
        }
    }
}
