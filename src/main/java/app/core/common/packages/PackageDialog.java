/*
 * Builds a single-choice list of picture file names found in the public Pictures directory. It
 * reuses the firmware-list layout with its select-all, edit and add controls hidden. The list is
 * filled once, in onCreate. The OK button and the back arrow both route to the same onClick, which
 * only dismisses the dialog.
 */
package app.core.common.packages;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the picture files in the device's Pictures folder so one can be picked as a new floor
 * plan. The app has no request that sends a file to the gateway, so the pick goes no further: OK
 * and back close the dialog.
 */
public class PackageDialog extends BaseDialog implements View.OnClickListener {
    private final Context context;
    /**
     * Filled in onCreate and handed to the ArrayAdapter, which shows the names in the order
     * listFiles returned them.
     */
    private final List<String> fileNames = new ArrayList<>();

    public PackageDialog(Context context, PackageType type) {
        super(context, R.style.my_style_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_firmware_rar_list);
        ((TextView) findViewById(R.id.title_text)).setText(context.getResources().getString(R.string.add));
        findViewById(R.id.footer).setVisibility(View.VISIBLE);
        findViewById(R.id.selectall_layout).setVisibility(View.GONE);
        findViewById(R.id.firmware_list_edit).setVisibility(View.GONE);
        findViewById(R.id.firmware_list_add).setVisibility(View.GONE);
        findViewById(R.id.firmware_list_arrow_back).setOnClickListener(this);
        // The layout's remove button is relabelled and used as the OK button.
        Button okButton = (Button) findViewById(R.id.remove);
        okButton.setText(context.getResources().getString(R.string.ok));
        okButton.setOnClickListener(this);
        // listFiles returns null when the directory is missing or cannot be read, which leaves the
        // list empty.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File file : files) {
                // The name is lower-cased and must match as a whole, so "Plan.JPG" is listed but
                // "plan.jpg.bak" is not.
                if (file.getName().toLowerCase().matches(".*\\.(png|jpg|jpeg|bmp)")) {
                    fileNames.add(file.getName());
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.firmware_list_listview);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, fileNames));
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
