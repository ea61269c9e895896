/*
 * Builds a PagerPanel with a PagerTab bound to its ViewPager inside a vertical layout, then gives
 * it a two-page adapter. It checks that the first page and the first tab are selected and that the
 * tab draws its indicator. It also checks that clicking the second tab moves the pager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.uispecs.component.tab.PagerTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TestUsers.idle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagerPanelTest {

    @Test
    public void panelShowsItsPagesFromTheFirstWithTheTabIndicator() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PagerPanel panel = new PagerPanel(activity);
        // The tab is built on the panel's own pager, and setTab below links the panel back to it.
        PagerTab tab = new PagerTab(activity, panel.getViewPager());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tab);
        root.addView(panel.getView());
        activity.setContentView(root);
        panel.setTab(tab);
        View robots = new TextView(activity);
        panel.setAdapter(new PanelPagerAdapter(Arrays.asList("Robots", "Maps"), Arrays.asList(robots, new TextView(activity))));
        // Lets the adapter's pages attach before refreshTab builds the tab titles.
        idle();
        panel.refreshTab();
        idle();

        assertEquals(0, panel.getViewPager().getCurrentItem());
        // The pager's first child is the robots view, so the page shown first is the first one in
        // the list.
        assertEquals(robots, panel.getViewPager().getChildAt(0));
        assertEquals("Maps", ((TextView) tab.getChildAt(1)).getText().toString());
        assertTrue(tab.getChildAt(0).isSelected());
        // Draws the tab and reads the pixel 2 px in from the left and 2 px above the bottom, where
        // the indicator under the selected first tab lies.
        Bitmap shot = Bitmap.createBitmap(tab.getWidth(), tab.getHeight(), Bitmap.Config.ARGB_8888);
        tab.draw(new Canvas(shot));
        assertEquals(0xFF3EB1C8, shot.getPixel(2, tab.getHeight() - 2));

        // Clicking the second title should move the pager to page 1 and mark that title as
        // selected.
        tab.getChildAt(1).performClick();
        idle();
        assertEquals(1, panel.getViewPager().getCurrentItem());
        assertTrue(tab.getChildAt(1).isSelected());
    }
}
