// Stand-in for com.nineoldandroids.wangyin.animation.ValueAnimator: hands on to the served nineoldandroids 2.4.0 ValueAnimator.
package com.nineoldandroids.wangyin.animation;

public class ValueAnimator extends com.nineoldandroids.animation.ValueAnimator {
}
