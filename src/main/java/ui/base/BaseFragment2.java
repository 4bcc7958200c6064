/*
 * Base fragment that inflates a layout chosen by the subclass, passes it to initView, and keeps it
 * in the view field until onDestroyView. It acts as the HostView for a presenter of type P.
 * findView looks up child views only while that layout is held. The string helpers resolve
 * resources through the locale that ErrorReporter gives for the fragment's context.
 */
package ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.device.Strings;
import core.ErrorReporter;
import screen.ScreenComponent;

public abstract class BaseFragment2<P extends Presenter> extends Fragment implements HostView<Fragment>, ScreenComponent {

    public View view;
    public P presenter;

    protected abstract int getLayoutId();

    protected abstract void initView(View v, Bundle b);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clearing the reference here makes findView return null once the view is destroyed,
        // instead of searching a detached layout.
        view = null;
        super.onDestroyView();
    }

    @Nullable
    public <T extends View> T findView(@IdRes int id) {
        if (view == null) {
            return null;
        }
        return  view.findViewById(id);
    }

    public String getLocalizedString(@StringRes int id) {
        return Strings.getString(ErrorReporter.getLocale(getContext()), id, getContext());
    }

    public String getFormattedString(@StringRes int id, Object... args) {
        return Strings.getFormattedString(ErrorReporter.getLocale(getContext()), id, getContext(), args);
    }

    @Override
    public Fragment getViewContext() {
        return this;
    }

    @Override
    public void close() {
        // Closing finishes the hosting activity; when the fragment has no activity, nothing
        // happens.
        if (getActivity() != null) getActivity().finish();
    }
}
