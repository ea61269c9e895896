/*
 * Inflates a layout that holds a swipeable pager. It exposes the pager and an optional tab strip,
 * whose indicator follows the pager's child count. Subclasses can swap the layout and pager id
 * through the two protected getters.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import java.lang.ref.WeakReference;

public class PagerPanel {

    protected View view;
    private PagerTab tab;
    private ScrollViewPager viewPager;
    private WeakReference<Activity> activityRef;

    public PagerPanel(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        // Inflated with no parent; the caller attaches getView() itself.
        view = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(), null);
        viewPager = view.findViewById(getViewPagerId());
        // Keeps up to four pages on each side alive, so swiping back does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Drops only the activity reference; the inflated view and pager stay held.
     */
    public void release() {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    public ScrollViewPager getViewPager() {
        return viewPager;
    }

    public void setTab(PagerTab tab) {
        this.tab = tab;
    }

    public View getView() {
        return view;
    }

    public void setAdapter(PanelPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        selectFirstPage();
    }

    /**
     * With more than one pager child, the indicator is shown in mode 0; otherwise it is hidden in
     * mode 2. Call this after the pages change.
     */
    public void refreshTab() {
        if (tab != null) {
            tab.setHasIndicator(viewPager.getChildCount() > 1);
            tab.setIndicatorMode(viewPager.getChildCount() > 1 ? 0 : 2);
            tab.notifyDataSetChanged();
        }
    }

    public void selectFirstPage() {
        viewPager.setCurrentItem(0);
    }

    protected int getLayoutId() {
        return R.layout.panel_activity_family_dev_list;
    }

    protected int getViewPagerId() {
        return R.id.viewpager;
    }
}
