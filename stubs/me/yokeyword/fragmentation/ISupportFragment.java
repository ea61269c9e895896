// Replacement for the Fragmentation library's fragment interface (not served here), with the
// members that the app's base fragment implements.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    void b(Bundle args);

    boolean c();

    void a(Bundle data);

    void d();

    void h();

    boolean isSupportVisible();

    FragmentAnimator onCreateFragmentAnimator();

    void a(int requestCode, int resultCode, Bundle data);

    void c(Bundle data);

    boolean onBackPressedSupport();

    String m_();

    void onLazyInitView(Bundle savedInstanceState);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
