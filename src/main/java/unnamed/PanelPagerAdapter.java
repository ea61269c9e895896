/*
 * Serves prebuilt page views to a ViewPager. titles and pages are parallel lists indexed by
 * position, and the count comes from pages alone, so titles needs at least as many entries. Each
 * view is its own key: instantiateItem adds and returns it, isViewFromObject compares by identity,
 * and destroyItem removes it again.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of a pager panel: one view and one title a page.
 */
public class PanelPagerAdapter extends PagerAdapter {
    private final List<String> titles;
    private final List<View> pages;

    public PanelPagerAdapter(List<String> titles, List<View> pages) {
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
