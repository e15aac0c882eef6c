/*
 * Builds the load-check panel for one device. It inflates the layout, finds the widgets, and wires
 * the buttons, the frequency spinner and the min-level field to handler classes that share this
 * object's package-visible fields. Reads go through EndpointManager, writes through
 * WriteAttributeManager, and the load test through LoadResultManager, with LoadCheckTimer as its
 * timeout. Replies come back through listeners registered under the key "LoadCheckView". Callers
 * show the panel by adding getRoot() to their own layout.
 */
package com.evleren.SmartHome.ItemEditTools;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.command.EndpointManager;
import common.core.app.command.LoadResultManager;
import common.core.app.command.LoadStatusManager;
import app.command.WriteAttributeManager;
import app.devicelist.Device;
import app.entity.BaseEntity2;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.DropDownAdapter;

public class LoadCheckView {
    private RelativeLayout rootLayout;
    TextView attrValueText;
    TextView minLevelValueText;
    Button startTestButton;
    private Button acReadButton;
    private Button minLevelReadButton;
    private Spinner frequencySpinner;
    private Button acWriteButton;
    private Button minLevelWriteButton;
    EditText minLevelSelector;

    /**
     * Static, so every LoadCheckView shares one value instead of keeping one per device.
     */
    static boolean testStarted = false;

    private DropDownAdapter frequencyAdapter;
    /**
     * Read by AcWriteClickListener when clicked. It is 0 until something stores a frequency.
     */
    int selectedFrequency;
    /**
     * Also static and shared. It starts at -1, which is not a valid spinner position.
     */
    static int lastSelection = -1;
    TextView tipText;
    ProgressBar progressBar;
    /**
     * Holds the running LoadCheckTimer. StartTestClickListener sets it, and the timer clears it
     * when it finishes.
     */
    CountDownTimer loadTimer;

    public LoadCheckView(Context context, BaseEntity2 entity) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so layout parameters from the XML root are not applied
        // until a caller attaches the view.
        rootLayout = (RelativeLayout)inflater.inflate(R.layout.load_check_view, null);

        attrValueText = (TextView)rootLayout.findViewById(R.id.attr_value);
        minLevelValueText = (TextView)rootLayout.findViewById(R.id.minlevel_value);
        tipText = (TextView)rootLayout.findViewById(R.id.tip);
        startTestButton = (Button)rootLayout.findViewById(R.id.start_test);
        acReadButton = (Button)rootLayout.findViewById(R.id.ac_read);
        minLevelReadButton = (Button)rootLayout.findViewById(R.id.minlevel_read);
        frequencySpinner = (Spinner)rootLayout.findViewById(R.id.frequery);
        acWriteButton = (Button)rootLayout.findViewById(R.id.ac_write);
        minLevelWriteButton = (Button)rootLayout.findViewById(R.id.minlevel_write);
        minLevelSelector = (EditText)rootLayout.findViewById(R.id.minlevel_selector);

        // Two entries, so spinner position 0 is "50HZ" and position 1 is "60HZ".
        frequencyAdapter = new DropDownAdapter(context,
                R.layout.my_spinner_item,
                R.layout.my_spinner_dropdown_list,
                new String[]{"50HZ", "60HZ"});
        frequencySpinner.setAdapter(frequencyAdapter);
        frequencySpinner.setOnItemSelectedListener(new FrequencySpinnerListener(this));
        minLevelSelector.addTextChangedListener(new MinLevelTextWatcher(this, context));
        progressBar = (ProgressBar)rootLayout.findViewById(R.id.onoff_wait_rsp);
        LoadStatusManager.getInstance().addListener("LoadCheckView", new LoadStatusListener(this));
        LoadResultManager.getInstance().addListener("LoadCheckView", new LoadResultListener(this));
        startTestButton.setOnClickListener(new StartTestClickListener(this, entity));
        // Sends one attribute read at construction, in addition to the read buttons. The entity
        // must be a Device or the cast throws.
        EndpointManager.getInstance().readAttributes((Device) entity);

        acWriteButton.setOnClickListener(new AcWriteClickListener(this, entity));
        minLevelWriteButton.setOnClickListener(new MinLevelWriteClickListener(this, context, entity));

        minLevelReadButton.setOnClickListener(new MinLevelReadClickListener(this, entity));
        acReadButton.setOnClickListener(new AcReadClickListener(this, entity));

        EndpointManager.getInstance().addListener("LoadCheckView", new FrequencyUpdateListener(this));
        WriteAttributeManager.getInstance().addListener("LoadCheckView", new AttributeEventListener(this));
    }

    /**
     * Returns the inflated root. The panel shows only after the caller attaches it.
     */
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
