/*
 * The launcher screen builds a bottom bar from four tab getters, each of which supplies a tab view
 * and a fragment. The fragments are added once to home_container under the tags tab0 to tab3 and
 * are then only shown or hidden, never replaced, so each tab keeps its state. selectTab switches
 * both fragment visibility and the selected state of the tab views. onBackPressed first offers
 * back to the visible fragments inside the current tab.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.conga_activity.AtivityTabGetter;
import com.tuya.smart.conga_panel.HomeTabGetter;
import com.tuya.smart.conga_personal.PersonalTabGetter;
import com.tuya.smart.conga_schedule.PanelTabGetter;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The home screen, the app's launcher (route "home"): a tab bar over the tabs' fragments.
 */
public class HomeActivity extends BaseActivity {
    /**
     * This order fixes each tab's index and its fragment tag, for example PanelTabGetter becomes
     * tab1.
     */
    private final ITabGetter[] tabGetters = {new HomeTabGetter(), new PanelTabGetter(), new AtivityTabGetter(), new PersonalTabGetter()};
    private View[] tabViews;
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds nothing once the activity is already finishing after super.onCreate.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.home_activity);
        LinearLayout bar = findViewById(R.id.home_tab_bar);
        tabViews = new View[tabGetters.length];
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabGetters.length; i++) {
            final int index = i;
            tabViews[i] = tabGetters[i].getTabView(this);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar, a quarter each with
            // four tabs.
            bar.addView(tabViews[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            // After a restore the fragment manager brings the tagged fragments back itself, so
            // adding them again would create duplicates.
            if (savedInstanceState == null) {
                Fragment tab = tabGetters[i].getFragment();
                transaction.add(R.id.home_container, tab, "tab" + i);
                // Only the first tab's fragment starts visible.
                if (i > 0) {
                    transaction.hide(tab);
                }
            }
        }
        // commitNow applies the adds at once, so selectTab's findFragmentByTag finds them on the
        // next line; with a plain commit they would still be pending.
        transaction.commitNow();
        // Always opens on the first tab, also after a restore, because currentTab is not saved.
        selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent() return the newest intent, since this launcher activity receives later
        // intents here.
        setIntent(intent);
    }

    private void selectTab(int index) {
        currentTab = index;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabViews.length; i++) {
            // The selected state lets each tab view draw itself as active.
            tabViews[i].setSelected(i == index);
            Fragment tab = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                transaction.show(tab);
            } else {
                transaction.hide(tab);
            }
        }
        // A plain commit is enough here, because the fragments were committed earlier with
        // commitNow.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The current tab's fragment tree may consume back; only when it does not does the
        // activity handle it.
        if (handleBack(getSupportFragmentManager().findFragmentByTag("tab" + currentTab))) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The page shown on top handles back first; when it leaves it, the pages under it are asked.
     */
    private static boolean handleBack(Fragment fragment) {
        // Walks the children from the last added, which is drawn on top; only the topmost visible
        // child's chain is asked before this fragment itself.
        List<Fragment> children = fragment.getChildFragmentManager().getFragments();
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).isVisible()) {
                if (handleBack(children.get(i))) {
                    return true;
                }
                break;
            }
        }
        // Only fragments implementing the Fragmentation library's ISupportFragment can consume
        // back; any other fragment returns false.
        return fragment instanceof ISupportFragment && ((ISupportFragment) fragment).onBackPressedSupport();
    }

    @Override
    public String getPageName() {
        return "HomeActivity";
    }
}
