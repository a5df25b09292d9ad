/*
 * Maps animation progress to a breathing curve: x = input × 6 rises by sine from 0 to 1 over x
 * 0–2, then a squared sine falls to 0 over x 2–6.
 */
package com.cyvito.kekeapp.module.supervise

import android.animation.TimeInterpolator

/**
 * 呼吸动画插值器
 */
class BraetheInterpolatorN : TimeInterpolator {
  override fun getInterpolation(input: Float): Float {
    val N = 6f
    var x = input * N  //总共6s，前2秒递增，后4秒递减
    var r = 0f
    val up = 1f / 3
    val down = 1f - up
    if (x < (1f - down) * N && x >= 0) {
      r = (0.5 + 0.5 * Math.sin((3.1416f / (N * up) * (x - N * up / 2 - 0)).toDouble())).toFloat()
    } else if (x < N && x >= (1f - down) * N) {
      // At x = 4 the sine term is about sin(-π) = 0, so r is about 0.5² = 0.25.
      r = Math.pow(0.5 + 0.5 * Math.sin((3.1416f / (down * N) * (x - (3 - up) * N / 2 - 0)).toDouble()), 2.0).toFloat()
    } else {
      r = 0f
    }
    return r
  }
}
