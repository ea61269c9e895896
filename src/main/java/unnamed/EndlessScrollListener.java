/*
 * Triggers paging for a RecyclerView: when scrolling stops after a downward move with the last
 * item visible, it shows a loading dialog and calls onLoadMore. setLoading(false) must be called
 * once the page arrives; this closes the dialog and allows the next trigger.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private boolean loading = false;
    private boolean loadMoreEnabled = true;
    private int scrollY = 0;
    private WeakReference<Context> contextRef;

    public EndlessScrollListener(WeakReference<Context> context) {
        this.contextRef = context;
    }

    /**
     * Acts only when the state changes, so repeated calls with the same value do nothing. Turning
     * loading on starts a load only while the context is still reachable.
     */
    public void setLoading(boolean b) {
        if (b != loading) {
            if (b && contextRef.get() != null) {
                LoadingDialog.show(contextRef.get(), "");
                onLoadMore();
            } else {
                LoadingDialog.dismiss();
            }

            loading = b;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);


        if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollY > 0 && loadMoreEnabled) {

            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // The cast requires a LinearLayoutManager. The load fires only when the last visible
            // position equals itemCount - 1.
            int lvp = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            if (lvp == lm.getItemCount() - 1 && !loading) {
                setLoading(true);
            }
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Holds only the latest vertical delta, so a positive value means the last scroll step
        // moved toward the end.
        scrollY = dy;
    }

    public abstract void onLoadMore();
}
