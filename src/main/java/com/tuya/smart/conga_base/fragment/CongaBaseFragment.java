/*
 * Base fragment that hands its lifecycle, animation, visibility and result calls to a
 * Fragmentation SupportFragmentDelegate, so subclasses get stack navigation (start,
 * start-for-result, replace, pop) through one delegate. Each lifecycle override calls super and
 * then the delegate. On destroy the order flips: the delegate runs first, then super. Page-view
 * tracking starts in onResume and ends in onPause, using a name from the m_ → getPageName →
 * getFragmentTag chain. Visibility changes spread down to shown child fragments through
 * onPageVisible. Back presses and fragment results reach subclasses through overridable hooks with
 * empty or false defaults.
 */
package com.tuya.smart.conga_base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuyasmart.stencil.base.fragment.BaseFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.EventTracker;

public abstract class CongaBaseFragment extends BaseFragment implements me.yokeyword.fragmentation.ISupportFragment {
    /**
     * One delegate per fragment, built with this instance. Every navigation and lifecycle
     * forwarder below uses it.
     */
    protected final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);


    /**
     * Set in onAttach(Activity) from the delegate after the delegate has attached, so it is null
     * before attachment.
     */
    protected FragmentActivity supportActivity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        supportDelegate.onAttach(activity); //获取到Activity引用
        supportActivity = supportDelegate.getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDelegate.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return supportDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        supportDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.onResume();
        // The default getFragmentTag returns null, so unless a subclass names the page, tracking
        // falls back to the class's simple name.
        String pageName = m_();
        if (TextUtils.isEmpty(pageName)) {
            pageName = this.getClass().getSimpleName();
        }
        EventTracker.onPageStart(getActivity(), pageName);
    }


    @Override
    public void onPause() {
        super.onPause();
        supportDelegate.onPause();
        // Passes m_() unchanged, without the class-name fallback used in onResume.
        EventTracker.onPageEnd(getActivity(), m_());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        supportDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void b(Bundle args) {
        supportDelegate.d(args);
    }

    @Override
    public boolean c() {
        return supportDelegate.j();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        supportDelegate.onHiddenChanged(hidden);
        // Only a change to shown triggers onPageVisible; hiding does not.
        if (!hidden) {
            onPageVisible();
        }
    }

    /**
     * Runs each time the page shows again: its tab is chosen, or the page over it closes. The
     * shown children hear it too.
     */
    public void onPageVisible() {
        // Recurses only into children that are CongaBaseFragment and not hidden, so hidden
        // branches are skipped along with all their descendants.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof CongaBaseFragment && !child.isHidden()) {
                ((CongaBaseFragment) child).onPageVisible();
            }
        }
    }

    @Override
    public void a(Bundle data) {
        supportDelegate.e(data);
    }

    @Override
    public void d() {
        supportDelegate.e();
    }

    @Override
    public void h() {
        supportDelegate.f();
    }


    @Override
    public final boolean isSupportVisible() {
        return supportDelegate.isSupportVisible();
    }

    /**
     * @return 自定义Fragment的进出动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Subclasses override this to change the enter and exit animation; the default is
        // horizontal.
        return new DefaultHorizontalAnimator();
    }

    public void setResultData(int code, Bundle bundle) {
        supportDelegate.setFragmentResult(code, bundle);
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle bundle) {
        supportDelegate.onFragmentResult(requestCode, resultCode, bundle);
    }

    @Override
    public void c(Bundle data) {
        supportDelegate.f(data);
    }

    /**
     * Forwards both arguments to the delegate's loadRootFragment rather than to startForResult.
     */
    public void startWithRequestCode(int requestCode, ISupportFragment fragment) {
        supportDelegate.loadRootFragment(requestCode, fragment);
    }

    public void startFragment(ISupportFragment toFragment) {
        supportDelegate.start(toFragment);
    }

    /**
     * The result comes back through onFragmentResult with the same requestCode once the started
     * fragment sets it with setResultData and closes.
     */
    public void startFragmentForResult(ISupportFragment toFragment, int requestCode) {
        supportDelegate.startForResult(toFragment, requestCode);
    }

    public void replaceFragment(me.yokeyword.fragmentation.ISupportFragment toFragment, int flag) {
        supportDelegate.replaceFragment(toFragment, flag);
    }

    public void popFragment() {
        supportDelegate.pop();
    }

    public void popToRoot() {
        supportDelegate.popToRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The delegate tears down before super. The inherited toolbar reference is then cleared so
        // the destroyed view is not kept.
        supportDelegate.onDestroyView();
        super.onDestroyView();
        toolbar = null;
    }


    @Override
    public void onDestroy() {
        supportDelegate.onDestroy();
        super.onDestroy();
        // Extra hook that runs after both the delegate and super have finished destroying. Its
        // default is empty.
        onDestroy2();
    }

    public void onDestroy2() {
    }

    /**
     * Back press: true when this fragment handled it, false to leave it to the host.
     */
    @Override
    public boolean onBackPressedSupport() {
        // Chain onBackPressedSupport → onBackPressed → handleBackPressed, which returns false by
        // default. Subclasses may override at either level; returning true consumes the press.
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return handleBackPressed();
    }

    public boolean handleBackPressed() {
        return false;
    }

    /**
     * The result of a fragment started with startFragmentForResult, when that one goes.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Runs once, when the fragment is first shown.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public String m_() {
        // Page name chain used for tracking: m_ → getPageName → getFragmentTag, which returns null
        // unless a subclass overrides one of them.
        return getPageName();
    }

    public String getPageName() {
        return getFragmentTag();
    }

    public String getFragmentTag() {
        return null;
    }
}
