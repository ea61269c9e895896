// Replacement for the Fragmentation library's animator type (not served here).
package me.yokeyword.fragmentation.anim;

/**
 * Empty in this stub, while the library's class holds enter, exit and pop animations.
 */
public class FragmentAnimator {
}
