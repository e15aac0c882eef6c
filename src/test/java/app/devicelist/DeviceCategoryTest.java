package app.devicelist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The list and floor-map filters sort devices into lights, switches, sensors and meters by the
 * device type codes DeviceStore declares.
 */
public class DeviceCategoryTest {

    @Test
    public void categoryOfFollowsTheDeclaredTypes() {
        int[] lights = {0x100, 0x101, 0x102, 0x10C, 0x1ff, 0x202, 0x500, 0xF001, 0x204};
        int[] switches = {0, 1, 0x103, 0x104, 0x105, 0xfe01};
        int[] sensors = {0xC, 0x106, 0x107, 0x302, 0x305, 0x306};
        int[] meters = {0x53, 0x501};
        // The hex string in the message names the code that failed.
        for (int t : lights) assertEquals(Integer.toHexString(t), Device.CATEGORY_LIGHT, Device.categoryOf(t));
        for (int t : switches) assertEquals(Integer.toHexString(t), Device.CATEGORY_SWITCH, Device.categoryOf(t));
        for (int t : sensors) assertEquals(Integer.toHexString(t), Device.CATEGORY_SENSOR, Device.categoryOf(t));
        for (int t : meters) assertEquals(Integer.toHexString(t), Device.CATEGORY_METER, Device.categoryOf(t));
        // Gateway, outlet, shade, IAS zone, KNX and repeater fall in no category.
        for (int t : new int[] {0x50, 0x9, 0x200, 0x402, 0xFFFE, 0x8}) assertEquals("", Device.categoryOf(t));
    }

    @Test
    public void onlyLightsLoadTheirDetails() {
        // TYPE_WITH_DETAILS is the light category's value, so only lights pass this check.
        assertEquals(Device.TYPE_WITH_DETAILS, Device.categoryOf(0x101));
        assertEquals(false, Device.TYPE_WITH_DETAILS.equals(Device.categoryOf(0x107)));
    }
}
