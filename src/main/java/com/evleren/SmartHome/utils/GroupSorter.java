/*
 * Turns a flat list of entities into titled sections (EntityGroup) for display, with one method
 * per grouping rule. Each method fills the caller's groupList in place. It clears the list,
 * distributes the entities into local section lists, sorts each one, and adds it with a title read
 * from string resources through the application context. Most sections are sorted by name through
 * sortList, while join date and recent use have their own comparators. Some methods add only
 * non-empty sections; others always add a fixed set. Several methods cast every entity to Device
 * or StrategyProfile, so callers must pass lists of that type.
 */
package com.evleren.SmartHome.utils;

import android.util.Log;

import app.devicelist.Device;
import app.devicelist.DeviceStatus;
import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.entity.EntityGroup;
import app.res.scene.SceneEntity2;
import app.strategy.StrategyProfile;

import com.evleren.SmartHome.mainClas.MyApplication;
import com.evleren.SmartHome.release.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupSorter {
    /**
     * Shared instance, created under the class lock in getInstance.
     */
    private static GroupSorter instance = null;

    private GroupSorter() {

    }

    public static synchronized GroupSorter getInstance() {
        if (instance == null) {
            instance = new GroupSorter();
        }
        return instance;
    }

    /**
     * Copies the input so the caller's list is not reordered, sorts the copy oldest-created first,
     * and publishes it as one section.
     */
    public void groupByJoinDate(ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        Log.v("group sort by recents " + baseDataList.size(), "group fragment");
        groupList.clear();
        final ArrayList<BaseEntity2> allItemList = new ArrayList<BaseEntity2>();
        for (BaseEntity2 entity : baseDataList) {
            allItemList.add(entity);
        }
        // JoinDateComparator compares getCreateTime ascending, so an item created at 100 comes
        // before one created at 200.
        Collections.sort(allItemList, new JoinDateComparator(this));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.join_date), (ArrayList) allItemList));
    }

    /**
     * Every entity is cast to Device, so any other entity type throws ClassCastException. Sections
     * appear in the order light, switch, sensor, meter, other, and each appears only if it has at
     * least one member.
     */
    public void groupByDeviceType(ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        groupList.clear();
        final ArrayList<BaseEntity2> lightList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> switchList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> sensorList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> meterList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> otherList = new ArrayList<BaseEntity2>();
        for (BaseEntity2 entity : baseDataList) {
            // The category string comes from Device.categoryOf for the raw device type;
            // compareTo(...) == 0 acts as an equality test against each category constant.
            String deviceType = Device.categoryOf(((Device) entity).getDeviceType());
            if (deviceType.compareTo(Device.CATEGORY_LIGHT) == 0) {
                lightList.add(entity);
            } else if (deviceType.compareTo(Device.CATEGORY_SWITCH) == 0) {
                switchList.add(entity);
            } else if (deviceType.compareTo(Device.CATEGORY_SENSOR) == 0) {
                sensorList.add(entity);
            } else if (deviceType.compareTo(Device.CATEGORY_METER) == 0) {
                meterList.add(entity);
            } else {
                // Any category not matched above, including new ones, falls into "other" so no
                // device is dropped.
                otherList.add(entity);
            }
        }
        // Empty categories get no section at all, unlike the grouping methods that always add
        // fixed sections.
        if (lightList.size() > 0) {
            sortList((List) lightList);
            groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.light_device), (ArrayList) lightList));
        }
        if (switchList.size() > 0) {
            sortList((List) switchList);
            groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.switch_device), (ArrayList) switchList));
        }
        if (sensorList.size() > 0) {
            sortList((List) sensorList);
            groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.sensor_device), (ArrayList) sensorList));
        }
        if (meterList.size() > 0) {
            sortList((List) meterList);
            groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.meter_device), (ArrayList) meterList));
        }
        if (otherList.size() > 0) {
            sortList((List) otherList);
            groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.other_device), (ArrayList) otherList));
        }
    }

    /**
     * Single section holding a copy of the input, most recently used first via RecentComparator;
     * the input list keeps its order.
     */
    public void groupByRecent(final ArrayList<BaseEntity2> baseDataList, final ArrayList<EntityGroup> groupList) {
        groupList.clear();
        final ArrayList<BaseEntity2> allItemList = new ArrayList<BaseEntity2>();
        for (BaseEntity2 entity : baseDataList) {
            allItemList.add(entity);
        }
        Collections.sort(allItemList, new RecentComparator(this));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.recent), (ArrayList) allItemList));
    }

    /**
     * Buckets entities by the first letter of their name's pinyin form, upper-cased. Each bucket
     * is sorted by name, and buckets become sections in GroupKeyComparator order.
     */
    public void groupByAlpha(ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        Log.v("group sort by Alpha " + baseDataList.size(), "group fragment");
        groupList.clear();
        HashMap<String, ArrayList<BaseEntity2>> showData = new HashMap<String, ArrayList<BaseEntity2>>();
        for (BaseEntity2 entity : baseDataList) {
            // getName() must be non-null. Upper-casing before the blank test does not change
            // blankness, so whitespace-only names still count as empty.
            String temp = entity.getName().toUpperCase();
            String tempKey;
            // Blank names share the "_Other_" bucket; other names take the first character of
            // PinyinUtils.toPinyin's result, upper-cased again.
            if (temp.trim().compareTo("") == 0) {
                tempKey = "_Other_";
            } else {
                int firstLetter = PinyinUtils.toPinyin(temp).toUpperCase().charAt(0);
                tempKey = String.valueOf((char) firstLetter);
            }
            // Creates a bucket the first time a key is seen, so only letters that actually occur
            // produce sections.
            if (showData.get(tempKey) == null) {
                ArrayList<BaseEntity2> items = new ArrayList<BaseEntity2>();
                showData.put(tempKey, items);
            }
            showData.get(tempKey).add(entity);
        }

        for (Map.Entry<String, ArrayList<BaseEntity2>> entry : showData.entrySet()) {
            sortList((List) entry.getValue());
        }

        // HashMap iteration order is unspecified, so the keys are copied and sorted explicitly to
        // give the sections a stable order.
        List<String> keyOrder = new ArrayList<String>(showData.keySet());
        Collections.sort(keyOrder, new GroupKeyComparator(this));
        for (String k : keyOrder) {
            groupList.add(new EntityGroup(k, (ArrayList) showData.get(k)));
        }
    }

    /**
     * Every Device counts as activated. Scenes go by isActive, and anything else is
     * unactivated. Both sections are always added, even when empty.
     */
    public void groupByActivation(ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        final ArrayList<BaseEntity2> activatedList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> unActivatedList = new ArrayList<BaseEntity2>();
        for (BaseEntity2 entity : baseDataList) {
            if (entity instanceof Device) {
                activatedList.add(entity);
            } else if (entity instanceof SceneEntity2) {
                if (((SceneEntity2) entity).isActive()) {
                    activatedList.add(entity);
                } else {
                    unActivatedList.add(entity);
                }
            } else {
                unActivatedList.add(entity);
            }
        }

        // Both lists are name-sorted before the clear below, and both sections are added in the
        // order activated, unactivated.
        sortList((List) activatedList);
        sortList((List) unActivatedList);

        groupList.clear();
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.activated_scene), (ArrayList) activatedList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.unactivated_scene), (ArrayList) unActivatedList));
    }

    /**
     * Splits devices into online, offline and discarded by their live status. All three sections
     * are always added in that order, even when empty.
     */
    public void groupByOnlineStatus(ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        groupList.clear();
        final ArrayList<BaseEntity2> onlineList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> offlineList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> discardedList = new ArrayList<BaseEntity2>();
        for (BaseEntity2 entity : baseDataList) {
            // Each entity must be a Device whose id has an entry in DeviceStore.sensorsByKey; the
            // status is read from that entry, not from the entity itself.
            int status = DeviceStore.getInstance().sensorsByKey.get(((Device) entity).getDeviceId()).getStatus();
            if (status == DeviceStatus.ONLINE) {
                onlineList.add(entity);
            } else if (status == DeviceStatus.OFFLINE) {
                offlineList.add(entity);
            } else if (status == DeviceStatus.STATUS_DISCARD) {
                // Any status other than the three handled here matches no branch, so that device
                // appears in no section.
                discardedList.add(entity);
            }
        }

        sortList((List) onlineList);
        sortList((List) offlineList);
        sortList((List) discardedList);

        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.devices_online), (ArrayList) onlineList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.devices_offline), (ArrayList) offlineList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.devices_discarded), (ArrayList) discardedList));
    }

    /**
     * Splits a group's entities into those included in a given scene and those not. The groupList
     * is cleared first, so each early return below leaves it empty.
     */
    public void groupBySceneMembership(String sceneId, String groupId, ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        groupList.clear();
        final ArrayList<BaseEntity2> addedToSceneList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> noAddedList = new ArrayList<BaseEntity2>();

        // The group id must exist in DeviceStore.devicesByKey, or no sections are produced.
        if (!DeviceStore.getInstance().devicesByKey.containsKey(groupId)) {
            return;
        }

        // Scene id "0" puts every entity in the "not in this scene" list without looking up any
        // scene.
        if (sceneId.compareTo("0") == 0) {
            noAddedList.addAll(baseDataList);
        } else {
            if (!DeviceStore.getInstance().statesByKey.containsKey(sceneId)) {
                return;
            }

            final SceneEntity2 sceneEntity = DeviceStore.getInstance().statesByKey.get(sceneId);

            // A scene that has no member set for this group yields no sections at all, not two
            // sections with one of them empty.
            if (!sceneEntity.getGroupMap().containsKey(groupId)) {
                return;
            }

            for (BaseEntity2 entity : baseDataList) {
                // Membership is decided by entity id in the scene's set for this group. For
                // example, with the set {d1} and the entities d1 and d2, d1 goes in the first
                // section and d2 in the second.
                if (((Set) sceneEntity.getGroupMap().get(groupId)).contains(entity.getId())) {
                    addedToSceneList.add(entity);
                } else {
                    noAddedList.add(entity);
                }
            }
        }

        sortList((List) addedToSceneList);
        sortList((List) noAddedList);
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.devices_in_this_scene), (ArrayList) addedToSceneList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.devices_not_in_this_scene), (ArrayList) noAddedList));
    }

    /**
     * Every entity is cast to StrategyProfile and bucketed by strategy type 1 to 6. The six
     * sections are always added in type order, even when empty.
     */
    public void groupByStrategyType(ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        groupList.clear();

        final ArrayList<BaseEntity2> offStrategyList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> onStrategyList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> autoOnAutoOffStrategyList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> manualOnAutoOffStrategyList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> timedOnStrategyList = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> autoOnStrategyList = new ArrayList<BaseEntity2>();

        for (BaseEntity2 entity : baseDataList) {
            final StrategyProfile profile = (StrategyProfile) entity;
            if (profile.getStrategyType() == 1) {
                offStrategyList.add(entity);
            } else if (profile.getStrategyType() == 2) {
                onStrategyList.add(entity);
            } else if (profile.getStrategyType() == 3) {
                autoOnAutoOffStrategyList.add(entity);
            } else if (profile.getStrategyType() == 4) {
                manualOnAutoOffStrategyList.add(entity);
            } else if (profile.getStrategyType() == 5) {
                timedOnStrategyList.add(entity);
            } else if (profile.getStrategyType() == 6) {
                // A strategy type outside 1 to 6 matches no branch, so that profile appears in no
                // section.
                autoOnStrategyList.add(entity);
            }
        }

        sortList((List) offStrategyList);
        sortList((List) onStrategyList);
        sortList((List) autoOnAutoOffStrategyList);
        sortList((List) manualOnAutoOffStrategyList);
        sortList((List) timedOnStrategyList);
        sortList((List) autoOnStrategyList);


        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.off_strategy), (ArrayList) offStrategyList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.on_strategy), (ArrayList) onStrategyList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.auto_on_auto_off_strategy), (ArrayList) autoOnAutoOffStrategyList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.manual_on_auto_off_strategy), (ArrayList) manualOnAutoOffStrategyList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.timed_on_strategy), (ArrayList) timedOnStrategyList));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.auto_on_strategy), (ArrayList) autoOnStrategyList));
    }

    /**
     * Devices all go to the zigbee section, while scenes are bucketed by getSceneType 0 to 5.
     * Entities of any other class, and scenes of any other type, are left out. All six sections
     * are always added.
     */
    public void groupBySceneType(ArrayList<BaseEntity2> baseDataList, ArrayList<EntityGroup> groupList) {
        groupList.clear();

        final ArrayList<BaseEntity2> zclScenes = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> advScenes = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> sensorScenes = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> circadianScenes = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> specifiedScenes = new ArrayList<BaseEntity2>();
        final ArrayList<BaseEntity2> animationScenes = new ArrayList<BaseEntity2>();

        for (BaseEntity2 entity : baseDataList) {
            if (entity instanceof Device) {
                zclScenes.add(entity);
            } else if (entity instanceof SceneEntity2) {
                SceneEntity2 scene = (SceneEntity2) entity;
                if (scene.getSceneType() == 0) {//zigbee scene
                    zclScenes.add(entity);
                } else if (scene.getSceneType() == 1) {//adv control scene
                    advScenes.add(entity);
                } else if (scene.getSceneType() == 2) {//use control profile scene
                    sensorScenes.add(entity);
                } else if (scene.getSceneType() == 4) {//circadian scene
                    circadianScenes.add(entity);
                } else if (scene.getSceneType() == 3) {//user specified scene
                    specifiedScenes.add(entity);
                } else if (scene.getSceneType() == 5) {//animation scene
                    animationScenes.add(entity);
                }
            }
        }

        sortList((List) zclScenes);
        sortList((List) advScenes);
        sortList((List) sensorScenes);
        sortList((List) circadianScenes);
        sortList((List) specifiedScenes);
        sortList((List) animationScenes);

        // Sections are added in the order zigbee, advanced control, specified, control profile,
        // circadian, animation, which is not the type-number order.
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.zigbee_scene), (ArrayList) zclScenes));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.advanced_control_scene), (ArrayList) advScenes));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.specified_scene), (ArrayList) specifiedScenes));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.scene_use_control_profile), (ArrayList) sensorScenes));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.circadian_scene), (ArrayList) circadianScenes));
        groupList.add(new EntityGroup(MyApplication.getAppContext().getResources().getString(R.string.animation_scene), (ArrayList) animationScenes));
    }

    /**
     * Sorts in place by name using NameComparator. This is case-sensitive, so "Zone" sorts before
     * "attic" because uppercase letters have lower code points.
     */
    private void sortList(List<BaseEntity2> lst) {
        Collections.sort(lst, new NameComparator(this));
    }
}
