/*
 * Draws lines on the floor plan from a group's button to the buttons of its member devices. The
 * linked points are kept in the shared FloormapScreen.groupPoints map, keyed by button id. Type 2
 * buttons are groups and type 1 buttons are sub-devices. linkSubDevice adds a member's centre
 * point and redraws. unlinkDevice drops one point or the whole set. Both end in drawSubDevLines,
 * which installs a new SubDevLineDrawer. linkSubDevice needs the group point already in the map,
 * because an empty map returns at once.
 */
package com.evleren.SmartHome.floormap;

import android.graphics.PointF;

import app.device.store.DeviceStore;
import app.group.GroupEntity2;

import com.evleren.SmartHome.view.FloormapLayout;
import com.evleren.SmartHome.view.FloorplanImage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FloormapLinkUtils {
    /**
     * Clears earlier lines and installs a drawer for the new set; invalidate makes the image
     * redraw with it.
     */
    public static void drawSubDevLines(FloorplanImage floorplanImage, PointF groupPoint, List<PointF> subDevPoints) {
        floorplanImage.clearDrawing();
        floorplanImage.setDrawingListener(new SubDevLineDrawer(subDevPoints, groupPoint));

        floorplanImage.invalidate();
    }

    public static void linkSubDevice(FloormapLayout floormapLayout, FloorplanImage floorplanImage, SensorButton button, int width, int height) {
        if(FloormapScreen.groupPoints.size() == 0)
            return;

        Iterator iterator = FloormapScreen.groupPoints.entrySet().iterator();
        SensorButton groupButtonEntity = null;
        PointF groupPoint = new PointF();
        List<PointF> subDevPoints = new ArrayList<>();

        // Rebuilds the group point and the current sub-device points from the shared map; entries
        // whose key the store no longer knows are skipped.
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if(DeviceStore.getInstance().zonesById.containsKey(entry.getKey())) {
                SensorButton buttonEntity = DeviceStore.getInstance().zonesById.get(entry.getKey());
                // type 2 is the group button, type 1 a sub-device button
                if(buttonEntity.getType() == 2) {
                    groupButtonEntity = buttonEntity;
                    groupPoint.set((PointF)entry.getValue());
                } else if(buttonEntity.getType() == 1) {
                    subDevPoints.add((PointF)entry.getValue());
                }
            }
        }

        // Without a group button in the map, or without its group entity in the store, there is
        // nothing to link to.
        if(groupButtonEntity == null || !DeviceStore.getInstance().devicesByKey.containsKey(groupButtonEntity.getBaseEntityId()))
            return;

        GroupEntity2 groupEntity = DeviceStore.getInstance().devicesByKey.get(groupButtonEntity.getBaseEntityId());
        Set<String> subDevIds = groupEntity.getDeviceIds();

        // Only a member of the group is linked; other buttons leave the map and the lines as they
        // are.
        if(subDevIds.contains(button.getBaseEntityId())) {
            // A button that is not in the layout, or not shown, is not linked.
            if(floormapLayout.indexOfChild(button.getView()) == -1 || !floormapLayout.getChildAt(floormapLayout.indexOfChild(button.getView())).isShown())
                return;

            button.setHighlighted();

            PointF point = new PointF();
            // This is the button's centre: with the view at (100, 40) and a 60x30 button, the
            // point is (130, 55). width / 2 is integer division, so an odd width rounds down.
            point.set(button.getView().getX() + width / 2, button.getView().getY() + height / 2);
            subDevPoints.add(point);

            // The point is stored under the button id so that unlinkDevice can remove it and later
            // link calls redraw it.
            FloormapScreen.groupPoints.put(button.getButtonId(), point);

            drawSubDevLines(floorplanImage, groupPoint, subDevPoints);
        }
    }

    public static void unlinkDevice(FloorplanImage floorplanImage, SensorButton button) {
        Iterator iterator;
        SensorButton buttonEntity;
        List<PointF> subDevPoints;
        PointF groupPoint;
        // Removing the group button ends the whole link: every known linked button loses its
        // highlight, the map empties and the lines are cleared.
        if(button.getType() == 2 && FloormapScreen.groupPoints.containsKey(button.getButtonId())) {
            iterator = FloormapScreen.groupPoints.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                if(DeviceStore.getInstance().zonesById.containsKey(entry.getKey())) {
                    buttonEntity = DeviceStore.getInstance().zonesById.get(entry.getKey());
                    buttonEntity.clearHighlighted();
                }
            }

            FloormapScreen.groupPoints.clear();
            floorplanImage.clearDrawing();
        }

        // Removing a sub-device takes its point out of the map and rebuilds the lines from the
        // entries that remain.
        if(button.getType() == 1 && FloormapScreen.groupPoints.containsKey(button.getButtonId())) {
            FloormapScreen.groupPoints.remove(Integer.valueOf(button.getButtonId()));

            // A single remaining entry is taken as the group point alone, so there is nothing to
            // draw; a group with two sub-devices drops to size 2 and redraws one line.
            if(FloormapScreen.groupPoints.size() == 1) {
                floorplanImage.clearDrawing();
            } else if(FloormapScreen.groupPoints.size() > 1) {
                groupPoint = new PointF();
                subDevPoints = new ArrayList<>();
                iterator = FloormapScreen.groupPoints.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    if(DeviceStore.getInstance().zonesById.containsKey(entry.getKey())) {
                        buttonEntity = DeviceStore.getInstance().zonesById.get(entry.getKey());
                        if(buttonEntity.getType() == 2) {
                            groupPoint.set((PointF)entry.getValue());
                        } else if(buttonEntity.getType() == 1) {
                            subDevPoints.add((PointF)entry.getValue());
                        }
                    }
                }

                drawSubDevLines(floorplanImage, groupPoint, subDevPoints);
            }
        }

    }
}
