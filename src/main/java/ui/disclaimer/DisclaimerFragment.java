/*
 * Lists disclaimers from DisclaimerHelper and forwards taps on selectable rows to the host through
 * Callbacks. While shown, it replaces the host's toolbar title with a localized report-data title,
 * keeps the old title in reportData and restores it in onDestroy. onAttach must bind the host
 * before initView runs; otherwise the title swap and item forwarding are skipped.
 */
package ui.disclaimer;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.instabug.bug.view.disclaimer.a_2;
import com.instabug.library.R;

import dashboard.DashboardHeaderBinding;

import app.device.DeviceUtils;

import ui.base.BaseFragment2;

public class DisclaimerFragment extends BaseFragment2 {

    Callbacks listener;

    ListView listView;

    DisclaimerAdapter adapter;

    DashboardHeaderBinding callbacks;
    /**
     * Starts empty, so onDestroy restores an empty title if none was captured.
     */
    private CharSequence reportData = "";

    public DisclaimerFragment() {
        // Required empty public constructor
    }

    public static DisclaimerFragment newInstance() {
        return new DisclaimerFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.instabug_lyt_disclaimer;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getHostActivity() != null) DeviceUtils.prepare(getHostActivity());
        if (getContext() != null) {
            adapter = new DisclaimerAdapter(getContext(), DisclaimerHelper.getDisclaimers());
        }

        listView = (ListView) findView(R.id.instabug_disclaimer_list);
        // Without a context the adapter stays null, and the list gets neither data nor a click
        // listener.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new DisclaimerItemClickListener(this));
        }
        if (callbacks != null) {
            reportData = callbacks.getToolbarTitle();
            callbacks.setToolbarTitle(getLocalizedString(R.string.ib_str_report_data));
        }

    }

    @Override
    public String getInstabugName() {
        return "com.instabug.bug.view.disclaimer.d";
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Bindings are taken only when the host implements DashboardHeaderBinding. A host that
        // implements it but not Callbacks fails at once with a ClassCastException naming the
        // required interface.
        if (getHostActivity() instanceof DashboardHeaderBinding) {
            try {
                listener = (Callbacks) context;
                callbacks = (DashboardHeaderBinding) getContext();
            } catch (ClassCastException e) {
                throw new ClassCastException(context.toString() + " must implement DisclaimerFragment.Callbacks");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every menu item already present, so this screen shows no options.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbacks != null) {
            callbacks.setToolbarTitle(String.valueOf(reportData));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference after detach; onDestroy has already restored the title by then.
        callbacks = null;
    }

    public interface Callbacks {
        void onDisclaimerSelected(a_2 disclaimer);
    }

    /**
     * Called by DisclaimerItemClickListener; does nothing if no host listener was bound.
     */
    final void dispatchItemSelected(a_2 disclaimer) {
        if (listener != null)
            listener.onDisclaimerSelected(disclaimer);
    }
}
