// Replacement for the Fragmentation library's default animator (not served here).
package me.yokeyword.fragmentation.anim;

/**
 * Empty in this stub, while the Fragmentation library's version sets horizontal slide animations.
 */
public class DefaultHorizontalAnimator extends FragmentAnimator {
}
