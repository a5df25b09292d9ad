/*
 * Measures how long the steps after recording stops take by keeping wall-clock timestamps in
 * shared static fields and logging elapsed whole seconds between them. logTimeCoughStop sets the
 * reference point that the dashboard, zip-end and final upload-end logs subtract from. Zip upload
 * is timed from the zip end, and the upload end logs three spans.
 */
package com.cyvito.kekeapp.module.supervise

import android.util.Log

/**
 * 监督  耗时分析
 */
class CoughTimeAnalysis {
 companion object {

  /**
   * Starts at 0, so logging a later step before logTimeCoughStop reports seconds since the epoch.
   */
  private var timeCoughStop: Long = 0L

  fun logTimeCoughStop() {
   timeCoughStop = System.currentTimeMillis().toLong()
  }

  private var timeForwardDashboard: Long = 0L

  fun logTimeForwardDashboard() {
   timeForwardDashboard = System.currentTimeMillis().toLong()
   // Integer division truncates: 1999 ms logs as 1s.
   Log.d("CoughTimeAnalysis", "CoughTimeAnalysis---logTimeForwardDashboard--seconds " + ((timeForwardDashboard - timeCoughStop) / 1000) + "s")
  }

  private var timeCoughUploadStart: Long = 0L

  fun logTimeCoughUploadStart() {
   timeCoughUploadStart = System.currentTimeMillis().toLong()
  }

  private var timeZipEnd: Long = 0L

  fun logTimeZipEnd() {
   timeZipEnd = System.currentTimeMillis().toLong()
   Log.d("CoughTimeAnalysis", "CoughTimeAnalysis---zipend--seconds " + ((timeZipEnd - timeCoughStop) / 1000) + "s")
  }

  private var timeZipUpload: Long = 0L

  fun logTimeZipUpload() {
   timeZipUpload = System.currentTimeMillis().toLong()
   Log.d("CoughTimeAnalysis", "CoughTimeAnalysis---zipUpload--seconds " + ((timeZipUpload - timeZipEnd) / 1000) + "s")
  }

  private var timeCoughUploadEnd: Long = 0L

  fun logTimeCoughUploadEnd() {
   timeCoughUploadEnd = System.currentTimeMillis().toLong()

   Log.d("CoughTimeAnalysis", "CoughTimeAnalysis---logTimeCoughUploadEnd--only--upload--seconds " + ((timeCoughUploadEnd - timeCoughUploadStart) / 1000) + "s")
   Log.d("CoughTimeAnalysis", "CoughTimeAnalysis--- flagEnding--report--seconds " + ((timeCoughUploadEnd - timeZipUpload) / 1000) + "s")

   Log.d("CoughTimeAnalysis", "CoughTimeAnalysis---logTimeCoughUploadEnd--seconds " + ((timeCoughUploadEnd - timeCoughStop) / 1000) + "s")
  }
 }

}
