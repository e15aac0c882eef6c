package app.devicelist;

import android.content.Context;
import android.widget.AdapterView;

import app.device.store.DeviceStore;
import app.entity.BaseEntity2;
import app.widget.ItemMenuDialog;

import java.util.ArrayList;

/**
 * Picks what a switch key is bound to: key 1 (with key 2) switches an area, every other key
 * recalls a scene. The list shows the areas or the scenes by name; a pick is handed to the
 * listener as (key, owner or scene, id) and closes the dialog.
 */
class StartTestClickListener extends ItemMenuDialog {
    /**
     * Passed as the type when key 1 picks an area; scene is passed for every other key.
     */
    public static final int owner = 1;
    public static final int scene = 2;

    interface KeyConfigureListener {
        void onTargetSelected(int keyKind, int type, String targetId);
    }

    private final int keyIndex;
    private final ArrayList<String> targetIds;
    private KeyConfigureListener listener;

    StartTestClickListener(Context context, Device switchEndpoint, SwitchBindEntity activeBind, int keyIndex) {
        // Key 1 lists the values of devicesByKey, the other keys those of statesByKey; their
        // iteration order becomes the menu order.
        this(context, keyIndex, keyIndex == 1 ? new ArrayList<BaseEntity2>(DeviceStore.getInstance().devicesByKey.values())
                : new ArrayList<BaseEntity2>(DeviceStore.getInstance().statesByKey.values()));
    }

    private StartTestClickListener(Context context, int keyIndex, ArrayList<BaseEntity2> targets) {
        super(context, names(targets));
        this.keyIndex = keyIndex;
        // Built from the same list as the names, so one position indexes both.
        this.targetIds = new ArrayList<>();
        for (BaseEntity2 target : targets) {
            targetIds.add(target.getId());
        }
        setOnMenuItemClickListener(this::onTargetClick);
    }

    private static ArrayList<String> names(ArrayList<BaseEntity2> targets) {
        ArrayList<String> names = new ArrayList<>();
        for (BaseEntity2 target : targets) {
            names.add(target.getName());
        }
        return names;
    }

    void setKeyConfigureListener(KeyConfigureListener listener) {
        this.listener = listener;
    }

    private void onTargetClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        if (listener != null) {
            // position is the menu row, which matches targetIds through that shared order.
            listener.onTargetSelected(keyIndex, keyIndex == 1 ? owner : scene, targetIds.get(position));
        }
        // Closes even when no listener is set.
        dismiss();
    }
}
