package app.devicelist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The key models of a switch brand, kept by brand name in DeviceStore.sceneDefsByName. load()
 * fills the model lists of the protocol: four-key switches (K1 and K2 switch an area on and off,
 * K3 and K4 recall scenes), four-key toggle switches (K1 toggles an area, K2 to K4 recall scenes)
 * and two-key switches (K1 and K2 on and off).
 */
public class EndpointModel {
    /**
     * Empty until set, so load() leaves every list empty.
     */
    private String protocol = "";
    private final List<String> fourKeyModels = new ArrayList<>();
    private final List<String> fourKeyToggleModels = new ArrayList<>();
    private final List<String> twoKeyModels = new ArrayList<>();

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Only the enocean protocol has models: the two four-key PTM switches that SwitchKeyMapView
     * names (SwitchKeyMapView.enoceanProtocol, ptm215ModelId, ptm216ModelId).
     */
    public void load() {
        // Cleared first, so calling load() again or after a protocol change adds no duplicates.
        fourKeyModels.clear();
        fourKeyToggleModels.clear();
        twoKeyModels.clear();
        // Exact, case-sensitive match; any other protocol keeps all three lists empty.
        if (protocol.compareTo("enocean") == 0) {
            fourKeyModels.addAll(Arrays.asList("PTM215Z_S3071-A215_4KEY", "PTM216Z_S3271-A216-2_4KEY"));
        }
    }

    /**
     * Returns the live list, not a copy; the next load() clears it.
     */
    public List<String> getFourKeyModels() {
        return fourKeyModels;
    }

    public List<String> getFourKeyToggleModels() {
        return fourKeyToggleModels;
    }

    public List<String> getTwoKeyModels() {
        return twoKeyModels;
    }
}
