/*
 * The constructor counts the stored records, gives the paged list the page count and page size,
 * and loads page 1 itself. The list calls onPageChanged for later pages. Each page's records are
 * formatted and appended to the messages list, which the adapter reads.
 */
package app.res.message;

import android.content.Context;
import android.view.View;

import app.database.ExceptionInfoDao;
import app.dialog.BaseDialog;

import com.evleren.SmartHome.release.R;
import com.evleren.SmartHome.utils.CommonUtils;
import com.evleren.SmartHome.view.PagedListView;

import java.util.ArrayList;

/**
 * Every message stored for the current gateway, newest first, loaded a page at a time as the list
 * scrolls.
 */
public class MessageDialog extends BaseDialog implements View.OnClickListener, PagedListView.PageChangeListener {
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final ArrayList<String> messages = new ArrayList<>();
    private final MessageListAdapter adapter;

    public MessageDialog(Context context) {
        super(context, R.style.my_style_dialog);
        this.context = context;
        setContentView(R.layout.dialog_message);
        findViewById(R.id.message_close_btn).setOnClickListener(this);

        PagedListView listView = (PagedListView) findViewById(R.id.listview);
        adapter = new MessageListAdapter(context, messages);
        listView.setAdapter(adapter);
        long count = ExceptionInfoDao.getInstance(context).countAll();
        // The page count rounds up: 41 records give (41 + 19) / 20 = 3 pages, and zero records
        // give 0.
        listView.setPageInfo((int) (count + PAGE_SIZE - 1) / PAGE_SIZE, PAGE_SIZE);
        listView.setDataLoadingMachine(this);
        onPageChanged(1, PAGE_SIZE);
    }

    @Override
    public void onPageChanged(int pageIndex, int perPageCount) {
        for (ExceptionInfoDao.ExceptionRecord record : ExceptionInfoDao.getInstance(context).getPage(pageIndex, perPageCount)) {
            // Each line is the formatted record time, a space, then the message. Lines are
            // appended to the end, so the list's order follows the order in which pages are
            // loaded.
            messages.add(CommonUtils.formatDateTime(record.time) + " " + record.message);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
