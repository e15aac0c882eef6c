/*
 * Pairs a section title with the items listed under it. The no-argument form starts with an empty
 * title and a new, empty list.
 */
package app.entity;

import java.util.ArrayList;

/**
 * A titled section of items in a list or grid.
 */
public class EntityGroup {
    private String title;
    private ArrayList<BaseEntity2> entities;

    public EntityGroup() {
        this("", new ArrayList<BaseEntity2>());
    }

    public EntityGroup(String title, ArrayList<BaseEntity2> entities) {
        this.title = title;
        // The list is held by reference, so changes made through getEntities or to the caller's
        // list show in the group.
        this.entities = entities;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<BaseEntity2> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<BaseEntity2> entities) {
        this.entities = entities;
    }
}
