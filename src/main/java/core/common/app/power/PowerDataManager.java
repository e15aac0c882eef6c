package core.common.app.power;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.SmartHomeDbHelper;
import app.device.store.DeviceStore;

/**
 * The power consumption kept for the current gateway in the power table.
 */
public class PowerDataManager {

    /**
     * Asked after an export: the exported rows of the gateway are removed.
     */
    public static void deleteGatewayPowerData(Context context) {
        SmartHomeDbHelper helper = new SmartHomeDbHelper(context, SmartHomeDbHelper.powerTableName);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only rows of the current gateway id are removed; other gateways' data stays.
        db.delete(SmartHomeDbHelper.powerTableName, SmartHomeDbHelper.gatewayIdColumn + "=?",
                new String[]{DeviceStore.getInstance().getGatewayId()});
        // Closing the helper also closes the database it opened.
        helper.close();
    }
}
