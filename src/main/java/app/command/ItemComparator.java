/*
 * Orders schedule Items in ascending order of getSortKey.
 */
package app.command;

import app.schedule.Item;

import java.util.Comparator;

class ItemComparator implements Comparator<Item>
{
    final ScheduleLogHandler owner;

    ItemComparator(ScheduleLogHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public int compare(Item L1, Item L2)
    {
        if (L1.getSortKey() < L2.getSortKey())
        {
            return -1;
        } else if (L1.getSortKey() == L2.getSortKey())
        {
            // Equal keys return 0, so a sorted set built with this comparator would keep only one
            // of two items that share a key.
            return 0;
        } else
        {
            return 1;
        }
    }

}
