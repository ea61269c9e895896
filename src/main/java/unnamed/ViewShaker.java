/*
 * Shakes a view sideways with a short translate animation, and does nothing for a null view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

public final class ViewShaker {

    public static void shake(View view) {
        if (view == null) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(5.0f, -5.0f, 0, 0);// x（左右摇摆10）
        animation.setInterpolator(new OvershootInterpolator());//插值器，OvershootInterpolator 约束的范围为指定值的前后移动
        animation.setDuration(50);//时间
        // Three repeats in REVERSE mode give four 50 ms passes, about 200 ms in all.
        animation.setRepeatCount(3);//动画重复次数
        animation.setRepeatMode(Animation.REVERSE);//方向
        view.startAnimation(animation);
    }
}
