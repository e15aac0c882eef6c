package app.color;

/**
 * The colour a white light shows at each colour temperature, from DeviceStore.warmColorTemp
 * (2700 K) to DeviceStore.coolColorTemp (6000 K) in steps of 100 K, as CommonUtils indexes it.
 */
public class ColorValues {
    /**
     * There are 34 entries: (6000 - 2700) / 100 + 1 = 34. Entry 0 is 2700 K and entry 33 is 6000
     * K.
     */
    public static final String[] hexColors = {
            "#FFA757", "#FFAA5F", "#FFAE67", "#FFB16E", "#FFB475", "#FFB87B", "#FFBB81", "#FFBE87",
            "#FFC18D", "#FFC392", "#FFC697", "#FFC99D", "#FFCBA1", "#FFCEA6", "#FFD0AB", "#FFD3AF",
            "#FFD5B3", "#FFD7B7", "#FFDABB", "#FFDCBF", "#FFDEC3", "#FFE0C7", "#FFE2CA", "#FFE4CE",
            "#FFE6D1", "#FFE8D5", "#FFEAD8", "#FFECDB", "#FFEDDE", "#FFEFE1", "#FFF1E4", "#FFF3E7",
            "#FFF4EA", "#FFF6ED"
    };
}
