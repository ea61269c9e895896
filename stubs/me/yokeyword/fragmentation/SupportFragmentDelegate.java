// Replacement for the Fragmentation library's fragment delegate (not served here): loads a root
// fragment, starts fragments (for a result too), pops and pops to the root over the
// FragmentManager, hands a result back when the started fragment goes, and runs the lazy init
// when the fragment is first shown.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedState;
    private boolean lazyInitDone;
    private boolean visible;
    private ISupportFragment requester;
    private int requestCode;
    private int resultCode = Activity.RESULT_CANCELED;
    private Bundle result;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }

    /**
     * Returns null, so the fragment gets only the FragmentManager's default transition, unlike the
     * library, which builds the enter and exit animations from the animator that
     * onCreateFragmentAnimator gives.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (!fragment.isHidden()) {
            lazyInit();
        }
    }

    /**
     * Writes nothing into the bundle, unlike the library, which saves whether the fragment is
     * hidden so that this state can be restored when the fragment is recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        visible = !fragment.isHidden();
    }

    public void onPause() {
        visible = false;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && fragment.getView() != null) {
            lazyInit();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        visible = !hidden;
        if (!hidden) {
            lazyInit();
        }
    }

    public boolean isSupportVisible() {
        return visible;
    }

    private void lazyInit() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            support.onLazyInitView(savedState);
        }
    }

    public void d(Bundle args) {
    }

    public void e(Bundle data) {
    }

    public void f(Bundle data) {
    }

    public void e() {
    }

    public void f() {
    }

    /** Pops this fragment's own children down to their first one; false when there is none to pop. */
    public boolean j() {
        FragmentManager fm = fragment.getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    /** The result that goes back to the fragment that started this one for a result. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.result = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        support.onFragmentResult(requestCode, resultCode, bundle);
    }

    /** Loads the first child fragment into the container. */
    public void loadRootFragment(int containerId, ISupportFragment root) {
        fragment.getChildFragmentManager().beginTransaction()
                .add(containerId, (Fragment) root)
                .addToBackStack(null)
                .commit();
    }

    /** Starts the fragment over this one, in the same container. */
    public void start(ISupportFragment to) {
        FragmentManager fm = fragment.getParentFragmentManager();
        int containerId = ((View) fragment.requireView().getParent()).getId();
        fm.beginTransaction()
                .hide(fragment)
                .add(containerId, (Fragment) to)
                .addToBackStack(null)
                .commit();
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        to.getSupportDelegate().requester = support;
        to.getSupportDelegate().requestCode = requestCode;
        start(to);
    }

    /** Replaces this fragment with the given one; back brings this one again. */
    public void replaceFragment(ISupportFragment to, int flag) {
        FragmentManager fm = fragment.getParentFragmentManager();
        int containerId = ((View) fragment.requireView().getParent()).getId();
        fm.beginTransaction()
                .replace(containerId, (Fragment) to)
                .addToBackStack(null)
                .commit();
    }

    public void pop() {
        fragment.getParentFragmentManager().popBackStack();
    }

    public void popToRoot() {
        FragmentManager fm = fragment.getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), 0);
        }
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
        if (requester != null) {
            requester.a(requestCode, resultCode, result);
            requester = null;
        }
    }
}
