/*
 * Activity base that uses a shared toolbar layout and fills its content area from a layout
 * supplied by the subclass. initLayout first sets up the toolbar, then replaces the stub with the
 * getContentLayoutId layout, then calls onContentInflated so the subclass can find its views.
 */
package ui.base;

import android.view.ViewStub;

import androidx.appcompat.widget.Toolbar;

import com.instabug.library.R;
import com.instabug.library.settings.a_2;

public abstract class ToolbarActivity<P extends Presenter> extends BaseActivity<P> {

    protected Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.instabug_toolbar_activity;
    }

    @Override
    protected void initLayout() {
        setupToolbar();
        ViewStub stub = findViewById(R.id.instabug_content);
        stub.setLayoutResource(getContentLayoutId());
        // Inflating replaces the stub in the hierarchy, so onContentInflated must run after this
        // call to see the content views.
        stub.inflate();
        onContentInflated();
    }

    private void setupToolbar(){
        toolbar = findViewById(R.id.instabug_toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(a_2.A().S());
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().t(true);
            }
            toolbar.setNavigationIcon(R.drawable.ibg_core_ic_close);
        }
    }

    protected abstract int getContentLayoutId();

    protected abstract void onContentInflated();

}
