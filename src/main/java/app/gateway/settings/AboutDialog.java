package app.gateway.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.device.store.AppInfo;

import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;

public class AboutDialog extends BaseDialog {
    TextView infoView;
    LinearLayout backButton;
    ScrollView scrollView;

    public AboutDialog(Context context) {
        super(context, R.style.my_style_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.about);
        infoView = (TextView)findViewById(R.id.tv);
        backButton = (LinearLayout)findViewById(R.id.back);
        backButton.setOnClickListener(new DismissClickListener(this));
        String apkName = AppInfo.getAppName();
        String infoText = apkName
                +"\n\nBy Nordfeld Systems"
                + "\nCopyright©"
                + " 2017~2021";
        infoView.setText(infoText);
        Spannable wordToSpan = new SpannableString(infoView.getText());
        // Sizes are in pixels. For a name of length 3, this span covers characters 0 to 3.
        wordToSpan.setSpan(new AbsoluteSizeSpan(48), 0, //字体大小
                apkName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The plus 2 skips the two newlines after the name, so with a name of length 3 the second
        // span runs from 5 to the end of infoText.
        wordToSpan.setSpan(new AbsoluteSizeSpan(26), apkName.length()
                        + 2, //起始位置
                infoText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoView.setText(wordToSpan);
        scrollView = (ScrollView)findViewById(R.id.myScrollView);
    }


}
